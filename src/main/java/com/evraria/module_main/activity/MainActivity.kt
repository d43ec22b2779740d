/*
 * Builds two tabs and swaps the fragment in flPage to match the selected tab, then wires each text
 * entry to start its screen. Tab i shows fragmentList[i], so the titles list and fragmentList must
 * keep the same order and length. Every entry goes through setOnFastClickListener, so a second tap
 * within the default 500 ms is dropped.
 */
package com.evraria.module_main.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.evraria.function_remove_watermark.ui.fragment.RemoveWatermarkFragment
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.R
import com.evraria.module_main.databinding.ActivityMainBinding
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_wireless_ransmission.activity.WirelessReceiverQrActivity
import com.evraria.module_wireless_ransmission.activity.WirelessSendActivity
import com.google.android.material.tabs.TabLayout
import com.sw.module_media_conversion.activity.LookVideoJLActivity
import com.sw.module_media_conversion.activity.VideoConvertActivity

/**
 * Launcher: the tools page and the video tools page in two tabs, and one entry for each screen
 * that nothing else starts.
 */
class MainActivity : BaseViewModelActivity<ActivityMainBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The tab position is the index into this list.
        val fragmentList = listOf<Fragment>(MainThreeFragment(), RemoveWatermarkFragment())
        // Adding the first tab selects it before the listener below is attached, so the first
        // fragment has to be shown by the next line instead of by onTabSelected.
        listOf("工具", "视频工具").forEach { binding.tabs.addTab(binding.tabs.newTab().setText(it)) }
        replaceFragment(fragmentList[0])
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The same two instances are reused. replace removes the old fragment without a
                // back stack entry, so coming back to a tab runs that fragment's creation
                // callbacks again, and a BaseViewModelFragment then builds a new model.
                replaceFragment(fragmentList[tab.position])
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // A reselect does nothing, so the fragment already shown stays.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.tvSend.setOnFastClickListener { startOrdinaryJump(HomeSecondScreen::class.java) }
        binding.tvSendRecords.setOnFastClickListener { startRecords("发送记录") }
        binding.tvReceiveRecords.setOnFastClickListener { startRecords("接收记录") }
        binding.tvSendTabs.setOnFastClickListener { startOrdinaryJump(WirelessSendActivity::class.java) }
        binding.tvReceive.setOnFastClickListener { startOrdinaryJump(WirelessReceiverQrActivity::class.java) }
        binding.tvFileManager.setOnFastClickListener { startOrdinaryJump(FileManagementActivity::class.java) }
        binding.tvAllZip.setOnFastClickListener { startOrdinaryJump(AllZipActivity::class.java) }
        binding.tvVideoConvert.setOnFastClickListener { startOrdinaryJump(VideoConvertActivity::class.java) }
        binding.tvWatchRecords.setOnFastClickListener { startOrdinaryJump(LookVideoJLActivity::class.java) }
    }

    /**
     * Both record entries open the same screen; only the title extra under the key TITLE_NAME
     * tells them apart.
     */
    private fun startRecords(title: String) {
        startActivity(Intent(this, TwoSecondScreen::class.java).putExtra("TITLE_NAME", title))
    }

    private fun replaceFragment(fragment: Fragment) {
        // No back stack entry is added, so Back does not undo tab changes; commit applies the swap
        // later, not right away.
        supportFragmentManager.beginTransaction().replace(R.id.flPage, fragment).commit()
    }
}
