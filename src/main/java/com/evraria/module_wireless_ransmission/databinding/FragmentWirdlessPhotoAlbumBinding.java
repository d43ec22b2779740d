/*
 * Holds the root and rvPhoto of an inflated layout; the inflate overloads inflate unattached,
 * optionally attach through addView, and pass the root to bind, which throws unless rvPhoto is
 * present, so no field of a returned binding is null.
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
 * View binding for R.layout.fragment_wirdless_photo_album; the root must be a FrameLayout holding rvPhoto.
 */
public final class FragmentWirdlessPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPhoto;

  private FragmentWirdlessPhotoAlbumBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvPhoto) {
    this.rootView = rootView;
    this.rvPhoto = rvPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirdlessPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirdlessPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false inflate returns the layout's root, not parent, so bind gets the
    // FrameLayout; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_wirdless_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirdlessPhotoAlbumBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that was looked up, so the message reports the resource
    // name of the missing view instead of a number.
    int id;
    missingId: {
      id = R.id.rvPhoto;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      // A root of another type than FrameLayout throws ClassCastException here.
      return new FragmentWirdlessPhotoAlbumBinding((FrameLayout) rootView, rvPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
