/*
 * Wraps the adapter_wirdless_contacts row layout and exposes its selection image and three text
 * views as typed fields. Both inflate overloads inflate the row, then call bind. bind looks up the
 * four children in a fixed order, builds the instance through the private constructor when every
 * one exists, and otherwise throws with the first missing ID's resource name. bind can also be
 * called on a row that was inflated elsewhere.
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
 * View binding for R.layout.adapter_wirdless_contacts; the root must be a LinearLayout holding ivSelect, tvLetter, tvName, tvNumber.
 */
public final class AdapterWirdlessContactsBinding implements ViewBinding {
  /**
   * Handed out by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvLetter;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private, so bind is the sole creator, and it supplies only non-null views.
   */
  private AdapterWirdlessContactsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect, @NonNull TextView tvLetter, @NonNull TextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvLetter = tvLetter;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWirdlessContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params are built from the root's attributes, and the root
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWirdlessContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never allowed to attach; parent only contributes layout params, and addView
    // attaches afterwards, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_wirdless_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWirdlessContactsBinding bind(@NonNull View rootView) {
    int id;
    // Because id changes before each lookup, a break leaves it naming the first missing child,
    // checked as ivSelect, tvLetter, tvName, tvNumber.
    missingId: {
      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvLetter;
      TextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Only reached when all lookups succeed; casting a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new AdapterWirdlessContactsBinding((LinearLayout) rootView, ivSelect, tvLetter, tvName, tvNumber);
    }
    // Converts the ID into its package:id/entry name so the error identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
