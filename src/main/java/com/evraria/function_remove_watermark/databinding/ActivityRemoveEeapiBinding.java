/*
 * Typed handle to the activity_remove_eeapi layout. Its LinearLayout root holds three TextViews,
 * an EditText, an ImageView, a RelativeLayout, a TitleBar and a further TextView. The inflate
 * overloads create the layout unattached and pass it to bind, which looks up all eight ids in a
 * fixed order and returns a binding only when every one is found.
 */
package com.evraria.function_remove_watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.R;

public final class ActivityRemoveEeapiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnAnalysis, btnClear and btnStick come from the ids btn_analysis, btn_clear and btn_stick;
   * the snake_case ids become camelCase fields.
   */
  @NonNull
  public final TextView btnAnalysis;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnStick;

  @NonNull
  public final EditText etVideoUrl;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityRemoveEeapiBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAnalysis,
      @NonNull TextView btnClear, @NonNull TextView btnStick, @NonNull EditText etVideoUrl,
      @NonNull ImageView ivCover, @NonNull RelativeLayout rlVideo, @NonNull TitleBar titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAnalysis = btnAnalysis;
    this.btnClear = btnClear;
    this.btnStick = btnStick;
    this.etVideoUrl = etVideoUrl;
    this.ivCover = ivCover;
    this.rlVideo = rlVideo;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveEeapiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveEeapiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root; the root is added afterwards only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_remove_eeapi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveEeapiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first missing view breaks out with id left on that
    // view's id, so the views after it are never looked up.
    missingId: {
      id = R.id.btn_analysis;
      TextView btnAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalysis == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_stick;
      TextView btnStick = ViewBindings.findChildViewById(rootView, id);
      if (btnStick == null) {
        break missingId;
      }

      id = R.id.etVideoUrl;
      EditText etVideoUrl = ViewBindings.findChildViewById(rootView, id);
      if (etVideoUrl == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rlVideo;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityRemoveEeapiBinding((LinearLayout) rootView, btnAnalysis, btnClear, btnStick,
          etVideoUrl, ivCover, rlVideo, titleBar, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
