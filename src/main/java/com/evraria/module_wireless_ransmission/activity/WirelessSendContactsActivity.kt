/*
 * Lists the device's contacts and lets the user mark them for wireless sending. Once READ_CONTACTS
 * is granted, getData shows a loading state and calls run() on an IO coroutine. run() loads the
 * contacts, converts them with PinyinUtils and hands them to the adapter after a 500 ms delay. The
 * title bar's right button turns each contact into a JSON file under filesDir and adds it to, or
 * removes it from, the shared WirelessSendFile.fileInfoMap, where contact entries carry file type
 * 1. The confirm label tracks those type-1 entries through the view model's selectCount, and
 * tapping the label closes the screen.
 */
package com.evraria.module_wireless_ransmission.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.hjq.bar.TitleBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.webView.HandlerAction
import com.evraria.lib_base.webView.StatusAction
import com.evraria.lib_base.webView.StatusLayout
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.adapter.WirelessContactsAdapter
import com.evraria.module_wireless_ransmission.databinding.ActivityWirdlessImageBinding
import com.evraria.module_wireless_ransmission.entity.ContactsEntity
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.model.SendApkModel
import com.evraria.module_wireless_ransmission.util.PinyinUtils
import com.evraria.module_wireless_ransmission.util.ReadContactsUtils
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//通讯录
class WirelessSendContactsActivity :
    BaseViewModelActivity<ActivityWirdlessImageBinding, SendApkModel>(),
    StatusAction,
    Runnable,
    HandlerAction {

    private val contactsAdapter: WirelessContactsAdapter by lazy {
        WirelessContactsAdapter(
            this
        )
    }

    override fun createViewModel(): SendApkModel = SendApkModel()

    override fun createViewBinding(): ActivityWirdlessImageBinding =
        ActivityWirdlessImageBinding.inflate(layoutInflater)

    override fun initView() {
        setTitle("联系人传输")
        val recyclerView = binding.recycleView
        recyclerView.adapter = contactsAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Without the permission, the status layout asks for it instead of loading. The confirm
        // click listener at the end is set in both branches.
        if (XXPermissions.isGranted(this, Permission.READ_CONTACTS)) {
            binding.textName.visibility = View.VISIBLE
            getData()
            // The total after the slash comes from a separate synchronous load taken once here, so
            // it stays fixed while the screen is open.
            val count = ReadContactsUtils.loadContacts(context = this).size
            model.changeCount(0)
            model.selectCount.observe(this) {
                // Only type-1 entries of the shared map are counted, so files of other types do
                // not raise the number. The label itself shows the observed value, not num.
                var num = 0
                WirelessSendFile.fileInfoMap.values.forEach {
                    // file type 1 marks a contact entry
                    if (it.fileType == 1)
                        num++
                }
                // Posted again a moment later, so the label keeps following the selection.
                binding.textName.postDelayed({ model.changeCount(num) }, 300)
                binding.textName.text = "确定  (${it}/${count})"
            }

        } else {
            showLayout(
                R.drawable.ic_phone_send_contacts_permission,
                R.string.phone_send_contact_permission,
                "点击授权",
                object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        // On grant, the screen is set up again as in the granted branch.
                        this@WirelessSendContactsActivity.requestPermission(permissions) {
                            //允许
                            initView()
                        }
                    }
                }
            )
        }
        binding.textName.setOnFastClickListener {
            finish()
        }
    }

    /**
     * Pairs each permission with its explanatory text, and the list is passed to
     * requestPermission.
     */
    private val permissions: MutableList<Pair<String, String>> = mutableListOf(
        Permission.READ_CONTACTS to
                "需要获取手机通讯录权限用于手机联系人数据传输"
    )

    /**
     * The contact read runs off the main thread, and run() hands its UI changes back through
     * postDelayed.
     */
    fun getData() {
        showLoading(R.raw.animation_loading)
        lifecycleScope.launch(Dispatchers.IO) {
            run()
        }
    }

    override fun onRightClick(view: TitleBar) {
        // This is counted before the loop, so adding or removing entries below cannot change the
        // toggle decision partway through.
        var selectedCount = 0
        WirelessSendFile.fileInfoMap.values.forEach {
            if (it.fileType == 1)
                selectedCount++
        }
        val listData = ReadContactsUtils.loadContacts(this)
        val contactsList = PinyinUtils.HanToPin(listData)

        for (i in 0 until contactsList.size) {
            val contactsEntity = contactsList[i]
            // Files are named by contact id, so each contact maps to one fixed path. An existing
            // file is reused rather than rewritten.
            val fileName = "通讯录-" + contactsEntity.contactsInfo.contactId
            val filePath = "${filesDir.absolutePath}/${fileName}.json"

            if (!FileUtils.isFileExists(filePath)) {
                val name = if (contactsEntity.contactsInfo.displayName.isNullOrEmpty())
                    "未知"
                else contactsEntity.contactsInfo.displayName
                // If there are no numbers, or the first number is empty, the fixed placeholder is
                // used, so every contact still gets a file.
                val phone = if (contactsEntity.contactsInfo.contactsNumbers.size > 0) {
                    val number = contactsEntity.contactsInfo.contactsNumbers[0].number
                    if (number.isNullOrEmpty()) "123456" else number
                } else "123456"

                val contact = ContactsEntity(name, phone)
                val json = GsonUtils.toJson(contact)
                // writeStringToFile recreates the file and writes the JSON, and then FileIOUtils
                // writes the same string to the path.
                writeStringToFile(filePath, json)
                val appFileContact = GsonUtils.toJson(contact)
                FileIOUtils.writeFileFromString(filePath, appFileContact)
            }
            // The size is read from disk, so a file created on an earlier press is measured the
            // same way as a new one.
            val fileSize = File(filePath).length()
            // For example, with 5 contacts and 3 selected, all 5 are added. A later press with all
            // 5 selected and present in the map removes all 5.
            val fileInfoEntity = FileInfoEntity(fileName, filePath, 1, fileSize)
            // Select-all toggle: entries are removed only when every loaded contact is already
            // selected (selectedCount equals the contact count); otherwise each one is added.
            if (WirelessSendFile.isFileInfoMapFile(filePath) && selectedCount == listData.size) {
                WirelessSendFile.deleteFileInfo(fileInfoEntity)
            } else {
                WirelessSendFile.addFileInfo(fileInfoEntity)
            }
            // This is called inside the loop, so the list redraws once per contact.
            contactsAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Only RESULT_OK with a non-empty codedContent extra opens WirelessSendProActivity and closes
     * this screen. A missing extra is treated as empty.
     */
    private val startActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val content = data?.getStringExtra("codedContent") ?: ""
            if (content.isEmpty()) return@registerForActivityResult
            WirelessSendProActivity.start(this@WirelessSendContactsActivity, content)
            finish()
        }
    }

    override fun run() {
        val listData = ReadContactsUtils.loadContacts(this)
        // An empty read skips the pinyin step and shows the empty state after the same 500 ms
        // delay.
        if (listData.size <= 0) {
            postDelayed({
                showEmpty()
            }, 500)
            return
        }
        val contactsList = PinyinUtils.HanToPin(listData)
        postDelayed({
            contactsAdapter.refreshData(contactsList)
            if (contactsList.isEmpty()) {
                showEmpty()
            } else {
                showComplete()
                binding.textName.visibility = View.VISIBLE
                // Resets the label to zero selected out of the converted list's size.
                binding.textName.text = "确定  (0/${contactsList.size})"

            }
        }, 500)
    }

    /**
     * createFileByDeleteOldFile removes any old file first, so the content replaces rather than
     * appends. If creation fails, nothing is written, and any exception is only printed.
     */
    private fun writeStringToFile(filePath: String, content: String) {
        try {
            if (FileUtils.createFileByDeleteOldFile(filePath)) {
                val writer = FileWriter(filePath)
                writer.flush()
                writer.write(content)
                writer.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Supplies the layout that showLoading, showLayout, showEmpty and showComplete act on.
     */
    override fun getStatusLayout(): StatusLayout = binding.statusLayout
}
