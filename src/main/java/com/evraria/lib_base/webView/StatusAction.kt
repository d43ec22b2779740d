package com.evraria.lib_base.webView

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes

/**
 * Shows loading, empty or a hint with a retry button in the screen's StatusLayout.
 */
interface StatusAction {
    fun getStatusLayout(): StatusLayout

    /** The raw animation is not played; a progress spinner stands for it. */
    fun showLoading(@RawRes id: Int) = getStatusLayout().showLoading()

    fun showComplete() = getStatusLayout().hide()

    /**
     * Shows only the fixed hint, with no image and no retry button.
     */
    fun showEmpty() = getStatusLayout().show(null, "空空如也哦~", null, null)

    fun showLayout(@DrawableRes drawableId: Int, @StringRes stringId: Int, retryText: CharSequence, listener: StatusLayout.OnRetryListener) {
        val layout = getStatusLayout()
        // Resources come from the layout's own context. An unknown drawable or string id throws
        // Resources.NotFoundException.
        layout.show(layout.context.getDrawable(drawableId), layout.context.getString(stringId), retryText, listener)
    }
}
