/*
 * Holds typed references to the label, separator and value views of the item_table_view layout,
 * created through inflate or bind. Both entry points finish in bind, which returns a binding only
 * when all three children are present and otherwise throws a NullPointerException naming the
 * missing id.
 */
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
 * Label, itemTableViewSeparator and itemTableViewValue views of item_table_view; the itemTableViewSeparator must be a FrameLayout or the
 * cast fails.
 */
public final class ItemTableViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView itemTableViewLabel;
    public final FrameLayout itemTableViewSeparator;
    public final TextView itemTableViewValue;

    /**
     * The constructor is public, so a binding can also be built directly from views obtained
     * elsewhere; nothing here checks them for null.
     */
    public ItemTableViewBinding(ConstraintLayout rootView, TextView itemTableViewLabel, FrameLayout itemTableViewSeparator, TextView itemTableViewValue) {
        this.rootView = rootView;
        this.itemTableViewLabel = itemTableViewLabel;
        this.itemTableViewSeparator = itemTableViewSeparator;
        this.itemTableViewValue = itemTableViewValue;
    }
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    public static ItemTableViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; attaching happens through addView afterwards, so
        // parent already holds the root before bind runs its lookups.
        View root = inflater.inflate(UiLayoutRes.item_table_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ItemTableViewBinding bind(View rootView) {
        // Lookups run itemTableViewLabel, itemTableViewSeparator, itemTableViewValue; the first null one stops the chain and is the id
        // reported.
        int id = UiIdRes.item_table_view_label;
        TextView itemTableViewLabel = (TextView)rootView.findViewById(id);
        if (itemTableViewLabel != null) {
            id = UiIdRes.item_table_view_separator;
            FrameLayout itemTableViewSeparator = (FrameLayout)rootView.findViewById(id);
            if (itemTableViewSeparator != null) {
                id = UiIdRes.item_table_view_value;
                TextView itemTableViewValue = (TextView)rootView.findViewById(id);
                if (itemTableViewValue != null) {
                    // rootView is cast to ConstraintLayout only after all three lookups succeed,
                    // so a wrongly typed root with a missing child still reports the missing id.
                    return new ItemTableViewBinding((ConstraintLayout)rootView, itemTableViewLabel, itemTableViewSeparator, itemTableViewValue);
                }
            }
        }

        // The failing id is resolved to its resource name so the message identifies it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
