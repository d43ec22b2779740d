/*
 * Holds typed references to the views of the activity_main_two_second_screen layout: a
 * LinearLayout root holding the RecyclerView twoSecondScreen, the TitleBar twoSecondScreenTi and
 * the TextView twoSecondScreenTv. Both inflate overloads inflate without attaching and then call
 * bind. bind looks up each child by id and returns the binding only when all three exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.module_main.R;

public final class ActivityMainTwoSecondScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list on this screen, found under the id twoSecondScreen.
   */
  @NonNull
  public final RecyclerView twoSecondScreen;

  @NonNull
  public final TitleBar twoSecondScreenTi;

  @NonNull
  public final TextView twoSecondScreenTv;

  private ActivityMainTwoSecondScreenBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView twoSecondScreen, @NonNull TitleBar twoSecondScreenTi,
      @NonNull TextView twoSecondScreenTv) {
    this.rootView = rootView;
    this.twoSecondScreen = twoSecondScreen;
    this.twoSecondScreenTi = twoSecondScreenTi;
    this.twoSecondScreenTv = twoSecondScreenTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTwoSecondScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the view is built without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTwoSecondScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_two_second_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when true; the inflater itself never attaches the view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTwoSecondScreenBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // Children are resolved in field order: twoSecondScreen, twoSecondScreenTi, then
      // twoSecondScreenTv. If the last two are both missing, the message names twoSecondScreenTi.
      id = R.id.twoSecondScreen;
      RecyclerView twoSecondScreen = ViewBindings.findChildViewById(rootView, id);
      if (twoSecondScreen == null) {
        break missingId;
      }

      id = R.id.twoSecondScreenTi;
      TitleBar twoSecondScreenTi = ViewBindings.findChildViewById(rootView, id);
      if (twoSecondScreenTi == null) {
        break missingId;
      }

      id = R.id.twoSecondScreenTv;
      TextView twoSecondScreenTv = ViewBindings.findChildViewById(rootView, id);
      if (twoSecondScreenTv == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only while the layout's top element is a LinearLayout.
      return new ActivityMainTwoSecondScreenBinding((LinearLayout) rootView, twoSecondScreen,
          twoSecondScreenTi, twoSecondScreenTv);
    }
    // The failing id becomes a resource name such as "<package>:id/twoSecondScreenTv" in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
