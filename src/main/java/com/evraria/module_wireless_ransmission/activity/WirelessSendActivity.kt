/*
 * Lets the user choose items to send across six category tabs and then scan a QR code to start
 * sending. Each tab position indexes a fragment in a list built once in initView, and selecting a
 * tab swaps that fragment into the container. The send button goes ahead only when
 * WirelessSendFile reports a selection. The scanned text is then passed to WirelessSendProActivity
 * and this screen finishes.
 */
package com.evraria.module_wireless_ransmission.activity

import android.Manifest
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.databinding.ActivityWirdlessSendBinding
import com.evraria.module_wireless_ransmission.fragment.WirelessApkFragment
import com.evraria.module_wireless_ransmission.fragment.WirelessAudioFragment
import com.evraria.module_wireless_ransmission.fragment.WirelessContantFragment
import com.evraria.module_wireless_ransmission.fragment.WirelessFileFragment
import com.evraria.module_wireless_ransmission.fragment.WirelessLocalVideoFragment
import com.evraria.module_wireless_ransmission.fragment.WirelessPhotoAlbumFragment
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import com.yzq.zxinglibrary.android.CaptureActivity

class WirelessSendActivity : BaseViewModelActivity<ActivityWirdlessSendBinding, BaseViewModel>() {


    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityWirdlessSendBinding {
        return ActivityWirdlessSendBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Tabs are added before the listener is attached, so selecting the first tab automatically
        // fires no callback. The first fragment is therefore shown explicitly below.
        initTab()
        val fragmentList = mutableListOf<Fragment>()

        // This order must match the tab labels in initTab, because onTabSelected picks fragments
        // by tab position.
        fragmentList.add(WirelessContantFragment())
        fragmentList.add(WirelessPhotoAlbumFragment())
        fragmentList.add(WirelessLocalVideoFragment())
        fragmentList.add(WirelessAudioFragment())
        fragmentList.add(WirelessApkFragment())
        fragmentList.add(WirelessFileFragment())

        replaceFragment(fragmentList[0])

        binding.tbType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                replaceFragment(fragmentList[tab.position])
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.btnOk.setOnClickListener {
            // With no files selected it only shows a toast. Otherwise it asks for the camera and
            // opens the scanner with request code 1.
            if (WirelessSendFile.isFileInfoMapExist()) {
                requestPermission(
                    mutableListOf(
                        Manifest.permission.CAMERA to "",
                    ), onSuccess = {
                        startActivityForResult(Intent(this, CaptureActivity::class.java), 1)
                    }
                )
            } else {
                toastShort("请选择文件")
            }
        }

    }

    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace removes whatever fragment the container held, so only one category is attached
        // at a time. The same instances are reused when their tab is selected again.
        transaction.replace(R.id.vpType, fragment)
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果
        if (requestCode == 1 && data != null) {
            val result = data.getStringExtra("codedContent") ?: ""
            if (result.isEmpty()) return
            WirelessSendProActivity.start(this, result)
            finish()
        }
    }

    private fun initTab() {
        listOf(
            "联系人",
            "图片",
            "视频",
            "音频",
            "应用",
            "文件",
        ).forEachIndexed { index, s ->
            val tab = binding.tbType.newTab()
            tab.text = s;
            binding.tbType.addTab(tab)
        }
    }
}
