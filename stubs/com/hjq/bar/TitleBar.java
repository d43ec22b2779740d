// Stand-in for com.hjq.bar.TitleBar of the TitleBar library (com.hjq:titlebar), which is not served here:
// a bar with a back item on the left, a centred title and an optional right item, usable in XML layouts
// (app:title, app:rightTitle from res/values/stubs_attrs.xml).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evraria.module_main.R;

public class TitleBar extends FrameLayout {
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        TextView leftView = item("‹ 返回", Gravity.START | Gravity.CENTER_VERTICAL);
        titleView = item(a.getText(R.styleable.TitleBar_title), Gravity.CENTER);
        titleView.setTextSize(18);
        rightView = item(a.getText(R.styleable.TitleBar_rightTitle), Gravity.END | Gravity.CENTER_VERTICAL);
        rightView.setVisibility(rightView.getText().length() == 0 ? GONE : VISIBLE);
        a.recycle();
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });
        // Only the left and right items report clicks in this stub. The TitleBar library also
        // reports taps on the title, through onTitleClick.
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });
    }

    private TextView item(CharSequence text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFF222222);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
