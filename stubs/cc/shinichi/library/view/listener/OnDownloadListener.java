// Stand-in for cc.shinichi.library.view.listener.OnDownloadListener of BigImageViewPager (not served here):
// hears of the preview's image downloads, on the main thread.
package cc.shinichi.library.view.listener;

import android.app.Activity;

public abstract class OnDownloadListener {
    /** position: index of the downloaded image in the preview's list. */
    public abstract void onDownloadStart(Activity activity, int position);

    public abstract void onDownloadSuccess(Activity activity, int position);

    public abstract void onDownloadFailed(Activity activity, int position);
}
