/*
 * Binds the last-operations screen: inflate loads R.layout.fragment_last_ops, and bind collects
 * nine child views in a fixed nested order. The first view, a separator, is optional; every later
 * view is required. The binding exposes the list, the inputs, the containers and the root, but not
 * the separator or the info icon.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class LastOpsFragmentBinding implements ViewBinding {
    public final TextView emptyText;
    public final ConstraintLayout filterContainer;
    public final AppCompatEditText filterInput;
    public final ConstraintLayout purchaseDisputeInfoLayout;
    public final RecyclerView recyclerView;
    public final ConstraintLayout root;
    public final AppCompatSpinner sortInput;
    public final LinearLayout spinner;

    /**
     * view (the separator) may be null, and imageView (the info icon) is checked by bind; neither
     * is stored. linearLayout becomes the spinner field, while the AppCompatSpinner becomes
     * sortInput.
     */
    public LastOpsFragmentBinding(ConstraintLayout rootView, View view, TextView textView, ConstraintLayout constraintLayout, AppCompatEditText appCompatEditText, RecyclerView recyclerView2, AppCompatSpinner appCompatSpinner, LinearLayout linearLayout, ImageView imageView, ConstraintLayout constraintLayout2) {
        this.root = rootView;
        this.emptyText = textView;
        this.filterContainer = constraintLayout;
        this.filterInput = appCompatEditText;
        this.recyclerView = recyclerView2;
        this.sortInput = appCompatSpinner;
        this.spinner = linearLayout;
        this.purchaseDisputeInfoLayout = constraintLayout2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static LastOpsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_last_ops, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LastOpsFragmentBinding bind(View view) {
        // The separator lookup has no null check, so the layout may omit last_op_separator;
        // binding still succeeds and passes null to the constructor.
        int i = R.id.last_op_separator;
        View findViewById = view.findViewById(i);
        // i is reassigned before the first required lookup, so a failure never reports the
        // optional separator ID.
        i = R.id.lastOpsEmptyTextView;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = R.id.lastOpsFilterContainer;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
            if (constraintLayout != null) {
                i = R.id.lastOpsFilterInput;
                AppCompatEditText appCompatEditText = (AppCompatEditText) view.findViewById(i);
                if (appCompatEditText != null) {
                    i = R.id.lastOpsRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                    if (recyclerView != null) {
                        i = R.id.lastOpsSortInput;
                        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) view.findViewById(i);
                        if (appCompatSpinner != null) {
                            i = R.id.lastOpsSpinner;
                            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
                            if (linearLayout != null) {
                                // The info icon is required even though the binding does not
                                // expose it; dropping it from the layout makes bind throw with
                                // purchaseDisputeInfoIcon.
                                i = R.id.purchaseDisputeInfoIcon;
                                ImageView imageView = (ImageView) view.findViewById(i);
                                if (imageView != null) {
                                    i = R.id.purchaseDisputeInfoLayout;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(i);
                                    if (constraintLayout2 != null) {
                                        return new LastOpsFragmentBinding((ConstraintLayout) view, findViewById, textView, constraintLayout, appCompatEditText, recyclerView, appCompatSpinner, linearLayout, imageView, constraintLayout2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached with i at the first required ID whose lookup returned null. For example, if the
        // empty text and filter container are found but the filter input is missing, the message
        // names lastOpsFilterInput.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
