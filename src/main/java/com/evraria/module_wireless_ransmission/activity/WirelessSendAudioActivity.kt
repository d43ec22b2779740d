/*
 * Lists the device's audio files so the user can pick them for wireless sending. Selection lives
 * in WirelessSendFile's file-info map, where audio entries carry fileType 5. The adapter, the
 * title-bar action and the confirm-button counter all read or change that shared map. Loading
 * starts in getData, runs run() on an IO coroutine, and posts the UI update back through
 * HandlerAction. The confirm label is driven by the view model's selectCount LiveData.
 */
package com.evraria.module_wireless_ransmission.activity

import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.evraria.module_wireless_ransmission.adapter.WirelessAudioAdapter
import com.evraria.module_wireless_ransmission.databinding.ActivityWirdlessImageBinding
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.model.SendApkModel
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.PictureFileUtils
import com.picture.select.audioDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WirelessSendAudioActivity :
    BaseViewModelActivity<ActivityWirdlessImageBinding, SendApkModel>(), StatusAction, Runnable,
    HandlerAction {

    override fun createViewModel(): SendApkModel = SendApkModel()

    override fun createViewBinding(): ActivityWirdlessImageBinding =
        ActivityWirdlessImageBinding.inflate(layoutInflater)

    override fun getStatusLayout(): StatusLayout = binding.statusLayout

    /**
     * Denominator of the confirm label. It stays 0 until run() receives a non-empty list, so the
     * label first reads "(0/0)".
     */
    private var audioSize = 0

    private val audioAdapter: WirelessAudioAdapter by lazy { WirelessAudioAdapter(this) }
    override fun initView() {
        setTitle("音频传输")
        binding.recycleView.adapter = audioAdapter
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        binding.textName.text = "确定  (0/" + audioSize + ")"

        model.changeCount(0)
        // Each emission rewrites the label and schedules a recount of fileType-5 entries 300 ms
        // later. That recount is pushed back into changeCount, so the label catches up with map
        // changes made by the adapter or onRightClick.
        model.selectCount.observe(this){
            binding.textName.postDelayed({ model.changeCount(WirelessSendFile.getFileInfoMap().values.count {fileInfoEntity ->
                fileInfoEntity.fileType == 5
            }) }, 300)
            binding.textName.text = "确定  ("  + it + "/" + audioSize + ")"
        }

        // The list loads only when all three media-read permissions are already held. Otherwise a
        // status page is shown whose retry button requests them and loads on success.
        if (XXPermissions.isGranted(
                this@WirelessSendAudioActivity, mutableListOf(
                    READ_MEDIA_VIDEO,
                    READ_MEDIA_AUDIO,
                    READ_MEDIA_IMAGES
                )
            )
        ) {
            binding.textName.visibility = View.VISIBLE
            getData()
        } else {
            showLayout(
                R.drawable.ic_phone_send_audio_permission,
                R.string.phone_send_audio_permission,
                "点击授权",
                object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        requestPermission(
                            permissions,
                            onSuccess = {
                                getData()
                            }
                        )
                    }
                }
            )
        }

        binding.textName.setOnFastClickListener {
            finish()
        }
    }
    /**
     * Pairs each permission with an empty second string for requestPermission. It is initialised
     * when the activity is constructed, so it is ready before initView's retry listener can use
     * it.
     */
    private val permissions = mutableListOf<Pair<String, String>>().apply {
        add(READ_MEDIA_VIDEO to  "")
        add(READ_MEDIA_AUDIO to  "")
        add(READ_MEDIA_IMAGES to  "")
    }
    @SuppressLint("NotifyDataSetChanged", "WrongConstant")
    fun getData() {
        showLoading(R.raw.animation_loading)
        // run() is called directly inside the IO coroutine, not handed to a thread. Its UI changes
        // are posted back to the main thread through postDelayed.
        lifecycleScope.launch(Dispatchers.IO) {
            this@WirelessSendAudioActivity.run()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRightClick(titleBar: TitleBar) {
        // Counted once before the callback, so the value stays fixed while the loop adds or
        // removes entries. For example, with 3 listed files and 3 audio entries in the map, every
        // mapped file is deleted. With only 2 audio entries in the map, all 3 files are added.
        val fileNum = WirelessSendFile.getFileInfoMap().values.count {fileInfoEntity ->
            fileInfoEntity.fileType == 5
        }
        audioDataSource(this){
            for (i in it.indices) {
                LogUtils.d(it.size)
                val fileInfoEntity = FileInfoEntity(
                    it[i].fileName,
                    if (PictureMimeType.isContent(it[i].path)) PictureFileUtils.getPath(
                        this,
                        Uri.parse(it[i].path)
                    ) else it[i].path,
                    5,
                    it[i].size
                )

                if (WirelessSendFile.isFileInfoMapFile(fileInfoEntity.path) && fileNum == it.size) {
                    WirelessSendFile.deleteFileInfo(fileInfoEntity)
                } else WirelessSendFile.addFileInfo(fileInfoEntity)
                // Notifies the adapter after every item, so rows redraw as the map changes.
                audioAdapter.notifyDataSetChanged()

            }
        }
    }

    override fun run() {

        audioDataSource(this) {mediaList: List<LocalMedia> ->
            postDelayed({
                binding.recycleView.scrollToPosition(0)
                // The list is refreshed first, and then the fall-down layout animation is reloaded
                // and scheduled so the new rows animate in.
                audioAdapter.refreshData(mediaList)
                //重新布局动画
                binding.recycleView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    this,
                    R.anim.layout_fall_down
                )
                binding.recycleView.scheduleLayoutAnimation()
                if (mediaList.isEmpty()) {
                    showEmpty()
                } else {
                    showComplete()
                    binding.textName.visibility = View.VISIBLE
                    // audioSize is set only here, and the label is not rewritten on this line. The
                    // new total appears on the next selectCount emission.
                    audioSize = mediaList.size
                }
            }, 500)
        }
    }


    /**
     * Launcher for a screen that returns a string extra named "codedContent". If the result is OK
     * and the string is non-empty, WirelessSendProActivity opens with it and this activity
     * finishes. A missing or empty extra leaves this screen open.
     */
    private val startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            val codedContent = data?.getStringExtra("codedContent") ?: ""
            if (codedContent.isEmpty()) return@registerForActivityResult
            WirelessSendProActivity.start(this,codedContent)
            finish()
        }
    }
}
