package com.evraria.module_main.utils;

public class FFmpegUtil {

    public static String[] videoCompression(String videoPath, String outputPath) {
        // Paths are joined with spaces and then split on spaces, so a path that contains a space
        // becomes several arguments.
        String cmd = "ffmpeg -y -i "+videoPath+" -b 2097k -r 30 -vcodec libx264 -preset superfast "+outputPath;
        String[] cmdList = cmd.split(" ");
        return cmdList;
    }

}
