/*
 * Covers the launcher's tools page, which is the fragment in flPage, and the backup, image
 * compression and video compression screens it opens. Each test starts MainActivity with a fixed
 * StatFs figure for the data directory and all-files access. Files are selected by tapping the
 * picker and then handing files to its result listener. Some screens are reached through tap(),
 * which waits for the launch, and others by taking the intent that the picker flow started.
 */
package com.evraria.module_main;

import static com.evraria.module_main.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evraria.module_main.activity.BasexA2ImagBackupActivity;
import com.evraria.module_main.activity.ImageCompressionActivity;
import com.evraria.module_main.activity.MainActivity;
import com.evraria.module_main.activity.VideoCompressionActivity;
import com.hjq.bar.TitleBar;

import xyz.doikki.videoplayer.player.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLConnection;

/** The tools page (MainThreeFragment in the launcher) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ToolsPageTest {
    private MainActivity main;
    private View page;

    @Before
    public void launch() throws Exception {
        // 64 GiB in 4 KiB blocks, 16 GiB of them available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        allFilesAccess();
        main = start(MainActivity.class, new Intent());
        // The fragment may attach after setup, so the test waits for it before reading its view.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flPage) != null);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.flPage);
        page = fragment.requireView();
    }

    /**
     * peekNextStartedActivity leaves the intent in place while waiting; next() then consumes it
     * and builds the screen.
     */
    private Activity tap(int id) throws Exception {
        page.findViewById(id).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /**
     * The title bar's right-hand view is each screen's action button.
     */
    private static View right(Activity a, int titleBar) {
        return ((TitleBar) a.findViewById(titleBar)).getRightView();
    }

    @Test
    public void storageFigures() {
        // 16,777,216 blocks of 4 KiB is 64 GiB. Available is 4,194,304 blocks, which is 16 GiB, so
        // used is 48 GiB, and 48 / 64 is 75%.
        assertEquals("64 GB", ((TextView) page.findViewById(R.id.sdTotal)).getText().toString());
        assertEquals("48 GB", ((TextView) page.findViewById(R.id.sdUsed)).getText().toString());
        assertEquals("75%", ((TextView) page.findViewById(R.id.sdProgress)).getText().toString());
    }

    /**
     * NATIVE graphics makes bitmap decoding and encoding real, which the export and size checks
     * rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageBackupAddsExportsAndDeletes() throws Exception {
        File photo = ffmpeg(sdcard("DCIM/photo.jpg"), "testsrc=size=320x240", "-frames:v", "1");
        BasexA2ImagBackupActivity backup = (BasexA2ImagBackupActivity) tap(R.id.cv1);
        // The media permissions are granted after the screen opens and before the picker is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        RecyclerView list = backup.findViewById(R.id.rv_list);
        // tapPicker clears the double-tap guard, so repeated taps in the same test are not
        // dropped.
        tapPicker(right(backup, R.id.view_titlebar));
        pick(photo);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已备份", ShadowToast.getTextOfLatestToast());
        // The backup is a copy stored under filesDir/images.
        File[] copies = new File(backup.getFilesDir(), "images").listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].length() > 0);

        row(list, 0).findViewById(R.id.tvDownload).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // Export writes a file with the same name to Pictures/YourAppFolderName. Its length
        // matches the copy, and its decoded MIME type matches its extension.
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "YourAppFolderName/" + copies[0].getName());
        assertEquals(copies[0].length(), exported.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(exported.getPath(), bounds);
        assertEquals(URLConnection.guessContentTypeFromName(exported.getName()), bounds.outMimeType);

        row(list, 0).findViewById(R.id.tvDelete).performClick();
        // Deleting removes the stored copy at once, and the empty view ll_null then appears.
        assertFalse(copies[0].exists());
        waitFor(() -> backup.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);

        // A backup whose copy was removed outside the app is still deleted from the list.
        tapPicker(right(backup, R.id.view_titlebar));
        pick(photo);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // The copy is removed behind the app's back before the row is deleted.
        assertTrue(new File(backup.getFilesDir(), "images").listFiles()[0].delete());
        row(list, 0).findViewById(R.id.tvDelete).performClick();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        waitFor(() -> backup.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);

        // A picture that cannot be decoded is not reported as backed up.
        File broken = sdcard("DCIM/broken.jpg");
        assertTrue(broken.createNewFile());
        tapPicker(right(backup, R.id.view_titlebar));
        pick(broken);
        assertEquals("备份失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageCompressionSavesToAlbumAndShowsNewSize() throws Exception {
        // Installs the fake MediaStore so that saving to the album writes a real file under DCIM.
        mediaStore();
        File photo = ffmpeg(sdcard("DCIM/big.png"), "testsrc=size=640x480", "-frames:v", "1");
        tapPicker(page.findViewById(R.id.cv11));
        pick(photo);
        Activity screen = next(main);
        assertTrue(screen instanceof ImageCompressionActivity);
        // Sizes are shown in whole KB by integer division, so a 5,000-byte file would show 4 KB.
        assertEquals("图片大小：" + photo.length() / 1024 + " KB", ((TextView) screen.findViewById(R.id.t1)).getText().toString());
        right(screen, R.id.tb).performClick();
        assertEquals("压缩成功, 保存到相册", ShadowToast.getTextOfLatestToast());
        // The "x" only names a child, so sdcard creates DCIM/<package> and its parent is that
        // album folder.
        File[] album = sdcard("DCIM/" + screen.getPackageName() + "/x").getParentFile().listFiles();
        assertEquals(1, album.length);
        assertEquals("压缩后大小：" + album[0].length() / 1024 + " KB", ((TextView) screen.findViewById(R.id.t2)).getText().toString());
        ByteArrayOutputStream quality60 = new ByteArrayOutputStream();
        BitmapFactory.decodeStream(new FileInputStream(photo)).compress(Bitmap.CompressFormat.JPEG, 60, quality60);
        // The saved image must be no larger than a quality-60 JPEG re-encoding of the source.
        assertTrue(album[0].length() <= quality60.size());
    }

    @Test
    public void videoCompressionWritesTimestampedFileBesideSource() throws Exception {
        // Every source reports a duration of 1000 ms, so the player can start and report that it
        // is playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File video = ffmpeg(sdcard("Movies/beach day.mp4"), "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        tapPicker(page.findViewById(R.id.cv22));
        pick(video);
        Activity screen = next(main);
        assertTrue(screen instanceof VideoCompressionActivity);
        VideoView player = screen.findViewById(R.id.videoView);
        waitFor(player::isPlaying);
        right(screen, R.id.tb).performClick();
        waitFor(screen::isFinishing);
        // The output is written next to the source under a 14-digit timestamp name ending in .mp4,
        // and the toast names its full path.
        File[] out = video.getParentFile().listFiles((d, n) -> n.matches("\\d{14}\\.mp4"));
        assertEquals(1, out.length);
        assertTrue(out[0].length() > 0);
        assertEquals("压缩完成，已保存到" + out[0].getPath(), ShadowToast.getTextOfLatestToast());

        // Leaving the screen while compressing a long video stops the job: it reports nothing on the closed screen.
        File lecture = ffmpeg(sdcard("Movies/lecture.mp4"), "testsrc=duration=600:size=320x240:rate=1", "-pix_fmt", "yuv420p");
        tapPicker(page.findViewById(R.id.cv22));
        pick(lecture);
        // Built by hand from the picker's intent so the test can step the screen through pause,
        // stop and destroy.
        ActivityController<VideoCompressionActivity> again =
                Robolectric.buildActivity(VideoCompressionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        int toasts = ShadowToast.shownToastCount();
        right(again.get(), R.id.tb).performClick();
        again.pause().stop().destroy();
        // Waits until no thread named ffmpeg is left, then drains the looper so any late callbacks
        // would have shown a toast by now.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("ffmpeg")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
