package com.picture.select

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Opens PictureSelector's video picker; onResult gets the picked videos (between
 * minSelectNum and maxSelectNum of them). context has to be an activity.
 */
fun selectVideo(context: Context, onResult: (List<LocalMedia>) -> Unit, maxSelectNum: Int, minSelectNum: Int) =
    pick(PictureSelector.create(context), SelectMimeType.ofVideo(), onResult, maxSelectNum, minSelectNum)

/**
 * As above, with the picker started from a fragment.
 */
fun selectVideo(fragment: Fragment, onResult: (List<LocalMedia>) -> Unit, maxSelectNum: Int, minSelectNum: Int) =
    pick(PictureSelector.create(fragment), SelectMimeType.ofVideo(), onResult, maxSelectNum, minSelectNum)

/** The picture picker, pictures handed back as they are (no cropping). */
fun selectNoCropPicture(fragment: Fragment, onResult: (List<LocalMedia>) -> Unit, maxSelectNum: Int, minSelectNum: Int) =
    pick(PictureSelector.create(fragment), SelectMimeType.ofImage(), onResult, maxSelectNum, minSelectNum)

/** One picture. */
fun Context.selectPicture(onResult: (List<LocalMedia>) -> Unit) =
    pick(PictureSelector.create(this), SelectMimeType.ofImage(), onResult, 1, 1)

/**
 * Shared by every picker: Glide draws the thumbnails, and max and min bound the selection.
 */
private fun pick(selector: PictureSelector, mimeType: Int, onResult: (List<LocalMedia>) -> Unit, max: Int, min: Int) {
    selector.openGallery(mimeType)
        .setImageEngine(GlideEngine)
        .setMaxSelectNum(max)
        .setMinSelectNum(min)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            // Runs only when the user confirms a selection, with the picked items in order.
            override fun onResult(result: ArrayList<LocalMedia>) = onResult(result)
            // A cancel is ignored, so callers get no call when the user backs out.
            override fun onCancel() {}
        })
}

/**
 * The device's videos, all of them and an empty list when there are none, read without any screen;
 * onResult may run off the main thread.
 */
fun videoDataSource(context: Context, onResult: (List<LocalMedia>) -> Unit) = mediaDataSource(context, SelectMimeType.ofVideo(), onResult)

/**
 * requireActivity throws IllegalStateException when the fragment is not attached to an activity.
 */
fun Fragment.videoDataSource(onResult: (List<LocalMedia>) -> Unit) = videoDataSource(requireActivity(), onResult)

/** The device's audio files, as videoDataSource. */
fun audioDataSource(context: Context, onResult: (List<LocalMedia>) -> Unit) = mediaDataSource(context, SelectMimeType.ofAudio(), onResult)

fun audioDataSource(fragment: Fragment, onResult: (List<LocalMedia>) -> Unit) = audioDataSource(fragment.requireActivity(), onResult)

/** The first album the loader gives holds all of the kind; with no media it gives no album. */
private fun mediaDataSource(context: Context, mimeType: Int, onResult: (List<LocalMedia>) -> Unit) =
    PictureSelector.create(context).dataSource(mimeType).isPageStrategy(false).buildMediaLoader()
        .loadAllAlbum { onResult(it.firstOrNull()?.data ?: emptyList()) }

/** Draws the picker's thumbnails with Glide. */
private object GlideEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Loads at most maxWidth by maxHeight pixels, whatever the view's size.
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    /**
     * Album covers and grid cells use the same plain load as loadImage.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

    /**
     * pauseRequests holds back Glide loads for this context until resumeRequests.
     */
    override fun pauseRequests(context: Context) = Glide.with(context).pauseRequests()

    override fun resumeRequests(context: Context) = Glide.with(context).resumeRequests()
}
