/*
 * Holds typed references to the views of the activity_basex_a2_image_backup layout: a LinearLayout
 * root holding the container llNull, the RecyclerView rvList and the TitleBar viewTitlebar. Each
 * inflate call passes the inflated root to bind. bind resolves each child by id and returns the
 * binding only when all three are present; otherwise it throws a NullPointerException naming the
 * first absent one.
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

import com.hjq.bar.TitleBar;
import com.evraria.module_main.R;

public final class ActivityBasexA2ImageBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNull;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TitleBar viewTitlebar;

  private ActivityBasexA2ImageBackupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNull, @NonNull RecyclerView rvList, @NonNull TitleBar viewTitlebar) {
    this.rootView = rootView;
    this.llNull = llNull;
    this.rvList = rvList;
    this.viewTitlebar = viewTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasexA2ImageBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasexA2ImageBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_basex_a2_image_backup, parent, false);
    // Attaching by hand after an unattached inflate means the returned root is always the layout's
    // own view. The parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasexA2ImageBackupBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // The lookup order is ll_null, then rv_list, then view_titlebar. With both rv_list and
      // view_titlebar missing, for example, rv_list is the one reported.
      id = R.id.ll_null;
      LinearLayout llNull = ViewBindings.findChildViewById(rootView, id);
      if (llNull == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.view_titlebar;
      TitleBar viewTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitlebar == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a LinearLayout.
      return new ActivityBasexA2ImageBackupBinding((LinearLayout) rootView, llNull, rvList,
          viewTitlebar);
    }
    // getResourceName gives the package-qualified name of the last id tried, so the message points
    // at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
