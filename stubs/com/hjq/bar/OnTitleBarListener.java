// Stand-in for com.hjq.bar.OnTitleBarListener of the TitleBar library (com.hjq:titlebar), which is not served here.
package com.hjq.bar;

/** Clicks on the left (back) and right items of a {@link TitleBar}. */
public interface OnTitleBarListener {
    void onLeftClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);
}
