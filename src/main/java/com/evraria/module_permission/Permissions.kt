package com.evraria.module_permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs onSuccess once every permission (first of each pair; the second is why it is needed) is
 * granted: at once when they already are, else after the user grants what is missing. Runtime
 * permissions are asked first, then MANAGE_EXTERNAL_STORAGE on the system's all-files-access
 * screen. If any is still missing, onConfirmed (or else the reasons) is shown instead.
 */
fun ComponentActivity.requestPermission(
    permission: List<Pair<String, String>>,
    onConfirmed: String? = null,
    onSuccess: () -> Unit,
) {
    val names = permission.map { it.first }
    // When everything is already granted, onSuccess runs synchronously and nothing is registered
    // or launched.
    if (XXPermissions.isGranted(this, names)) return onSuccess()
    // Grant state is checked again instead of trusting the launch results, since the settings
    // screen gives none back. With reasons "a", "a" and " ", the toast is a single line "a". When
    // all are blank, nothing is shown.
    val finish = {
        if (XXPermissions.isGranted(this, names)) onSuccess()
        else (onConfirmed ?: permission.map { it.second }.filter { it.isNotBlank() }.distinct().joinToString("\n"))
            .takeIf { it.isNotBlank() }?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
    }
    // Before Android 11 all-files access is the two storage permissions.
    val runtime = names.flatMap {
        if (it == Permission.MANAGE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else listOf(it)
    }.filter { it != Permission.MANAGE_EXTERNAL_STORAGE && !XXPermissions.isGranted(this, it) }
    // Given an empty array, this contract answers at once without a dialog, so the next step still
    // runs.
    launchOnce(ActivityResultContracts.RequestMultiplePermissions(), runtime.toTypedArray()) {
        if (Permission.MANAGE_EXTERNAL_STORAGE in names && !XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            val settings = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName"))
            launchOnce(ActivityResultContracts.StartActivityForResult(), settings) { finish() }
        } else finish()
    }
}

/**
 * requireActivity throws if the fragment is not attached.
 */
fun Fragment.requestPermission(
    permission: List<Pair<String, String>>,
    onConfirmed: String? = null,
    onSuccess: () -> Unit,
) = requireActivity().requestPermission(permission, onConfirmed, onSuccess)

/**
 * Each request gets a new registry key, so two requests in flight never share a callback.
 */
private val requestKeys = AtomicInteger()

/** Launches one request whose callback is dropped once its result came. */
private fun <I, O> ComponentActivity.launchOnce(contract: ActivityResultContract<I, O>, input: I, onResult: (O) -> Unit) {
    lateinit var launcher: ActivityResultLauncher<I>
    // Registered without a lifecycle owner, so this may happen at any point in the activity's
    // life. Unregistering on the first result frees the key.
    launcher = activityResultRegistry.register("module_permission_${requestKeys.incrementAndGet()}", contract) {
        launcher.unregister()
        onResult(it)
    }
    launcher.launch(input)
}
