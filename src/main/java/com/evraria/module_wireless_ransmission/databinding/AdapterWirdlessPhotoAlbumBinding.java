/*
 * Wraps the adapter_wirdless_photo_album item layout, whose root is a FrameLayout, and exposes its
 * two images as typed fields. The inflate overloads inflate the item and call bind, which finds
 * both children and either builds the instance or throws, naming the first one missing.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_wireless_ransmission.R;

/**
 * View binding for R.layout.adapter_wirdless_photo_album; the root must be a FrameLayout holding ivAlbum, ivSelect.
 */
public final class AdapterWirdlessPhotoAlbumBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayout, unlike the LinearLayout roots of the module's other
   * bindings.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Only bind calls this, with views it has already checked for null.
   */
  private AdapterWirdlessPhotoAlbumBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAlbum, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWirdlessPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWirdlessPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params; addView attaches the
    // root and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_wirdless_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWirdlessPhotoAlbumBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds ivAlbum's ID if that is missing, or
    // otherwise ivSelect's.
    missingId: {
      id = R.id.ivAlbum;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed and throws a ClassCastException
      // for any other root type.
      return new AdapterWirdlessPhotoAlbumBinding((FrameLayout) rootView, ivAlbum, ivSelect);
    }
    // Converts the ID into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
