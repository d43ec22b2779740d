/*
 * Holds typed references to the views of the activity_main_home_second_screen layout: a
 * ConstraintLayout root holding the RecyclerView homeSecondRy, the TitleBar homeSecondTitle and
 * the TextView homeSecondTv. Each inflate overload inflates unattached and then calls bind. bind
 * returns a full binding when all three children are found by id; otherwise it throws, naming the
 * first one absent.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.module_main.R;

public final class ActivityMainHomeSecondScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list on this screen, found under the id homeSecondRy.
   */
  @NonNull
  public final RecyclerView homeSecondRy;

  @NonNull
  public final TitleBar homeSecondTitle;

  @NonNull
  public final TextView homeSecondTv;

  private ActivityMainHomeSecondScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView homeSecondRy, @NonNull TitleBar homeSecondTitle,
      @NonNull TextView homeSecondTv) {
    this.rootView = rootView;
    this.homeSecondRy = homeSecondRy;
    this.homeSecondTitle = homeSecondTitle;
    this.homeSecondTv = homeSecondTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainHomeSecondScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainHomeSecondScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_home_second_screen, parent, false);
    // The manual addView needs a non-null parent; passing true with null fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainHomeSecondScreenBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // The search order is homeSecondRy, homeSecondTitle, homeSecondTv. Only the first absent
      // view is reported, because the labelled block is left at that point.
      id = R.id.homeSecondRy;
      RecyclerView homeSecondRy = ViewBindings.findChildViewById(rootView, id);
      if (homeSecondRy == null) {
        break missingId;
      }

      id = R.id.homeSecondTitle;
      TitleBar homeSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeSecondTitle == null) {
        break missingId;
      }

      id = R.id.homeSecondTv;
      TextView homeSecondTv = ViewBindings.findChildViewById(rootView, id);
      if (homeSecondTv == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ActivityMainHomeSecondScreenBinding((ConstraintLayout) rootView, homeSecondRy,
          homeSecondTitle, homeSecondTv);
    }
    // getResourceName maps the failing id to its full name, so the NullPointerException text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
