/*
 * Exercises the launcher's file manager, its all-archives list and unzipping under Robolectric, on
 * a mounted primary volume with all-files access and read permission set before each test. Each
 * screen is reached by clicking an entry on a freshly started MainActivity and then starting
 * whatever activity that click requested, with the intent it passed. Fixtures are written under
 * the shadow storage root: media come from the host ffmpeg binary and archives hold a single
 * entry. Work that finishes on background threads, such as scanning, extracting and database
 * updates, is awaited with waitFor, which keeps pumping the main looper until a condition holds.
 */
package com.evraria.module_main;

import static com.evraria.module_main.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evraria.module_main.activity.AllZipActivity;
import com.evraria.module_main.activity.DecompressionActivity;
import com.evraria.module_main.activity.FileManagementActivity;
import com.evraria.module_main.activity.MainActivity;
import com.evraria.module_main.entity.RecordsInfo;
import com.evraria.module_main.room.Repository;
import com.evraria.module_main.utils.ZipFileScanner;
import com.evraria.module_video.activity.VideoPlayActivity;

import cc.shinichi.library.view.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The file manager, the archive search and unzipping. */
@RunWith(RobolectricTestRunner.class)
public class FilesAndArchivesTest {
    private MainActivity main;

    @Before
    public void launch() {
        // The volume, the all-files op and the read permission are all in place before the
        // launcher's setup runs, so anything it checks while being created sees them.
        allFilesAccess();
        // Granted by default here; the archive test denies it again so that it can drive the
        // permission request itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main = start(MainActivity.class, new Intent());
    }

    /**
     * Clicks a launcher view by id, then builds the activity that click asked for. If the click
     * started nothing, next() gets a null intent and throws.
     */
    private Activity open(int entry) throws Exception {
        main.findViewById(entry).performClick();
        return next(main);
    }

    /**
     * Writes a zip archive with one entry whose content is the five bytes of "hello". The
     * extension only names the file, so c.7z and b.RAR are also zip data. try-with-resources
     * closes the stream, which writes the central directory before anything reads the file.
     */
    private static File zip(String path, String entry) throws Exception {
        File f = sdcard(path);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("hello".getBytes());
        }
        return f;
    }

    /**
     * Scans every row by its tvFileName, laying the list out again for each one. It throws when
     * the name is missing, so a bare call also serves as a check that the row is present.
     */
    private static View rowNamed(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (text(row, R.id.tvFileName).equals(name)) return row;
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Reads the breadcrumb list rvEnum. trim strips only the outer spaces, so a nested crumb keeps
     * its inner gap, as in ">   photos".
     */
    private static List<String> crumbs(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rvEnum);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(text(row(rv, i), R.id.tvName).trim());
        return out;
    }

    @Test
    public void fileManagerListsEntersFoldersAndBacksOut() throws Exception {
        // The file manager opens on the decompression folder, so the files made here are what it
        // lists.
        ffmpeg(sdcard("decompression/clip.mp4"), "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        ffmpeg(sdcard("decompression/pic.jpg"), "testsrc=size=160x120", "-frames:v", "1");
        sdcard("decompression/photos/1.txt").createNewFile();
        sdcard("decompression/photos/2.txt").createNewFile();
        sdcard("decompression/.hidden").createNewFile();
        Activity fm = open(R.id.tvFileManager);
        RecyclerView rv = fm.findViewById(R.id.rv);
        // Three rows: clip.mp4, pic.jpg and photos. The dot-file .hidden is expected to be left
        // out.
        assertEquals(3, rv.getAdapter().getItemCount());
        View folder = rowNamed(rv, "photos");
        assertEquals("文件夹", text(folder, R.id.tvFileType));
        // A folder's count is its number of children: photos holds 1.txt and 2.txt, so it shows 2.
        assertEquals("2项", text(folder, R.id.count));
        // The modified time must read as yyyy/MM/dd HH:mm:ss.
        assertTrue(text(folder, R.id.tvTime).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("视频文件", text(rowNamed(rv, "clip.mp4"), R.id.tvFileType));

        // getNextStartedActivity consumes the intent it returns, so each assertion sees only the
        // launch caused by the click just before it.
        rowNamed(rv, "clip.mp4").performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(fm).getNextStartedActivity().getComponent().getClassName());
        rowNamed(rv, "pic.jpg").performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(fm).getNextStartedActivity().getComponent().getClassName());

        // Entering a folder adds one crumb and swaps the list for that folder's two files.
        folder.performClick();
        assertEquals(Arrays.asList("内存目录", ">   photos"), crumbs(fm));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("文档文件", text(rowNamed(rv, "1.txt"), R.id.tvFileType));
        ((FileManagementActivity) fm).getOnBackPressedDispatcher().onBackPressed();
        // Back from a subfolder drops its crumb and restores the three root rows.
        assertEquals(Arrays.asList("内存目录"), crumbs(fm));
        assertEquals(3, rv.getAdapter().getItemCount());
        rowNamed(rv, "photos").performClick();
        // Tapping crumb 0 jumps straight back to the root from inside photos.
        row(fm.findViewById(R.id.rvEnum), 0).performClick();
        assertEquals(3, rv.getAdapter().getItemCount());
        ((FileManagementActivity) fm).getOnBackPressedDispatcher().onBackPressed();
        // Back at the root closes the screen.
        assertTrue(fm.isFinishing());

        // Opened on a folder given as PATH, with a folder named like its parent: back and the
        // breadcrumb reopen the folders they name.
        sdcard("docs/a/a/c/x.txt").createNewFile();
        sdcard("docs/b.txt").createNewFile();
        // The PATH extra sets the folder the screen starts on. Entering a, a and c reaches
        // docs/a/a/c. Back returns to docs/a/a, which lists c. Crumb 2 is the second "a", which
        // still lists c, so crumbs must resolve by position and not by name. Two more backs reach
        // docs/a and then docs, which lists b.txt.
        FileManagementActivity docs = start(FileManagementActivity.class, new Intent().putExtra("PATH", sdcard("docs").getPath()));
        RecyclerView list = docs.findViewById(R.id.rv);
        rowNamed(list, "a").performClick();
        rowNamed(list, "a").performClick();
        rowNamed(list, "c").performClick();
        docs.getOnBackPressedDispatcher().onBackPressed();
        rowNamed(list, "c");
        row(docs.findViewById(R.id.rvEnum), 2).performClick();
        rowNamed(list, "c");
        docs.getOnBackPressedDispatcher().onBackPressed();
        docs.getOnBackPressedDispatcher().onBackPressed();
        rowNamed(list, "b.txt");

        // Without all-files access nothing is listed, and back closes the screen.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        // With the all-files op set to MODE_ERRORED, the screen lists nothing and a single back
        // finishes it.
        FileManagementActivity denied = start(FileManagementActivity.class, new Intent());
        denied.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(denied.isFinishing());
    }

    @Test
    public void fileTypeMapping() throws Exception {
        // getFileType is called directly on the activity, so this case needs no rows or clicks.
        FileManagementActivity fm = start(FileManagementActivity.class, new Intent());
        String[][] cases = {{"a.MP4", "视频文件"}, {"a.mkv", "视频文件"}, {"a.flac", "音频文件"}, {"a.gif", "图像文件"},
                {"a.docx", "文档文件"}, {"a.tar", "压缩包文件"}, {"a.json", "JSON文件"}, {"a.html", "HTML文件"},
                {"a.xyz", "未知文件类型"}};
        // Each file is created before it is looked up, and c[0] is the assertion message, so a
        // failure names its case. a.MP4 shows that extension matching ignores case.
        for (String[] c : cases) {
            File f = sdcard("types/" + c[0]);
            f.createNewFile();
            assertEquals(c[0], c[1], fm.getFileType(f.getPath()));
        }
        // A path that does not exist gets its own label, even though its .mp4 extension would
        // otherwise map to video.
        assertEquals("文件不存在", fm.getFileType(sdcard("types/none.mp4").getPath()));
    }

    @Test
    public void archiveListOpensUnzipWhichExtractsAndRecords() throws Exception {
        // As on a phone, the public folders (Download) sit under the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File archive = zip("Download/pack.zip", "inner.txt");
        // Read permission is denied so that opening the list makes it request the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AllZipActivity list = (AllZipActivity) open(R.id.tvAllZip);
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        assertEquals(1025, ask.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer a permission request, so the grant is applied first and the
        // result is then delivered by hand with the same code, 1025.
        list.onRequestPermissionsResult(1025, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView rv = list.findViewById(R.id.rv);
        // The list fills from a background scan, so the test waits for the first row.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        assertEquals("pack.zip", text(row, R.id.name));
        // The size label is the raw byte length of the archive followed by " B".
        assertEquals(archive.length() + " B", text(row, R.id.size));
        row.performClick();
        Activity unzip = next(list);
        assertTrue(unzip instanceof DecompressionActivity);
        List<List<RecordsInfo>> seen = new ArrayList<>();
        // Observing from the start collects every emission of the records LiveData, including the
        // one written after extraction.
        Repository.getInstance().getAllData().observeForever(seen::add);
        unzip.findViewById(R.id.start_decompress).performClick();
        // Advances the paused main-looper clock by 600 ms so that delayed posts can run before the
        // wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> "解压完成".equals(ShadowToast.getTextOfLatestToast()));
        // The archive is extracted into decompression/<archive name without extension>/.
        assertEquals("hello", new String(java.nio.file.Files.readAllBytes(sdcard("decompression/pack/inner.txt").toPath())));
        // The record's size must equal the archive's own length, not the size of what was
        // extracted.
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).stream().anyMatch(r -> r.getName().equals("pack")
                && r.getPath().equals(sdcard("decompression/pack").getPath()) && r.getSizeInBytes() == archive.length()));
    }

    @Test
    public void scannerFindsArchivesByExtensionAndFolder() throws Exception {
        // Matches should include a.zip in Download, b.RAR in Documents, c.7z at the root, d.zip in
        // Stuff and f.zip in Stuff/my_zips. e.zip in Stuff/inner and notes.txt should not be
        // reported.
        zip("Download/a.zip", "x");
        zip("Documents/b.RAR", "x");
        zip("c.7z", "x");
        zip("Stuff/d.zip", "x");
        zip("Stuff/inner/e.zip", "x");
        zip("Stuff/my_zips/f.zip", "x");
        sdcard("Download/notes.txt").createNewFile();
        // Sixty plain files alternate between P and Q, 30 in each, which gives the scan's running
        // count more to cover.
        for (int i = 0; i < 60; i++) sdcard((i % 2 == 0 ? "P/" : "Q/") + i + ".txt").createNewFile();
        List<ZipFileScanner.CompressedFileInfo> found = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        new ZipFileScanner(main).scanForZipFiles(new ZipFileScanner.ScanListener() {
            public void onScanStarted() {}
            public void onProgressUpdate(int s, int t) { progress.add(s); }
            // A null is appended after the results as an end marker for waitFor. It is filtered
            // out again when the names are collected.
            public void onScanCompleted(List<ZipFileScanner.CompressedFileInfo> files) { found.addAll(files); found.add(null); }
            public void onError(String e) { fail(e); }
            public void onDebugLog(String m) {}
        });
        waitFor(() -> found.contains(null));
        TreeSet<String> names = new TreeSet<>();
        for (ZipFileScanner.CompressedFileInfo f : found) if (f != null) names.add(f.getFileName());
        assertEquals(new TreeSet<>(Arrays.asList("a.zip", "b.RAR", "c.7z", "d.zip", "f.zip")), names);
        // The count runs on over all folders (30 plain files in each of P and Q).
        assertTrue(progress.toString(), progress.contains(50));

        // Nothing is awaited here, so the denial must reach onError before scanForZipFiles
        // returns.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] error = new String[1];
        new ZipFileScanner(main).scanForZipFiles(new ZipFileScanner.ScanListener() {
            public void onScanStarted() {}
            public void onProgressUpdate(int s, int t) {}
            public void onScanCompleted(List<ZipFileScanner.CompressedFileInfo> files) {}
            public void onError(String e) { error[0] = e; }
            public void onDebugLog(String m) {}
        });
        assertEquals("需要存储权限", error[0]);
    }
}
