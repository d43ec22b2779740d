/*
 * Typed handle to the activity_remove_video_upend layout: a LinearLayout root holding a
 * ConstraintLayout, a TitleBar and a VideoView. inflate creates the view unattached and passes it
 * to bind, which finds the three views by id in order and throws a NullPointerException naming the
 * first one missing.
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

public final class ActivityRemoveVideoUpendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.slBrowers.
   */
  @NonNull
  public final ConstraintLayout slBrowers;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VideoView vvVideo;

  private ActivityRemoveVideoUpendBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout slBrowers, @NonNull TitleBar titleBar,
      @NonNull VideoView vvVideo) {
    this.rootView = rootView;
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
  public static ActivityRemoveVideoUpendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveVideoUpendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root; it is added to the parent only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_remove_video_upend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveVideoUpendBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id.
    missingId: {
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

      // Built only after all three lookups succeed; casting the root requires the layout's top
      // view to be a LinearLayout.
      return new ActivityRemoveVideoUpendBinding((LinearLayout) rootView, slBrowers, titleBar,
          vvVideo);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
