/*
 * Covers the checks the video tools make before running ffmpeg, and the touch limits of the crop
 * box. Each test launches a screen on a zero-byte file, then either sets the screen's fields
 * directly (rect, scale, videoViewW, videoViewH) or drags its views, taps the title bar's right
 * button and reads the refusal toast. ShadowToast is reset before each tap, so toast() can only
 * return the message from that tap.
 */
package com.evraria.function_remove_watermark.base;

import static com.evraria.function_remove_watermark.RemoveKit.*;
import static org.junit.Assert.*;

import android.animation.Animator;
import android.graphics.RectF;
import android.view.View;

import com.evraria.function_remove_watermark.R;
import com.evraria.function_remove_watermark.ui.activity.RemoveClipRemoveVideoActivity;
import com.evraria.function_remove_watermark.ui.activity.RemoveTimeCutActivity;
import com.evraria.function_remove_watermark.ui.activity.RemoveVariableSpeedVideoActivity;
import com.evraria.function_remove_watermark.ui.activity.RemoveWatermarkActivity;
import com.evraria.function_remove_watermark.view.CustomSeekBar;
import com.evraria.function_remove_watermark.view.MCustomZoomClipView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The checks the video tools make before running ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class RemoveRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A zero-byte file, which is enough to launch a screen; without prepared() the screen knows no
     * video size.
     */
    private String emptyVideo() throws Exception {
        return tmp.newFile("x.mp4").getPath();
    }

    @Test
    public void cropBoxMustLieInTheVideo() throws Exception {
        RemoveClipRemoveVideoActivity screen = launch(RemoveClipRemoveVideoActivity.class, emptyVideo());
        // With scale 1 and a 320x240 view, rect coordinates are video pixels, so the box cases
        // below can be given in pixels.
        screen.scale = 1;
        screen.videoViewW = 320;
        screen.videoViewH = 240;
        // Cases: an empty rect; a box starting at x = 320, the right edge; a box starting at y =
        // 250, below 240; zero height (y 50..50); zero width (x 100..100). The first three get one
        // message and the last two another, so an empty rect counts as out of range.
        for (Object[] c : new Object[][]{{new RectF(0, 0, 0, 0), "请在视频范围内裁剪！"},
                {new RectF(320, 10, 400, 100), "请在视频范围内裁剪！"}, {new RectF(10, 250, 100, 300), "请在视频范围内裁剪！"},
                {new RectF(10, 50, 100, 50), "请重新选择裁剪区域！"}, {new RectF(100, 10, 100, 90), "请重新选择裁剪区域！"}}) {
            screen.rect.set((RectF) c[0]);
            ShadowToast.reset();
            right(screen);
            // The rect's string is the failure message, so a failing case names its own box.
            assertEquals(c[0].toString(), c[1], toast());
        }
    }

    @Test
    public void cropBoxKeepsItsMinimumSize() throws Exception {
        RemoveClipRemoveVideoActivity screen = launch(RemoveClipRemoveVideoActivity.class, emptyVideo());
        prepared(screen, 320, 240);
        View clip = screen.findViewById(R.id.clipView);
        // s converts view pixels to rect units, as rect / s is used for view positions; d converts
        // dp to view pixels.
        float s = screen.scale, d = screen.getResources().getDisplayMetrics().density;
        float left = screen.rect.left / s, top = screen.rect.top / s, right = screen.rect.right / s;
        // The right edge is drawn in to 5dp above the 60dp minimum width...
        drag(clip, right + 5 * d, screen.rect.centerY() / s, left + 70 * d, screen.rect.centerY() / s);
        assertEquals(65 * d * s, screen.rect.width(), 0.01f);
        // ...then the top right corner goes a little out and far down: the height stays.
        drag(clip, left + 60 * d, top + 5 * d, left + 70 * d, top + 205 * d);
        assertTrue(screen.rect.toString(), screen.rect.height() >= 60 * d * s);
    }

    @Test
    public void clipViewSpinsOnlyWhenAskedTo() throws Exception {
        MCustomZoomClipView clip = launch(RemoveClipRemoveVideoActivity.class, emptyVideo()).findViewById(R.id.clipView);
        // objectAnimator is private, so reflection is used to read whether the spin animation is
        // running.
        Field spin = MCustomZoomClipView.class.getDeclaredField("objectAnimator");
        spin.setAccessible(true);
        // A second true must leave it running, and the false after it must stop it.
        for (boolean on : new boolean[]{false, true, true, false}) {
            clip.setOpenAnima(on);
            assertEquals(on, ((Animator) spin.get(clip)).isStarted());
        }
    }

    @Test
    public void watermarkNeedsABox() throws Exception {
        RemoveWatermarkActivity screen = launch(RemoveWatermarkActivity.class, emptyVideo());
        // Boxes only 0.2 px wide or 0.5 px high are refused just like an empty one.
        for (RectF box : new RectF[]{new RectF(0, 0, 0, 0), new RectF(10, 10, 10.2f, 90), new RectF(10, 10, 100, 10.5f)}) {
            screen.rect.set(box);
            ShadowToast.reset();
            right(screen);
            assertEquals(box.toString(), "请先框选水印区域！", toast());
        }
    }

    @Test
    public void speedStepsMapToSpeedsAndOneTimesIsRefused() throws Exception {
        RemoveVariableSpeedVideoActivity screen = launch(RemoveVariableSpeedVideoActivity.class, emptyVideo());
        // Tapping before any step is chosen must be refused.
        right(screen);
        assertEquals("请先选择播放倍数", toast());
        CustomSeekBar bar = screen.findViewById(R.id.seekBar);
        Field speed = RemoveVariableSpeedVideoActivity.class.getDeclaredField("speed");
        speed.setAccessible(true);
        // The bar's track is inset 24 dp at each side, and five steps split the rest into four
        // intervals.
        float pad = 24 * screen.getResources().getDisplayMetrics().density;
        float[] expected = {0.5f, 0.75f, 1f, 1.5f, 2f};
        // Going from step 4 down to 0 makes every drag land on a step different from the previous
        // one; step 2 maps to 1x.
        for (int step = 4; step >= 0; step--) {
            float x = pad + (bar.getWidth() - 2 * pad) * step / 4;
            drag(bar, x, 5, x, 5);
            assertEquals(step, bar.getProgress());
            assertEquals(expected[step], speed.getFloat(screen), 0f);
        }
    }

    @Test
    public void timeCutNeedsAnEnd() throws Exception {
        // A fresh time-cut screen has no end time chosen, so the right button must be refused.
        right(launch(RemoveTimeCutActivity.class, emptyVideo()));
        assertEquals("请选择剪裁结束时间", toast());
    }
}
