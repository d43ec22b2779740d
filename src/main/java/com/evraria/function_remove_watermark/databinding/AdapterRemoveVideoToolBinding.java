/*
 * Binds the adapter_remove_video_tool layout, which holds a TextView and an ImageView under a
 * LinearLayout root. inflate builds the view tree, optionally adds it to a parent, and hands it to
 * bind, which checks title first and then tool_img.
 */
package com.evraria.function_remove_watermark.databinding;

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

import com.evraria.function_remove_watermark.R;

public final class AdapterRemoveVideoToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toolImg;

  private AdapterRemoveVideoToolBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull ImageView toolImg) {
    this.rootView = rootView;
    this.title = title;
    this.toolImg = toolImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRemoveVideoToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRemoveVideoToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater while passing false lets the root take layout params
    // suited to that parent without being attached. Adding to the parent happens only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_remove_video_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRemoveVideoToolBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout id is tool_img while the field is toolImg, so a change to the id in the layout
      // must be matched here.
      id = R.id.tool_img;
      ImageView toolImg = ViewBindings.findChildViewById(rootView, id);
      if (toolImg == null) {
        break missingId;
      }

      return new AdapterRemoveVideoToolBinding((LinearLayout) rootView, title, toolImg);
    }
    // getResourceName yields a name of the form package:id/entry, so a missing title view is
    // reported by its entry name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
