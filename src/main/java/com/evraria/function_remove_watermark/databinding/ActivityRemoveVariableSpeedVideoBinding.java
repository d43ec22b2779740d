/*
 * Typed handle to the activity_remove_variable_speed_video layout: a LinearLayout root holding a
 * CustomSeekBar, a ConstraintLayout, a TitleBar and a VideoView. The inflate overloads create the
 * view unattached and hand it to bind, which resolves the four ids in order and stops with a
 * NullPointerException at the first one missing.
 */
package com.evraria.function_remove_watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.R;
import com.evraria.function_remove_watermark.view.CustomSeekBar;

public final class ActivityRemoveVariableSpeedVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CustomSeekBar is a view class from this module's view package, bound from R.id.seekBar.
   */
  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final ConstraintLayout slBrowers;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VideoView vvVideo;

  private ActivityRemoveVariableSpeedVideoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSeekBar seekBar, @NonNull ConstraintLayout slBrowers,
      @NonNull TitleBar titleBar, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.seekBar = seekBar;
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
  public static ActivityRemoveVariableSpeedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveVariableSpeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root; it joins the parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remove_variable_speed_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveVariableSpeedVideoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break from the block leaves the
    // missing view's id for the message.
    missingId: {
      id = R.id.seekBar;
      CustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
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

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ActivityRemoveVariableSpeedVideoBinding((LinearLayout) rootView, seekBar,
          slBrowers, titleBar, vvVideo);
    }
    // The id becomes its resource name, so the exception text identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
