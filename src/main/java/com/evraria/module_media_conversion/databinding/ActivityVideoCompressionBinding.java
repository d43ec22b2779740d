/*
 * Binds the views of the activity_video_compression layout: a TitleBar and an ExoVideoView from
 * the video module, held under a ConstraintLayout root. The inflate overloads create the view tree
 * and hand it to bind. bind finds both children and exposes them as public final fields, or fails
 * with a named error on the first one that is absent.
 */
package com.evraria.module_media_conversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.module_media_conversion.R;
import com.evraria.module_video.view.ExoVideoView;

public final class ActivityVideoCompressionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TitleBar tb;

    @NonNull
    public final ExoVideoView videoView;

    private ActivityVideoCompressionBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull TitleBar tb, @NonNull ExoVideoView videoView) {
        this.rootView = rootView;
        this.tb = tb;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoCompressionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoCompressionBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attach set to false lets the parent supply layout
        // params without adding the view twice. The addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_video_compression, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoCompressionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // tb is checked before videoView. The id variable is overwritten before each lookup,
            // so the error path always reports the view that was just not found.
            id = R.id.tb;
            TitleBar tb = ViewBindings.findChildViewById(rootView, id);
            if (tb == null) {
                break missingId;
            }

            id = R.id.videoView;
            ExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            return new ActivityVideoCompressionBinding((ConstraintLayout) rootView, tb, videoView);
        }
        // getResourceName turns the numeric id into its resource name, in the package:id/name
        // form, so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
