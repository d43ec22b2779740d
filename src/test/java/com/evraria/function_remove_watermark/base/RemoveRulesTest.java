package com.evraria.function_remove_watermark.base;

import static com.evraria.function_remove_watermark.RemoveKit.*;
import static org.junit.Assert.*;

import android.graphics.RectF;

import com.evraria.function_remove_watermark.R;
import com.evraria.function_remove_watermark.download.DownLoadObserver;
import com.evraria.function_remove_watermark.download.DownloadInfo;
import com.evraria.function_remove_watermark.download.DownloadManager;
import com.evraria.function_remove_watermark.ui.activity.RemoveClipRemoveVideoActivity;
import com.evraria.function_remove_watermark.ui.activity.RemoveTimeCutActivity;
import com.evraria.function_remove_watermark.ui.activity.RemoveVariableSpeedVideoActivity;
import com.evraria.function_remove_watermark.ui.activity.RemoveWatermarkActivity;
import com.evraria.function_remove_watermark.utils.FFmpegUtil;
import com.evraria.function_remove_watermark.view.CustomSeekBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the video tools rest on: ffmpeg arguments, the screens' checks, the download. */
@RunWith(RobolectricTestRunner.class)
public class RemoveRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void ffmpegCommands() {
        RectF box = new RectF(10.4f, 20.6f, 111.2f, 72f);
        assertEquals(Arrays.asList("ffmpeg", "-y", "-i", "a.mp4", "-vf", "crop=100:50:10:21", "b.mp4"),
                Arrays.asList(FFmpegUtil.resizeVideo("a.mp4", "b.mp4", box)));
        assertEquals(Arrays.asList("ffmpeg", "-y", "-i", "a.mp4", "-filter_complex",
                        "[0:v]crop=101:51:10:21,gblur=sigma=20[b];[0:v][b]overlay=10:21", "-c:a", "copy", "b.mp4"),
                Arrays.asList(FFmpegUtil.removeWatermark("a.mp4", "b.mp4", box)));
        assertEquals(Arrays.asList("ffmpeg", "-y", "-i", "a.mp4", "-filter_complex",
                        "[0:v]setpts=PTS/0.75[v];[0:a]atempo=0.75[a]", "-map", "[v]", "-map", "[a]", "b.mp4"),
                Arrays.asList(FFmpegUtil.videoSpeed("a.mp4", "b.mp4", 0.75f)));
        assertEquals(Arrays.asList("ffmpeg", "-y", "-ss", "2.000", "-t", "3.500", "-i", "a.mp4", "b.mp4"),
                Arrays.asList(FFmpegUtil.cutVideo("a.mp4", 2000, 3500, "b.mp4")));
        assertEquals(Arrays.asList("ffmpeg", "-y", "-i", "a.mp4", "-vf", "fps=10,scale=320:-1", "b.gif"),
                Arrays.asList(FFmpegUtil.videoToGif("a.mp4", "b.gif")));
        assertEquals(Arrays.asList("ffmpeg", "-y", "-i", "a.mp4", "-vf", "reverse", "-af", "areverse", "b.mp4"),
                Arrays.asList(FFmpegUtil.videoPlayback("a.mp4", "b.mp4")));
    }

    private String emptyVideo() throws Exception {
        return tmp.newFile("x.mp4").getPath();
    }

    @Test
    public void cropBoxMustLieInTheVideo() throws Exception {
        RemoveClipRemoveVideoActivity screen = launch(RemoveClipRemoveVideoActivity.class, emptyVideo());
        screen.scale = 1;
        screen.videoViewW = 320;
        screen.videoViewH = 240;
        for (Object[] c : new Object[][]{{new RectF(0, 0, 0, 0), "请在视频范围内裁剪！"},
                {new RectF(320, 10, 400, 100), "请在视频范围内裁剪！"}, {new RectF(10, 250, 100, 300), "请在视频范围内裁剪！"},
                {new RectF(10, 50, 100, 50), "请重新选择裁剪区域！"}, {new RectF(100, 10, 100, 90), "请重新选择裁剪区域！"}}) {
            screen.rect.set((RectF) c[0]);
            right(screen);
            assertEquals(c[0].toString(), c[1], toast());
        }
    }

    @Test
    public void watermarkBoxMustBeDrawnInsideTheVideo() throws Exception {
        RemoveWatermarkActivity screen = launch(RemoveWatermarkActivity.class, emptyVideo());
        screen.videoW = 320;
        screen.videoH = 240;
        for (Object[] c : new Object[][]{{new RectF(0, 0, 0, 0), "请先框选水印区域！"},
                {new RectF(10, 10, 10.2f, 90), "请先框选水印区域！"}, {new RectF(10, 10, 330, 90), "请在视频范围内框选水印！"},
                {new RectF(10, 10, 100, 241), "请在视频范围内框选水印！"}}) {
            screen.rect.set((RectF) c[0]);
            right(screen);
            assertEquals(c[0].toString(), c[1], toast());
        }
    }

    @Test
    public void speedStepsMapToSpeedsAndOneTimesIsRefused() throws Exception {
        RemoveVariableSpeedVideoActivity screen = launch(RemoveVariableSpeedVideoActivity.class, emptyVideo());
        right(screen);
        assertEquals("请先选择播放倍数", toast());
        CustomSeekBar bar = screen.findViewById(R.id.seekBar);
        Field speed = RemoveVariableSpeedVideoActivity.class.getDeclaredField("speed");
        speed.setAccessible(true);
        float pad = 24 * screen.getResources().getDisplayMetrics().density;
        float[] expected = {0.5f, 0.75f, 1f, 1.5f, 2f};
        for (int step = 4; step >= 0; step--) {
            float x = pad + (bar.getWidth() - 2 * pad) * step / 4;
            drag(bar, x, 5, x, 5);
            assertEquals(step, bar.getProgress());
            assertEquals(expected[step], speed.getFloat(screen), 0f);
        }
    }

    @Test
    public void timeCutNeedsAnEnd() throws Exception {
        right(launch(RemoveTimeCutActivity.class, emptyVideo()));
        assertEquals("请选择剪裁结束时间", toast());
    }

    @Test
    public void downloadReportsProgressAndFailure() throws Exception {
        byte[] data = new byte[300_000];
        new java.util.Random(1).nextBytes(data);
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/f.bin");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? data.length : -1);
            try (OutputStream out = exchange.getResponseBody()) { if (found) out.write(data); }
        });
        site.start();
        String base = "http://127.0.0.1:" + site.getAddress().getPort();
        try {
            List<Integer> progress = new ArrayList<>();
            List<String> ends = new ArrayList<>();
            File target = new File(tmp.getRoot(), "a/b/f.bin");
            DownloadManager.getInstance().download(base + "/f.bin", target.getPath(), new Watcher(progress, ends));
            waitFor(() -> !ends.isEmpty());
            assertEquals(Arrays.asList("complete"), ends);
            assertEquals(100, (int) progress.get(progress.size() - 1));
            assertTrue(progress.size() > 2);
            for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) > progress.get(i - 1));
            assertArrayEquals(data, Files.readAllBytes(target.toPath()));

            ends.clear();
            DownloadManager.getInstance().download(base + "/gone.bin", new File(tmp.getRoot(), "g.bin").getPath(), new Watcher(progress, ends));
            waitFor(() -> !ends.isEmpty());
            assertEquals(Arrays.asList("error"), ends);
        } finally {
            site.stop(0);
        }
    }

    private static class Watcher extends DownLoadObserver {
        final List<Integer> progress;
        final List<String> ends;

        Watcher(List<Integer> progress, List<String> ends) {
            this.progress = progress;
            this.ends = ends;
        }

        @Override public void onNext(DownloadInfo info) { progress.add(info.getProgress()); }
        @Override public void onComplete() { ends.add("complete"); }
        @Override public void onError(Throwable e) { ends.add("error"); }
    }
}
