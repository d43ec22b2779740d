/*
 * Drives each video tool screen of function_remove_watermark under Robolectric and checks the
 * files it writes with ffprobe and gray-frame diffs from RemoveKit. Input clips are made with
 * ffmpeg in a temporary folder and handed to a screen under REMOVE_WATER_KEY, or picked through
 * the picker flow that pick() simulates. runTool taps the title bar's right button and waits for
 * the preview intent, whose REMOVE_WATER_KEY path is the finished output. Every check of a started
 * screen goes through nextStarted, which takes intents from the shadow application's queue one at
 * a time, so each start must be consumed in the order it happened.
 */
package com.evraria.function_remove_watermark;

import static com.evraria.function_remove_watermark.RemoveKit.*;
import static com.evraria.module_main.Host.tapPicker;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity;
import com.evraria.function_remove_watermark.databinding.ActivityRemoveEeapiBinding;
import com.evraria.function_remove_watermark.ui.activity.*;
import com.evraria.function_remove_watermark.view.CustomSeekBar;
import com.evraria.function_remove_watermark.view.DoubleSlideSeekBar;
import com.sun.net.httpserver.HttpServer;
import com.evraria.module_main.Host;
import com.evraria.module_main.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import eeapi.EeApiServer;

/** Each job of the video tools page, run as the app joins it, with real ffmpeg output checked. */
@RunWith(RobolectricTestRunner.class)
public class RemoveJobsTest {

    /**
     * A fresh folder for each test's generated clips; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs before every test, so each one starts with the external directory, the storage
     * permission and the fake player durations in place.
     */
    @Before
    public void allFilesAccess() {
        // Registers an external storage directory with the shadow environment so that Environment
        // lookups of public folders resolve to a writable place.
        ShadowEnvironment.addExternalDir("sdcard");
        // Code that checks for all-files access finds it already granted, so no permission screen
        // gets started and taken from the nextStarted queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The player's decoder: every source plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The format duration that ffprobe prints, in seconds, for example "3.000000" for a
     * three-second clip; a missing key makes parseDouble throw instead of returning a number.
     */
    private static double seconds(Map<String, String> info) {
        return Double.parseDouble(info.get("duration"));
    }

    /** The picker opened by BaseRemoveVideoActivity.start hands back one video. */
    private static Intent pick(String path) {
        // The picker has to be the next started activity; taking it off the queue here means the
        // second nextStarted call returns whatever the pick result opens.
        assertEquals(PictureSelectorSupporterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A LocalMedia that carries only a real path is enough for the result listener to build
        // the tool's intent.
        LocalMedia media = LocalMedia.create();
        media.setRealPath(path);
        // Calls the listener stored in the selector config directly, as if the user had chosen
        // this one video in the picker.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Arrays.asList(media)));
        return nextStarted();
    }

    /**
     * Fixes the screen size the layout is measured at; findViewByPosition below returns null for a
     * row that has not been laid out, so all four rows must fit.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void videoToolsPageOpensEachToolOnAPickedVideo() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        TabLayout tabs = main.findViewById(com.evraria.module_main.R.id.tabs);
        // Index 1 is the second tab, which holds the tool list and the two icons; the short idle
        // lets the tab switch run before rvTool is looked up.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView tools = main.findViewById(R.id.rvTool);
        // Parallel to titles: row i must carry titles[i] and open screens[i].
        Class<?>[] screens = {RemoveVideoUpendActivity.class, RemoveClipRemoveVideoActivity.class,
                RemoveVariableSpeedVideoActivity.class, RemoveTimeCutActivity.class};
        String[] titles = {"视频倒放", "视频裁剪", "视频变速", "时长剪切"};
        assertEquals(4, tools.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = tools.getLayoutManager().findViewByPosition(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            // After this tap, pick() expects the picker to be the next started activity.
            tapPicker(row);
            // Each row gets its own path, so a row that passes the wrong file fails the
            // REMOVE_WATER_KEY check below.
            Intent tool = pick("/sdcard/v" + i + ".mp4");
            assertEquals(screens[i].getName(), tool.getComponent().getClassName());
            assertEquals("/sdcard/v" + i + ".mp4", tool.getStringExtra("REMOVE_WATER_KEY"));
        }
        // Moves the main looper's clock on by a second before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ivVideoWater).performClick();
        assertEquals(RemoveWatermarkActivity.class.getName(), pick("/sdcard/w.mp4").getComponent().getClassName());
        main.findViewById(R.id.ivVideoDownload).performClick();
        // The download icon opens its screen directly, with no picker step.
        assertEquals(RemoveEeApiActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Another type goes to the tool under the key the screens read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BaseRemoveVideoActivity.start(main, RemoveTimeCutActivity.class, null, 1);
        // The type given to start, 1 here, has to come back under REMOVE_TYPE_KEY in the intent
        // the pick produces.
        assertEquals(1, pick("/sdcard/t.mp4").getIntExtra("REMOVE_TYPE_KEY", -1));
    }

    /** Right button, then the finished result opens in the preview; returns the result's path. */
    private static String runTool(com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity<?, ?> screen) throws Exception {
        // The tool's work finishes off the main thread and posts back, so waitStarted keeps
        // running the main looper for up to 60 s until the preview has been started.
        right(screen);
        Intent preview = waitStarted();
        assertEquals(RemovePlayVideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Local results reach the preview with type 0, while a remote link reaches it with type 1
        // (see the link test).
        assertEquals(0, preview.getIntExtra("REMOVE_TYPE_KEY", -1));
        // The tool screen finishes itself once it has handed its result to the preview.
        assertTrue(screen.isFinishing());
        return preview.getStringExtra("REMOVE_WATER_KEY");
    }

    @Test
    public void watermarkBoxIsBlurredOutOfTheWholeVideo() throws Exception {
        // A 320x240, 25 fps, three-second clip, so the output should have 3 × 25 = 75 frames.
        String in = video(tmp.getRoot(), 3);
        RemoveWatermarkActivity screen = launch(RemoveWatermarkActivity.class, in);
        // Reports the video as 320x240 to the screen, which is what the box-to-pixel scaling
        // relies on.
        prepared(screen, 320, 240);
        View box = screen.findViewById(R.id.svView);
        float s = box.getWidth() / 320f; // view pixels per video pixel
        // Drags the box from video pixel (20, 20) to (120, 80).
        drag(box, 20 * s, 20 * s, 120 * s, 80 * s);
        String result = runTool(screen);
        Map<String, String> out = probe(result);
        // Frame 10 of the input and of the output, each 320 × 240 bytes of gray.
        byte[] before = gray(in, 10), after = gray(result, 10);
        // Inside the box, inset 5 px from each edge (25..115 × 25..75), the mean gray change must
        // be above 10 levels.
        assertTrue(diff(before, after, 320, 25, 25, 115, 75) > 10);
        // The full-width band from y = 100 to 240 lies below the box and must stay within 3
        // levels, so the blur does not spread past the box.
        assertTrue(diff(before, after, 320, 0, 100, 320, 240) < 3);
        assertEquals("320", out.get("width"));
        assertEquals("240", out.get("height"));
        assertEquals("75", out.get("nb_read_frames"));
        assertEquals(3.0, seconds(out), 0.1);
    }

    @Test
    public void reverseKeepsLengthAndFrames() throws Exception {
        String in = video(tmp.getRoot(), 3);
        // Reversal must keep all 75 frames of the three-second input and its length.
        String result = runTool(launch(RemoveVideoUpendActivity.class, in));
        Map<String, String> out = probe(result);
        assertEquals("75", out.get("nb_read_frames"));
        byte[] first = gray(result, 0);
        // The output's first frame must be far closer to input frame 74 (the last one) than to
        // input frame 0, under a quarter of that distance, which holds because the test pattern
        // changes over time.
        assertTrue(diff(first, gray(in, 74), 320, 0, 0, 320, 240) < diff(first, gray(in, 0), 320, 0, 0, 320, 240) / 4);
        assertEquals(3.0, seconds(out), 0.1);
    }

    @Test
    public void cropCutsTheClipBoxInVideoPixels() throws Exception {
        RemoveClipRemoveVideoActivity screen = launch(RemoveClipRemoveVideoActivity.class, video(tmp.getRoot(), 2));
        View video = screen.findViewById(R.id.vvVideo);
        prepared(screen, 320, 240);
        // The clip box starts as a centred square half the view's width, scaled to video pixels;
        // the 4:3 button keeps its width and gives it that shape.
        int side = Math.round(video.getMeasuredWidth() / 2f * 320 / video.getMeasuredWidth()) / 2 * 2;
        screen.findViewById(R.id.ratio43).performClick();
        Map<String, String> out = probe(runTool(screen));
        assertEquals(String.valueOf(side), out.get("width"));
        // A tolerance of 2 px allows the height to be rounded to an even size, as yuv420p frames
        // need.
        assertEquals(side * 3 / 4, Integer.parseInt(out.get("height")), 2);
        // Two seconds at 25 fps gives 50 frames; cropping must keep every one.
        assertEquals("50", out.get("nb_read_frames"));
    }

    @Test
    public void speedStepTwoTimesHalvesTheVideoWithOrWithoutSound() throws Exception {
        // Built from testsrc alone, so this input has no sound stream, unlike the one from
        // video().
        String silent = Host.ffmpeg(tmp.newFile("silent.mp4"), "testsrc=size=320x240:rate=25:duration=3", "-pix_fmt", "yuv420p").getPath();
        for (String in : new String[]{video(tmp.getRoot(), 3), silent}) {
            RemoveVariableSpeedVideoActivity screen = launch(RemoveVariableSpeedVideoActivity.class, in);
            CustomSeekBar bar = screen.findViewById(R.id.seekBar);
            // A touch at the bar's last pixel must land on the top step, 4, which RemoveRulesTest
            // maps to 2x.
            drag(bar, bar.getWidth() - 1, 10, bar.getWidth() - 1, 10);
            assertEquals(4, bar.getProgress());
            // The file's duration is its longest stream's: the sound, where there is some, is sped up too.
            Map<String, String> out = probe(runTool(screen));
            // Three seconds at twice the speed is 1.5 s.
            assertEquals(1.5, seconds(out), 0.15);
            // 75 frames halved is 37.5; the check allows 38 ± 3 for how the encoder rounds.
            assertEquals(38, Integer.parseInt(out.get("nb_read_frames")), 3);
        }
    }

    @Test
    public void timeCutKeepsTheChosenRange() throws Exception {
        String in = video(tmp.getRoot(), 3);
        // The shadow retriever does not decode files, so the screen reads the 3000 ms duration
        // that is registered here.
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        RemoveTimeCutActivity screen = launch(RemoveTimeCutActivity.class, in);
        // Lets the screen read that duration and lay out the bar before the handles are dragged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        DoubleSlideSeekBar bar = screen.findViewById(R.id.videoSeekBar);
        // Each handle takes 12 dp at one end of the track, so span is the width that maps onto the
        // three seconds.
        float handle = 12 * screen.getResources().getDisplayMetrics().density, span = bar.getWidth() - 2 * handle;
        // The left handle moves from 0 s to one third of the span, which is 1 s.
        drag(bar, handle, 5, handle + span / 3, 5);
        // The right handle moves from the end to 2.5 / 3 of the span, which is 2.5 s, so the cut
        // keeps 1 s to 2.5 s: 1.5 s, or about 37 frames at 25 fps.
        drag(bar, handle + span, 5, handle + span * 2.5f / 3, 5);
        Map<String, String> out = probe(runTool(screen));
        assertEquals(1.5, seconds(out), 0.1);
        assertEquals(37, Integer.parseInt(out.get("nb_read_frames")), 2);
    }

    @Test
    public void previewSavesALocalResultToThePublicFolder() throws Exception {
        String in = video(tmp.getRoot(), 1);
        // start is given the tool screen as its context, the input path and type 0, the way a
        // finished tool opens the preview.
        RemovePlayVideoPreviewActivity.start(launch(RemoveVideoUpendActivity.class, in), in, 0);
        // The intent that start queued is used to launch the preview itself.
        RemovePlayVideoPreviewActivity preview = launch(RemovePlayVideoPreviewActivity.class, nextStarted());
        assertNotNull(preview.findViewById(R.id.total_time)); // the player's control bar
        right(preview);
        // Gives the save two seconds of main-looper time to finish and show its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("保存成功", toast());
        // The public folder is named after the app, with a fixed subfolder inside it.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(AppUtils.getAppName()), "视频").listFiles();
        assertEquals(1, saved.length);
        // The saved file must be a byte-for-byte copy of the local input.
        assertArrayEquals(Files.readAllBytes(new File(in).toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void linkIsReadThroughTheReplacementServerAndDownloaded() throws Exception {
        byte[] clip = Files.readAllBytes(new File(video(tmp.getRoot(), 1)).toPath());
        // Port 0 lets the system pick a free port; the handler serves the clip at /v.mp4, a page
        // with og:title, og:image and og:video at /post, a page with two img tags at /album, and a
        // page with no media at every other path.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/v.mp4") ? clip : (path.equals("/post") ?
                    "<html><head><meta property=\"og:title\" content=\"Clip\"><meta property=\"og:image\" content=\"/c.jpg\">"
                            + "<meta property=\"og:video\" content=\"/v.mp4\"></head></html>"
                    : path.equals("/album") ? "<title>Album</title><img src=\"/a.jpg\"><img src='/b.jpg'>"
                    : "<title>Nothing</title><p>text</p>").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        site.start();
        // The property is pointed at this server's /api/ base; the finally block stops both
        // servers and clears it so it does not leak into other tests.
        HttpServer api = EeApiServer.start(0);
        System.setProperty("eeapi.base.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/api/");
        String base = "http://127.0.0.1:" + site.getAddress().getPort();
        try {
            RemoveEeApiActivity screen = launch(RemoveEeApiActivity.class, new Intent());
            // Binds to the content view's first child so the screen's views can be reached as
            // binding fields.
            ActivityRemoveEeapiBinding b = ActivityRemoveEeapiBinding.bind(
                    ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
            // Video post: title and cover shown, the cover opens the preview of the remote video.
            ((android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(android.content.ClipData.newPlainText("link", base + "/post"));
            // The link is put on the clipboard before btnStick is clicked, and analysis then runs
            // on that link.
            b.btnStick.performClick();
            b.btnAnalysis.performClick();
            // Analysis replies arrive off the main thread, so the test keeps running the looper
            // until the title text changes.
            waitFor(() -> b.tvTitle.getText().toString().equals("标题：Clip"));
            assertEquals(View.VISIBLE, b.rlVideo.getVisibility());
            b.rlVideo.performClick();
            Intent next = nextStarted();
            assertEquals(base + "/v.mp4", next.getStringExtra("REMOVE_WATER_KEY"));
            // A remote video reaches the preview with type 1, not the 0 that local results carry.
            assertEquals(1, next.getIntExtra("REMOVE_TYPE_KEY", -1));
            // Its right button downloads the video into the public folder.
            right(launch(RemovePlayVideoPreviewActivity.class, next));
            waitFor(() -> "下载完成".equals(toast()));
            File folder = new File(Environment.getExternalStoragePublicDirectory(AppUtils.getAppName()), "视频");
            assertArrayEquals(clip, Files.readAllBytes(folder.listFiles()[0].toPath()));
            // The other preview screen downloads it there too.
            ShadowToast.reset();
            right(launch(RemovePlayVideoPreviewActivity_LYG.class, next));
            waitFor(() -> "下载完成".equals(toast()));
            // The second download adds a file next to the first one instead of replacing it, and
            // both must match the clip.
            assertEquals(2, folder.listFiles().length);
            for (File f : folder.listFiles()) assertArrayEquals(clip, Files.readAllBytes(f.toPath()));
            // Image post: the cover opens the image preview.
            b.etVideoUrl.setText(base + "/album");
            b.btnAnalysis.performClick();
            waitFor(() -> b.tvTitle.getText().toString().equals("标题：Album"));
            b.ivCover.performClick();
            assertEquals("cc.shinichi.library.view.ImagePreviewActivity", nextStarted().getComponent().getClassName());
            // A video post after it: a tap on the cover opens the video.
            b.etVideoUrl.setText(base + "/post");
            b.btnAnalysis.performClick();
            waitFor(() -> b.tvTitle.getText().toString().equals("标题：Clip"));
            // This time the cover is tapped through touch events (down, move and up at one point)
            // instead of performClick; the idle runs whatever the touch handling posts.
            drag(b.rlVideo, 20, 20, 20, 20);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(RemovePlayVideoPreviewActivity.class.getName(), nextStarted().getComponent().getClassName());
            // A page without media: the reply's reason is shown.
            b.btnClear.performClick();
            // btnClear must empty the link field.
            assertEquals("", b.etVideoUrl.getText().toString());
            b.etVideoUrl.setText(base + "/none");
            b.btnAnalysis.performClick();
            // With no video or image on the page, the screen shows the reason from the reply as a
            // toast.
            waitFor(() -> "页面中没有视频或图片".equals(toast()));
        } finally {
            api.stop(0);
            site.stop(0);
            System.clearProperty("eeapi.base.url");
        }
    }
}
