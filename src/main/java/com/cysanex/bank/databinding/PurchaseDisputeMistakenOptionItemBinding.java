/*
 * Binds one mistaken-option item in a purchase dispute: inflate loads
 * R.layout.item_purchase_dispute_mistaken_option, and bind wraps its ConstraintLayout root
 * together with the required radio button, exposed as mistakenOptionRadioButton.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class PurchaseDisputeMistakenOptionItemBinding implements ViewBinding {
    public final RadioButton mistakenOptionRadioButton;
    public final ConstraintLayout root;

    public PurchaseDisputeMistakenOptionItemBinding(ConstraintLayout rootView, RadioButton radioButton) {
        this.root = rootView;
        this.mistakenOptionRadioButton = radioButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates relative to viewGroup to get layout params and attaches only when attachToParent is
     * true, so bind always receives the item root and not the parent.
     */
    public static PurchaseDisputeMistakenOptionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_purchase_dispute_mistaken_option, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * A layout without purchaseDisputeMistakenOptionRadioButton throws NullPointerException naming
     * that ID. A root that is not a ConstraintLayout throws ClassCastException.
     */
    public static PurchaseDisputeMistakenOptionItemBinding bind(View view) {
        int i = R.id.purchaseDisputeMistakenOptionRadioButton;
        RadioButton radioButton = (RadioButton) view.findViewById(i);
        if (radioButton != null) {
            return new PurchaseDisputeMistakenOptionItemBinding((ConstraintLayout) view, radioButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
