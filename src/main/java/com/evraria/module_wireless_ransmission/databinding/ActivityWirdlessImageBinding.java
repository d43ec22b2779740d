/*
 * Inflates or wraps the activity_wirdless_image layout and exposes its three named children as
 * typed final fields. Each inflate overload inflates the tree, then hands it to bind, which looks
 * up every child, fails on the first one absent and otherwise calls the private constructor. Code
 * that already has the inflated tree can call bind on it directly.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.lib_base.webView.StatusLayout;
import com.evraria.module_wireless_ransmission.R;

/**
 * View binding for R.layout.activity_wirdless_image; the root must be a LinearLayout holding recycleView, statusLayout, textName.
 */
public final class ActivityWirdlessImageBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TextView textName;

  /**
   * Reachable only from bind, which passes non-null views.
   */
  private ActivityWirdlessImageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleView, @NonNull StatusLayout statusLayout, @NonNull TextView textName) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.statusLayout = statusLayout;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWirdlessImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root attributes produce no layout params, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWirdlessImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching happens
    // in the addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wirdless_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWirdlessImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next ID before its lookup, so after a break id names the first missing
    // view, checked in the order recycleView, statusLayout, textName.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only when all three lookups succeed; a root of any other
      // type throws a ClassCastException here.
      return new ActivityWirdlessImageBinding((LinearLayout) rootView, recycleView, statusLayout, textName);
    }
    // getResourceName turns the ID into a readable package:id/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
