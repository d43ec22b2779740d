/*
 * Wraps the adapter_file_recevier_new item layout, adding a selection image to the icon, name and
 * size views. Either inflate overload inflates the layout and then calls bind. bind finds the four
 * children in a fixed order, builds the instance through the private constructor when all are
 * present, and otherwise throws with the resource name of the first one missing. Callers holding
 * an already inflated row can call bind directly.
 */
package com.evraria.module_wireless_ransmission.databinding;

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

import com.evraria.module_wireless_ransmission.R;

/**
 * View binding for R.layout.adapter_file_recevier_new; the root must be a LinearLayout holding ivIcon, ivSelect, tvApkName, tvApkSize.
 */
public final class AdapterFileRecevierNewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvApkName;

  @NonNull
  public final TextView tvApkSize;

  /**
   * Only bind reaches this, after confirming that every view is non-null.
   */
  private AdapterFileRecevierNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivSelect, @NonNull TextView tvApkName, @NonNull TextView tvApkSize) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.tvApkName = tvApkName;
    this.tvApkSize = tvApkSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFileRecevierNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes yield no layout params, and the
    // root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFileRecevierNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent only shapes the layout params, and attaching
    // happens through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_file_recevier_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFileRecevierNewBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so after a break it holds the first missing ID in the
    // order ivIcon, ivSelect, tvApkName, tvApkSize.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvApkName;
      TextView tvApkName = ViewBindings.findChildViewById(rootView, id);
      if (tvApkName == null) {
        break missingId;
      }

      id = R.id.tvApkSize;
      TextView tvApkSize = ViewBindings.findChildViewById(rootView, id);
      if (tvApkSize == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws a ClassCastException if the
      // root is not a LinearLayout.
      return new AdapterFileRecevierNewBinding((LinearLayout) rootView, ivIcon, ivSelect, tvApkName, tvApkSize);
    }
    // getResourceName yields a package:id/entry string, making the message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
