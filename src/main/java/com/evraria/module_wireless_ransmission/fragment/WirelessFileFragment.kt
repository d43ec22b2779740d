/*
 * Lists document files once all-files storage access is granted. initView attaches the adapter. It
 * either loads at once or makes the empty view a tap target that requests MANAGE_EXTERNAL_STORAGE
 * and loads when the request returns. initData runs DocumentFileUtils.getFileInfoBySuffix on an IO
 * coroutine and passes the result to the adapter on the main thread. The scope is cancelled in
 * onDestroy.
 */
package com.evraria.module_wireless_ransmission.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.adapter.MyWirelessFileAdapter
import com.evraria.module_wireless_ransmission.databinding.AdapterWirelessNullBinding
import com.evraria.module_wireless_ransmission.databinding.FragmentWirelessFileBinding
import com.evraria.module_wireless_ransmission.util.DocumentFileUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WirelessFileFragment: BaseViewModelFragment<FragmentWirelessFileBinding,BaseViewModel>() {
    override fun createViewBinding(): FragmentWirelessFileBinding {
        return FragmentWirelessFileBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }
    private val scope = MainScope()
    private val fileAdapter by lazy { MyWirelessFileAdapter(requireContext())}
    /**
     * Each permission is paired with an empty string in the form requestPermission takes; the
     * grant check in initView uses the bare name.
     */
    private val permissions = mutableListOf("android.permission.MANAGE_EXTERNAL_STORAGE" to "")

    override fun initView(view: View) {
        binding.rvFile.adapter = fileAdapter
        binding.rvFile.layoutManager = LinearLayoutManager(requireContext())
        val hasStoragePermission = XXPermissions.isGranted(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")
        // Handed to the adapter as its empty view. It shows the permission prompt when access is
        // missing and the empty-list text otherwise.
        val nullBinding = AdapterWirelessNullBinding.inflate(layoutInflater, binding.rvFile, false)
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
        fileAdapter.setNullView(nullBinding)
    }
    fun initData() {
        // The file scan can take long, so it runs on Dispatchers.IO with a wait dialog shown
        // first.
        scope.launch(Dispatchers.IO) {
            WaitDialog.show("文件较多，请耐心等候...")
            val documents = DocumentFileUtils.getFileInfoBySuffix()

            // Results return to the main thread for the adapter, and both the base class loading
            // dialog and WaitDialog are closed there.
            ThreadUtils.runOnUiThread {
                hideLoadingDialog()
                WaitDialog.dismiss()
                fileAdapter.refreshData(documents!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
