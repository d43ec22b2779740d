/*
 * Inflates or wraps the activity_receiver_send_qr layout and hands out typed references to its
 * named child views, so callers use fields instead of repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind, which resolves each child once and creates the instance
 * through the private constructor. Calling bind directly serves a tree that was inflated
 * elsewhere. A missing child, or a root of another type, ends with an exception, so every binding
 * that is returned has all of its fields set.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * View binding for R.layout.activity_receiver_send_qr; the root must be a LinearLayout holding ivQrCode, llProgress, rvWireless, sbProgress, tvName.
 */
public final class ActivityReceiverSendQrBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final RecyclerView rvWireless;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked each
   * argument for null.
   */
  private ActivityReceiverSendQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull LinearLayout llProgress, @NonNull RecyclerView rvWireless, @NonNull SeekBar sbProgress, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.llProgress = llProgress;
    this.rvWireless = rvWireless;
    this.sbProgress = sbProgress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiverSendQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not turned into layout params, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiverSendQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params;
    // the addView below does the attaching, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_receiver_send_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiverSendQrBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this block leaves it holding the ID
    // of the first child in this order that was not found.
    missingId: {
      id = R.id.ivQrCode;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // ID.
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.rvWireless;
      RecyclerView rvWireless = ViewBindings.findChildViewById(rootView, id);
      if (rvWireless == null) {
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

      // The cast runs only after every child is found; a root that is not a LinearLayout fails
      // here with a ClassCastException.
      return new ActivityReceiverSendQrBinding((LinearLayout) rootView, ivQrCode, llProgress, rvWireless, sbProgress, tvName);
    }
    // Converts the numeric ID into its package:id/entry resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
