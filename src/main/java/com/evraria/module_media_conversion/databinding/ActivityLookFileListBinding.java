/*
 * Binds the views of the activity_look_file_list layout: a RecyclerView and a TitleBar under a
 * ConstraintLayout root. Callers either inflate the layout with one of the two inflate methods or
 * pass an already inflated view to bind. Both routes end in bind, which looks up each required
 * child and either builds the binding or throws if one is absent.
 */
package com.evraria.module_media_conversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.module_media_conversion.R;

public final class ActivityLookFileListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TitleBar tb;

    private ActivityLookFileListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv,
                                        @NonNull TitleBar tb) {
        this.rootView = rootView;
        this.rv = rv;
        this.tb = tb;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLookFileListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLookFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The view is always inflated unattached so that the parent can still supply layout
        // params. Attaching is a separate addView call, so with attachToParent true the parent
        // must not be null.
        View root = inflater.inflate(R.layout.activity_look_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLookFileListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The two views are checked in this order, and id always holds the one being checked,
            // so when both are missing the error names rv.
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tb;
            TitleBar tb = ViewBindings.findChildViewById(rootView, id);
            if (tb == null) {
                break missingId;
            }

            return new ActivityLookFileListBinding((ConstraintLayout) rootView, rv, tb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
