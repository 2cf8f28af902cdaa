/*
 * Wraps the view_attachments layout: an add button and a RecyclerView of files under a
 * ConstraintLayout root. inflate creates the tree and optionally attaches it, while bind validates
 * an existing tree, returning a binding only when both children are found.
 */
package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galneria.ui.UiIdRes;
import com.galneria.ui.UiLayoutRes;

public final class ViewAttachmentsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button buttonAdd;
    public final RecyclerView fileRecyclerView;

    public ViewAttachmentsBinding(ConstraintLayout rootView, Button buttonAdd, RecyclerView fileRecyclerView) {
        this.rootView = rootView;
        this.buttonAdd = buttonAdd;
        this.fileRecyclerView = fileRecyclerView;
    }
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    public static ViewAttachmentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(UiLayoutRes.view_attachments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ViewAttachmentsBinding bind(View rootView) {
        // buttonAdd is checked first, so a layout lacking both views reports buttonAdd's id rather
        // than fileRecyclerView's.
        int id = UiIdRes.buttonAdd;
        Button buttonAdd = (Button)rootView.findViewById(id);
        if (buttonAdd != null) {
            id = UiIdRes.fileRecyclerView;
            // The cast needs this id to name a RecyclerView or a subclass of it; a different view
            // type throws ClassCastException before the null check.
            RecyclerView fileRecyclerView = (RecyclerView)rootView.findViewById(id);
            if (fileRecyclerView != null) {
                return new ViewAttachmentsBinding((ConstraintLayout)rootView, buttonAdd, fileRecyclerView);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
