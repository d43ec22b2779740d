/*
 * Lists the device's local videos in a three-column grid so the user can pick which ones to queue
 * for wireless sending. Loading is gated on media permissions; once they are granted, getData
 * shows a loading animation and calls run on an IO coroutine. run queries the videos and posts the
 * grid refresh 500 ms later. Picks are kept in the shared WirelessSendFile.fileInfoMap with
 * fileType 2, and the confirm button shows the picked count against videoSize before finishing.
 */
package com.evraria.module_wireless_ransmission.activity

import android.Manifest
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.webView.HandlerAction
import com.evraria.lib_base.webView.StatusAction
import com.evraria.lib_base.webView.StatusLayout
import com.evraria.module_permission.requestPermission
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.adapter.WirelessLocalVideoAdapter
import com.evraria.module_wireless_ransmission.databinding.ActivityWirdlessImageBinding
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.model.SendApkModel
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.PictureFileUtils
import com.picture.select.videoDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 视频传输
 */
class WirelessSendVideoActivity :
    BaseViewModelActivity<ActivityWirdlessImageBinding, SendApkModel>(), StatusAction, Runnable,
    HandlerAction {

    /**
     * Total number of videos found, used as the denominator in the confirm label; stays 0 until
     * the second query in run returns.
     */
    private var videoSize: Int = 0

    private val videoAdapter: WirelessLocalVideoAdapter by lazy {
        WirelessLocalVideoAdapter(this)
    }

    /**
     * 媒体读取权限
     */
    private val permissions = mutableListOf<Pair<String, String>>().apply {
        // Only the first element of each pair is checked by isGranted; the whole list, with its
        // empty second elements, goes to requestPermission.
        add(Manifest.permission.READ_MEDIA_VIDEO to "")
        add(Manifest.permission.READ_MEDIA_AUDIO to "")
        add(Manifest.permission.READ_MEDIA_IMAGES to "")
    }

    override fun createViewModel(): SendApkModel = SendApkModel()

    override fun createViewBinding(): ActivityWirdlessImageBinding =
        ActivityWirdlessImageBinding.inflate(layoutInflater)

    override fun initView() {
        setTitle("视频传输")
        binding.recycleView.apply {
            adapter = videoAdapter
            layoutManager = GridLayoutManager(this@WirelessSendVideoActivity, 3)
        }
        model.changeCount(0)
        model.selectCount.observe(this) {
            // Each emission schedules, 300 ms later, a recount of fileType 2 entries in the shared
            // map and feeds it back through changeCount, so the label tracks selections changed
            // outside this observer.
            binding.textName.postDelayed({ model.changeCount(WirelessSendFile.fileInfoMap.values.count { it.fileType == 2 }) }, 300)
            binding.textName.text = "确定  (${it}/${videoSize})"
        }
        // XXPermissions.isGranted with a list is true only when every listed permission is
        // granted.
        if (XXPermissions.isGranted(this, permissions.map { it.first })) {
            binding.textName.visibility = View.VISIBLE
            getData()
        } else {
            // Without the permissions, a hint page is shown instead; tapping it requests them and
            // loads the data only on success.
            showLayout(
                R.drawable.ic_phone_send_video_permission,
                R.string.phone_send_video_permission,
                "点击授权"
            ) {
                requestPermission(
                    permission = permissions,
                    onSuccess = { getData() },
                )
            }
        }
        binding.textName.setOnFastClickListener {
            finish()
        }
    }

    /**
     * 获取数据
     */
    fun getData() {
        // The loading state is replaced by showEmpty or showComplete once run's delayed callback
        // fires.
        showLoading(R.raw.animation_loading)
        lifecycleScope.launch(Dispatchers.IO) {
            run()
        }
    }

    override fun onRightClick(view: TitleBar) {
        // Counted once before the query and used as a select-all toggle: a listed video is removed
        // only if it is already queued and the queued count equals the list size. With 5 videos
        // and 5 queued, all are removed; with 3 queued, all 5 are added.
        val size = WirelessSendFile.fileInfoMap.values.count { it.fileType == 2 }
        videoDataSource(this) { mediaList ->
            mediaList.forEach { entity ->
                val realPath =
                    if (PictureMimeType.isContent(entity.path)) PictureFileUtils.getPath(
                        this,
                        Uri.parse(entity.path)
                    )
                    else entity.path
                // A content URI is resolved to a file path first; the !! throws if that resolution
                // returns null.
                val wifiFileInfo =
                    FileInfoEntity(entity.fileName, realPath!!, 2, entity.size)
                if (WirelessSendFile.isFileInfoMapFile(realPath) && size == mediaList.size) {
                    //删除当前文件
                    WirelessSendFile.deleteFileInfo(wifiFileInfo)
                } else {
                    //添加当前文件
                    WirelessSendFile.addFileInfo(wifiFileInfo)
                }
                videoAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun run() {
        videoDataSource(this) { mediaList ->
            this.postDelayed({
                binding.recycleView.apply {
                    scrollToPosition(0)
                    // refreshData replaces the adapter's list, and the fall-down layout animation
                    // is then scheduled for the new rows.
                    videoAdapter.refreshData(mediaList)
                    layoutAnimation = AnimationUtils.loadLayoutAnimation(
                        this@WirelessSendVideoActivity,
                        R.anim.layout_fall_down
                    )
                    scheduleLayoutAnimation()
                }
                if (mediaList.isEmpty()) {
                    showEmpty()
                } else {
                    showComplete()
                    // A second query supplies the total for videoSize and resets the label to zero
                    // selected.
                    videoDataSource(this) {
                        videoSize = it.size
                        binding.textName.text = "确定  (0/${it.size})"
                    }
                }
            }, 500)
        }
    }

    /**
     * Supplies the layout that showLayout, showLoading, showEmpty and showComplete act on.
     */
    override fun getStatusLayout(): StatusLayout = binding.statusLayout

    /**
     * On RESULT_OK with a non-empty "codedContent" extra, opens WirelessSendProActivity with that
     * content and finishes; a missing or empty extra leaves this screen open.
     */
    private val startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            RESULT_OK -> {
                val content = it.data?.getStringExtra("codedContent") ?: ""
                if (content.isEmpty()) return@registerForActivityResult
                WirelessSendProActivity.start(this, content)
                finish()
            }
        }
    }
}
