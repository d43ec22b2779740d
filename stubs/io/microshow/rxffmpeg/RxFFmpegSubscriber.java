// Stand-in for io.microshow.rxffmpeg.RxFFmpegSubscriber of RxFFmpeg (not served here): the callbacks of
// one RxFFmpegInvoke command, all delivered on the main thread.
package io.microshow.rxffmpeg;

/**
 * Unlike RxFFmpeg's, this extends no RxJava subscriber.
 */
public abstract class RxFFmpegSubscriber {
    /** ffmpeg exited with status 0. */
    public abstract void onFinish();

    /** progress: percent of the input's duration done (0 while unknown); progressTime: ms of it done. */
    public abstract void onProgress(int progress, long progressTime);

    /** The command was stopped by {@link RxFFmpegInvoke#exit()}. */
    public abstract void onCancel();

    /** ffmpeg failed or could not start; message: the last lines it printed. */
    public abstract void onError(String message);
}
