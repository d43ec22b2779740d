/*
 * Binds the views of the activity_video_convert layout, whose root is a NestedScrollView. It
 * exposes two buttons, two image views, a radio group with three radio buttons and a TitleBar as
 * public final fields. The inflate overloads create the view tree and pass it to bind, which
 * resolves each of the nine children in turn and constructs the binding only once every one has
 * been found. The fields are set once in the private constructor, so callers attach listeners to
 * them rather than replace them.
 */
package com.evraria.module_media_conversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.module_media_conversion.R;

public final class ActivityVideoConvertBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btnConvert;

    @NonNull
    public final Button btnSelectVideo;

    @NonNull
    public final ImageView ivPlayButton;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final RadioButton rbAvi;

    @NonNull
    public final RadioButton rbMov;

    @NonNull
    public final RadioButton rbMp4;

    /**
     * rgFormats and the three radio buttons are bound as separate fields, so a caller can read the
     * group's checked id or query each button directly.
     */
    @NonNull
    public final RadioGroup rgFormats;

    @NonNull
    public final TitleBar titleBar;

    private ActivityVideoConvertBinding(@NonNull NestedScrollView rootView,
            @NonNull Button btnConvert, @NonNull Button btnSelectVideo,
            @NonNull ImageView ivPlayButton, @NonNull ImageView ivPreview,
            @NonNull RadioButton rbAvi, @NonNull RadioButton rbMov, @NonNull RadioButton rbMp4,
            @NonNull RadioGroup rgFormats, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.btnConvert = btnConvert;
        this.btnSelectVideo = btnSelectVideo;
        this.ivPlayButton = ivPlayButton;
        this.ivPreview = ivPreview;
        this.rbAvi = rbAvi;
        this.rbMov = rbMov;
        this.rbMp4 = rbMp4;
        this.rgFormats = rgFormats;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoConvertBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment, so the root has no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoConvertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached even when attachToParent is true. The addView below does
        // the attaching, and a null parent with true would throw there.
        View root = inflater.inflate(R.layout.activity_video_convert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoConvertBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups run in field order, from btnConvert through titleBar, and stop at the first
            // null. For example, if rbMov and rbMp4 were both absent, id would hold rbMov's id at
            // the break, so only rbMov is named in the exception.
            id = R.id.btnConvert;
            Button btnConvert = ViewBindings.findChildViewById(rootView, id);
            if (btnConvert == null) {
                break missingId;
            }

            id = R.id.btnSelectVideo;
            Button btnSelectVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectVideo == null) {
                break missingId;
            }

            id = R.id.ivPlayButton;
            ImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayButton == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.rbAvi;
            RadioButton rbAvi = ViewBindings.findChildViewById(rootView, id);
            if (rbAvi == null) {
                break missingId;
            }

            id = R.id.rbMov;
            RadioButton rbMov = ViewBindings.findChildViewById(rootView, id);
            if (rbMov == null) {
                break missingId;
            }

            id = R.id.rbMp4;
            RadioButton rbMp4 = ViewBindings.findChildViewById(rootView, id);
            if (rbMp4 == null) {
                break missingId;
            }

            id = R.id.rgFormats;
            RadioGroup rgFormats = ViewBindings.findChildViewById(rootView, id);
            if (rgFormats == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView, so binding a view whose root is another type
            // throws ClassCastException rather than the missing-view error.
            return new ActivityVideoConvertBinding((NestedScrollView) rootView, btnConvert,
                    btnSelectVideo, ivPlayButton, ivPreview, rbAvi, rbMov, rbMp4, rgFormats,
                    titleBar);
        }
        // Reached only through a break, so id is the id of the one missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
