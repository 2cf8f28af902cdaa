/*
 * Binds one credit-data list item: inflate loads R.layout.item_credit_data, and bind wraps its
 * FrameLayout root together with the required LabelValueView child.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.LabelValueView;

public final class CreditDataItemBinding implements ViewBinding {
    public final LabelValueView labelValue;
    public final FrameLayout root;

    public CreditDataItemBinding(FrameLayout frameLayout, LabelValueView labelValueView) {
        this.root = frameLayout;
        this.labelValue = labelValueView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Only a parent-taking form exists. The root is added to viewGroup only when attachToParent is
     * true, so bind always receives the item root.
     */
    public static CreditDataItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_credit_data, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Throws NullPointerException naming creditDataItemLabelValue if that child is missing. A root
     * that is not a FrameLayout throws ClassCastException instead.
     */
    public static CreditDataItemBinding bind(View view) {
        int i = R.id.creditDataItemLabelValue;
        LabelValueView labelValueView = (LabelValueView) view.findViewById(i);
        if (labelValueView != null) {
            return new CreditDataItemBinding((FrameLayout) view, labelValueView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
