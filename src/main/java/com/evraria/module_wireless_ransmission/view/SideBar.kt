/*
 * Draws the 27 labels in equal rows down the view and turns a touch's height into one of their
 * indexes. onDraw and onTouchEvent both divide the height by the same count, so the letter
 * reported matches the row drawn there. The listener and the echoing TextView stay null, and are
 * skipped, until set.
 */
package com.evraria.module_wireless_ransmission.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The letter index beside the contact list: touching a letter reports its index in [characters]
 * and shows the letter in the text dialog while the finger is down.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    companion object {
        val characters = arrayOf(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
        )
    }

    private var listener: ((Int) -> Unit)? = null
    private var textDialog: TextView? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setTextDialog(textDialog: TextView) {
        this.textDialog = textDialog
    }

    fun setOnTouchingLetterChangedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val itemHeight = height.toFloat() / characters.size
        // Each row's baseline sits at 0.7 of its height. On a 540 px view rows are 20 px, so A's
        // baseline is at 14.
        characters.forEachIndexed { i, s -> canvas.drawText(s, width / 2f, itemHeight * (i + 0.7f), paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Lifting or cancelling only hides the letter; no index is reported.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            textDialog?.visibility = INVISIBLE
            return true
        }
        // A touch at y 270 on a 540 px view gives 0.5 × 27 = 13.5, truncated to 13, which is N.
        // Drags past either end are held at A or #.
        val index = (event.y / height * characters.size).toInt().coerceIn(0, characters.size - 1)
        textDialog?.text = characters[index]
        textDialog?.visibility = VISIBLE
        listener?.invoke(index)
        return true
    }
}
