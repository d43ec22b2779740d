/*
 * Tests PermissionsKt.requestPermission, which takes a list of pairs of a permission and a message
 * and calls a callback that counts runs in runs[0]. Ordinary permissions are granted and denied
 * through the shadow request and result. The all-files permission is driven through the shadow
 * AppOpsManager mode and the result of the settings screen that is started for it.
 */
package com.evraria.module_permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity and counter.
     */
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    /**
     * A one-element array, so the lambda can increase the count.
     */
    private final int[] runs = {0};

    private void request(List<Pair<String, String>> permissions) {
        // The third argument is passed as null, and the callback returns Unit.INSTANCE as the
        // Kotlin signature requires.
        PermissionsKt.requestPermission(activity, permissions, null, () -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
    }

    @Test
    public void runsOnlyOnceEveryPermissionIsGranted() {
        // CAMERA has an empty message while READ_CONTACTS has one. After a denial, the denied
        // permission's message is the one that gets toasted.
        List<Pair<String, String>> asked = Arrays.asList(
                new Pair<>(Manifest.permission.CAMERA, ""), new Pair<>(Manifest.permission.READ_CONTACTS, "需要通讯录"));
        request(asked);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS),
                Arrays.asList(request.requestedPermissions));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // One denial in the result keeps the callback from running, even though CAMERA was
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, runs[0]);
        assertEquals("需要通讯录", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With both permissions granted, a repeated request runs the callback synchronously, one
        // run and no new dialog.
        request(asked);
        assertEquals(1, runs[0]);
    }

    @Test
    public void allFilesAccessIsAskedOnTheSettingsScreen() {
        ShadowAppOpsManager appOps = shadowOf(activity.getSystemService(AppOpsManager.class));
        String op = AppOpsManager.permissionToOp(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_IGNORED leaves the all-files op not allowed, so the request goes to the system
        // settings screen.
        appOps.setMode(op, activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        request(PermissionGroup.INSTANCE.getSTORAGE_MANAGE_EXTERNAL());
        // The settings launch is posted, so the looper is drained before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(0, runs[0]);

        appOps.setMode(op, activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result is RESULT_CANCELED, yet the callback runs because the op is now allowed,
        // which shows the mode is checked again rather than the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(1, runs[0]);
    }
}
