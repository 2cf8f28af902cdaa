/*
 * Binds one funds-origin item: inflate loads R.layout.deposit_funds_origin_item, and bind pairs
 * its ConstraintLayout root with the required fundsOriginLabel text.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class DepositFundsOriginItemBinding implements ViewBinding {
    public final TextView fundsOriginLabel;
    public final ConstraintLayout root;

    public DepositFundsOriginItemBinding(ConstraintLayout rootView, TextView textView) {
        this.root = rootView;
        this.fundsOriginLabel = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with viewGroup only to get layout params; the root is added to viewGroup only when
     * attachToParent is true.
     */
    public static DepositFundsOriginItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.deposit_funds_origin_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * A missing fundsOriginLabel throws NullPointerException naming that ID; a root of another
     * type throws ClassCastException at the cast.
     */
    public static DepositFundsOriginItemBinding bind(View view) {
        int i = R.id.fundsOriginLabel;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            return new DepositFundsOriginItemBinding((ConstraintLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
