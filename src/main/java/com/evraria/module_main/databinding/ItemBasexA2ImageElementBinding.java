/*
 * Binds one row of item_basex_a2_image_element: an image and two text views in final fields.
 * bindAdapterOf in ViewExt looks up a binding's static inflate(LayoutInflater, ViewGroup, boolean)
 * by reflection. So a row binding used that way must keep this exact signature.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

/**
 * View binding for R.layout.item_basex_a2_image_element, one backed-up image row.
 */
public final class ItemBasexA2ImageElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  /**
   * Private: only bind creates instances, once all three views are found.
   */
  private ItemBasexA2ImageElementBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvDelete, @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasexA2ImageElementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row's root layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasexA2ImageElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bindAdapterOf passes the RecyclerView as parent and false, so the XML's width and height
    // apply and the RecyclerView attaches the row itself.
    View root = inflater.inflate(R.layout.item_basex_a2_image_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasexA2ImageElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivImage;
      // The first of the three lookups; if ivImage is absent, the error names ivImage even when
      // the other two are absent too.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new ItemBasexA2ImageElementBinding((LinearLayout) rootView, ivImage, tvDelete, tvDownload);
    }
    // id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
