package com.evraria.lib_base.webView

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main thread, from any thread.
 */
interface HandlerAction {
    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean = HANDLER.postDelayed(runnable, delayMillis)

    companion object {
        // One handler on the main looper is shared by every implementer. Runnables run on the main
        // thread whatever thread posts them.
        val HANDLER = Handler(Looper.getMainLooper())
    }
}
