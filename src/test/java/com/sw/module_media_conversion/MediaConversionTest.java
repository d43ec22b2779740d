/*
 * Robolectric tests that drive the app from its main screen and check the screen each click
 * starts, the list rows, toasts, saved files and the rows of the watch-record table. Each test
 * begins with an emptied Room database and a started MainActivity. Media is produced with the
 * ffmpeg helper and registered with scan before a list screen opens. Database calls are wrapped in
 * offMain. Results that arrive after a click are awaited with waitFor rather than assumed.
 */
package com.sw.module_media_conversion;

import static com.evraria.module_main.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evraria.module_main.activity.MainActivity;
import com.evraria.module_media_conversion.R;
import com.evraria.module_video.activity.VideoPlayActivity;
import com.hjq.bar.TitleBar;
import com.sw.module_media_conversion.activity.LookFileListActivity;
import com.sw.module_media_conversion.activity.VideoCompressionActivity;
import com.sw.module_media_conversion.room.JLEntity;
import com.sw.module_media_conversion.room.MyDataBase;
import com.sw.module_media_conversion.room.Repository;
import com.sw.module_media_conversion.util.FileDetailsUtilKt;

import cc.shinichi.library.view.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The media lists, the watch records and the format conversion. */
@RunWith(RobolectricTestRunner.class)
public class MediaConversionTest {
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        allFilesAccess();
        mediaStore();
        // Emptying every table before each test matters because the tests assert exact record
        // counts of 0 and 1 per path.
        offMain(() -> { MyDataBase.Companion.getDataBase().clearAllTables(); return null; });
        main = start(MainActivity.class, new Intent());
        // open() clicks entries by id, so the entry views must exist before any test runs.
        waitFor(() -> main.findViewById(com.evraria.module_main.R.id.c1) != null);
    }

    /**
     * Clicks one entry of the main screen and waits until the click has recorded a started intent
     * on main, then returns the screen that intent launched.
     */
    private Activity open(int entry) throws Exception {
        main.findViewById(entry).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /**
     * getNextStartedActivity removes the recorded intent as it returns it, so each check reads the
     * intent the latest tap on that screen produced.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Returns the isPathExists result for one path; the tests read it as a record count and expect
     * 0 or 1.
     */
    private static int count(String path) throws Exception {
        return offMain(() -> MyDataBase.Companion.getDataBase().jlDao().isPathExists(path));
    }

    @Test
    public void listsByTypeOpenPreviewAndPlayerAndRecordVideo() throws Exception {
        File image = ffmpeg(sdcard("DCIM/a.jpg"), "testsrc=size=160x120", "-frames:v", "1");
        File audio = ffmpeg(sdcard("Music/b.mp3"), "sine=duration=1");
        File video = ffmpeg(sdcard("Movies/c.mp4"), "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File txt = new File(downloads, "d.txt");
        txt.createNewFile();
        new File(downloads, "e.log").createNewFile();
        scan(image, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        scan(audio, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        scan(video, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // A video row with a null data path is inserted; the video list is still expected to show
        // one item, so rows without a path must not be listed.
        ContentValues pending = new ContentValues();
        pending.putNull(MediaStore.MediaColumns.DATA);
        main.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pending);
        // Entries and expected files pair up by index: c1 with the image, c2 with the audio, c3
        // with the video and c4 with d.txt. The fourth list is expected to hold d.txt but not
        // e.log.
        int[] entries = {com.evraria.module_main.R.id.c1, com.evraria.module_main.R.id.c2,
                com.evraria.module_main.R.id.c3, com.evraria.module_main.R.id.c4};
        File[] expected = {image, audio, video, txt};
        Activity[] lists = new Activity[4];
        for (int t = 0; t < 4; t++) {
            lists[t] = open(entries[t]);
            assertTrue(lists[t] instanceof LookFileListActivity);
            RecyclerView rv = lists[t].findViewById(R.id.rv);
            // The message names the list by its one-based position, so a failure on the third list
            // reads T=3.
            assertEquals("T=" + (t + 1), 1, rv.getAdapter().getItemCount());
            View row = row(rv, 0);
            assertEquals(expected[t].getName(), text(row, R.id.file_name));
            // The row's time text must match the creation date that getFileDetails derives for the
            // same path.
            assertEquals(FileDetailsUtilKt.getFileDetails(expected[t].getPath()).getCreationDate(), text(row, R.id.time));
        }
        row(lists[0].findViewById(R.id.rv), 0).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), started(lists[0]));
        row(lists[1].findViewById(R.id.rv), 0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), started(lists[1]));

        row(lists[2].findViewById(R.id.rv), 0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), started(lists[2]));
        // Playing the video writes its record asynchronously, so the test polls for it. The lambda
        // rethrows unchecked because the condition cannot throw checked exceptions.
        waitFor(() -> { try { return count(video.getPath()) == 1; } catch (Exception e) { throw new RuntimeException(e); } });

        // The records screen drops the record of a file gone missing; a later tap records only its own row.
        File other = sdcard("Movies/f.mp4");
        other.createNewFile();
        scan(other, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // The video list is started directly with T=3, the same number the loop's message gives
        // the third entry, c3.
        RecyclerView videos = start(LookFileListActivity.class, new Intent().putExtra("T", 3)).findViewById(R.id.rv);
        row(videos, 0).performClick();
        offMain(() -> { Repository.Companion.getInstance().deleteJLByString(video.getPath()); return null; });
        row(videos, 1).performClick();
        waitFor(() -> { try { return count(other.getPath()) == 1; } catch (Exception e) { throw new RuntimeException(e); } });
        // Nothing can be polled for a write that should never happen, so a fixed pause gives any
        // late record of the first row time to appear before its absence is checked.
        Thread.sleep(500);
        assertEquals(0, count(video.getPath()));
    }

    @Test
    public void watchRecordsPlayOrDropMissing() throws Exception {
        File video = ffmpeg(sdcard("Movies/seen.mp4"), "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        String gone = sdcard("Movies/gone.mp4").getPath();
        offMain(() -> {
            // Both records are written directly. gone.mp4 is never created, so the screen must
            // treat it as a missing file.
            Repository.Companion.getInstance().insertJL(new JLEntity(video.getPath(), "1", 0));
            Repository.Companion.getInstance().insertJL(new JLEntity(gone, "2", 0));
            return null;
        });
        Activity records = open(com.evraria.module_main.R.id.tvWatchRecords);
        RecyclerView rv = records.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // The first row is expected to be seen.mp4, so the record list keeps the order of
        // insertion here.
        assertEquals("seen.mp4", text(row(rv, 0), R.id.file_name));
        row(rv, 0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), started(records));
        row(rv, 1).performClick();
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        // After the toast, the missing file's row is expected to leave the list asynchronously,
        // and its record to leave the table.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(0, count(gone));
    }

    @Test
    public void convertWarnsThenSavesToMovies() throws Exception {
        // The space in the name checks that conversion copes with a path containing spaces.
        File video = ffmpeg(sdcard("Movies/my clip.mp4"), "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        Activity screen = open(com.evraria.module_main.R.id.tvVideoConvert);
        View convert = screen.findViewById(R.id.btnConvert);
        // The checks run in order. With no video, the first toast is expected. With a video but no
        // format chosen, the second toast is expected. Only after MOV is checked may conversion
        // run.
        convert.performClick();
        assertEquals("请先选择视频", ShadowToast.getTextOfLatestToast());
        tapPicker(screen.findViewById(R.id.btnSelectVideo));
        pick(video);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivPlayButton).getVisibility());
        convert.performClick();
        assertEquals("请选择目标格式", ShadowToast.getTextOfLatestToast());
        ((RadioButton) screen.findViewById(R.id.rbMov)).setChecked(true);
        convert.performClick();
        waitFor(() -> "视频已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // getParentFile of the unused path Movies/x gives the Movies folder. The result must be
        // named VID_, eight digits, an underscore, six digits, then .mov.
        File[] saved = sdcard("Movies/x").getParentFile().listFiles((d, n) -> n.matches("VID_\\d{8}_\\d{6}\\.mov"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The intermediate output in the cache folder must be gone once the result is saved.
        assertFalse(new File(screen.getCacheDir(), "temp_output.mov").exists());
        // The converted file is the only video this test registers, so the first MediaStore video
        // row is expected to be it, typed as video/quicktime.
        try (Cursor row = screen.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("video/quicktime", row.getString(0));
        }
    }

    @Test
    public void compressionNamesOutputByDateAndStopsWithItsScreen() throws Exception {
        // Every source reports a duration of 1000 ms with no preparation delay, so the shadowed
        // player in the screen can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File video = ffmpeg(sdcard("Movies/beach day.mp4"), "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        VideoCompressionActivity screen = start(VideoCompressionActivity.class, new Intent().putExtra("V", video.getPath()));
        ((TitleBar) screen.findViewById(R.id.tb)).getRightView().performClick();
        waitFor(screen::isFinishing);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The expected name is the source's folder, then today's yyyyMMdd and six more digits,
        // then .mp4. For beach day.mp4 that is Movies/ followed by fourteen digits and .mp4.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("压缩完成，已保存到" + video.getParent() + "/" + day + "\\d{6}\\.mp4"));

        // A long job is stopped when its screen closes: no word of it comes afterwards.
        File longer = ffmpeg(sdcard("Movies/long.mp4"), "testsrc=duration=600:size=320x240:rate=1", "-pix_fmt", "yuv420p");
        // The test builds the controller itself so it can pause, stop and destroy the screen while
        // the job runs.
        ActivityController<VideoCompressionActivity> left = Robolectric.buildActivity(VideoCompressionActivity.class, new Intent().putExtra("V", longer.getPath())).setup();
        ((TitleBar) left.get().findViewById(R.id.tb)).getRightView().performClick();
        left.pause().stop().destroy();
        // The job counts as stopped once no thread named ffmpeg remains.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("ffmpeg")));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs any toast still posted, so the one toast counted must be the
        // first compression's.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void detailsOfMissingFileAreNullAndRecordIsWrittenOncePerPath() throws Exception {
        assertNull(FileDetailsUtilKt.getFileDetails("/nowhere/x.mp4"));
        Repository repo = Repository.Companion.getInstance();
        assertNull(offMain(() -> repo.getJlByPath("/v.mp4")));
        // The same path is inserted twice, first with createTime 1 and then 2. One record must
        // remain and keep 1, so a repeated insert neither adds nor replaces a record.
        offMain(() -> { repo.insertJL(new JLEntity("/v.mp4", "1", 0)); repo.insertJL(new JLEntity("/v.mp4", "2", 0)); return null; });
        assertEquals(1, count("/v.mp4"));
        assertEquals("1", offMain(() -> repo.getJlByPath("/v.mp4")).getCreateTime());
    }
}
