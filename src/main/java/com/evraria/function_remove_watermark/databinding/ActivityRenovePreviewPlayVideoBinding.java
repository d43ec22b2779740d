/*
 * Binds the activity_renove_preview_play_video layout, whose LinearLayout root holds a single
 * player view exposed as jzvd. The inflate overloads defer to bind, which throws a
 * NullPointerException naming the id when jzvd is absent.
 */
package com.evraria.function_remove_watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.function_remove_watermark.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityRenovePreviewPlayVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This VideoView is the class imported from xyz.doikki.videoplayer.player, not
   * android.widget.VideoView. A view of another class under this id fails with ClassCastException
   * at the assignment in bind.
   */
  @NonNull
  public final VideoView jzvd;

  private ActivityRenovePreviewPlayVideoBinding(@NonNull LinearLayout rootView,
      @NonNull VideoView jzvd) {
    this.rootView = rootView;
    this.jzvd = jzvd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenovePreviewPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenovePreviewPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off in the inflater and done afterward only on request, so bind always
    // receives the inflated root itself. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_renove_preview_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenovePreviewPlayVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.jzvd;
      VideoView jzvd = ViewBindings.findChildViewById(rootView, id);
      if (jzvd == null) {
        break missingId;
      }

      return new ActivityRenovePreviewPlayVideoBinding((LinearLayout) rootView, jzvd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
