/*
 * Shows the device's contacts in a list, with a letter side bar for jumping to a letter. initView
 * wires up the list and side bar. If both contact permissions are held it loads at once; otherwise
 * the empty view becomes a tap target that requests them and then loads. initData reads the
 * contacts on an IO coroutine, converts them through PinyinUtils into pinList, and hands that list
 * to the adapter on the main thread. The side bar listener reads the same pinList to find where a
 * letter starts.
 */
package com.evraria.module_wireless_ransmission.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.adapter.WirelessContactsAdapter
import com.evraria.module_wireless_ransmission.databinding.AdapterWirelessNullBinding
import com.evraria.module_wireless_ransmission.databinding.FragmentWirdlessContactsBinding
import com.evraria.module_wireless_ransmission.entity.PinYinContactsInfoEntity
import com.evraria.module_wireless_ransmission.util.PinyinUtils
import com.evraria.module_wireless_ransmission.util.ReadContactsUtils
import com.evraria.module_wireless_ransmission.view.SideBar
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WirelessContantFragment : BaseViewModelFragment<FragmentWirdlessContactsBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): FragmentWirdlessContactsBinding {
        return FragmentWirdlessContactsBinding.inflate(layoutInflater)
    }

    private val contactsAdapter by lazy { WirelessContactsAdapter(requireContext()) }
    /**
     * Null until the first non-empty load finishes, and the side bar listener does nothing while
     * it is null. An empty contacts read leaves it unchanged.
     */
    private var pinList: MutableList<PinYinContactsInfoEntity>? = null
    /**
     * Main-thread scope owned by the fragment; it is cancelled in onDestroy so a contacts load
     * still running stops with the fragment.
     */
    private val scope = MainScope()
    /**
     * XXPermissions checks the whole list, so the fragment treats contacts as available only when
     * both permissions are held.
     */
    private val permissions = mutableListOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
    override fun initView(view: View) {
        // Lets the side bar show the touched letter in tvDialog.
        binding.slide.setTextDialog(binding.tvDialog)
        binding.rvNumber.adapter = contactsAdapter
        binding.rvNumber.layoutManager = LinearLayoutManager(requireContext())
        val isGranted = XXPermissions.isGranted(requireActivity(), permissions)
        // Inflated against the list without attaching, then handed to the adapter as its empty
        // view below. Its text and click behaviour depend on the permission state.
        val nullBinding = AdapterWirelessNullBinding.inflate(layoutInflater, binding.rvNumber, false)
        if(!isGranted){
            nullBinding.tvPermission.text = "未获取权限，无法获得数据，点击申请权限"
            nullBinding.root.setOnClickListener {
                // The callback runs initData, so the list fills after the request without
                // recreating the fragment.
                requestPermission(
                    mutableListOf("android.permission.READ_CONTACTS" to "", "android.permission.WRITE_CONTACTS" to "")
                ) {
                    initData()
                }
            }
        }else{
            initData()
            nullBinding.tvPermission.text = "空空如也哦~"
        }
        contactsAdapter.setNullView(nullBinding)
    }

    fun initData() {
        scope.launch(Dispatchers.IO) {
            WaitDialog.show("请稍后...")
            val contactsInfoList = ReadContactsUtils.loadContacts(requireContext())
            // An empty read dismisses the dialog and returns without touching pinList or the
            // adapter, so the empty view stays in place.
            if (contactsInfoList.size <= 0) {
                WaitDialog.dismiss()
                return@launch
            }
            pinList = PinyinUtils.HanToPin(contactsInfoList)
            // This block runs on an IO thread, so the dialog and adapter updates are posted back
            // to the main thread.
            ThreadUtils.runOnUiThread {
                WaitDialog.dismiss()
                pinList?.let {
                    contactsAdapter.refreshData(it)
                }
            }
        }
        // This listener is installed only when initData runs, so it is in place only after the
        // permission check or request has led to a load.
        binding.slide.setOnTouchingLetterChangedListener { s -> //该字母首次出现的位置
            pinList?.let {
                val current: String = SideBar.characters.get(s)
                // Linear scan for the first entry whose itemName equals the touched letter. If
                // entries 0 to 3 are under "A" and entry 4 is the first "C", touching "C" scrolls
                // to 4 and shows tvDialog. With no match the scan reaches the last index and hides
                // tvDialog. An empty pinList runs no iterations and leaves tvDialog as it was.
                for (i in it.indices) {
                    if (current == it[i].itemName) {
                        moveToPosition(i)
                        binding.tvDialog.visibility = View.VISIBLE
                        break
                    }
                    if (i == it.size - 1) {
                        binding.tvDialog.visibility = View.INVISIBLE
                    }
                }
            }
        }

    }
    /**
     * The offset of 0 puts the item at the top of the list instead of just scrolling it into view;
     * NO_POSITION (-1) is ignored.
     */
    private fun moveToPosition(index: Int) {
        if (index != RecyclerView.NO_POSITION) {
            binding.rvNumber.scrollToPosition(index)
            (binding.rvNumber.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
