package com.evraria.module_permission

import com.hjq.permissions.Permission

/**
 * Permission lists to hand to requestPermission as they are.
 */
object PermissionGroup {
    /** All-files access, granted on the system's settings screen. */
    val STORAGE_MANAGE_EXTERNAL = listOf(Permission.MANAGE_EXTERNAL_STORAGE to "需要\"所有文件访问\"权限用于读取和保存文件")
}
