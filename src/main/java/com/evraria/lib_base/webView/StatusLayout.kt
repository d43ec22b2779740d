/*
 * Covers the layout's own children with a white panel that shows either a spinner or an image, a
 * hint and a retry button. The first showLoading or show call adds the panel, and each call brings
 * it to the front so it also covers children added later. hide only makes the panel gone, and the
 * panel is kept for the next call.
 */
package com.evraria.lib_base.webView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A layout whose content (its children from XML) can be covered by a loading spinner, or by an
 * image, a hint and a retry button.
 */
class StatusLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun interface OnRetryListener {
        fun onRetry(layout: StatusLayout)
    }

    private val progress = ProgressBar(context)
    private val image = ImageView(context)
    private val hint = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.DKGRAY) }
    private val retry = Button(context)
    private val panel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
        // Clickable so that taps on the panel are consumed and do not reach the content
        // underneath.
        isClickable = true
        listOf(progress, image, hint, retry).forEach { addView(it, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
    }

    fun showLoading() {
        cover(true)
    }

    fun show(drawable: Drawable?, hintText: CharSequence, retryText: CharSequence?, listener: OnRetryListener?) {
        cover(false)
        image.setImageDrawable(drawable)
        image.visibility = if (drawable == null) GONE else VISIBLE
        hint.text = hintText
        retry.text = retryText
        // Without a listener the button is hidden, so retryText may then be null.
        retry.visibility = if (listener == null) GONE else VISIBLE
        // Set again on every call, so the button runs the listener of the latest show; the
        // null-safe call covers the hidden case.
        retry.setOnClickListener { listener?.onRetry(this) }
    }

    fun hide() {
        // Only the panel is hidden; its children keep their last state until the next cover.
        panel.visibility = GONE
    }

    private fun cover(loading: Boolean) {
        // Added only once and at full size, because a view that already has a parent cannot be
        // added again.
        if (panel.parent == null) addView(panel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        panel.bringToFront()
        panel.visibility = VISIBLE
        progress.visibility = if (loading) VISIBLE else GONE
        // For show, this first makes all three visible; show then hides the image and the button
        // again to match its arguments.
        listOf<View>(image, hint, retry).forEach { it.visibility = if (loading) GONE else VISIBLE }
    }
}
