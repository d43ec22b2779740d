/*
 * Wraps the adapter_wireless_null layout, whose only named child is the tvPermission text. The
 * inflate overloads inflate the layout and call bind, which looks up that child and either builds
 * the binding or throws with its resource name.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_wireless_ransmission.R;

/**
 * View binding for R.layout.adapter_wireless_null; the root must be a LinearLayout holding tvPermission.
 */
public final class AdapterWirelessNullBinding implements ViewBinding {
  /**
   * getRoot exposes this as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPermission;

  /**
   * Private; bind passes a view that it has already checked for null.
   */
  private AdapterWirelessNullBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWirelessNullBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWirelessNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only provides layout params, and addView attaches the root,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_wireless_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWirelessNullBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean that tvPermission was not found.
    missingId: {
      id = R.id.tvPermission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the root is not a LinearLayout.
      return new AdapterWirelessNullBinding((LinearLayout) rootView, tvPermission);
    }
    // Yields the package:id/entry name that the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
