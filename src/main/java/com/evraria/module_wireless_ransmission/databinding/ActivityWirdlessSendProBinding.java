/*
 * Binds the activity_wirdless_send_pro layout, giving typed access to its list, seek bar and name
 * text. The inflate overloads create the tree and call bind, which finds each child by ID and then
 * either calls the private constructor or throws, naming the first view that was absent. bind also
 * works on a tree inflated elsewhere.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_wireless_ransmission.R;

/**
 * View binding for R.layout.activity_wirdless_send_pro; the root must be a LinearLayout holding rvFile, sbProgress, tvName.
 */
public final class ActivityWirdlessSendProBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind supplies views already checked for null.
   */
  private ActivityWirdlessSendProBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFile, @NonNull SeekBar sbProgress, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rvFile = rvFile;
    this.sbProgress = sbProgress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWirdlessSendProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are built for the root, and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWirdlessSendProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; parent only provides layout params, and addView does the
    // attaching, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wirdless_send_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWirdlessSendProBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a break leaves it naming the first missing child,
    // searched in the order rvFile, sbProgress, tvName.
    missingId: {
      id = R.id.rvFile;
      RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
      if (rvFile == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This cast runs only once all three children exist; a root other than a LinearLayout throws
      // a ClassCastException here.
      return new ActivityWirdlessSendProBinding((LinearLayout) rootView, rvFile, sbProgress, tvName);
    }
    // The numeric ID becomes a package:id/entry name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
