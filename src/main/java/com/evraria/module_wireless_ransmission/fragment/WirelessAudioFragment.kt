/*
 * Lists audio files, gated on the manage-external-storage permission. initView sets up the adapter
 * and an empty-state view, which prompts for the permission on tap or starts loading at once if
 * access is already granted. initData shows a wait dialog and asks audioDataSource for the audio
 * list. The result goes to the adapter on the UI thread.
 */
package com.evraria.module_wireless_ransmission.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.adapter.WirelessAudioAdapter
import com.evraria.module_wireless_ransmission.databinding.AdapterWirelessNullBinding
import com.evraria.module_wireless_ransmission.databinding.FragmentWirelessAudioBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.picture.select.audioDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * 描述: 音频列表
 */
class WirelessAudioFragment :
    BaseViewModelFragment<FragmentWirelessAudioBinding, BaseViewModel>() {
    private val audioAdapter by lazy { WirelessAudioAdapter(requireContext()) }

    private val scope = MainScope()

    /**
     * This list is handed to requestPermission when the empty view is tapped, and the second
     * element of the pair is left empty.
     */
    private val  permissions = mutableListOf(
        Pair<String,String>("android.permission.MANAGE_EXTERNAL_STORAGE","")
    )
    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): FragmentWirelessAudioBinding {
        return FragmentWirelessAudioBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        binding.rvAudio.adapter = audioAdapter
        binding.rvAudio.layoutManager = LinearLayoutManager(requireContext())

        val MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE"

        // The permission is checked once per initView. If access is granted elsewhere later, the
        // view keeps its prompt until initView runs again.
        val isGranted = XXPermissions.isGranted(requireActivity(),MANAGE_EXTERNAL_STORAGE)

        val nullBinding = AdapterWirelessNullBinding.inflate(layoutInflater, binding.rvAudio, false)
        if (!isGranted){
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

        audioAdapter.setNullView(nullBinding)
    }

    fun initData(){
        WaitDialog.show("请稍后...")
        // The fragment is passed in as the owner of the query. The refresh and the dismissal are
        // posted with runOnUiThread, so the adapter and the dialog are updated on the UI thread
        // whichever thread delivers the result.
        audioDataSource(this@WirelessAudioFragment) {
            ThreadUtils.runOnUiThread{
                audioAdapter.refreshData(it)
                WaitDialog.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

}
