package com.evraria.function_remove_watermark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the function_remove_watermark tests: media made with ffmpeg, waits, touches. */
public final class RemoveKit {

    /** A w x h, 25 fps video with a sine tone, seconds long. */
    public static String video(File dir, int seconds) throws Exception {
        // nanoTime keeps names distinct when a test makes several videos in one folder.
        File out = new File(dir, "in_" + System.nanoTime() + ".mp4");
        // Both sources run the same number of seconds. -shortest ends the file at the shorter one,
        // and -y overwrites any existing file.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", out.getPath());
        return out.getPath();
    }

    /** width, height, nb_read_frames and duration of the file's video. */
    public static Map<String, String> probe(String path) throws Exception {
        Map<String, String> info = new HashMap<>();
        // -count_frames decodes every frame, so nb_read_frames is exact. default=nw=1 prints bare
        // key=value lines.
        for (String line : run("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0", "-show_entries",
                "stream=width,height,nb_read_frames:format=duration", "-of", "default=nw=1", path).split("\n")) {
            // Limit 2 keeps any '=' inside the value.
            String[] kv = line.split("=", 2);
            if (kv.length == 2) info.put(kv[0], kv[1]);
        }
        return info;
    }

    /** Frame n of the video as 8-bit gray pixels, row by row. */
    public static byte[] gray(String path, int n) throws Exception {
        // The comma is escaped because commas separate filters in -vf. The raw frame goes to
        // stdout.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-vf", "select=eq(n\\," + n + ")",
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        // All output is read before waitFor, so ffmpeg never blocks on a full pipe. A 320x240
        // frame is 76800 bytes.
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new AssertionError(path);
        return out;
    }

    /** Mean absolute difference of two gray frames over x0..x1, y0..y1 (frames w pixels wide). */
    public static double diff(byte[] a, byte[] b, int w, int x0, int y0, int x1, int y1) {
        long sum = 0;
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++) sum += Math.abs((a[y * w + x] & 255) - (b[y * w + x] & 255));
        // An empty area gives NaN, since 0.0 / 0 is NaN in double arithmetic.
        return (double) sum / ((x1 - x0) * (y1 - y0));
    }

    private static String run(String... command) throws Exception {
        // stderr is merged into stdout so a failure's message holds ffmpeg's errors.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new AssertionError(out);
        return out;
    }

    /** Taps the title bar's right button. */
    public static void right(Activity screen) {
        ((com.hjq.bar.TitleBar) screen.findViewById(R.id.titleBar)).getRightView().performClick();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> cls, String path) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("REMOVE_WATER_KEY", path));
    }

    /** Runs the main looper until done holds (work on other threads posts back to it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Wall-clock limit of 60 s. The sleep gives worker threads time to run before posted tasks
        // are idled.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; latest toast: " + toast());
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the screen to open its next one. */
    public static Intent waitStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The lambda can only capture an effectively final variable, so the intent is kept in a
        // one-element array.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The text of the latest toast, however it was made. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // Toasts with a custom view have no plain text. The first TextView found depth-first
        // supplies it.
        return text != null ? text : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** Plays the part of the decoder: the screen's video reports it is prepared and its size. */
    public static void prepared(Activity activity, int w, int h) {
        MediaPlayer.OnVideoSizeChangedListener[] size = new MediaPlayer.OnVideoSizeChangedListener[1];
        MediaPlayer mp = new MediaPlayer() {
            @Override public int getVideoWidth() { return w; }
            @Override public int getVideoHeight() { return h; }
            // Keeps the size listener the VideoView registers on this player, so it can be called
            // below.
            @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { size[0] = l; }
        };
        // onPrepared must run first: that is where the listener gets registered. Without it,
        // size[0] is still null.
        shadowOf((VideoView) activity.findViewById(R.id.vvVideo)).getOnPreparedListener().onPrepared(mp);
        size[0].onVideoSizeChanged(mp, w, h);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** A finger put down at (x1, y1), moved to and lifted at (x2, y2). */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            // All events share one down time. The move and the lift both happen at (x2, y2).
            MotionEvent e = MotionEvent.obtain(t, t, step[0], step[1] == 0 ? x1 : x2, step[1] == 0 ? y1 : y2, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
