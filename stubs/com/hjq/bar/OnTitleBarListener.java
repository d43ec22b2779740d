// Stand-in for com.hjq.bar.OnTitleBarListener of the TitleBar library (com.hjq:titlebar), which is not served here.
package com.hjq.bar;

/** Clicks on the items of a {@link TitleBar}; each is optional. */
public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {}

    default void onTitleClick(TitleBar titleBar) {}

    default void onRightClick(TitleBar titleBar) {}
}
