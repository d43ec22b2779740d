/*
 * Typed handle to the activity_remove_time_cut layout: a LinearLayout root with two ImageViews, a
 * TitleBar, a DoubleSlideSeekBar and a VideoView. inflate creates it unattached and passes it to
 * bind, which finds the five views by id in order and throws a NullPointerException naming the
 * first one missing.
 */
package com.evraria.function_remove_watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.R;
import com.evraria.function_remove_watermark.view.DoubleSlideSeekBar;

public final class ActivityRemoveTimeCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivVideoStatus;

  @NonNull
  public final TitleBar titleBar;

  /**
   * DoubleSlideSeekBar is a view class from this module's view package.
   */
  @NonNull
  public final DoubleSlideSeekBar videoSeekBar;

  @NonNull
  public final VideoView vvVideo;

  private ActivityRemoveTimeCutBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull ImageView ivVideoStatus, @NonNull TitleBar titleBar,
      @NonNull DoubleSlideSeekBar videoSeekBar, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.img = img;
    this.ivVideoStatus = ivVideoStatus;
    this.titleBar = titleBar;
    this.videoSeekBar = videoSeekBar;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveTimeCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveTimeCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; a true attachToParent adds
    // it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remove_time_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveTimeCutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that was not found, and the code after the block uses it for
    // the error.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivVideoStatus;
      ImageView ivVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStatus == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.videoSeekBar;
      // findChildViewById is generic and its result is assigned without a check, so a layout using
      // a different class for this id fails here with a ClassCastException.
      DoubleSlideSeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.vvVideo;
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // Built only after all five lookups succeed, with the root cast to LinearLayout.
      return new ActivityRemoveTimeCutBinding((LinearLayout) rootView, img, ivVideoStatus, titleBar,
          videoSeekBar, vvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
