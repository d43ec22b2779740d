// Stand-in for cc.shinichi.library.ImagePreview of BigImageViewPager (not served here): collects the
// settings of one image preview and opens it (cc.shinichi.library.view.ImagePreviewActivity).
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.listener.OnDownloadListener;

public class ImagePreview {
    private static ImagePreview instance;

    private Context context;
    /** Local paths or http(s) URLs of the images. */
    public List<String> imageList = Collections.emptyList();
    /** The image shown first. */
    public int index;
    /** Downloads go to Pictures/folderName. */
    public String folderName = "Download";
    public boolean showDownButton = true;
    public OnDownloadListener downloadListener;

    /** Starts the settings of a new preview (the one the next preview screen shows). */
    public static ImagePreview getInstance() {
        // A fresh instance on every call, unlike the library, whose getInstance always returns one
        // shared instance.
        instance = new ImagePreview();
        return instance;
    }

    /** The settings of the last preview started. */
    public static ImagePreview current() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        imageList = Collections.singletonList(image);
        return this;
    }

    public ImagePreview setImageUrlList(List<String> images) {
        imageList = images;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDownButton = show;
        return this;
    }

    public ImagePreview setDownloadListener(OnDownloadListener listener) {
        downloadListener = listener;
        return this;
    }

    public void start() {
        context.startActivity(new Intent(context, ImagePreviewActivity.class));
    }
}
