/*
 * Holds typed references to the views of activity_main. The three-argument inflate inflates
 * without attaching, adds the root to parent by hand when asked, and hands the root to bind; the
 * one-argument form passes no parent. bind looks up all twelve ids in a fixed order and builds the
 * object only when every one is found. The first missing id ends the search and is reported by its
 * resource name.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.evraria.module_main.R;

/**
 * View binding for R.layout.activity_main, whose root must be a LinearLayout holding the views
 * flPage, tabs, tb, tvAllZip, tvFileManager, tvReceive, tvReceiveRecords, tvSend, tvSendRecords, tvSendTabs, tvVideoConvert, tvWatchRecords.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPage;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TitleBar tb;

  @NonNull
  public final TextView tvAllZip;

  @NonNull
  public final TextView tvFileManager;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvReceiveRecords;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSendRecords;

  @NonNull
  public final TextView tvSendTabs;

  @NonNull
  public final TextView tvVideoConvert;

  @NonNull
  public final TextView tvWatchRecords;

  /**
   * Private: instances come only from bind, so every field is non-null once an object exists.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPage,
      @NonNull TabLayout tabs,
      @NonNull TitleBar tb,
      @NonNull TextView tvAllZip,
      @NonNull TextView tvFileManager,
      @NonNull TextView tvReceive,
      @NonNull TextView tvReceiveRecords,
      @NonNull TextView tvSend,
      @NonNull TextView tvSendRecords,
      @NonNull TextView tvSendTabs,
      @NonNull TextView tvVideoConvert,
      @NonNull TextView tvWatchRecords) {
    this.rootView = rootView;
    this.flPage = flPage;
    this.tabs = tabs;
    this.tb = tb;
    this.tvAllZip = tvAllZip;
    this.tvFileManager = tvFileManager;
    this.tvReceive = tvReceive;
    this.tvReceiveRecords = tvReceiveRecords;
    this.tvSend = tvSend;
    this.tvSendRecords = tvSendRecords;
    this.tvSendTabs = tvSendTabs;
    this.tvVideoConvert = tvVideoConvert;
    this.tvWatchRecords = tvWatchRecords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false, so that parent only supplies layout params and the returned view
    // is the layout's own root; with true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent is nullable, so passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error after it; the block is
    // left only by break or by the return at its end.
    missingId: {
      id = R.id.flPage;
      // findChildViewById searches below rootView; a layout without flPage ends the search here
      // with id equal to R.id.flPage.
      FrameLayout flPage = ViewBindings.findChildViewById(rootView, id);
      if (flPage == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tb;
      // The view under tb has to be a TitleBar; the generic result is cast on assignment, so a
      // view of another class throws ClassCastException.
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tvAllZip;
      TextView tvAllZip = ViewBindings.findChildViewById(rootView, id);
      if (tvAllZip == null) {
        break missingId;
      }

      id = R.id.tvFileManager;
      TextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tvReceiveRecords;
      TextView tvReceiveRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveRecords == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvSendRecords;
      TextView tvSendRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvSendRecords == null) {
        break missingId;
      }

      id = R.id.tvSendTabs;
      TextView tvSendTabs = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTabs == null) {
        break missingId;
      }

      id = R.id.tvVideoConvert;
      TextView tvVideoConvert = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoConvert == null) {
        break missingId;
      }

      id = R.id.tvWatchRecords;
      TextView tvWatchRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchRecords == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout, even if every id
      // was found.
      return new ActivityMainBinding((LinearLayout) rootView, flPage, tabs, tb, tvAllZip, tvFileManager, tvReceive, tvReceiveRecords, tvSend, tvSendRecords, tvSendTabs, tvVideoConvert, tvWatchRecords);
    }
    // getResourceName turns the int id into its package:type/name form, for example a name ending
    // in id/tabs, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException and not as an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
