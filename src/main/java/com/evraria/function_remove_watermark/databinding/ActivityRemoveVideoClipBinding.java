/*
 * Typed handle to the activity_remove_video_clip layout. Its LinearLayout root holds an
 * MCustomZoomClipView, four TextViews, a ConstraintLayout, a TitleBar and a VideoView. inflate
 * creates the view unattached, and bind resolves the eight ids in order, returning a binding only
 * when all are present and otherwise throwing with the first missing id's name.
 */
package com.evraria.function_remove_watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.R;
import com.evraria.function_remove_watermark.view.MCustomZoomClipView;

public final class ActivityRemoveVideoClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MCustomZoomClipView clipView;

  /**
   * The four TextViews free, ratio1, ratio34 and ratio43 are bound from ids of the same names.
   */
  @NonNull
  public final TextView free;

  @NonNull
  public final TextView ratio1;

  @NonNull
  public final TextView ratio34;

  @NonNull
  public final TextView ratio43;

  @NonNull
  public final ConstraintLayout slBrowers;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VideoView vvVideo;

  private ActivityRemoveVideoClipBinding(@NonNull LinearLayout rootView,
      @NonNull MCustomZoomClipView clipView, @NonNull TextView free, @NonNull TextView ratio1,
      @NonNull TextView ratio34, @NonNull TextView ratio43, @NonNull ConstraintLayout slBrowers,
      @NonNull TitleBar titleBar, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.clipView = clipView;
    this.free = free;
    this.ratio1 = ratio1;
    this.ratio34 = ratio34;
    this.ratio43 = ratio43;
    this.slBrowers = slBrowers;
    this.titleBar = titleBar;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveVideoClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the layout root itself is returned; a true attachToParent
    // adds it to the parent afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remove_video_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveVideoClipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this labelled block leaves the id of the
    // missing view for the error.
    missingId: {
      id = R.id.clipView;
      // The generic lookup result is assigned without a check, so a different view class under
      // this id throws ClassCastException.
      MCustomZoomClipView clipView = ViewBindings.findChildViewById(rootView, id);
      if (clipView == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }

      id = R.id.ratio1;
      TextView ratio1 = ViewBindings.findChildViewById(rootView, id);
      if (ratio1 == null) {
        break missingId;
      }

      id = R.id.ratio34;
      TextView ratio34 = ViewBindings.findChildViewById(rootView, id);
      if (ratio34 == null) {
        break missingId;
      }

      id = R.id.ratio43;
      TextView ratio43 = ViewBindings.findChildViewById(rootView, id);
      if (ratio43 == null) {
        break missingId;
      }

      id = R.id.slBrowers;
      ConstraintLayout slBrowers = ViewBindings.findChildViewById(rootView, id);
      if (slBrowers == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vvVideo;
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root must be a LinearLayout.
      return new ActivityRemoveVideoClipBinding((LinearLayout) rootView, clipView, free, ratio1,
          ratio34, ratio43, slBrowers, titleBar, vvVideo);
    }
    // Converting the id to its resource name makes the exception message name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
