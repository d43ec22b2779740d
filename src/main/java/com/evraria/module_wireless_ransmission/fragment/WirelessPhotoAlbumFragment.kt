/*
 * Lists the device's images from MediaStore in a RecyclerView and groups them by folder. initView
 * picks the layout and empty view from the MANAGE_EXTERNAL_STORAGE grant: with access it scans at
 * once, without it a tap on the empty view asks for the permission and scans on success. initData
 * runs two coroutines on one scope: an IO coroutine that queries, filters and fills allAlbum and
 * allImage, and a main-thread coroutine that joins it before touching the views. The refresh reads
 * allImage only after join, so the list is never read while the IO coroutine is still adding to
 * it.
 */
package com.evraria.module_wireless_ransmission.fragment

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.webView.HandlerAction
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.adapter.WirelessPhoneAlbumAdapter
import com.evraria.module_wireless_ransmission.databinding.AdapterWirelessNullBinding
import com.evraria.module_wireless_ransmission.databinding.FragmentWirdlessPhotoAlbumBinding
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.kongzue.dialogx.dialogs.WaitDialog

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WirelessPhotoAlbumFragment : BaseViewModelFragment<FragmentWirdlessPhotoAlbumBinding, BaseViewModel>(),
    HandlerAction {

    /**
     * Built lazily because it needs requireContext(), which works only once the fragment is
     * attached; the first use is in initView.
     */
    private val phoneAlbumAdapter by lazy {
        WirelessPhoneAlbumAdapter(requireContext())
    }
    /**
     * Runs the MediaStore query and file checks on the IO dispatcher and then the refresh; what is
     * still running is cancelled in onDestroy, and the scope serves again when the tab comes back.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * Passed to requestPermission when the empty view is tapped without access.
     */
    private val permissions = mutableListOf(Permission.MANAGE_EXTERNAL_STORAGE to "")
    /**
     * Keyed by the parent directory's name alone, not its full path, so images in /a/Camera and
     * /b/Camera share one list.
     */
    private val allAlbum =
        hashMapOf<String, MutableList<FileInfoEntity>>()

    /**
     * Every image kept by the scan, newest modified first, in the order the cursor returned them;
     * this is what the adapter shows.
     */
    private val allImage = mutableListOf<FileInfoEntity>()

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): FragmentWirdlessPhotoAlbumBinding {
        return FragmentWirdlessPhotoAlbumBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        binding.rvPhoto.adapter = phoneAlbumAdapter
        // The grid is chosen only when access is already granted; the refresh in initData switches
        // to the grid in either case.
        val isGranted = XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE)
        if (isGranted) {
            binding.rvPhoto.layoutManager = GridLayoutManager(requireContext(), 3)
        } else {
            binding.rvPhoto.layoutManager = LinearLayoutManager(requireContext())
        }

        val nullView = AdapterWirelessNullBinding.inflate(layoutInflater, binding.root, false)
        if (!isGranted) {
            nullView.tvPermission.text = "未获取权限，无法获得数据，点击申请权限"
            nullView.root.setOnClickListener {
                requestPermission(
                    permission = permissions,
                    onSuccess = { initData() }
                )
            }
        } else {
            initData()
            nullView.tvPermission.text = "空空如也哦~"
        }
        // Set in both branches, so the adapter always has an empty view before any data arrives.
        phoneAlbumAdapter.setNullView(nullView)
    }

    fun initData() {
        WaitDialog.show("请稍后...")
        // Cleared on the calling thread before the IO coroutine starts, so the new scan never adds
        // to an old list.
        allImage.clear()
        val scan = scope.launch(Dispatchers.IO) {
            val uri: Uri = MediaStore.Files.getContentUri("external")
            val contentResolver: ContentResolver = requireActivity().contentResolver
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.SIZE
            )
            val selection =
                "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.Files.FileColumns.SIZE + ">0"
            val selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
            val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            var cursor: Cursor? = null
            try {
                cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
                // A null cursor or zero rows ends the scan early; join still returns, so the
                // refresh runs and passes an empty allImage to the adapter.
                if (cursor == null || !cursor.moveToFirst()) {
                    return@launch
                }
                // The indices follow positions in projection: 1 is DATA, 2 DISPLAY_NAME, 4
                // MIME_TYPE, 7 SIZE; reordering projection must move these too.
                val DATA_INDEX: Int = cursor.getColumnIndex(projection[1])
                val DISPLAY_NAME_INDEX: Int = cursor.getColumnIndex(projection[2])
                val MIME_TYPE_INDEX: Int = cursor.getColumnIndex(projection[4])
                val SIZE_INDEX: Int = cursor.getColumnIndex(projection[7])
                do {
                    // The query already drops rows of size 0, so a 500-byte image passes the query
                    // but stops here.
                    val fileSize = cursor.getLong(SIZE_INDEX)
                    // Skip files smaller than 1 KB
                    if (fileSize < 1024) {
                        // In a do-while, continue jumps to the moveToNext() check, so skipped rows
                        // still advance the cursor.
                        continue
                    }
                    val mimeType: String = cursor.getString(MIME_TYPE_INDEX) ?: ""
                    val fileName: String = cursor.getString(DISPLAY_NAME_INDEX)
                    val filePath: String = cursor.getString(DATA_INDEX) ?: ""
                    // Rows without a path or MIME type cannot be shown; a null from getString is
                    // read as empty.
                    if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(mimeType)) {
                        continue;
                    }
                    val file = File(filePath)
                    // A row whose path is gone from disk or points at a directory is skipped.
                    if (!file.exists() || !file.isFile) {
                        continue
                    }
                    val parentFile = file.parentFile ?: continue;
                    val fileInfo =
                        FileInfoEntity(fileName, filePath, 3, fileSize)

                    val name = parentFile.name
                    val list = allAlbum[name] ?: run {
                        val newList = mutableListOf<FileInfoEntity>()
                        allAlbum[name] = newList
                        newList
                    }
                    list.add(fileInfo)
                    // allImage is cleared at the start of initData, so a second call lists each
                    // image once.
                    allImage.add(fileInfo)
                } while (cursor.moveToNext())
                // Closed and set to null on the normal path so the finally block does not close it
                // again; the early return and the catch path rely on finally instead.
                cursor.close()
                cursor = null
            } catch (exception: Exception) {
                exception.printStackTrace()
                LogUtils.i("loadMedia Page Data Error: ${exception.message}")
            } finally {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
            }
        }
        // The list is shown once the query has finished, and no sooner than 500 ms.
        scope.launch {
            delay(500)
            scan.join()
            // Runs on the main thread because MainScope uses the main dispatcher; the views and
            // adapter are touched only here.
            binding.rvPhoto.layoutManager = GridLayoutManager(requireContext(), 3)
            WaitDialog.dismiss()
            phoneAlbumAdapter.refreshData(allImage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the children, so a refresh still waiting in delay or join never touches the
        // binding after destroy.
        scope.coroutineContext.cancelChildren()
    }
}
