/*
 * Gives typed access to the three child views of the item_attachment_file layout and to its
 * ConstraintLayout root. inflate builds the tree, optionally attaches it, and hands it to bind.
 * bind looks the children up by id and either returns a binding or throws, naming the first one
 * that is absent.
 */
package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galneria.ui.UiIdRes;
import com.galneria.ui.UiLayoutRes;

public final class ItemAttachmentFileBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton fileDelete;
    public final View fileDivider;
    public final TextView fileTextView;

    public ItemAttachmentFileBinding(ConstraintLayout rootView, ImageButton fileDelete, View fileDivider, TextView fileTextView) {
        this.rootView = rootView;
        this.fileDelete = fileDelete;
        this.fileDivider = fileDivider;
        this.fileTextView = fileTextView;
    }
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    public static ItemAttachmentFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach set to false lets the root's layout parameters come
        // from parent, while the attach itself is done by addView. A null parent is therefore
        // allowed only when attachToParent is false.
        View root = inflater.inflate(UiLayoutRes.item_attachment_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ItemAttachmentFileBinding bind(View rootView) {
        // id always holds the id last looked up, so after a failed lookup it is the one the
        // exception reports.
        int id = UiIdRes.fileDelete;
        ImageButton fileDelete = (ImageButton)rootView.findViewById(id);
        if (fileDelete != null) {
            id = UiIdRes.fileDivider;
            View fileDivider = rootView.findViewById(id);
            if (fileDivider != null) {
                id = UiIdRes.fileTextView;
                TextView fileTextView = (TextView)rootView.findViewById(id);
                if (fileTextView != null) {
                    return new ItemAttachmentFileBinding((ConstraintLayout)rootView, fileDelete, fileDivider, fileTextView);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
