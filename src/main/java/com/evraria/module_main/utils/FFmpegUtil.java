/*
 * Builds ffmpeg arguments that re-encode videoPath to outputPath with libx264 at 2097k and 30 fps.
 */
package com.evraria.module_main.utils;

public class FFmpegUtil {

    public static String[] videoCompression(String videoPath, String outputPath) {
        return new String[]{"ffmpeg", "-y", "-i", videoPath, "-b", "2097k", "-r", "30", "-vcodec", "libx264", "-preset", "superfast", outputPath};
    }

}
