package com.evraria.lib_base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image into a view with Glide; model is a path or URL, a Uri, a Bitmap, a drawable id
 * or a Drawable.
 */
object ImageGlideUtils {
    @JvmStatic
    fun glideLoad(context: Context, model: Any?, imageView: ImageView) {
        // Glide.with(context) ties the request to that context's lifecycle. A later load into the
        // same ImageView cancels this one.
        Glide.with(context).load(model).into(imageView)
    }
}

fun ImageView.glide(model: Any?) = ImageGlideUtils.glideLoad(context, model, this)

/**
 * The extension above compiles to the same static glide(ImageView, Object), so this one needs
 * another JVM name.
 */
@JvmName("glideInto")
fun glide(imageView: ImageView, model: Any?) = imageView.glide(model)
