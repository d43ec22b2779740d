/*
 * Holds typed references to the views of the activity_decompression layout: a LinearLayout root
 * with the image siv, the title bar tb, and the text views startDecompress, tvName and tvToPath.
 * DecompressionActivity fills tvName and tvToPath and sets its click listener on startDecompress.
 * Both inflate overloads delegate to bind, which resolves all five children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.bar.TitleBar;
import com.evraria.module_main.R;

public final class ActivityDecompressionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView siv;

  /**
   * Although it acts as the start button in DecompressionActivity, this is a TextView, so only a
   * click listener is set on it.
   */
  @NonNull
  public final TextView startDecompress;

  @NonNull
  public final TitleBar tb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvToPath;

  private ActivityDecompressionBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView siv, @NonNull TextView startDecompress, @NonNull TitleBar tb,
      @NonNull TextView tvName, @NonNull TextView tvToPath) {
    this.rootView = rootView;
    this.siv = siv;
    this.startDecompress = startDecompress;
    this.tb = tb;
    this.tvName = tvName;
    this.tvToPath = tvToPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecompressionBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, which is how DecompressionActivity builds
    // its content through createViewBinding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecompressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_decompression, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added after inflation and
    // not by the inflater itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecompressionBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in the order of the fields: siv, start_decompress, tb, tv_name, tv_to_path.
      // The first null ends the block, so later views are not checked.
      id = R.id.siv;
      ShapeableImageView siv = ViewBindings.findChildViewById(rootView, id);
      if (siv == null) {
        break missingId;
      }

      id = R.id.start_decompress;
      TextView startDecompress = ViewBindings.findChildViewById(rootView, id);
      if (startDecompress == null) {
        break missingId;
      }

      id = R.id.tb;
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_to_path;
      TextView tvToPath = ViewBindings.findChildViewById(rootView, id);
      if (tvToPath == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which matches this layout only while its top element is
      // a LinearLayout.
      return new ActivityDecompressionBinding((LinearLayout) rootView, siv, startDecompress, tb,
          tvName, tvToPath);
    }
    // The exception carries the resource name of the id that failed, for example
    // "<package>:id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
