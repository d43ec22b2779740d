package com.evraria.module_main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** What the tests share: media made with the host's ffmpeg, a MediaStore, waiting, rows. */
public final class Host {
    private Host() {}

    /**
     * Path relative to the external storage root; creates the parent folders but never the file
     * itself.
     */
    public static File sdcard(String path) {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        return f;
    }

    /** Makes a file with ffmpeg from a lavfi source, e.g. ffmpeg(f, "testsrc=duration=1:size=160x120"). */
    public static File ffmpeg(File out, String source, String... extra) throws Exception {
        out.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", source));
        cmd.addAll(Arrays.asList(extra));
        cmd.add(out.getPath());
        assertTrue(new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0);
        return out;
    }

    /** Runs the main looper until cond holds (background threads post to it), for up to 60 s. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that from asked for last, with the intent it passed. */
    public static Activity next(Activity from) throws Exception {
        // Consumes the recorded intent; if nothing was started it is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The primary storage volume, mounted, and all-files access to it as the system's settings screen grants it. */
    public static void allFilesAccess() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("primary");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MODE_ALLOWED for this uid and package is what the settings screen records when the user
        // turns access on.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** A tap that opens the picker, its last-tap time cleared so its double-tap guard lets it through. */
    public static void tapPicker(View view) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE, so the current time minus it stays positive; subtracting
        // Long.MIN_VALUE itself would wrap to a negative value.
        last.setLong(null, Long.MIN_VALUE / 2);
        view.performClick();
    }

    /** The user picks the files in the picker the screen opened. */
    public static void pick(File... files) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = LocalMedia.generateLocalMedia(RuntimeEnvironment.getApplication(), f.getPath());
            m.setRealPath(f.getPath());
            result.add(m);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
    }

    /** Runs work on a thread of its own, as the database refuses the main thread. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(work).get();
        } finally {
            thread.shutdown();
        }
    }

    public static View row(RecyclerView rv, int position) {
        // Lays out a 1080 x 20000 area so the rows of a short list are all bound; a position not
        // laid out yields null and this throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The device's MediaStore as far as the app uses it: rows with an _id and a _data path, files behind
     *  them; a selection on media_type=? keeps the rows of the types its arguments name. */
    public static void mediaStore() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** Adds a row for a file, as the media scanner would. */
    public static void scan(File file, Uri table) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
    }

    /**
     * Rows are kept in insertion order and never removed, so a row's id, its index plus 1, stays
     * stable.
     */
    public static class Media extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        private static String kind(Uri uri) { return uri.getPathSegments().get(1); }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // A copy, so the caller's values are left unchanged.
            ContentValues v = new ContentValues(values);
            if (!v.containsKey(MediaStore.MediaColumns.DATA)) {
                // Without _data the path is RELATIVE_PATH + "/" + DISPLAY_NAME under the storage
                // root, its folders created by sdcard().
                File f = sdcard(v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
                v.put(MediaStore.MediaColumns.DATA, f.getPath());
            }
            v.put("kind", kind(uri));
            rows.add(v);
            // The id is the row count after adding, so the first row gets 1.
            Uri row = ContentUris.withAppendedId(uri, rows.size());
            // Opening the row's URI for writing writes straight to its _data file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(v.getAsString(MediaStore.MediaColumns.DATA));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return row;
        }

        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // A null projection returns only the _data column.
            String[] cols = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA};
            MatrixCursor c = new MatrixCursor(cols);
            for (ContentValues v : rows) {
                // A URI ending in digits addresses a single row by id; otherwise the table and the
                // media_type filter select the rows.
                boolean one = uri.getLastPathSegment().matches("\\d+");
                // Selections without media_type=? are ignored; with it, a row is kept when its
                // media_type is among the arguments.
                boolean type = s == null || !s.contains("media_type=?") || Arrays.asList(a).contains(v.getAsString("media_type"));
                if (one ? rows.indexOf(v) + 1 == ContentUris.parseId(uri) : type && kind(uri).equals(v.get("kind"))) {
                    Object[] row = new Object[cols.length];
                    for (int i = 0; i < cols.length; i++) row[i] = cols[i].equals("_id") ? rows.indexOf(v) + 1 : v.get(cols[i]);
                    c.addRow(row);
                }
            }
            return c;
        }

        /**
         * Updates change nothing yet report one row; deletes report none.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }
}
