/*
 * Binds the ten named views of fragment_main_three to final fields: four LinearLayouts c1 to c4,
 * three CardViews and three TextViews. inflate makes the layout and calls bind, which checks each
 * id in field order and builds the object only when none is missing.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

/**
 * View binding for R.layout.fragment_main_three, the tools page: storage figures and the tool entries.
 */
public final class FragmentMainThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout c1;

  @NonNull
  public final LinearLayout c2;

  @NonNull
  public final LinearLayout c3;

  @NonNull
  public final LinearLayout c4;

  @NonNull
  public final CardView cv1;

  @NonNull
  public final CardView cv11;

  @NonNull
  public final CardView cv22;

  @NonNull
  public final TextView sdProgress;

  @NonNull
  public final TextView sdTotal;

  @NonNull
  public final TextView sdUsed;

  /**
   * Reached only from bind, after every lookup has succeeded, so no field can be null.
   */
  private FragmentMainThreeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout c1, @NonNull LinearLayout c2, @NonNull LinearLayout c3, @NonNull LinearLayout c4, @NonNull CardView cv1, @NonNull CardView cv11, @NonNull CardView cv22, @NonNull TextView sdProgress, @NonNull TextView sdTotal, @NonNull TextView sdUsed) {
    this.rootView = rootView;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.cv1 = cv1;
    this.cv11 = cv11;
    this.cv22 = cv22;
    this.sdProgress = sdProgress;
    this.sdTotal = sdTotal;
    this.sdUsed = sdUsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout_ attributes in the XML have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the next line attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_main_three, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.c1;
      // Lookups run in field order, so if both c1 and sdUsed are absent, the error names c1.
      LinearLayout c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      LinearLayout c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      LinearLayout c3 = ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      LinearLayout c4 = ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.cv1;
      // The result is cast to CardView on assignment; a view of another class under cv1 throws
      // ClassCastException.
      CardView cv1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.cv11;
      CardView cv11 = ViewBindings.findChildViewById(rootView, id);
      if (cv11 == null) {
        break missingId;
      }

      id = R.id.cv22;
      CardView cv22 = ViewBindings.findChildViewById(rootView, id);
      if (cv22 == null) {
        break missingId;
      }

      id = R.id.sdProgress;
      TextView sdProgress = ViewBindings.findChildViewById(rootView, id);
      if (sdProgress == null) {
        break missingId;
      }

      id = R.id.sdTotal;
      TextView sdTotal = ViewBindings.findChildViewById(rootView, id);
      if (sdTotal == null) {
        break missingId;
      }

      id = R.id.sdUsed;
      TextView sdUsed = ViewBindings.findChildViewById(rootView, id);
      if (sdUsed == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new FragmentMainThreeBinding((LinearLayout) rootView, c1, c2, c3, c4, cv1, cv11, cv22, sdProgress, sdTotal, sdUsed);
    }
    // id still holds the id whose lookup failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
