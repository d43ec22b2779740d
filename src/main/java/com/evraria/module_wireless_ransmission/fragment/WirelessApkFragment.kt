/*
 * Lists installed apps once the installed-apps permission is granted. initView sets up the adapter
 * and an empty-state view, whose text and tap action depend on the permission state. initData
 * loads the app info on the IO dispatcher and hands it to the adapter on the UI thread. The scope
 * is cancelled in onDestroy, so a load still running at that point is dropped.
 */
package com.evraria.module_wireless_ransmission.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.adapter.WirelessApkAdapter
import com.evraria.module_wireless_ransmission.databinding.AdapterWirelessNullBinding
import com.evraria.module_wireless_ransmission.databinding.FragmentWirdlessLocalApkBinding
import com.evraria.module_wireless_ransmission.util.ApkInfosUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WirelessApkFragment :
    BaseViewModelFragment<FragmentWirdlessLocalApkBinding, BaseViewModel>() {
    private val apkAdapter by lazy { WirelessApkAdapter(requireContext()) }

    /**
     * Each entry pairs a permission name with a second string, and the list goes unchanged to
     * requestPermission.
     */
    private val  permissions = mutableListOf(
        Pair<String,String>("com.android.permission.GET_INSTALLED_APPS","")
    )

    private val scope = MainScope()
    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): FragmentWirdlessLocalApkBinding {
        return FragmentWirdlessLocalApkBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        binding.rvApk.adapter = apkAdapter
        binding.rvApk.layoutManager = LinearLayoutManager(requireContext())

        val isGranted = XXPermissions.isGranted(requireActivity(),"com.android.permission.GET_INSTALLED_APPS")

        val nullBinding = AdapterWirelessNullBinding.inflate(layoutInflater, binding.rvApk, false)
        // Without the permission, the empty view becomes a tap target. It asks for the permission
        // and loads the list only from the callback of requestPermission.
        if (!isGranted){
            nullBinding.tvPermission.text = "未获取权限，无法获得数据，点击申请权限"
            nullBinding.root.setOnClickListener {
                requestPermission(permissions) {
                    initData()
                }
            }
        }else{
            // When the permission is already granted, loading starts at once and the empty view
            // gets the plain no-data text instead of the prompt.
            initData()
            nullBinding.tvPermission.text = "空空如也哦~"
        }
        apkAdapter.setNullView(nullBinding)


    }

    fun initData(){
        scope.launch(Dispatchers.IO) {
            WaitDialog.show("请稍后...")
            val allInstalledApkInfo = ApkInfosUtils.getAllInstalledApkInfo(context)
            // The dialog and the adapter are touched only after switching back to the UI thread,
            // because the query runs on Dispatchers.IO.
            ThreadUtils.runOnUiThread {
                WaitDialog.dismiss()
                apkAdapter.refreshData(allInstalledApkInfo)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

}
