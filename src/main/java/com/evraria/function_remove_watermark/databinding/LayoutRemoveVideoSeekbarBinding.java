/*
 * Binds layout_remove_video_seekbar, a LinearLayout holding a status ImageView and the module's
 * VideoSeekBar. inflate creates the tree and optionally attaches it. bind then locates
 * ivVideoStatus before videoSeekBar and constructs the binding only if both exist.
 */
package com.evraria.function_remove_watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.function_remove_watermark.R;
import com.evraria.function_remove_watermark.view.VideoSeekBar;

public final class LayoutRemoveVideoSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVideoStatus;

  /**
   * VideoSeekBar is the custom view from this module's view package. A view of another class under
   * this id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final VideoSeekBar videoSeekBar;

  private LayoutRemoveVideoSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivVideoStatus, @NonNull VideoSeekBar videoSeekBar) {
    this.rootView = rootView;
    this.ivVideoStatus = ivVideoStatus;
    this.videoSeekBar = videoSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveVideoSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveVideoSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent, while the attach decision is left to the check below.
    View root = inflater.inflate(R.layout.layout_remove_video_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveVideoSeekbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivVideoStatus;
      ImageView ivVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStatus == null) {
        break missingId;
      }

      id = R.id.videoSeekBar;
      VideoSeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      return new LayoutRemoveVideoSeekbarBinding((LinearLayout) rootView, ivVideoStatus,
          videoSeekBar);
    }
    // This point is reached only after a break. If ivVideoStatus is missing, videoSeekBar is never
    // looked up and the message names ivVideoStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
