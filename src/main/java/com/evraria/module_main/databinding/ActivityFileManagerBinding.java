/*
 * Holds typed references to the views of the activity_file_manager layout: a LinearLayout root
 * holding the two RecyclerViews rv and rvEnum. inflate always passes the new view to bind, which
 * finds both lists by id. bind returns the binding when both exist and otherwise throws, naming
 * the missing one.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

public final class ActivityFileManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * A second list beside rv; the layout gives it the id rvEnum.
   */
  @NonNull
  public final RecyclerView rvEnum;

  private ActivityFileManagerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvEnum) {
    this.rootView = rootView;
    this.rv = rv;
    this.rvEnum = rvEnum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means no layout params come from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_manager, parent, false);
    // Needs a non-null parent when true; the view is added only after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileManagerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.rv;
      // rv is checked before rvEnum, so when both are missing the message names rv.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvEnum;
      RecyclerView rvEnum = ViewBindings.findChildViewById(rootView, id);
      if (rvEnum == null) {
        break missingId;
      }

      // The cast to LinearLayout relies on the layout's top element being that type.
      return new ActivityFileManagerBinding((LinearLayout) rootView, rv, rvEnum);
    }
    // Converts the failing id into a package-qualified resource name for the NullPointerException
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
