/*
 * Binds the views of the item_file_rv_m layout, a ConstraintLayout item holding a file name text,
 * an icon and a time text. The inflate overloads build the item and hand it to bind, which looks
 * up the three children and wraps them, or throws naming the first missing one.
 */
package com.evraria.module_media_conversion.databinding;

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

import com.evraria.module_media_conversion.R;

public final class ItemFileRvMBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView time;

    private ItemFileRvMBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
                               @NonNull ImageView icon, @NonNull TextView time) {
        this.rootView = rootView;
        this.fileName = fileName;
        this.icon = icon;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFileRvMBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false the view is returned unattached and the caller adds it. With true
     * it is added immediately, which needs a non-null parent.
     */
    @NonNull
    public static ItemFileRvMBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_file_rv_m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFileRvMBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The layout id is file_name while the field is fileName. Lookups go file_name, icon,
            // time, and the first null breaks out with id naming that view.
            id = R.id.file_name;
            TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded, so every field of the binding is
            // non-null, as the annotations state.
            return new ItemFileRvMBinding((ConstraintLayout) rootView, fileName, icon, time);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
