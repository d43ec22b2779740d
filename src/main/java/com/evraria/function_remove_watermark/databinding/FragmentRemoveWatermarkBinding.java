/*
 * Binds fragment_remove_watermark and exposes eight views beneath its LinearLayout root as typed
 * fields. Both inflate overloads end in bind, which resolves the views in a fixed order from flAd
 * to viewBg. The binding is constructed only after all eight are found; the first missing view
 * aborts with a NullPointerException naming its id resource.
 */
package com.evraria.function_remove_watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.function_remove_watermark.R;

public final class FragmentRemoveWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivVideoDownload;

  @NonNull
  public final ImageView ivVideoWater;

  @NonNull
  public final LinearLayout llTool;

  @NonNull
  public final RecyclerView rvTool;

  @NonNull
  public final TextView tv1;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries this id without a
   * type-specific cast.
   */
  @NonNull
  public final View viewBg;

  private FragmentRemoveWatermarkBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAd, @NonNull ImageView ivBanner, @NonNull ImageView ivVideoDownload,
      @NonNull ImageView ivVideoWater, @NonNull LinearLayout llTool,
      @NonNull RecyclerView rvTool, @NonNull TextView tv1, @NonNull View viewBg) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.ivBanner = ivBanner;
    this.ivVideoDownload = ivVideoDownload;
    this.ivVideoWater = ivVideoWater;
    this.llTool = llTool;
    this.rvTool = rvTool;
    this.tv1 = tv1;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching happens separately, only when asked, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remove_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveWatermarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step overwrites id before its lookup, so on a break id names exactly the view that
    // failed. For example, if rvTool is absent, flAd through llTool have already been found,
    // rvTool's id is reported, and tv1 and viewBg are never looked up.
    missingId: {
      id = R.id.flAd;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivVideoDownload;
      ImageView ivVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDownload == null) {
        break missingId;
      }

      id = R.id.ivVideoWater;
      ImageView ivVideoWater = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoWater == null) {
        break missingId;
      }

      id = R.id.llTool;
      LinearLayout llTool = ViewBindings.findChildViewById(rootView, id);
      if (llTool == null) {
        break missingId;
      }

      id = R.id.rvTool;
      RecyclerView rvTool = ViewBindings.findChildViewById(rootView, id);
      if (rvTool == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // This point is reached only when all eight lookups succeeded. The cast requires the layout
      // root to be a LinearLayout.
      return new FragmentRemoveWatermarkBinding((LinearLayout) rootView, flAd, ivBanner,
          ivVideoDownload, ivVideoWater, llTool, rvTool, tv1, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
