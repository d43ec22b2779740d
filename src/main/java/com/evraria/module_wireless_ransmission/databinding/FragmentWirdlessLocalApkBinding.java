/*
 * Holds the root and rvApk of an inflated layout; the inflate overloads inflate unattached,
 * optionally add the view to parent, then call bind, which throws unless rvApk is found, so a
 * returned binding has no null field.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_wireless_ransmission.R;

/**
 * View binding for R.layout.fragment_wirdless_local_apk; the root must be a FrameLayout holding rvApk.
 */
public final class FragmentWirdlessLocalApkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvApk;

  private FragmentWirdlessLocalApkBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvApk) {
    this.rootView = rootView;
    this.rvApk = rvApk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirdlessLocalApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirdlessLocalApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_wirdless_local_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirdlessLocalApkBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so the thrown message gives the resource name of the
    // missing view instead of a bare integer.
    int id;
    missingId: {
      id = R.id.rvApk;
      RecyclerView rvApk = ViewBindings.findChildViewById(rootView, id);
      if (rvApk == null) {
        break missingId;
      }

      // Casting a root that is not a FrameLayout throws ClassCastException.
      return new FragmentWirdlessLocalApkBinding((FrameLayout) rootView, rvApk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
