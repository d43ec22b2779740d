/*
 * Handles image-preview download events for RemoveEeApiActivity. A start shows a toast and a
 * loading dialog, and a failure or success closes the dialog. A success also asks the system to
 * scan the saved pictures.
 */
package com.evraria.function_remove_watermark.ui.activity

import android.app.Activity
import android.os.Environment
import cc.shinichi.library.view.listener.OnDownloadListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

class ImageDownloadListener(
    private val host: RemoveEeApiActivity
) : OnDownloadListener() {

    override fun onDownloadFailed(activity: Activity, position: Int) {
        host.hideLoadingDialog()
        host.toastShort("下载失败")
    }

    override fun onDownloadStart(activity: Activity, position: Int) {
        host.toastShort("开始下载")
        host.showLoadingDialog("下载中...")
    }

    override fun onDownloadSuccess(activity: Activity, position: Int) {
        host.hideLoadingDialog()
        host.toastShort("下载成功")
        // Builds Pictures/<app name>, which uses the same app name that RemoveEeApiActivity passes
        // to setFolderName, so the media scanner picks up the saved files.
        FileUtils.notifySystemToScan("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}${File.separator}${AppUtils.getAppName()}")
    }

}
