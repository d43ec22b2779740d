/*
 * Wraps one inflated item_home_rv layout. inflate builds the view tree, optionally adds it to a
 * parent, and passes it to bind, which looks up each of the five required children by id and keeps
 * them in the public fields. If a child is absent, bind throws a NullPointerException naming the
 * first missing id, so the layout and this class must keep the same ids.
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
 * View binding for R.layout.item_home_rv, one file manager row.
 */
public final class ItemHomeRvBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a layout root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileType;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances only come from bind, after every child lookup has succeeded.
   */
  private ItemHomeRvBinding(@NonNull LinearLayout rootView, @NonNull TextView count, @NonNull ImageView ivImage, @NonNull TextView tvFileName, @NonNull TextView tvFileType, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.count = count;
    this.ivImage = ivImage;
    this.tvFileName = tvFileName;
    this.tvFileType = tvFileType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRvBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which bind
    // needs, while the parent still supplies LayoutParams. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes id before searching, so a break leaves id on the first missing view, in
    // the order count, ivImage, tvFileName, tvFileType, tvTime.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileType;
      TextView tvFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileType == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemHomeRvBinding((LinearLayout) rootView, count, ivImage, tvFileName, tvFileType, tvTime);
    }
    // getResourceName gives the full package:type/name form of that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
