/*
 * Runs the sending side of a wireless file transfer and shows its progress. The screen reads the
 * target from its launch extra and passes the shared WirelessSendFile.fileInfoMap to SocketManager
 * on a background thread. It lists the same entries in a RecyclerView and stores each one as a
 * FileEntity through FileModel. Progress comes back as EventEntity messages on the main thread,
 * and their numeric codes set the current file name and the seek bar. The shared map must be
 * filled before start is called, and it is emptied once every file is sent or when the screen is
 * destroyed.
 */
package com.evraria.module_wireless_ransmission.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.evraria.lib_base.entity.EventEntity
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_wireless_ransmission.adapter.WirelessSendProAdapter
import com.evraria.module_wireless_ransmission.databinding.ActivityWirdlessSendProBinding
import com.evraria.module_wireless_ransmission.entity.FileEntity
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.entity.IpPortEntity
import com.evraria.module_wireless_ransmission.model.FileModel
import com.evraria.module_wireless_ransmission.util.SocketManager
import com.evraria.module_wireless_ransmission.util.WirelessSendFile

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WirelessSendProActivity : BaseViewModelActivity<ActivityWirdlessSendProBinding, FileModel>() {
    companion object {
        /**
         * Puts the serialized target under the SEND_ID_WIRELESS key, which is the key initView
         * reads back.
         */
        fun start(context: Context, ipPortJson: String) {
            context.startActivity(
                Intent(context, WirelessSendProActivity::class.java).putExtra(
                    "SEND_ID_WIRELESS",
                    ipPortJson
                )
            )
        }
    }

    private val progressAdapter by lazy {
        WirelessSendProAdapter(this)
    }

    private var adapterPosition = -1

    override fun createViewBinding(): ActivityWirdlessSendProBinding {
        return ActivityWirdlessSendProBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): FileModel {
        return FileModel()
    }

    override fun initView() {
        // Registration happens before the extra is checked, so a screen that finishes at once is
        // still unregistered in onDestroy.
        EventBus.getDefault().register(this)
        val ipPortJson = intent.getStringExtra("SEND_ID_WIRELESS")
        if (ipPortJson == null || ipPortJson.isEmpty()) {
            finish()
            return
        }
        // The extra is parsed as IpPortEntity JSON, so the value passed to start
        // must be a serialized IpPortEntity rather than a bare address; any other scanned code
        // closes the screen as an empty one does.
        val entity = runCatching { GsonUtils.getGson().fromJson(ipPortJson, IpPortEntity::class.java) }.getOrNull() ?: return finish()
        showLoadingDialog()
        // Sending blocks on the socket, so it runs off the main thread, and its results reach the
        // screen only through the EventBus handler below.
        Thread {
            SocketManager().sendFile(
                WirelessSendFile.fileInfoMap, entity.ipText, entity.port,
            )
        }.start()

        val listFile = mutableListOf<FileInfoEntity>()
        // Only non-null values are collected, so the list follows the map's iteration order.
        val fileTree: MutableSet<String> = WirelessSendFile.fileInfoMap.keys
        val iterator = fileTree.iterator()
        while (iterator.hasNext()) {
            val fileInfo = WirelessSendFile.fileInfoMap[iterator.next()]
            if (null != fileInfo) {
                listFile.add(fileInfo)
            }
        }
        binding.rvFile.adapter = progressAdapter
        binding.rvFile.layoutManager = LinearLayoutManager(this)
        progressAdapter.refreshData(listFile)

        listFile.forEach {
            val data = FileEntity(it.path, it.fileType, it.name, it.size)
            model.insertFile(data)
        }
        // The dialog is hidden as soon as the list is built and stored, not when sending ends.
        hideLoadingDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(eventBusEntity: EventEntity) {
        // Code 1000 marks a new file, so its name is shown and the bar restarts at 0.
        if (eventBusEntity.code == 1000) {
            LogUtils.d(eventBusEntity.data.toString())
            binding.tvName.text = eventBusEntity.data.toString()
            binding.sbProgress.progress = 0
        }
        if (eventBusEntity.code == 1001) {
            LogUtils.e(eventBusEntity.data.toString())
        }

        if (eventBusEntity.code == 1002) {
            // The data must be an integer string, so for example "42" sets the bar to 42.
            val progress = eventBusEntity.data.toString().toInt()
            binding.sbProgress.progress = progress
        }

        if (eventBusEntity.code == 1003) {
            LogUtils.d("完成")
            binding.sbProgress.progress = 100
        }

        if (eventBusEntity.code == 1004) {
            LogUtils.d("全部完成")
            // Code 1004 means every file has been sent, so the shared map is emptied for the next
            // transfer.
            WirelessSendFile.fileInfoMap.clear()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WirelessSendFile.fileInfoMap.clear()
        EventBus.getDefault().unregister(this)
    }
}
