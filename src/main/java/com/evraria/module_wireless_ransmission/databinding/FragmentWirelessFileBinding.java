/*
 * Holds the root and rvFile of an inflated layout; the inflate overloads inflate unattached,
 * attach through addView only on request, then call bind, which throws unless rvFile is present,
 * so every returned binding has both views.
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
 * View binding for R.layout.fragment_wireless_file; the root must be a FrameLayout holding rvFile.
 */
public final class FragmentWirelessFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvFile;

  private FragmentWirelessFileBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvFile) {
    this.rootView = rootView;
    this.rvFile = rvFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirelessFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirelessFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false yields the layout's root rather than parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_wireless_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirelessFileBinding bind(@NonNull View rootView) {
    // id keeps the id that was looked up, so after a break the message carries the missing view's
    // resource name instead of a bare number.
    int id;
    missingId: {
      id = R.id.rvFile;
      RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
      if (rvFile == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here.
      return new FragmentWirelessFileBinding((FrameLayout) rootView, rvFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
