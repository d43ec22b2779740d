package com.evraria.lib_base

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.DialogX

/**
 * The app's Application; the Room databases take it as their Context through getApplication().
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // getApplication() throws until this line has run.
        application = this
        // The libraries' own start-up providers are not merged into this app's manifest.
        Utils.init(this)
        DialogX.init(this)
    }

    companion object {
        private lateinit var application: BaseApplication

        fun getApplication(): BaseApplication = application
    }
}
