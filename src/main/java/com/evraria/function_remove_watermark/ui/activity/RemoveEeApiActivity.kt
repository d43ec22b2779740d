/*
 * Lets the user paste or type a short-video link, sends it through EeApiUtils and shows a title, a
 * cover and either a video or an image gallery. initView wires the paste, clear and analyse
 * buttons, and analysisApi drives the request. The success callback calls initImage when images is
 * non-null and initVideo otherwise. Both setup methods rewrite the cover's click handling, so the
 * latest result decides what tapping it does.
 */
package com.evraria.function_remove_watermark.ui.activity

import android.view.View
import cc.shinichi.library.ImagePreview
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.evraria.function_remove_watermark.databinding.ActivityRemoveEeapiBinding
import com.evraria.function_remove_watermark.entity.EeApiEntity
import com.evraria.function_remove_watermark.entity.EeApiVideoData
import com.evraria.function_remove_watermark.network.EeApiUtils
import com.evraria.lib_base.listener.BaseCallBackListener
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.utils.ImageGlideUtils

class RemoveEeApiActivity : BaseViewModelActivity<ActivityRemoveEeapiBinding, BaseViewModel>() {
    override fun createViewBinding(): ActivityRemoveEeapiBinding {
        return ActivityRemoveEeapiBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        binding.btnStick.setOnClickListener {
            binding.etVideoUrl.setText(ClipboardUtils.getText())
        }

        binding.btnClear.setOnClickListener {
            binding.etVideoUrl.setText("")
        }

        binding.btnAnalysis.setOnClickListener {
            analysisApi()
        }
    }

    private fun analysisApi() {
        // The raw text is sent without any check, so an empty field still fires a request and
        // relies on the service's error reply.
        val url = binding.etVideoUrl.text.toString()
        EeApiUtils.getVideoMessage(this, url, object : BaseCallBackListener<EeApiEntity>() {
            override fun onLoad() {
                showLoadingDialog()
            }

            override fun onError(message: String?) {
                hideLoadingDialog()
                toastShort(message)
            }

            override fun onSuccess(data: EeApiEntity) {
                hideLoadingDialog()
                // Only code 200 counts as success. Any other code shows data.title as the message.
                if (data.code == 200) {
                    binding.tvTitle.text = "标题：${data.data.title}"
                    binding.rlVideo.visibility = View.VISIBLE
                    // A non-null images list marks an image post. Anything else is treated as a
                    // single video with a playable url.
                    if (data.data.images != null) {
                        initImage(data.data)
                    } else {
                        initVideo(data.data)
                    }
                } else {
                    // If reading data.title throws on an error reply, the catch shows a fixed
                    // toast asking the user to check the link instead.
                    try {
                        binding.tvTitle.text = data.data.title
                        toastShort(data.data.title)
                    } catch (e: Exception) {
                        toastShort("请检查您的短视频链接是否错误或视频链接已过期")
                    }
                }
            }

        })
    }

    private fun initVideo(data: EeApiVideoData) {
        ImageGlideUtils.glideLoad(this, data.cover, binding.ivCover)
        // Setting a listener, even null, makes an Android view clickable, so the next line undoes
        // that. Otherwise the cover would swallow taps meant for rlVideo.
        binding.ivCover.setOnClickListener(null)
        binding.ivCover.isClickable = false
        binding.rlVideo.setOnClickListener {
            RemovePlayVideoPreviewActivity.start(this, data.url, 1)
        }
    }

    private fun initImage(data: EeApiVideoData) {
        LogUtils.json(data.images)
        ImageGlideUtils.glideLoad(this, data.cover, binding.ivCover)
        // Opens the preview at the first image with the full list. Download progress reports back
        // to this activity through ImageDownloadListener.
        binding.ivCover.setOnClickListener {
            ImagePreview.getInstance()
                .setContext(this)
                .setIndex(
                    0
                )
                .setImageUrlList(data.images as MutableList<String>)//需要预览图片的url，类型为List<String>
                .setFolderName(AppUtils.getAppName()) //保存在手机>相册>你取的名字
                .setDownloadListener(ImageDownloadListener(this))
                .start()
        }
    }

}
