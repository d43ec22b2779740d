/*
 * Shows local videos in a three-column grid, loaded through videoDataSource once all-files storage
 * access is granted. Without the permission the list starts with a linear layout, and the empty
 * view becomes a tap target that requests access and then loads. initData shows a wait dialog. Its
 * callback switches to the grid, dismisses the dialog and hands the videos to the adapter on the
 * main thread.
 */
package com.evraria.module_wireless_ransmission.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.adapter.WirelessLocalVideoAdapter
import com.evraria.module_wireless_ransmission.databinding.AdapterWirelessNullBinding
import com.evraria.module_wireless_ransmission.databinding.FragmentWirdlessLocalVideoBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.picture.select.videoDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class WirelessLocalVideoFragment:BaseViewModelFragment<FragmentWirdlessLocalVideoBinding,BaseViewModel>() {
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): FragmentWirdlessLocalVideoBinding {
        return FragmentWirdlessLocalVideoBinding.inflate(layoutInflater)
    }

    private val videoAdapter by lazy { WirelessLocalVideoAdapter(requireContext()) }
    private val scope = MainScope()
    private val permissions = mutableListOf("android.permission.MANAGE_EXTERNAL_STORAGE" to "")
    override fun initView(view: View) {
        val hasStoragePermission = XXPermissions.isGranted(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")
        binding.rvVideo.adapter = videoAdapter
        // Uses a three-column grid when videos load right away; otherwise a linear layout stays
        // until initData replaces it after the permission request.
        if(hasStoragePermission){
            binding.rvVideo.layoutManager = GridLayoutManager(requireContext(),3)
        }else{
            binding.rvVideo.layoutManager = LinearLayoutManager(requireContext())
        }
        // Inflated against the fragment root rather than the recycler view, without attaching, and
        // handed to the adapter as its empty view.
        val nullBinding = AdapterWirelessNullBinding.inflate(layoutInflater, binding.root, false)
        if(!hasStoragePermission){
            nullBinding.tvPermission.text = "未获取权限，无法获得数据，点击申请权限"
            nullBinding.root.setOnClickListener {
                requestPermission(permissions) {
                    initData()
                }
            }
        }else{
            initData()
            nullBinding.tvPermission.text = "空空如也哦~"
        }
        videoAdapter.setNullView(nullBinding)
    }
    fun initData() {
        WaitDialog.show("请稍后...")
        // The grid is set again here because, after a permission request, the list still has the
        // linear layout from initView.
        videoDataSource {
            // The adapter and layout changes are posted to the main thread through ThreadUtils
            // before the videos are shown.
            ThreadUtils.runOnUiThread {
                binding.rvVideo.layoutManager = GridLayoutManager(binding.root.context, 3)
                WaitDialog.dismiss()
                videoAdapter.refreshData(it)
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
