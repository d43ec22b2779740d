/*
 * Turns a view tree into a typed holder: both inflate overloads inflate the layout unattached, add
 * it to parent only on request, and hand the root to bind. bind looks the three children up by id
 * in a fixed order and throws on the first one that is absent, so a returned binding never holds a
 * null field.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_wireless_ransmission.R;
import com.evraria.module_wireless_ransmission.view.SideBar;

/**
 * View binding for R.layout.fragment_wirdless_contacts; the root must be a FrameLayout holding rvNumber, slide, tvDialog.
 */
public final class FragmentWirdlessContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvNumber;

  @NonNull
  public final SideBar slide;

  @NonNull
  public final TextView tvDialog;

  private FragmentWirdlessContactsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvNumber, @NonNull SideBar slide, @NonNull TextView tvDialog) {
    this.rootView = rootView;
    this.rvNumber = rvNumber;
    this.slide = slide;
    this.tvDialog = tvDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirdlessContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirdlessContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, not parent, so bind searches
    // the right tree; attaching then relies on addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wirdless_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirdlessContactsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the view that was missing;
    // if rvNumber is found but slide is not, the message carries the resource name of slide.
    missingId: {
      id = R.id.rvNumber;
      RecyclerView rvNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvNumber == null) {
        break missingId;
      }

      id = R.id.slide;
      SideBar slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.tvDialog;
      TextView tvDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvDialog == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails here with ClassCastException.
      return new FragmentWirdlessContactsBinding((FrameLayout) rootView, rvNumber, slide, tvDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
