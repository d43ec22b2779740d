/*
 * Lists the device's installed apps so the user can mark them for wireless sending, keeping the
 * choices in the shared WirelessSendFile.fileInfoMap. initView binds the list and, once the
 * installed-apps permission is granted, calls getData. getData shows a loading state and calls run
 * on an IO coroutine; run reads the app list there and posts the adapter refresh, animation and
 * empty or complete state 500 ms later. The title's right button adds every installed app to the
 * map or removes them all, and the confirm label shows how many APK entries the map holds.
 */
package com.evraria.module_wireless_ransmission.activity

import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.webView.HandlerAction
import com.evraria.lib_base.webView.StatusAction
import com.evraria.lib_base.webView.StatusLayout
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.adapter.WirelessApkAdapter
import com.evraria.module_wireless_ransmission.databinding.ActivityWirdlessImageBinding
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.model.SendApkModel
import com.evraria.module_wireless_ransmission.util.ApkInfosUtils
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class WirelessSendApkActivity : BaseViewModelActivity<ActivityWirdlessImageBinding, SendApkModel>(), StatusAction, Runnable, HandlerAction {
    private val apkAdapter by lazy { WirelessApkAdapter(this) }

    /**
     * Handed to requestPermission when the user taps the retry action on the permission status
     * screen.
     */
    private val permissions = mutableListOf("com.android.permission.GET_INSTALLED_APPS" to "")

    // Receives the scanned connection content and continues to the sending screen
    private val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a non-empty codedContent opens WirelessSendProActivity and closes this screen;
            // otherwise the screen stays open.
            if (it.resultCode == RESULT_OK) {
                val codedContent = it.data?.getStringExtra("codedContent") ?: ""
                if (codedContent.isEmpty()) {
                    return@registerForActivityResult
                }
                WirelessSendProActivity.start(this, codedContent)
                finish()
            }
        }

    override fun createViewModel(): SendApkModel {
        return SendApkModel()
    }

    override fun createViewBinding(): ActivityWirdlessImageBinding {
        return ActivityWirdlessImageBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("应用传输")
        binding.recycleView.adapter = apkAdapter
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        // The first label's total is the installed app count taken here; later labels count the
        // listed apps.
        val apkCount = ApkInfosUtils.getAllInstalledApkInfo(this).size

        binding.textName.text = "确定  (0/$apkCount)"
        model.changeCount(0)
        model.selectCount.observe(this)
        {
            // Counts map entries with fileType 4, the type onRightClick gives to APK entries, and
            // posts another changeCount 300 ms later, so each update schedules the next one; the
            // label's total is the listed app count, not the map size.
            val count = WirelessSendFile.fileInfoMap.values.map { it.fileType }.count { it == 4 }
            binding.textName.postDelayed({ model.changeCount(count) }, 300)
            binding.textName.text = "确定  ($it/${apkAdapter.getDataList().size})"
        }

        // Without the permission, a status screen asks the user to grant it, and the list loads
        // only in the request callback; with it, the list loads at once.
        if (!XXPermissions.isGranted(this, "com.android.permission.GET_INSTALLED_APPS")) {
            showLayout(
                R.drawable.ic_phone_send_apk_permission,
                R.string.phone_send_apk_permission,
                "点击授权",
                object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        requestPermission(permissions) {
                            getData()
                        }
                    }
                }
            )
        } else {
            getData()
        }

        //确定
        binding.textName.setOnFastClickListener {
            // Confirm only closes the screen; the selections stay in the shared map after it
            // closes.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * 添加或者取消应用传输
     */
    override fun onRightClick(view: TitleBar) {
        // Counted once before the loop, so removals made inside the loop don't change the choice.
        // Example: with 10 installed apps and 10 APK entries in the map, each app already in the
        // map is removed; with 7 entries, all 10 are added.
        val count = WirelessSendFile.fileInfoMap.values.map { it.fileType }.count { it == 4 }
        val allInstalledApkInfo = ApkInfosUtils.getAllInstalledApkInfo(this)
        allInstalledApkInfo.forEachIndexed { _, it ->
            val fileInfo = FileInfoEntity(
                it.apkName + ".apk", it.apkPath, 4, File(it.apkPath).length(), it.drawable
            )
            if (WirelessSendFile.isFileInfoMapFile(it.apkPath) && count == allInstalledApkInfo.size) {
                //删除文件传输文件列表
                WirelessSendFile.deleteFileInfo(fileInfo)
            } else {
                //添加文件传输文件列表
                WirelessSendFile.addFileInfo(fileInfo)
            }
            apkAdapter.notifyDataSetChanged()
        }
    }

    fun getData() {
        showLoading(R.raw.animation_loading)
        //获取存储的数据内容
        lifecycleScope.launch(Dispatchers.IO) {
            // run is called on the IO dispatcher so the installed-app query stays off the main
            // thread.
            run()
        }
    }

    override fun run() {
        val apkList = ApkInfosUtils.getAllInstalledApkInfo(this)
        // After 500 ms the list is scrolled to the top, refreshed and animated, and then the
        // status layout shows empty or complete.
        postDelayed({
            val recyclerView = binding.recycleView
            recyclerView.scrollToPosition(0)
            apkAdapter.refreshData(apkList)
            //layoutAnimation 设置Item显示时候的动画
            recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                this, R.anim.layout_fall_down
            );
            recyclerView.scheduleLayoutAnimation();//开始执行动画
            if (apkList.isEmpty()) {
                showEmpty()
            } else {
                showComplete()
                // The confirm label becomes visible only when at least one app is listed.
                binding.textName.visibility = View.VISIBLE
            }
        }, 500L)
    }

    override fun getStatusLayout(): StatusLayout {

        return binding.statusLayout
    }
}
