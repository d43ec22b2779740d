/*
 * Shows capacity figures for the device's data partition and routes the screen's clickable views
 * to other activities. initView calls getStorageInfo once, which reads a StatFs snapshot through
 * totalBytes and availableBytes and packs whole-GB sizes and a percentage into StorageInfo for the
 * three text views. Every handler except cv1 first goes through requestPermission with
 * STORAGE_MANAGE_EXTERNAL, and only inside its callback picks media or starts an activity. A
 * picked image or video path is passed on under the extra "P" or "V", and the four c views open
 * LookFileListActivity with "T" set to 1, 2, 3 or 4.
 */
package com.evraria.module_main.fragment

import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.view.View
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.activity.BasexA2ImagBackupActivity
import com.evraria.module_main.activity.ImageCompressionActivity
import com.evraria.module_main.activity.VideoCompressionActivity
import com.evraria.module_main.databinding.FragmentMainThreeBinding
import com.evraria.module_permission.PermissionGroup
import com.evraria.module_permission.requestPermission
import com.picture.select.selectNoCropPicture
import com.picture.select.selectVideo
import com.sw.module_media_conversion.activity.LookFileListActivity

class MainThreeFragment: BaseViewModelFragment<FragmentMainThreeBinding, BaseViewModel>() {
    override fun createViewBinding(): FragmentMainThreeBinding {
        return FragmentMainThreeBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView(view: View) {
        // Storage is read once per initView call, so the shown numbers do not refresh while this
        // view stays on screen.
        val storageInfo = getStorageInfo()
        binding.sdTotal.text = "${storageInfo.totalSpaceGB} GB"
        binding.sdUsed.text = "${storageInfo.usedSpaceGB} GB"
        binding.sdProgress.text = "${storageInfo.usedPercentage}%"

        binding.cv1.setOnFastClickListener {
            startActivity(Intent(requireContext(),BasexA2ImagBackupActivity::class.java))
        }

        binding.cv11.setOnFastClickListener {
            requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL) {
                // Only the first picked item's realPath is forwarded, and only after the
                // permission callback has run.
                selectNoCropPicture(this@MainThreeFragment,{
                    startActivity(Intent(requireContext(),ImageCompressionActivity::class.java).putExtra("P",it[0].realPath))
                }, 1, 1)
            }
        }

        binding.cv22.setOnFastClickListener {
            requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL) {
                selectVideo(this@MainThreeFragment,{
                    startActivity(Intent(requireContext(),VideoCompressionActivity::class.java).putExtra("V",it[0].realPath))
                }, 1, 1)
            }
        }

        // c1 to c4 differ only in the "T" value sent to the same activity.
        binding.c1.setOnFastClickListener {
            requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL){
                startActivity(Intent(requireContext(), LookFileListActivity::class.java).putExtra("T", 1))
            }
        }
        binding.c2.setOnFastClickListener {
            requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL){
                startActivity(Intent(requireContext(), LookFileListActivity::class.java).putExtra("T", 2))
            }
        }
        binding.c3.setOnFastClickListener {
            requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL){
                startActivity(Intent(requireContext(), LookFileListActivity::class.java).putExtra("T", 3))
            }
        }
        binding.c4.setOnFastClickListener {
            requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL){
                startActivity(Intent(requireContext(), LookFileListActivity::class.java).putExtra("T", 4))
            }
        }
    }

    private fun getStorageInfo(): StorageInfo {
        // Measures the internal data directory's filesystem, not shared external storage.
        val stat=StatFs(Environment.getDataDirectory().absolutePath)
        val total=totalBytes(stat)
        val free=availableBytes(stat)
        // Available blocks are the ones usable by apps, so blocks reserved by the system end up
        // counted as used.
        val used=total-free
        // Integer division truncates: 63.9 GiB shows as 63. The percentage uses the raw bytes,
        // e.g. 48 GiB used of 64 GiB gives 75. A zero total gives NaN, which toInt turns into 0.
        val gb=1024L*1024*1024
        // Sizes in whole GB; percentage from the raw byte counts
        return StorageInfo(total/gb, used/gb, free/gb, (used.toFloat()/total*100).toInt())
    }

    private fun totalBytes(stat: StatFs): Long {
        // The Long getters keep block counts and the product in 64 bits.
        return stat.blockCountLong * stat.blockSizeLong
    }


    private fun availableBytes(stat: StatFs): Long {
        return stat.availableBlocksLong * stat.blockSizeLong
    }

    /**
     * The GB fields are truncated whole gibibytes, and usedPercentage is rounded down.
     */
    data class StorageInfo(
        val totalSpaceGB: Long,
        val usedSpaceGB: Long,
        val availableSpaceGB: Long,
        val usedPercentage: Int
    )
}
