/*
 * Binds the fragment_loan layout to its single required child, the loanTabLayout view, under a
 * ConstraintLayout root. inflate builds the layout and defers to bind, which throws if that child
 * is missing.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.TabLayout;

public final class LoanFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TabLayout loanTabLayout;

    public LoanFragmentBinding(ConstraintLayout root, TabLayout loanTabLayout) {
        this.root = root;
        this.loanTabLayout = loanTabLayout;
    }

    /**
     * With only one child to check, no tracking variable is needed: the missing id is passed
     * directly to getResourceName. A non-ConstraintLayout root throws ClassCastException at the
     * cast.
     */
    public static LoanFragmentBinding bind(View rootView) {
        TabLayout tabLayout = rootView.findViewById(R.id.loanTabLayout);
        if (tabLayout != null)
            return new LoanFragmentBinding((ConstraintLayout)rootView, tabLayout);
        String resourceName = rootView.getResources().getResourceName(R.id.loanTabLayout);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Attaching needs a non-null parent; with attach false the inflated root is returned as is.
     */
    public static LoanFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_loan, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
