package com.evraria.module_wireless_ransmission.util

import android.content.Context
import android.content.pm.ApplicationInfo
import com.evraria.module_wireless_ransmission.entity.ApkPackageInfoEntity

object ApkInfosUtils {
    /**
     * The apps the user installed (system apps left out), each with its label, package file and icon.
     */
    fun getAllInstalledApkInfo(context: Context?): MutableList<ApkPackageInfoEntity> {
        val pm = context!!.packageManager
        // Packages without an applicationInfo are dropped, FLAG_SYSTEM keeps system apps out, and
        // a null sourceDir would leave no file to send.
        return pm.getInstalledPackages(0).mapNotNull { it.applicationInfo }
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.sourceDir != null }
            .map { ApkPackageInfoEntity(it.loadLabel(pm).toString(), it.sourceDir, it.loadIcon(pm)) }
            .toMutableList()
    }
}
