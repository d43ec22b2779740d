/*
 * Checks that MainActivity shows two tabs, with MainThreeFragment in flPage first and
 * RemoveWatermarkFragment after selecting the second tab. It then clicks each binding entry and
 * checks which screen's intent is started and what TITLE_NAME extra that intent carries.
 */
package com.evraria.module_main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evraria.function_remove_watermark.ui.fragment.RemoveWatermarkFragment;
import com.evraria.module_main.R;
import com.evraria.module_main.fragment.MainThreeFragment;
import com.evraria.module_wireless_ransmission.activity.WirelessReceiverQrActivity;
import com.evraria.module_wireless_ransmission.activity.WirelessSendActivity;
import com.sw.module_media_conversion.activity.LookVideoJLActivity;
import com.sw.module_media_conversion.activity.VideoConvertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsBothPagesAndStartsEachScreen() {
        // Built without an intent, so the launcher starts with Robolectric's default intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment transactions are posted, so the looper is drained before flPage is read, and
        // again after the tab switch.
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.getBinding().tabs.getTabCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flPage) instanceof MainThreeFragment);
        activity.getBinding().tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flPage) instanceof RemoveWatermarkFragment);

        // Both record entries open TwoSecondScreen and differ only in their TITLE_NAME extra.
        assertStarts(activity, activity.getBinding().tvSend, HomeSecondScreen.class, null);
        assertStarts(activity, activity.getBinding().tvSendRecords, TwoSecondScreen.class, "发送记录");
        assertStarts(activity, activity.getBinding().tvReceiveRecords, TwoSecondScreen.class, "接收记录");
        assertStarts(activity, activity.getBinding().tvSendTabs, WirelessSendActivity.class, null);
        assertStarts(activity, activity.getBinding().tvReceive, WirelessReceiverQrActivity.class, null);
        assertStarts(activity, activity.getBinding().tvFileManager, FileManagementActivity.class, null);
        assertStarts(activity, activity.getBinding().tvAllZip, AllZipActivity.class, null);
        assertStarts(activity, activity.getBinding().tvVideoConvert, VideoConvertActivity.class, null);
        assertStarts(activity, activity.getBinding().tvWatchRecords, LookVideoJLActivity.class, null);
    }

    /**
     * getNextStartedActivity consumes the intent, so each call sees only its own click. A null
     * title means the entry sets no TITLE_NAME.
     */
    private static void assertStarts(MainActivity activity, View entry, Class<?> screen, String title) {
        entry.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("TITLE_NAME"));
    }
}
