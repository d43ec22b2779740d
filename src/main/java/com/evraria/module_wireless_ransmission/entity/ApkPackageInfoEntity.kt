/*
 * Pairs an apkName and apkPath with an optional Drawable.
 */
package com.evraria.module_wireless_ransmission.entity

import android.graphics.drawable.Drawable

data class ApkPackageInfoEntity(val apkName: String, val apkPath: String, val drawable: Drawable?)
