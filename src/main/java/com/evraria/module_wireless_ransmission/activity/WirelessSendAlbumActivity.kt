/*
 * Lets the user pick device images to send. getData() shows a loading view and runs run() on the
 * IO dispatcher. run() queries MediaStore for images, keeps the ones that pass its size, path and
 * file checks, and hands them to the grid adapter after a 500 ms post. Selection state is not kept
 * here: it lives in WirelessSendFile's file-info map. That map is read to count entries with
 * fileType 3, the type run() gives every image. onRightClick() uses it to select or clear all
 * images, and the selectCount observer uses it to keep the "n/total" label current.
 */
package com.evraria.module_wireless_ransmission.activity

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.webView.HandlerAction
import com.evraria.lib_base.webView.StatusAction
import com.evraria.lib_base.webView.StatusLayout
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.adapter.WirelessPhoneAlbumAdapter
import com.evraria.module_wireless_ransmission.databinding.ActivityWirdlessImageBinding
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.model.SendApkModel
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements Runnable so that the MediaStore scan is its run() method, which getData() calls
 * inside an IO coroutine rather than on the calling thread.
 */
class WirelessSendAlbumActivity : BaseViewModelActivity<ActivityWirdlessImageBinding, SendApkModel>(), StatusAction,
    Runnable, HandlerAction {
    /**
     * Maps a parent directory name to the images found in that directory. run() clears and
     * rebuilds it on every scan.
     */
    private val allAlbum = HashMap<String, MutableList<FileInfoEntity>>()
    /**
     * Images in query order, newest modification first. Its size is the total shown in the confirm
     * label and the target that onRightClick() compares against.
     */
    private val allImage = mutableListOf<FileInfoEntity>()

    //读取视频、音频和图片权限
    private val permissions = mutableListOf<Pair<String, String>>(
        Manifest.permission.READ_MEDIA_VIDEO to "",
        Manifest.permission.READ_MEDIA_AUDIO to "",
        Manifest.permission.READ_MEDIA_IMAGES to ""
    )
    /**
     * Created lazily because the adapter takes the activity as its argument.
     */
    private val phoneAlbumAdapter: WirelessPhoneAlbumAdapter by lazy {
        WirelessPhoneAlbumAdapter(this)
    }

    // 扫码结果返回后进入发送页面
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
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
        title = "图片传输"
        binding.recycleView.apply {
            adapter = phoneAlbumAdapter
            layoutManager = GridLayoutManager(this@WirelessSendAlbumActivity, 3)
        }
        // allImage is still empty here, so the label reads "0/0" until a scan finishes.
        binding.textName.text = "确定  (0/${allImage.size})"

        model.changeCount(0)
        // The count inside the label comes from the LiveData value. The fresh recount of map
        // entries is pushed back through changeCount 300 ms later, which keeps the label matched
        // to the map after adapter changes.
        model.selectCount.observe(this) {
            var count = 0
            WirelessSendFile.getFileInfoMap().values.forEach { entity ->
                if (entity.fileType == 3) {
                    count++
                }
            }
            binding.textName.postDelayed({ model.changeCount(count) }, 300)
            binding.textName.text = "确定  ($it/${allImage.size})"
        }

        // With all three media permissions granted the scan starts at once; if not, a status
        // layout asks the user to authorize.
        if (XXPermissions.isGranted(
                this@WirelessSendAlbumActivity,
                mutableListOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            )
        ) {
            binding.textName.visibility = View.VISIBLE
            getData()
        } else {
            showLayout(
                R.drawable.ic_phone_send_phone_permission,
                R.string.phone_send_phone_permission,
                "点击授权",
                object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        // The scan only starts once the request succeeds. If it is denied, the
                        // status layout stays up so the user can retry.
                        requestPermission(
                            permission = permissions,
                            onSuccess = {
                                getData()
                            })
                    }
                })
        }
        // Confirming only closes the screen, because the chosen files are already stored in
        // WirelessSendFile.
        binding.textName.setOnFastClickListener {
            finish()
        }
    }

    fun getData() {
        showLoading(R.raw.animation_loading)
        lifecycleScope.launch(Dispatchers.IO) {
            this@WirelessSendAlbumActivity.run()
        }
    }

    override fun getStatusLayout(): StatusLayout {
        return binding.statusLayout
    }

    /**
     * Works as a select-all toggle. Example: with 5 images and 5 type-3 entries, every listed
     * image is removed. With 3 of 5, each image goes through addFileInfo, including the ones
     * already selected. size is counted once, before the loop changes the map.
     */
    override fun onRightClick(view: TitleBar) {
        var size = 0
        WirelessSendFile.getFileInfoMap().values.forEach {
            if (it.fileType == 3) {
                size++
            }
        }
        for (image in allImage) {
            // Images get removed only when they are in the map and the count matched before the
            // loop began.
            if (WirelessSendFile.isFileInfoMapFile(image.path) && size == allImage.size) {
                WirelessSendFile.deleteFileInfo(image)
            } else {
                WirelessSendFile.addFileInfo(image)
            }
            phoneAlbumAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Runs off the main thread, so it only fills the two collections here. Every view update is
     * deferred to the posted block at the end.
     */
    override fun run() {
        // 清空所有的相册目录
        allAlbum.clear()
        allImage.clear()
        val imageUri = MediaStore.Files.getContentUri("external")
        val cr: ContentResolver = contentResolver
        //按照修改时间降序查询
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID, // ID
            MediaStore.Files.FileColumns.DATA, // 文件路径
            MediaStore.Files.FileColumns.DISPLAY_NAME, // 文件名称
            MediaStore.Files.FileColumns.DATE_MODIFIED, // 最后一次修改的时间
            MediaStore.Files.FileColumns.MIME_TYPE, // 媒体类型
            MediaStore.Files.FileColumns.WIDTH, // 宽度
            MediaStore.Files.FileColumns.HEIGHT, // 高度
            MediaStore.Files.FileColumns.SIZE // 大小
        )
        // Limits results to image media with a non-zero size; the loop then applies stricter
        // checks.
        val selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + ") AND " + MediaStore.Files.FileColumns.SIZE + ">0"
        val selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        var query: Cursor? = null
        try {
            // If the cursor is null or has no first row, allImage stays empty and the posted block
            // shows the empty state.
            query = cr.query(
                imageUri, projection, selection, selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            )
            // 游标为空，代表没有查询到图片
            if (query != null && query.moveToFirst()) {
                // 文件路径列
                val dataIndex = query.getColumnIndex(projection[1])
                // 文件名称列
                val nameIndex = query.getColumnIndex(projection[2])
                // 文件的媒体类型列
                val mediaTypeIndex = query.getColumnIndex(projection[4])
                // 文件的大小
                val sizeIndex = query.getColumnIndex(projection[7])

                // 读取每条文件路径
                do {
                    // 获取文件大小
                    val fileSize = query.getLong(sizeIndex)
                    // 排除掉体积很小的图片
                    if (fileSize < 1024) {
                        // In a Kotlin do-while, continue jumps to the moveToNext() condition, so
                        // skipped rows still move the cursor forward. Example: an 800-byte file is
                        // skipped, and a 2048-byte file goes on to the path checks.
                        continue
                    }
                    // 获取当前图片的媒体类型
                    val mimeType: String = query.getString(mediaTypeIndex) ?: ""
                    // 文件名称
                    val fileName: String = query.getString(nameIndex)
                    // 文件路径
                    val filePath: String = query.getString(dataIndex) ?: ""
                    // 判断文件路径是否为空
                    if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(mimeType)) {
                        continue
                    }
                    // 判断文件路径是否存在
                    val file = File(filePath)
                    // A MediaStore row can still point to a file that no longer exists, and such
                    // rows are dropped.
                    if (!file.exists() || !file.isFile) {
                        continue
                    }
                    // 如果图片有被删除的话，就可能查询不到父目录
                    val parentFile = file.parentFile ?: continue
                    val fileInfo = FileInfoEntity(fileName, filePath, 3, fileSize)
                    // 按父目录名称归类到相册
                    val albumName = parentFile.name
                    var imageList = allAlbum[albumName]
                    if (imageList == null) {
                        imageList = ArrayList()
                        allAlbum[albumName] = imageList
                    }
                    // 添加一张图片到图片集合中
                    imageList.add(fileInfo)
                    allImage.add(fileInfo)
                } while (query.moveToNext())
                query.close()
            }
        } catch (e: Exception) {
            // On failure, the images gathered before the exception are kept, and the posted block
            // still updates the UI with them.
            e.printStackTrace()
            LogUtils.i("loadMedia Page Data Error: " + e.message)
        } finally {
            if (query != null && !query.isClosed) {
                query.close()
            }
        }
        // 延迟加载
        postDelayed({
            // Runs after a 500 ms delay. It resets the scroll position, passes the full list to
            // the adapter, and replays the fall-down layout animation on every scan.
            binding.recycleView.apply {
                scrollToPosition(0)
                phoneAlbumAdapter.refreshData(allImage)
                layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    this@WirelessSendAlbumActivity,
                    R.anim.layout_fall_down
                )
                scheduleLayoutAnimation()
            }
            // The confirm button becomes visible in both cases, even when there is nothing to
            // select.
            if (allImage.isEmpty()) {
                showEmpty()
                binding.textName.visibility = View.VISIBLE
            } else {
                showComplete()
                binding.textName.visibility = View.VISIBLE
            }
        }, 500)
    }
}
