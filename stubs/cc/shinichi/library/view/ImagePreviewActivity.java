// Stand-in for cc.shinichi.library.view.ImagePreviewActivity of BigImageViewPager (not served here): pages
// through the images of ImagePreview.current() and, where enabled, saves the shown one into
// Pictures/<folderName>.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnDownloadListener;

public class ImagePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePreview preview = ImagePreview.current();
        List<String> images = preview.imageList;
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(preview.index);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager);
        if (preview.showDownButton) {
            Button download = new Button(this);
            download.setText("下载");
            download.setOnClickListener(v -> download(preview, pager.getCurrentItem()));
            root.addView(download, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
    }

    /** Copies image position (a path or an http(s) URL) into Pictures/folderName off the main thread. */
    private void download(ImagePreview preview, int position) {
        OnDownloadListener listener = preview.downloadListener;
        if (listener != null) listener.onDownloadStart(this, position);
        String image = preview.imageList.get(position);
        new Thread(() -> {
            boolean saved;
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), preview.folderName);
            String name = Uri.parse(image).getLastPathSegment();
            File target = new File(folder, name != null ? name : System.currentTimeMillis() + ".jpg");
            folder.mkdirs();
            try (InputStream in = image.startsWith("http") ? new URL(image).openStream() : new FileInputStream(image);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) out.write(buffer, 0, n);
                saved = true;
            } catch (IOException e) {
                saved = false;
            }
            boolean ok = saved;
            runOnUiThread(() -> {
                if (listener == null) return;
                if (ok) listener.onDownloadSuccess(this, position);
                else listener.onDownloadFailed(this, position);
            });
        }).start();
    }
}
