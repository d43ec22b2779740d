/*
 * Holds the root and rvAudio of an inflated layout; each inflate overload inflates unattached,
 * adds the view to parent on request, then calls bind, which throws unless rvAudio is found, so a
 * returned binding has no null field.
 */
package com.evraria.module_wireless_ransmission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_wireless_ransmission.R;

/**
 * View binding for R.layout.fragment_wireless_audio; the root must be a FrameLayout holding rvAudio.
 */
public final class FragmentWirelessAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvAudio;

  private FragmentWirelessAudioBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvAudio) {
    this.rootView = rootView;
    this.rvAudio = rvAudio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirelessAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirelessAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, which bind relies on;
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_wireless_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirelessAudioBinding bind(@NonNull View rootView) {
    // id holds the id being looked up when the block is left, so the exception message shows the
    // missing view's resource name rather than an integer.
    int id;
    missingId: {
      id = R.id.rvAudio;
      RecyclerView rvAudio = ViewBindings.findChildViewById(rootView, id);
      if (rvAudio == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new FragmentWirelessAudioBinding((FrameLayout) rootView, rvAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
