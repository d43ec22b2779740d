/*
 * Drives the wireless-transfer screens end to end under Robolectric, as a user would: each test
 * seeds a host (a contacts provider with three people, an installed package, MediaStore rows,
 * Wi-Fi on loopback), opens screens from the home list or directly, taps rows, tabs and the title
 * bar's right action, then lets the main looper run until background loads post their results. The
 * selection maps are singletons and are shared with the screens, so the tests read them to see
 * what a tap picked. The provider instance set up in host() is kept so the test can read back the
 * contacts the receiver imports. The send test runs a real socket transfer from the send screen to
 * a receiver screen in the same process, then checks both screens, the saved files, the imported
 * contacts and the database rows on both sides.
 */
package com.evraria.module_wireless_ransmission;

import static com.evraria.module_main.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.evraria.lib_base.model.BaseRvAdapter;
import com.evraria.module_main.activity.HomeSecondScreen;
import com.evraria.module_main.activity.TwoSecondScreen;
import com.evraria.module_wireless_ransmission.activity.WirelessReceiverQrActivity;
import com.evraria.module_wireless_ransmission.activity.WirelessSendActivity;
import com.evraria.module_wireless_ransmission.activity.WirelessSendAlbumActivity;
import com.evraria.module_wireless_ransmission.activity.WirelessSendApkActivity;
import com.evraria.module_wireless_ransmission.activity.WirelessSendContactsActivity;
import com.evraria.module_wireless_ransmission.activity.WirelessSendProActivity;
import com.evraria.module_wireless_ransmission.entity.FileEntity;
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive;
import com.evraria.module_wireless_ransmission.entity.IpPortEntity;
import com.evraria.module_wireless_ransmission.entity.WirelessTitleEntity;
import com.evraria.module_wireless_ransmission.room.FileClassDao;
import com.evraria.module_wireless_ransmission.room.FileClassDataBase;
import com.evraria.module_wireless_ransmission.util.FileUtil;
import com.evraria.module_wireless_ransmission.util.FileUtilNew;
import com.evraria.module_wireless_ransmission.util.SocketManager;
import com.evraria.module_wireless_ransmission.util.WirelessSendFile;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** The wireless transfer jobs, from the screens the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class WirelessJobsTest {
    /**
     * The Robolectric application every helper inserts into, grants on and reads system services
     * from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Registered anew before each test; the send test reads its names() to see which contacts a
     * receiver imported.
     */
    private Contacts contacts;

    /**
     * Runs before each test: the selection maps are singletons, so without clearing them a pick
     * made in one test would still count in the next one's totals and empty checks.
     */
    @Before
    public void host() {
        WirelessSendFile.INSTANCE.getFileInfoMap().clear();
        FileUtil.INSTANCE.getFileSelectMap().clear();
        FileUtilNew.INSTANCE.getFileSelectMap().clear();
        // Registered under the real contacts authority, so the app's resolver queries reach this
        // class instead of a system provider.
        contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Raw ids come out as 1, 2 and 3 in this order, so 张三 is contact 1 and 李四 is contact 2,
        // which the file names 通讯录-1 and 通讯录-2 checked later depend on.
        contact("张三", "13800000001");
        contact("李四", "13800000002");
        contact("阿明", "13800000003");
    }

    // ---- the host: contacts, an installed app, a photo, Wi-Fi on loopback

    private void contact(String name, String number) {
        // The raw contact's id is read from the returned URI's last segment and links the name row
        // and the phone row.
        long raw = ContentUris.parseId(app.getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues v = new ContentValues();
        v.put(Data.RAW_CONTACT_ID, raw);
        v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, name);
        app.getContentResolver().insert(Data.CONTENT_URI, v);
        // The same values are inserted a second time with the phone kind and number added, so the
        // phone row also carries the raw id that phone queries filter on.
        v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        v.put(Phone.NUMBER, number);
        app.getContentResolver().insert(Data.CONTENT_URI, v);
    }

    /** The contacts provider as far as the app uses it: contacts, their phones, inserted data rows. */
    public static class Contacts extends ContentProvider {
        /**
         * Data rows in insertion order; raw contact rows are only counted, not kept.
         */
        final List<ContentValues> data = new ArrayList<>();
        /**
         * Last raw contact id handed out; the first insert gets 1.
         */
        long raws;

        @Override public boolean onCreate() { return true; }

        /**
         * A raw contact insert gets the next id from raws; any other insert is stored as a data
         * row and gets its 1-based position as its id.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().startsWith("/raw_contacts")) return ContentUris.withAppendedId(uri, ++raws);
            // A copy is stored because contact() changes and reinserts the same ContentValues;
            // without it the name row would turn into a phone row.
            data.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, data.size());
        }

        /**
         * Display names of the name rows in insertion order, so contacts the receiver imports show
         * up after the three seeded ones.
         */
        List<String> names() {
            List<String> names = new ArrayList<>();
            for (ContentValues v : data) {
                if (StructuredName.CONTENT_ITEM_TYPE.equals(v.get(Data.MIMETYPE))) names.add(v.getAsString(StructuredName.DISPLAY_NAME));
            }
            return names;
        }

        /**
         * Only the URI path, and for phones the first selection argument, are looked at; the
         * selection text and sort order are ignored.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            boolean phones = uri.getPath().startsWith("/data/phones");
            for (ContentValues v : data) {
                // A phones query returns phone rows, any other path returns name rows, one per
                // contact.
                String kind = phones ? Phone.CONTENT_ITEM_TYPE : StructuredName.CONTENT_ITEM_TYPE;
                // Phone rows are kept only when their raw id, compared as a string, equals
                // args[0]; for example args[0] "2" keeps only 13800000002.
                if (!kind.equals(v.get(Data.MIMETYPE)) || phones && !args[0].equals(v.getAsString(Data.RAW_CONTACT_ID))) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // The contact _ID and DISPLAY_NAME columns are answered from the raw id and
                    // the structured name; any other projected column is read by its own name, so
                    // an unknown one is null.
                    row[i] = projection[i].equals(ContactsContract.Contacts._ID) ? v.get(Data.RAW_CONTACT_ID)
                            : projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME) ? v.get(StructuredName.DISPLAY_NAME) : v.get(projection[i]);
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    /**
     * Writes 400 000 seeded random bytes as the package file and registers a package whose source
     * path points at it, so the app lists it by label and sends these bytes.
     */
    private File installApp(String label) throws Exception {
        File apk = sdcard("app/" + label + "/base.apk");
        byte[] bytes = new byte[400_000];
        // A fixed seed gives the same bytes on every run; the send test compares them byte for
        // byte with the received copy.
        new Random(7).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + label.toLowerCase();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        // The label is the name the app list shows and the name the sent file is given, e.g.
        // "Notes" becomes Notes.apk.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }

    private File photo() throws Exception {
        // A single 640x480 frame saved as a JPEG under the camera folder.
        File photo = ffmpeg(sdcard("DCIM/Camera/IMG_0001.jpg"), "testsrc=size=640x480", "-frames:v", "1");
        // mediaStore() is called before the row is inserted, so the row goes in through whatever
        // it sets up.
        mediaStore();
        media(photo, "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        return photo;
    }

    /** A MediaStore row for a file, as the media scanner adds it. */
    private void media(File f, String mime, int type) {
        // The DATA column holds the file path that the screens select by and that the selection
        // map is keyed on.
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.MediaColumns.SIZE, f.length());
        v.put(MediaStore.MediaColumns.DURATION, 1000);
        v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
    }

    /**
     * Grants permissions on the application as a whole, so a screen's own permission check already
     * passes.
     */
    private void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due, delayed posts
     * included.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Clicks the right view of the first TitleBar in the window; on the picking and record screens
     * it selects everything, and a second click clears the selection.
     */
    private static void right(Activity a) {
        ((TitleBar) find(a.getWindow().getDecorView(), TitleBar.class)).getRightView().performClick();
    }

    /**
     * Depth-first search that returns the first view of the type in child order, or null when none
     * matches.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A hidden view hides all of its children, so text below a gone layout never counts as shown.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // The text has to match in full; a TextView that only contains it does not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The items a list holds (its empty-view row not counted). */
    private static int count(RecyclerView rv) {
        // Assumes every list adapter is a BaseRvAdapter; a list with no adapter yet counts as 0.
        return rv.getAdapter() == null ? 0 : ((BaseRvAdapter<?, ?>) rv.getAdapter()).getDataList().size();
    }

    /** Lets the main looper's clock run until cond holds (screens load off the main thread, then post). */
    private static void until(BooleanSupplier cond) throws InterruptedException {
        // Wall-clock limit of 60 seconds, counted separately from the looper's own clock.
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper on 50 ms and sleeps 20 ms of real time, so background
            // threads can finish and post back.
            idle(50);
            Thread.sleep(20);
        }
    }

    /** A database row once it is there. */
    private static <T> T record(Callable<T> query) throws Exception {
        // Polls for up to 20 seconds and returns the last result, which is still null if the row
        // never came; callers assert on that.
        long end = System.currentTimeMillis() + 20_000;
        T found;
        while ((found = offMain(query)) == null && System.currentTimeMillis() < end) Thread.sleep(50);
        return found;
    }

    /**
     * The files picked for sending, keyed by path.
     */
    private static Map<String, ?> selection() {
        return WirelessSendFile.INSTANCE.getFileInfoMap();
    }

    /**
     * The home list rows used here are 0 apps, 1 pictures, 2 videos, 3 audio and 4 contacts; the
     * row's click starts the screen that next(home) returns.
     */
    private Activity open(HomeSecondScreen home, int row) throws Exception {
        row(home.findViewById(com.evraria.module_main.R.id.homeSecondRy), row).performClick();
        return next(home);
    }

    // ---- job 1: pick by category

    @Test
    public void pickByCategory() throws Exception {
        File apk = installApp("Notes");
        HomeSecondScreen home = start(HomeSecondScreen.class, new Intent());

        WirelessSendApkActivity apps = (WirelessSendApkActivity) open(home, 0);
        RecyclerView list = apps.findViewById(R.id.recycleView);
        // The app list loads in the background, so the count has to be read again inside the
        // condition until it is above zero.
        until(() -> count(apps.findViewById(R.id.recycleView)) > 0);
        int total = count(list);
        int notes = -1;
        // Other installed packages may come first in the list, so the Notes row is found by its
        // label; if it were missing, notes would stay -1.
        for (int i = 0; i < total; i++) if ("Notes".equals(text(row(list, i), R.id.tvApkName))) notes = i;
        row(list, notes).performClick();
        // The selection is keyed by the package file's path, and the name sent is the label plus
        // .apk.
        assertTrue(WirelessSendFile.INSTANCE.isFileInfoMapFile(apk.getPath()));
        assertEquals("Notes.apk", WirelessSendFile.INSTANCE.getFileInfoMap().get(apk.getPath()).getName());
        // The counter label is updated by a posted step, so the looper is moved on before it is
        // read.
        idle(1000);
        TextView label = apps.findViewById(R.id.textName);
        assertEquals("确定  (1/" + total + ")", label.getText().toString());
        right(apps);
        // The right action selects every listed app at once, so the count equals total.
        assertEquals(total, selection().size());
        right(apps);
        assertTrue(selection().isEmpty());
        idle(1000);
        assertEquals("确定  (0/" + total + ")", label.getText().toString());

        // Contacts: the permission is granted through the screen's own button.
        WirelessSendContactsActivity people = (WirelessSendContactsActivity) open(home, 4);
        // Without the permission the status layout shows a button that asks for it.
        find(people.findViewById(R.id.statusLayout), Button.class).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(people).getLastRequestedPermission();
        grant(Manifest.permission.READ_CONTACTS);
        // The grant is set first and the result is then handed back by hand, since Robolectric
        // does not answer a permission request by itself.
        people.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView names = people.findViewById(R.id.recycleView);
        until(() -> count(names) == 3);
        list = names;
        // Rows are sorted by the first letter of the pinyin: 阿明 (A) comes first and 张三 (Z) third,
        // with 李四 (L) between them.
        assertEquals("A", text(row(list, 0), R.id.tvLetter));
        assertEquals("阿明", text(row(list, 0), R.id.tvName));
        assertEquals("张三", text(row(list, 2), R.id.tvName));
        right(people);
        assertEquals(3, selection().size());
        idle(1000);
        assertEquals("确定  (3/3)", people.<TextView>findViewById(R.id.textName).getText().toString());
        // Selecting a contact writes it to a JSON file named after its raw contact id; 李四 has id
        // 2, so the file holds only that name and number.
        String json = new String(Files.readAllBytes(new File(people.getFilesDir(), "通讯录-2.json").toPath()), "UTF-8");
        assertEquals("{\"name\":\"李四\",\"number\":\"13800000002\"}", json);

        WirelessSendAlbumActivity album = (WirelessSendAlbumActivity) open(home, 1);
        // Before the media permissions are granted the pictures screen shows the authorise prompt
        // instead of a list.
        assertTrue(shows(album.findViewById(R.id.statusLayout), "点击授权"));

        // Videos and audio come from the MediaStore through PictureSelector's loader, one type per screen.
        allFilesAccess();
        grant(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        mediaStore();
        // Opened before any video row exists, so the empty state is reached first.
        Activity noVideos = open(home, 2);
        until(() -> shows(noVideos.findViewById(R.id.statusLayout), "空空如也哦~"));
        // clipAndSong[0] goes with home row 2 (videos) and clipAndSong[1] with row 3 (audio), so
        // the loop below can use i for both.
        File[] clipAndSong = {ffmpeg(sdcard("Movies/clip.mp4"), "testsrc=duration=1:size=160x120"), ffmpeg(sdcard("Music/song.mp3"), "sine=duration=1")};
        media(clipAndSong[0], "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        media(clipAndSong[1], "audio/mpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        for (int i = 0; i < 2; i++) {
            RecyclerView files = open(home, 2 + i).findViewById(R.id.recycleView);
            until(() -> count(files) == 1);
            row(files, 0).performClick();
            // Each screen lists only its own media type, so each list holds exactly its one file
            // and tapping it selects that file's path.
            assertTrue(WirelessSendFile.INSTANCE.isFileInfoMapFile(clipAndSong[i].getPath()));
        }

        // Pictures: a row the media store gives no type hides none after it.
        File shot = ffmpeg(sdcard("DCIM/Camera/IMG_0001.jpg"), "testsrc=size=640x480", "-frames:v", "1");
        // The same file gets one row with no MIME type followed by one with a JPEG type; the list
        // has to show exactly one picture, so the untyped row is left out without hiding the typed
        // one after it.
        media(shot, null, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        media(shot, "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        RecyclerView images = open(home, 1).findViewById(R.id.recycleView);
        until(() -> count(images) == 1);
    }

    // ---- jobs 2, 3 and 4: pick through tabs, scan the receiver, send, receive

    /** Sends what is picked on the send screen: the scanner reads the receiver's QR from a picture of it. */
    private static WirelessSendProActivity scanAndSend(WirelessSendActivity send, String expected) throws Exception {
        // Clicks OK, which with a selection starts the QR scanner.
        send.findViewById(R.id.btnOk).performClick();
        Intent scan = shadowOf(send).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Creating the scanner is enough for it to read the picture named by the
        // zxing.capture.image property and set its result.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        // The codedContent extra carries the text decoded from the QR, here the receiver's address
        // as JSON.
        assertEquals(expected, shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));
        // The scanner's result is passed back to the send screen as if the scanner had finished,
        // so the send screen starts the progress screen.
        shadowOf(send).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return (WirelessSendProActivity) next(send);
    }

    /**
     * Taps every row whose name matches and returns the next activity the receiver started, which
     * may be null when no row matched.
     */
    private static Intent tapReceived(WirelessReceiverQrActivity receiver, String name) {
        RecyclerView rv = receiver.findViewById(R.id.rvWireless);
        for (int i = 0; i < count(rv); i++) if (name.equals(text(row(rv, i), R.id.tvApkName))) row(rv, i).performClick();
        return shadowOf(receiver).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendThroughTabsAndReceive() throws Exception {
        // The app reads its own address from the DHCP info, so setting it points the receiver at
        // loopback.
        DhcpInfo wifi = new DhcpInfo();
        wifi.ipAddress = 0x0100007f; // 127.0.0.1
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(wifi);
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA);
        allFilesAccess();
        File apk = installApp("Notes");
        File photo = photo();
        media(ffmpeg(sdcard("Movies/clip.mp4"), "testsrc=duration=1:size=160x120"), "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

        // The receiver screen is built and kept first so its socket listens before anything is
        // sent.
        ActivityController<WirelessReceiverQrActivity> screen = Robolectric.buildActivity(WirelessReceiverQrActivity.class).setup();
        WirelessReceiverQrActivity receiver = screen.get();
        ImageView qr = receiver.findViewById(R.id.ivQrCode);
        // The QR is drawn in the background and shown later, so the test waits for the drawable.
        until(() -> qr.getDrawable() != null);
        // The QR bitmap is saved as a PNG so the scanner can decode the picture the screen
        // actually drew.
        File picture = sdcard("qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) qr.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("zxing.capture.image", picture.getPath());
        // The text the scanner has to produce: the loopback address plus the port the receiver's
        // SocketManager listens on.
        String scanned = GsonUtils.toJson(new IpPortEntity("127.0.0.1", SocketManager.Companion.getInstance().getSPort()));

        WirelessSendActivity send = start(WirelessSendActivity.class, new Intent());
        send.findViewById(R.id.btnOk).performClick();
        // With nothing selected, OK only shows a toast.
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
        TabLayout tabs = send.findViewById(R.id.tbType);
        RecyclerView people = send.findViewById(R.id.rvNumber);
        until(() -> count(people) == 3);
        // 张三 is the third row after the pinyin sort.
        row(people, 2).performClick(); // 张三
        // Tab 4 holds the app list, tab 2 videos and tab 1 pictures, as the lists looked up under
        // each show.
        tabs.getTabAt(4).select();
        idle(10);
        RecyclerView apps = send.findViewById(R.id.rvApk);
        until(() -> count(apps) > 0);
        for (int i = 0; i < count(apps); i++) if ("Notes".equals(text(row(apps, i), R.id.tvApkName))) row(apps, i).performClick();
        // The video tab is left before its load can finish; the picked count must still be 3
        // afterwards.
        tabs.getTabAt(2).select(); // videos, left before they come in
        send.getSupportFragmentManager().executePendingTransactions();
        tabs.getTabAt(1).select();
        send.getSupportFragmentManager().executePendingTransactions();
        idle(10);
        RecyclerView photos = send.findViewById(R.id.rvPhoto);
        until(() -> count(photos) == 1);
        row(photos, 0).performClick();
        // Three picks: one contact, one package and one picture.
        assertEquals(3, selection().size());
        // Back on the pictures tab, each picture is listed once, a new one too.
        tabs.getTabAt(4).select();
        idle(10);
        // A second picture is added while another tab is showing, so the pictures tab has to load
        // again on return.
        File second = sdcard("DCIM/Camera/IMG_0002.jpg");
        Files.copy(photo.toPath(), second.toPath());
        media(second, "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        tabs.getTabAt(1).select();
        idle(10);
        RecyclerView pictures = send.findViewById(R.id.rvPhoto);
        until(() -> count(pictures) > 1);
        // Exactly 2 proves the first picture is not listed twice after the reload.
        assertEquals(2, count(pictures));

        // Sends the contact, package and picture to the receiver on loopback.
        WirelessSendProActivity pro = scanAndSend(send, scanned);
        RecyclerView received = receiver.findViewById(R.id.rvWireless);
        // The transfer is over when the send side has cleared its selection and the receiver has
        // imported 张三 as a fourth contact.
        until(() -> selection().isEmpty() && contacts.names().size() == 4);

        // Both screens, the saved files and both sides' records.
        assertEquals(3, count(pro.<RecyclerView>findViewById(R.id.rvFile)));
        // Both progress bars have to end at 100, on the sending and on the receiving screen.
        assertEquals(100, pro.<android.widget.SeekBar>findViewById(R.id.sbProgress).getProgress());
        assertEquals(3, count(received));
        assertEquals(100, receiver.<android.widget.SeekBar>findViewById(R.id.sbProgress).getProgress());
        // Files other than contacts land in this save folder under their sent names.
        File dir = WirelessSendFile.INSTANCE.getSavePath();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(dir, photo.getName()).toPath()));
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(dir, "Notes.apk").toPath()));
        // The imported contact comes after the three seeded ones.
        assertEquals("张三", contacts.names().get(3));
        FileClassDao dao = FileClassDataBase.Companion.getDataBase().dao();
        // Type codes in these rows, as the tests use them: 1 contacts, 2 video, 3 picture, 4
        // package, 5 audio.
        assertEquals(new FileEntityReceive(4, "Notes.apk", apk.length(), 3), record(() -> dao.selectOneFileReceive("Notes.apk")));
        // The received contact is recorded under the name it was sent with, without the .json
        // suffix, with type 1.
        assertEquals(1, record(() -> dao.selectOneFileReceive("通讯录-1")).getType());
        // The send side records the picture by its source path.
        assertEquals(new FileEntity(photo.getPath(), 3, photo.getName(), photo.length()), record(() -> dao.selectOneFile(photo.getPath())));
        assertNotNull(record(() -> dao.selectOneFile(apk.getPath())));

        // A received file tapped opens it: an app package to install, anything else to view.
        Intent install = tapReceived(receiver, "Notes.apk");
        // A package opens with the package-archive type so it can be installed.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + app.getPackageName() + ".provider/received/Notes.apk", install.getData().toString());
        // Any other file opens with a plain view action.
        Intent view = tapReceived(receiver, photo.getName());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://" + app.getPackageName() + ".provider/received/" + photo.getName(), view.getData().toString());

        // A second batch on the same receiver, left for a moment and back, imports only its own contact.
        screen.pause().stop().restart().resume();
        // The receiver has been paused and resumed before this batch comes, which must not import
        // the earlier contact a second time.
        WirelessSendActivity again = start(WirelessSendActivity.class, new Intent());
        RecyclerView everyone = again.findViewById(R.id.rvNumber);
        // The list now includes the imported 张三, so 4 rows.
        until(() -> count(everyone) == 4);
        // In pinyin order the rows are 阿明, 李四, 张三, 张三, so row 1 is 李四.
        row(everyone, 1).performClick(); // 李四
        scanAndSend(again, scanned);
        until(() -> selection().isEmpty() && contacts.names().size() >= 5);
        // Extra time, so a duplicate import would show up before the exact list is checked.
        idle(1000);
        // Only 李四 is added by the second batch.
        assertEquals(Arrays.asList("张三", "李四", "阿明", "张三", "李四"), contacts.names());

        // An empty contact file is passed over.
        List<Throwable> crashes = new ArrayList<>();
        // An exception posted to the main looper reaches this thread's handler, so a crash is
        // collected here instead of ending the test.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // A contact header with size 0 and no bytes is written straight to the receiver's port.
        try (Socket s = new Socket("127.0.0.1", SocketManager.Companion.getInstance().getSPort())) {
            // The header is type 1, a contact file, and the body stream is empty.
            SocketManager.Companion.writeFile(new DataOutputStream(s.getOutputStream()), new WirelessTitleEntity(1, "通讯录-9", 0, 1),
                    new ByteArrayInputStream(new byte[0]), p -> Unit.INSTANCE);
        }
        // The empty file still gets a row on the receiver: 3 from the first batch, 1 from the
        // second and this one.
        until(() -> count(received) == 5);
        idle(1000);
        // The handler is removed before the assertion so later exceptions are thrown as usual.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Nothing may have crashed while the empty contact file was handled.
        assertEquals(Arrays.asList(), crashes);

        // A scanned code that is not a receiver's address closes the sending screen.
        assertTrue(start(WirelessSendProActivity.class, new Intent().putExtra("SEND_ID_WIRELESS", "https://example.com/")).isFinishing());
    }

    // ---- job 5: transfer records

    @Test
    public void recordsSelectAllAndDelete() throws Exception {
        // Records are seeded and checked off the main thread, since Room refuses queries on it by
        // default.
        FileClassDao dao = FileClassDataBase.Companion.getDataBase().dao();
        offMain(() -> {
            dao.deleteAll();
            dao.insertFile(new FileEntity("/sdcard/a.jpg", 3, "a.jpg", 100));
            dao.insertFile(new FileEntity("/sdcard/b.mp4", 2, "b.mp4", 200));
            dao.insertFile(new FileEntity("/sdcard/c.apk", 4, "c.apk", 300));
            return null;
        });
        // The title extra picks the list: this title shows sent files, and any other title shows
        // received ones.
        TwoSecondScreen records = start(TwoSecondScreen.class, new Intent().putExtra("TITLE_NAME", "发送记录"));
        RecyclerView list = records.findViewById(com.evraria.module_main.R.id.twoSecondScreen);
        until(() -> count(list) == 3);
        right(records);
        // Selecting all on the sent records fills FileUtil's map, which is separate from the send
        // selection.
        until(() -> FileUtil.INSTANCE.getFileSelectMap().size() == 3);
        right(records);
        until(() -> FileUtil.INSTANCE.getFileSelectMap().isEmpty());
        // Row 1 is b.mp4, as the asserts after the delete show.
        row(list, 1).performClick();
        assertEquals(1, FileUtil.INSTANCE.getFileSelectMap().size());
        // The delete action removes the selected records from the database and the list.
        records.findViewById(com.evraria.module_main.R.id.twoSecondScreenTv).performClick();
        until(() -> count(list) == 2);
        assertNull(offMain(() -> dao.selectOneFile("/sdcard/b.mp4")));
        assertNotNull(offMain(() -> dao.selectOneFile("/sdcard/a.jpg")));
        // Select all, keep a.jpg, delete the rest: the list change does not select a.jpg again.
        right(records);
        // The map is keyed by file name, so a.jpg is checked by name.
        until(() -> FileUtil.INSTANCE.isContainFile("a.jpg"));
        // Tapping a selected row deselects it.
        row(list, 0).performClick();
        idle(500); // past the delete button's double-tap guard
        records.findViewById(com.evraria.module_main.R.id.twoSecondScreenTv).performClick();
        until(() -> count(list) == 1);
        idle(1000);
        // After the list reloads, a.jpg must still not be selected.
        assertFalse(FileUtil.INSTANCE.isContainFile("a.jpg"));

        // Any other title lists the received files.
        offMain(() -> {
            // Received records live in their own table and are cleared and seeded separately.
            dao.deleteAllFileReceive();
            dao.insertFileReceive(new FileEntityReceive(1, "通讯录-9", 40, 2));
            dao.insertFileReceive(new FileEntityReceive(5, "song.mp3", 500, 2));
            return null;
        });
        // With this title the screen lists received records and selects into FileUtilNew's map.
        TwoSecondScreen received = start(TwoSecondScreen.class, new Intent().putExtra("TITLE_NAME", "接收记录"));
        RecyclerView rows = received.findViewById(com.evraria.module_main.R.id.twoSecondScreen);
        until(() -> count(rows) == 2);
        // Received rows keep their insertion order; song.mp3 was inserted second.
        assertEquals("song.mp3", text(row(rows, 1), R.id.tvApkName));
        right(received);
        until(() -> FileUtilNew.INSTANCE.getFileSelectMap().size() == 2);
        received.findViewById(com.evraria.module_main.R.id.twoSecondScreenTv).performClick();
        // Deleting with everything selected empties the received list.
        until(() -> count(rows) == 0);
    }
}
