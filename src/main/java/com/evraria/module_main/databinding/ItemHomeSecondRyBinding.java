/*
 * Wraps one item_home_second_ry layout. inflate builds the view tree, optionally adds it to a
 * parent and passes it to bind, which looks up the image and text children by id and keeps them in
 * the public fields. A missing child makes bind throw a NullPointerException naming its id.
 */
package com.evraria.module_main.databinding;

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

import com.evraria.module_main.R;

/**
 * View binding for R.layout.item_home_second_ry, one category row.
 */
public final class ItemHomeSecondRyBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so another root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView secondRyIv;

  @NonNull
  public final TextView secondRyTv;

  private ItemHomeSecondRyBinding(@NonNull LinearLayout rootView, @NonNull ImageView secondRyIv, @NonNull TextView secondRyTv) {
    this.rootView = rootView;
    this.secondRyIv = secondRyIv;
    this.secondRyTv = secondRyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSecondRyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSecondRyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_second_ry, parent, false);
    // The view was inflated unattached, so inflate returns it rather than the parent; adding it
    // here needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSecondRyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so after a break it names the first missing view, checking
    // secondRyIv before secondRyTv.
    missingId: {
      id = R.id.secondRyIv;
      ImageView secondRyIv = ViewBindings.findChildViewById(rootView, id);
      if (secondRyIv == null) {
        break missingId;
      }

      id = R.id.secondRyTv;
      TextView secondRyTv = ViewBindings.findChildViewById(rootView, id);
      if (secondRyTv == null) {
        break missingId;
      }

      return new ItemHomeSecondRyBinding((LinearLayout) rootView, secondRyIv, secondRyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
