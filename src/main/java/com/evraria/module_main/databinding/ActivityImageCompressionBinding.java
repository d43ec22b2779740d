/*
 * Holds typed references to the views of the activity_image_compression layout: a ConstraintLayout
 * root holding the ImageView iv1, the TextViews t1 and t2 and the TitleBar tb. Both inflate
 * overloads finish in bind. bind looks up the four children in order and returns the binding only
 * when all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.module_main.R;

public final class ActivityImageCompressionBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout, so getRoot hands callers the exact root class without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TitleBar tb;

  private ActivityImageCompressionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iv1, @NonNull TextView t1, @NonNull TextView t2, @NonNull TitleBar tb) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.t1 = t1;
    this.t2 = t2;
    this.tb = tb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCompressionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, the form an activity uses for its content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCompressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_compression, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the inflater never attaches the view itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCompressionBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups go iv1, t1, t2, tb. If t1 and tb are both missing, for example, only t1 is
      // reported.
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.tb;
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout only holds while the layout's top element is a
      // ConstraintLayout.
      return new ActivityImageCompressionBinding((ConstraintLayout) rootView, iv1, t1, t2, tb);
    }
    // The resource name of the last id tried, such as "<package>:id/t2", is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
