/*
 * Receives files on this device: once permissions are granted it shows a QR code holding the Wi-Fi
 * IP and socket port as JSON, then follows the transfer through EventBus events. An event with
 * code 2000 adds an item to the list and saves a record through FileModel, codes 2002 and 2003
 * move the progress bar, and 2004 closes a batch by importing its received contact files. Tapping
 * an item resolves its name inside the save directory and hands the file to another app. The
 * EventBus registration and the MainScope both live from initView until onDestroy.
 */
package com.evraria.module_wireless_ransmission.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evraria.lib_base.entity.EventEntity
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.utils.ImageGlideUtils
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.adapter.WirelessRecevierAdapter
import com.evraria.module_wireless_ransmission.config.BaseContentType
import com.evraria.module_wireless_ransmission.databinding.ActivityReceiverSendQrBinding
import com.evraria.module_wireless_ransmission.databinding.EmptyLayoutBinding
import com.evraria.module_wireless_ransmission.entity.ContactsEntity
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive
import com.evraria.module_wireless_ransmission.entity.IpPortEntity
import com.evraria.module_wireless_ransmission.entity.WirelessTitleEntity
import com.evraria.module_wireless_ransmission.model.FileModel
import com.evraria.module_wireless_ransmission.util.SocketManager
import com.evraria.module_wireless_ransmission.util.TelUtil
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager
import com.yzq.zxinglibrary.encode.CodeCreator
import java.io.File
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WirelessReceiverQrActivity : BaseViewModelActivity<ActivityReceiverSendQrBinding, FileModel>() {


    private val recevierAdapter by lazy { WirelessRecevierAdapter(this) }


    /**
     * Coroutines started here are cancelled in onDestroy, so contact imports still running when the
     * screen is closed are abandoned.
     */
    val scope = MainScope()

    /** Items before this index came in earlier batches, whose contacts are imported already. */
    private var batchStart = 0

    override fun createViewBinding(): ActivityReceiverSendQrBinding {
        return ActivityReceiverSendQrBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): FileModel {
        return FileModel()
    }

    override fun initView() {
        // Must be paired with the unregister in onDestroy; registering twice without it makes
        // EventBus throw.
        EventBus.getDefault().register(this);

        // The QR code is drawn only in onSuccess, so it appears only after requestPermission
        // reports success for these four permissions.
        requestPermission(
            mutableListOf(
                Manifest.permission.READ_CONTACTS to "需要以下权限用于开启文件传输的接收功能",
                Manifest.permission.WRITE_CONTACTS to "需要以下权限用于开启文件传输的接收功能",
                Manifest.permission.MANAGE_EXTERNAL_STORAGE to "需要以下权限用于开启文件传输的接收功能",
                "com.android.permission.GET_INSTALLED_APPS" to "需要以下权限用于开启文件传输的接收功能",
            ), onSuccess = {
                val ip = NetworkUtils.getIpAddressByWifi()
                val port = SocketManager.getInstance().sPort

                val ipPortEntity = IpPortEntity(ip, port)
                val qrCode = CodeCreator.createQRCode(GsonUtils.toJson(ipPortEntity), 150, 150, ImageUtils.getBitmap(AppUtils.getAppIconId()))
                ImageGlideUtils.glideLoad(this, qrCode, binding.ivQrCode)

                binding.sbProgress.setOnTouchListener { v, event -> true }
            })

        val emptyBinding = EmptyLayoutBinding.inflate(layoutInflater)
        recevierAdapter.setNullView(emptyBinding)

        binding.rvWireless.adapter = recevierAdapter
        binding.rvWireless.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)

        recevierAdapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<WirelessTitleEntity> {
            override fun itemClick(view: View, position: Int, data: WirelessTitleEntity) {
                // A name that is empty or resolves outside the save directory yields null, and the
                // tap does nothing. Type 4 is opened as an APK, and every other type gets a MIME
                // type from its extension.
                val file = File(resolveReceivedPath(data.name) ?: return)
                if (data.type == 4) openApk(file) else openFile(file)
            }
        })
    }

    private fun openFile(file: File) {
        if (!file.exists()) {
            return
        }

        try {
            // getUriForFile throws if the file lies outside the paths the provider exposes. That
            // exception ends in the catch and a toast, as does a missing viewer app.
            val uriForFile = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".provider", file)
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.action = Intent.ACTION_VIEW
            // The grant flags let the receiving app read the content URI, since it cannot open
            // this app's storage by path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            LogUtils.d(getMIMEType(file.absolutePath))
            intent.setDataAndType(uriForFile, getMIMEType(file.absolutePath))
            startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e(e.message)
            Toast.makeText(this, "sorry不能打开", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openApk(file: File) {
        if (!file.exists()) {
            return
        }

        try {
            val uriForFile = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".provider", file)
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The fixed package-archive MIME type sends the file to an installer whatever its
            // extension.
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
            startActivity(intent)
            Intent.createChooser(intent, "请选择对应的软件打开该附件！")
        } catch (e: Exception) {
            LogUtils.e(e.message)
            Toast.makeText(this, "sorry附件不能打开", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 获取文件的mine_type
     */
    private fun getMIMEType(filePath: String): String {
        // lastIndexOf runs over the whole path, so a dot in a folder name counts:
        // "/dl/v1.2/readme" gives ".2/readme", which matches no entry and falls back to
        // octet-stream.
        val lastDotIndex = filePath.lastIndexOf(".")
        if (lastDotIndex < 0) {
            return "application/octet-stream"
        }
        var type = "application/octet-stream"
        // 获取后缀名
        val end = filePath.substring(lastDotIndex).lowercase(Locale.getDefault())
        if (end == "") return type
        // 按照文件后缀类型名对应msg
        for (i in BaseContentType.BaseContentType) {
            if (end == i[0]) {
                type = i[1]
            }
        }
        return type
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(eventBusEntity: EventEntity) {
        // Code 2000 announces a new file. Its tag holds the JSON, which is shown in the list,
        // stored as a FileEntityReceive record and used as the name above a progress bar reset to
        // 0.
        if (eventBusEntity.code == 2000) {
            val gson = GsonUtils.getGson()
            val wirelessTitleEntity = gson.fromJson("${eventBusEntity.tag}", WirelessTitleEntity::class.java)
            recevierAdapter.addItem(wirelessTitleEntity)

            val fileEntityReceive = FileEntityReceive(wirelessTitleEntity.type, wirelessTitleEntity.name, wirelessTitleEntity.size, wirelessTitleEntity.number)

            model.insertFileReceive(fileEntityReceive)

            binding.llProgress.visibility = View.VISIBLE
            binding.sbProgress.progress = 0
            binding.tvName.text = wirelessTitleEntity.name
        }

        if (eventBusEntity.code == 2001) {
            toastShort("传输失败:${eventBusEntity.data}")
            LogUtils.e("${eventBusEntity.data}")
        }

        if (eventBusEntity.code == 2002) {
            // The data holds the percentage as decimal text, for example "42" puts the bar at 42.
            // Code 2003 then sets it to 100 when the file is done.
            binding.sbProgress.progress = "${eventBusEntity.data}".toInt()
        }

        if (eventBusEntity.code == 2003) {
            binding.sbProgress.progress = 100
        }

        if (eventBusEntity.code == 2004) {
            // Code 2004 ends a batch and starts the contact import for its items of type 1.
            importContacts()
        }
    }

    private fun importContacts() {
        showLoadingDialog("导入联系人中")
        val dataList = recevierAdapter.getDataList()
        // Items are kept in arrival order, so dropping batchStart leaves only this batch. After a
        // first batch of 3 items batchStart is 3, and a second batch of 2 yields exactly those 2.
        dataList.drop(batchStart).forEach {
            if (it.type == 1) {
                // Each return@forEach skips only that item, so a bad name, a missing file or JSON
                // that parses to null does not stop the other contacts.
                val contactPath = resolveReceivedPath(it.name) ?: return@forEach
                if (FileUtils.isFileExists(contactPath)) {
                    LogUtils.d(contactPath)
                    val result = FileIOUtils.readFile2String(contactPath)
                    LogUtils.json(result)
                    val contact = GsonUtils.getGson().fromJson(result, ContactsEntity::class.java) ?: return@forEach
                    // Each contact gets its own main-thread coroutine, queued to run after the
                    // current event handler returns.
                    scope.launch {
                        LogUtils.d("11111")
                        LogUtils.d(TelUtil.addContact(this@WirelessReceiverQrActivity, contact.name, contact.number))
                    }
                }
            }
        }
        // This is set even when no contact was imported, so the next 2004 never revisits these
        // items.
        batchStart = dataList.size
        // Queued on the main thread after the imports, so the dialog closes once the contacts are
        // written.
        scope.launch { hideLoadingDialog() }
    }

    /**
     * Canonical paths resolve ".." and links before the prefix check, so a received name like
     * "../x" ends up outside the save directory and returns null. The separator suffix stops a
     * sibling folder that only shares the prefix from passing.
     */
    private fun resolveReceivedPath(name: String?): String? {
        if (name.isNullOrEmpty()) return null
        val baseDir = WirelessSendFile.getSavePath().canonicalFile
        val target = File(baseDir, name).canonicalFile
        return if (target.path.startsWith(baseDir.path + File.separator)) target.path else null
    }

    override fun onDestroy() {
        super.onDestroy()
        // MainScope cannot be restarted after cancel, so it is cancelled only when the screen is
        // gone.
        scope.cancel()
        EventBus.getDefault().unregister(this);
    }
}
