/*
 * Lists file categories to send and offers a QR scan to start a transfer. Tapping an item opens
 * one of five send screens, chosen by its adapter position. The scan button asks for camera
 * permission, then launches CaptureActivity through scanLauncher. When the scan returns RESULT_OK
 * with a non-empty "codedContent" extra, that text goes to WirelessSendProActivity and this screen
 * finishes.
 */
package com.evraria.module_main.activity

import android.Manifest
import android.content.Intent
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.adapter.HomeSecondRy
import com.evraria.module_main.data.FileClassifyData
import com.evraria.module_main.databinding.ActivityMainHomeSecondScreenBinding
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.activity.WirelessSendAlbumActivity
import com.evraria.module_wireless_ransmission.activity.WirelessSendApkActivity
import com.evraria.module_wireless_ransmission.activity.WirelessSendAudioActivity
import com.evraria.module_wireless_ransmission.activity.WirelessSendContactsActivity
import com.evraria.module_wireless_ransmission.activity.WirelessSendProActivity
import com.evraria.module_wireless_ransmission.activity.WirelessSendVideoActivity
import com.yzq.zxinglibrary.android.CaptureActivity

class HomeSecondScreen : BaseViewModelActivity<ActivityMainHomeSecondScreenBinding, BaseViewModel>() {

    private val homeSecondRy: HomeSecondRy by lazy { HomeSecondRy() }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {
        if (it.resultCode == RESULT_OK) {
            val resultIntent = it.data
            // A missing intent or extra becomes an empty string, so the check below rejects it
            // just like an empty scan.
            val result: String? = resultIntent?.getStringExtra("codedContent") ?: ""

            if (!result.isNullOrEmpty()) {
                WirelessSendProActivity.start(this, result)
                // Finishing removes this screen, so pressing back from the transfer screen does
                // not return here.
                finish()
            }
        }
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityMainHomeSecondScreenBinding {
        return ActivityMainHomeSecondScreenBinding.inflate(layoutInflater)

    }

    override fun initView() {
        binding.homeSecondRy.adapter = homeSecondRy
        binding.homeSecondRy.layoutManager = LinearLayoutManager(this)
        homeSecondRy.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<FileClassifyData> {
            override fun itemClick(view: View, position: Int, data: FileClassifyData) {
                // The mapping depends on item order: 0 apk, 1 album, 2 video, 3 audio, 4 contacts.
                // Any other position does nothing. data is ignored, so reordering the adapter's
                // items changes which screen opens.
                when (position) {
                    0 -> {
                        startOrdinaryJump(WirelessSendApkActivity::class.java)
                    }

                    1 -> {
                        startOrdinaryJump(WirelessSendAlbumActivity::class.java)
                    }

                    2 -> {
                        startOrdinaryJump(WirelessSendVideoActivity::class.java)
                    }

                    3 -> {
                        startOrdinaryJump(WirelessSendAudioActivity::class.java)
                    }

                    4 -> {
                        startOrdinaryJump(WirelessSendContactsActivity::class.java)
                    }
                }
            }

        })

        binding.homeSecondTv.setOnFastClickListener {
            // The camera rationale is also passed as onConfirmed. The scanner is launched only
            // after permission is granted.
            requestPermission(
                permission = mutableListOf(
                    Manifest.permission.CAMERA to "需要获取手机的相机权限用于二维码扫描进行数据传输",
                ),
                onConfirmed = "需要获取手机的相机权限用于二维码扫描进行数据传输"
            ) {
                val intent = Intent(this, CaptureActivity::class.java)
                scanLauncher.launch(intent)
            }

        }
    }

}
