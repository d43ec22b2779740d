/*
 * Inflates the activity_remove_watermark layout and exposes its LinearLayout root plus four child
 * views as typed final fields, so callers need no findViewById calls of their own. Both inflate
 * overloads funnel into bind. bind resolves every field before the private constructor runs, so a
 * binding object exists only when all four views were found.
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
import com.evraria.function_remove_watermark.view.ScreenShotZoomView;

public final class ActivityRemoveWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout slBrowers;

  @NonNull
  public final ScreenShotZoomView svView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VideoView vvVideo;

  private ActivityRemoveWatermarkBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout slBrowers, @NonNull ScreenShotZoomView svView,
      @NonNull TitleBar titleBar, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.slBrowers = slBrowers;
    this.svView = svView;
    this.titleBar = titleBar;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params derived from a container. With
    // attachToParent false, the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it never attaches on its own, while a non-null parent
    // still supplies layout params for the root. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_remove_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveWatermarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.slBrowers;
      ConstraintLayout slBrowers = ViewBindings.findChildViewById(rootView, id);
      if (slBrowers == null) {
        break missingId;
      }

      id = R.id.svView;
      ScreenShotZoomView svView = ViewBindings.findChildViewById(rootView, id);
      if (svView == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRemoveWatermarkBinding((LinearLayout) rootView, slBrowers, svView,
          titleBar, vvVideo);
    }
    // This point is reached only through a break, so id holds the first lookup that failed in
    // declaration order. For example, if both svView and vvVideo are absent, the message names
    // svView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
