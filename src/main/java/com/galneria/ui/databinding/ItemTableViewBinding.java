package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galneria.ui.UiIdRes;
import com.galneria.ui.UiLayoutRes;

/**
 * Label, separator and value views of item_table_view; the separator must be a FrameLayout or the
 * cast fails.
 */
public final class ItemTableViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView label;
    public final FrameLayout separator;
    public final TextView value;

    public ItemTableViewBinding(ConstraintLayout rootView, TextView label, FrameLayout separator, TextView value) {
        this.rootView = rootView;
        this.label = label;
        this.separator = separator;
        this.value = value;
    }
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    public static ItemTableViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent may be null, but the root then gets no parent-derived
        // layout params.
        View root = inflater.inflate(UiLayoutRes.item_table_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ItemTableViewBinding bind(View rootView) {
        // Lookups run label, separator, value; the first null one stops the chain and is the id
        // reported.
        int id = UiIdRes.item_table_view_label;
        TextView label = (TextView)rootView.findViewById(id);
        if (label != null) {
            id = UiIdRes.item_table_view_separator;
            FrameLayout separator = (FrameLayout)rootView.findViewById(id);
            if (separator != null) {
                id = UiIdRes.item_table_view_value;
                TextView value = (TextView)rootView.findViewById(id);
                if (value != null) {
                    return new ItemTableViewBinding((ConstraintLayout)rootView, label, separator, value);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
