package com.evraria.function_remove_watermark.utils;

import android.graphics.RectF;

import java.util.Locale;

/**
 * ffmpeg argument arrays for RxFFmpegInvoke; each starts with "ffmpeg" and overwrites its output.
 */
public class FFmpegUtil {

    /** Crops the video to rect (video pixels); width and height are made even for the encoder. */
    public static String[] resizeVideo(String in, String out, RectF rect) {
        int x = Math.round(rect.left);
        int y = Math.round(rect.top);
        // Each size rounds down to even: a 301 by 201 box becomes 300 by 200.
        int w = (Math.round(rect.right) - x) / 2 * 2;
        int h = (Math.round(rect.bottom) - y) / 2 * 2;
        return new String[]{"ffmpeg", "-y", "-i", in, "-vf", "crop=" + w + ":" + h + ":" + x + ":" + y, out};
    }

    /** Blurs the rect (video pixels) over the whole video. */
    public static String[] removeWatermark(String in, String out, RectF rect) {
        int x = Math.round(rect.left);
        int y = Math.round(rect.top);
        int w = Math.round(rect.right) - x;
        int h = Math.round(rect.bottom) - y;
        // The blurred copy of the box is laid back at the same x:y, so only that area changes.
        // Audio is copied without re-encoding.
        return new String[]{"ffmpeg", "-y", "-i", in, "-filter_complex",
                "[0:v]crop=" + w + ":" + h + ":" + x + ":" + y + ",gblur=sigma=20[b];[0:v][b]overlay=" + x + ":" + y,
                "-c:a", "copy", out};
    }

    /** Plays the video, and its sound where it has some, speed times as fast. */
    public static String[] videoSpeed(String in, String out, float speed) {
        // Locale.US keeps the decimal point a dot: 1.5 gives "1.50".
        String s = String.format(Locale.US, "%.2f", speed);
        return new String[]{"ffmpeg", "-y", "-i", in, "-vf", "setpts=PTS/" + s, "-af", "atempo=" + s, out};
    }

    /** Keeps durationMs of the video from startMs on. */
    public static String[] cutVideo(String src, long startMs, long durationMs, String target) {
        // With -ss and -t before -i, a start of 1500 ms and a length of 3000 ms give "-ss 1.500 -t
        // 3.000".
        return new String[]{"ffmpeg", "-y", "-ss", seconds(startMs), "-t", seconds(durationMs), "-i", src, target};
    }

    public static String[] videoToGif(String in, String out) {
        // Ten frames a second, 320 pixels wide; -1 keeps the height in proportion.
        return new String[]{"ffmpeg", "-y", "-i", in, "-vf", "fps=10,scale=320:-1", out};
    }

    /** Plays the video and its audio backwards. */
    public static String[] videoPlayback(String in, String out) {
        return new String[]{"ffmpeg", "-y", "-i", in, "-vf", "reverse", "-af", "areverse", out};
    }

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }
}
