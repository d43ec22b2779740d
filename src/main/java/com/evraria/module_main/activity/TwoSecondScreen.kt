/*
 * Lists either sent-file records or received-file records in one RecyclerView, chosen by the
 * TITLE_NAME value read in initView. Selection lives outside this screen, in
 * FileUtil.fileSelectMap for sent records and FileUtilNew.fileSelectMap for received ones, each
 * with an allSelected flag. The title bar's right button toggles select-all on the chosen map. The
 * delete button (twoSecondScreenTv) hands every selected entry to the FileModel delete call for
 * that branch. Each adapter is refilled from the model's LiveData whenever it emits.
 */
package com.evraria.module_main.activity

import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.TitleBar
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.databinding.ActivityMainTwoSecondScreenBinding
import com.evraria.module_wireless_ransmission.adapter.MyWirelessRecevierAdapter
import com.evraria.module_wireless_ransmission.adapter.MyWirelessSendProAdapter
import com.evraria.module_wireless_ransmission.adapter.WirelessSendProAdapter
import com.evraria.module_wireless_ransmission.databinding.EmptyLayoutBinding
import com.evraria.module_wireless_ransmission.entity.FileEntity
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive
import com.evraria.module_wireless_ransmission.entity.FileSelectEntity
import com.evraria.module_wireless_ransmission.model.FileModel
import com.evraria.module_wireless_ransmission.util.FileUtil
import com.evraria.module_wireless_ransmission.util.FileUtilNew
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

class TwoSecondScreen : BaseViewModelActivity<ActivityMainTwoSecondScreenBinding, FileModel>() {
    private val progressAdapter by lazy {
        WirelessSendProAdapter(this)
    }
    private val fileAdapter by lazy {
        MyWirelessSendProAdapter(this)
    }
    private val myWirelessRecevierAdapter by lazy {
        MyWirelessRecevierAdapter(this)
    }
    /**
     * Only the exact text "发送记录" picks the sent-records branch, here and in onRightClick. Any
     * other value, including null, picks received records, because a null String? compared with
     * equals is simply false.
     */
    private var title: String? = ""
    override fun createViewModel(): FileModel = FileModel()

    override fun createViewBinding(): ActivityMainTwoSecondScreenBinding =
        ActivityMainTwoSecondScreenBinding.inflate(layoutInflater)


    override fun initView() {
        title = getString("TITLE_NAME")
        if (title.equals("发送记录")) {
            fileAdapter.setNullView(EmptyLayoutBinding.inflate(layoutInflater))
            // The delete button stays hidden until the observer receives a non-empty list.
            binding.twoSecondScreenTv.visibility = View.INVISIBLE

            binding.twoSecondScreen.adapter = fileAdapter
            binding.twoSecondScreen.layoutManager = LinearLayoutManager(this)
            // Each emission replaces the adapter's data with a mutable copy of the list.
            model.allFile.observe(this@TwoSecondScreen, Observer {
                fileAdapter.refreshData(it.toMutableList())
                if (it.isNotEmpty()) {
                    binding.twoSecondScreenTv.visibility = View.VISIBLE
                }
            })
            binding.twoSecondScreenTv.setOnFastClickListener {
                // Only the fileType, name and size of each selected value are copied into a
                // FileEntity for deletion, and the map's keys are not used. Entries are not
                // removed from the map by this loop.
                for (entity in FileUtil.fileSelectMap) {
                    LogUtils.d(
                        FileEntity(
                            entity.value.fileType,
                            entity.value.name,
                            entity.value.size
                        )
                    )
                    model.deleteFile(
                        FileEntity(
                            entity.value.fileType,
                            entity.value.name,
                            entity.value.size
                        )
                    )
                    // The adapter is told to redraw once per deleted entry, inside the loop.
                    fileAdapter.notifyDataSetChanged()

                }
            }


        } else {
            binding.twoSecondScreenTv.visibility = View.INVISIBLE

            myWirelessRecevierAdapter.setNullView(EmptyLayoutBinding.inflate(layoutInflater))
            // Only this branch sets the title bar text from title; the sent-records branch keeps
            // the layout's title.
            binding.twoSecondScreenTi.setTitle(title)
            binding.twoSecondScreen.adapter = myWirelessRecevierAdapter
            binding.twoSecondScreen.layoutManager = LinearLayoutManager(this)
            model.allFileReceive.observe(
                this@TwoSecondScreen,
            ) {
                myWirelessRecevierAdapter.refreshData(it.toMutableList())
                if (it.isNotEmpty()) {
                    binding.twoSecondScreenTv.visibility = View.VISIBLE
                }
            }
            binding.twoSecondScreenTv.setOnFastClickListener {
                // Mirrors the sent branch, but reads FileUtilNew's selection map and builds
                // FileEntityReceive values for deleteFileReceive.
                for (entity in FileUtilNew.fileSelectMap) {
                    LogUtils.d(
                        FileEntityReceive(
                            entity.value.fileType,
                            entity.value.name,
                            entity.value.size
                        )
                    )
                    model.deleteFileReceive(
                        FileEntityReceive(
                            entity.value.fileType,
                            entity.value.name,
                            entity.value.size
                        )
                    )
                    // Refreshes myWirelessRecevierAdapter, which the received list is bound to.
                    myWirelessRecevierAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * With nothing selected and allSelected false, a press adds all n rows, skips the clear, and
     * leaves the flag true because the map holds n entries. The next press re-adds the rows, then
     * empties the map since the flag is true, and the size check sets the flag back to false. On
     * an empty list the flag ends false.
     */
    override fun onRightClick(view: TitleBar) {
        if (title.equals("发送记录")) {
            // Each press works once on the list shown, so a later list change does not run this
            // block again.
            fileAdapter.getDataList().let {
                for (entity in it) {
                    // Every file in the list is added to the selection first, so the map is full
                    // before the allSelected check runs.
                    FileUtil.addFileSelectEntity(FileSelectEntity(entity.fileType, entity.name, entity.size))
                }

                // A second press clears the selection again
                if (FileUtil.allSelected) {
                    // Removing through the iterator empties the map in place without the
                    // ConcurrentModificationException that removing inside a for-each over entries
                    // would raise.
                    val iterator = FileUtil.fileSelectMap.entries.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()
                        iterator.remove()
                    }
                }
                // allSelected records that a selection is active; an empty map resets it to false, so the
                // next press selects all again.
                FileUtil.updateAllSelected(true)
                if (FileUtil.fileSelectMap.size == 0) {
                    FileUtil.updateAllSelected(false)
                }
                fileAdapter.notifyDataSetChanged()
            }

        } else {
            myWirelessRecevierAdapter.getDataList().let {
                LogUtils.d("sddddd","ddsdsdsd")
                for (entity in it) {
                    // Received rows supply their type field where sent rows supply fileType.
                    FileUtilNew.addFileSelectEntity(FileSelectEntity(entity.type, entity.name, entity.size))
                }
                // This runs the same toggle as the sent branch, on FileUtilNew's map and flag.
                if (FileUtilNew.allSelected) {
                    val iterator = FileUtilNew.fileSelectMap.entries.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()
                        iterator.remove()
                    }
                }
                FileUtilNew.updateAllSelected(true)
                if (FileUtilNew.fileSelectMap.size == 0) {
                    FileUtilNew.updateAllSelected(false)
                }
                myWirelessRecevierAdapter.notifyDataSetChanged()
            }

        }
    }
}
