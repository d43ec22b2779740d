// Stand-in for io.microshow.rxffmpeg.RxFFmpegInvoke of RxFFmpeg (not served here): runs an ffmpeg command
// line (element 0 is "ffmpeg") with the host's ffmpeg in a separate process off the main thread, reading
// the progress from ffmpeg's log.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private volatile Command running;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this stub's own Command type rather than the RxJava Flowable that RxFFmpeg's
     * runCommandRxJava returns; nothing runs until subscribe is called on it, and each subscribe
     * starts a fresh ffmpeg process for the same arguments.
     */
    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /** Stops the running command, which then reports onCancel(). */
    public void exit() {
        Command command = running;
        if (command != null) {
            command.cancelled = true;
            if (command.process != null) command.process.destroy();
        }
    }

    public class Command {
        private final String[] command;
        private volatile Process process;
        private volatile boolean cancelled;

        Command(String[] command) {
            this.command = command;
        }

        /** Starts the command; the subscriber hears of its progress and end. */
        public void subscribe(RxFFmpegSubscriber subscriber) {
            running = this;
            new Thread(() -> run(subscriber), "ffmpeg").start();
        }

        private void run(RxFFmpegSubscriber subscriber) {
            List<String> args = new ArrayList<>(Arrays.asList(command));
            args.addAll(1, Arrays.asList("-nostdin", "-hide_banner"));
            Handler main = new Handler(Looper.getMainLooper());
            ArrayDeque<String> tail = new ArrayDeque<>();
            long durationMs = 0;
            int status;
            try {
                process = new ProcessBuilder(args).redirectErrorStream(true).start();
                process.getOutputStream().close();
                if (cancelled) process.destroy();
                // readLine also ends a line at the '\r' that ffmpeg writes between progress reports.
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                for (String text = in.readLine(); text != null; text = in.readLine()) {
                    // The first input's duration is the whole.
                    Matcher m = DURATION.matcher(text);
                    if (durationMs == 0 && m.find()) durationMs = millis(m);
                    m = TIME.matcher(text);
                    if (m.find()) {
                        long timeMs = millis(m);
                        int percent = durationMs > 0 ? (int) Math.min(100, timeMs * 100 / durationMs) : 0;
                        main.post(() -> subscriber.onProgress(percent, timeMs));
                    } else if (!text.isEmpty()) {
                        tail.addLast(text);
                        if (tail.size() > 3) tail.removeFirst();
                    }
                }
                status = process.waitFor();
            } catch (Exception e) {
                tail.addLast(String.valueOf(e.getMessage()));
                status = -1;
            }
            if (running == this) running = null;
            if (cancelled) {
                main.post(subscriber::onCancel);
            } else if (status == 0) {
                main.post(subscriber::onFinish);
            } else {
                String message = String.join("\n", tail);
                main.post(() -> subscriber.onError(message));
            }
        }
    }

    private static long millis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}
