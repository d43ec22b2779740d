/*
 * Turns the activity_wirdless_send layout into an object with typed fields for its button, tab
 * strip and container, so they are looked up once. The inflate overloads inflate the layout and
 * delegate to bind. bind resolves the children in a fixed order and either builds the instance
 * through the private constructor or throws, naming the first child it could not find.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_wireless_ransmission.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for R.layout.activity_wirdless_send; the root must be a LinearLayout holding btnOk, tbType, vpType.
 */
public final class ActivityWirdlessSendBinding implements ViewBinding {
  /**
   * getRoot returns this with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TabLayout tbType;

  @NonNull
  public final FrameLayout vpType;

  /**
   * Only bind calls this, after null checks on every view.
   */
  private ActivityWirdlessSendBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk, @NonNull TabLayout tbType, @NonNull FrameLayout vpType) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tbType = tbType;
    this.vpType = vpType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWirdlessSendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWirdlessSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes the layout params, and addView attaches the
    // root afterwards, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wirdless_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWirdlessSendBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the block it holds the ID of the first
    // child that was not found: btnOk, then tbType, then vpType.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tbType;
      TabLayout tbType = ViewBindings.findChildViewById(rootView, id);
      if (tbType == null) {
        break missingId;
      }

      id = R.id.vpType;
      FrameLayout vpType = ViewBindings.findChildViewById(rootView, id);
      if (vpType == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; if it is not a LinearLayout, a
      // ClassCastException is thrown here.
      return new ActivityWirdlessSendBinding((LinearLayout) rootView, btnOk, tbType, vpType);
    }
    // Resolves the ID into its package:id/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
