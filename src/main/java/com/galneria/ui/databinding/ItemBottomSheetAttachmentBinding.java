/*
 * Binds the item_bottom_sheet_attachment layout: an image view and a label under a
 * ConstraintLayout root. Callers use inflate to create and optionally attach a new tree, or bind
 * when the tree already exists; both end in the same lookup-and-validate step.
 */
package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galneria.ui.UiIdRes;
import com.galneria.ui.UiLayoutRes;

public final class ItemBottomSheetAttachmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView bottomSheetAttachmentImageView;
    public final TextView bottomSheetAttachmentLabel;

    public ItemBottomSheetAttachmentBinding(ConstraintLayout rootView, AppCompatImageView bottomSheetAttachmentImageView, TextView bottomSheetAttachmentLabel) {
        this.rootView = rootView;
        this.bottomSheetAttachmentImageView = bottomSheetAttachmentImageView;
        this.bottomSheetAttachmentLabel = bottomSheetAttachmentLabel;
    }
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    public static ItemBottomSheetAttachmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(UiLayoutRes.item_bottom_sheet_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ItemBottomSheetAttachmentBinding bind(View rootView) {
        int id = UiIdRes.bottomSheetAttachmentImageView;
        // If a view is found under this id but is of another class, the cast throws
        // ClassCastException rather than the missing-view exception below.
        AppCompatImageView bottomSheetAttachmentImageView = (AppCompatImageView)rootView.findViewById(id);
        if (bottomSheetAttachmentImageView != null) {
            id = UiIdRes.bottomSheetAttachmentLabel;
            TextView bottomSheetAttachmentLabel = (TextView)rootView.findViewById(id);
            if (bottomSheetAttachmentLabel != null) {
                // The root cast requires the layout's top element to be a ConstraintLayout;
                // otherwise bind throws ClassCastException even when both children were found.
                return new ItemBottomSheetAttachmentBinding((ConstraintLayout)rootView, bottomSheetAttachmentImageView, bottomSheetAttachmentLabel);
            }
        }

        // getResourceName turns the failing id into its package:type/entry name for the message,
        // and it throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
