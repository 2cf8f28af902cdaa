/*
 * Gives typed access to the views of the activity_prehome_new_customer layout. Either inflate
 * method creates the view tree and hands its root to bind. bind checks five required child views
 * in a fixed order and returns a binding only when all five are found; otherwise it throws, naming
 * the first missing one. The binding keeps the root, the recycler view and the toolbar in fields
 * for the activity to use.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityPrehomeNewCustomerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView prehomeNewCustomerRecyclerView;

    public final MaterialToolbar toolbar;

    public ActivityPrehomeNewCustomerBinding(ConstraintLayout rootView, AppBarLayout appBarLayout, RecyclerView recyclerView, TextView prehomeNewCustomerSubtitle, TextView prehomeNewCustomerTitle, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.prehomeNewCustomerRecyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPrehomeNewCustomerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the returned root is detached and its
        // own layout_* attributes are not turned into LayoutParams until some container adds it.
        return inflate(inflater, null, false);
    }

    public static ActivityPrehomeNewCustomerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because with attachment it would return the
        // parent instead of the layout root, and bind needs the layout root; attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.activity_prehome_new_customer, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPrehomeNewCustomerBinding bind(View rootView) {
        // i is reassigned before each lookup, so when any check fails control falls out of the
        // nested ifs with i still holding that view's ID. For example, if appBar is found but
        // prehome_new_customer_recycler_view is not, the exception names the recycler view.
        int i = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) rootView.findViewById(i);
        if (appBar != null) {
            i = R.id.prehome_new_customer_recycler_view;
            RecyclerView prehomeNewCustomerRecyclerView = (RecyclerView) rootView.findViewById(i);
            if (prehomeNewCustomerRecyclerView != null) {
                i = R.id.prehome_new_customer_subtitle;
                TextView prehomeNewCustomerSubtitle = (TextView) rootView.findViewById(i);
                if (prehomeNewCustomerSubtitle != null) {
                    i = R.id.prehome_new_customer_title;
                    TextView prehomeNewCustomerTitle = (TextView) rootView.findViewById(i);
                    if (prehomeNewCustomerTitle != null) {
                        i = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(i);
                        if (toolbar != null) {
                            // The cast requires the layout root to be a ConstraintLayout; any
                            // other root type fails here with ClassCastException even though all
                            // five views were found.
                            return new ActivityPrehomeNewCustomerBinding((ConstraintLayout) rootView, appBar, prehomeNewCustomerRecyclerView, prehomeNewCustomerSubtitle, prehomeNewCustomerTitle, toolbar);
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" name of the ID that failed, which
        // makes the message readable.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
