/*
 * Binds the layout_tab layout to typed references. bind requires four children under a
 * ConstraintLayout root: a fragment container, a guideline, a Material TabLayout and a selection
 * view. If any is missing it throws with that view's resource name. inflate builds the layout and
 * defers to bind. All four children are kept as fields so callers can switch tabs, host fragments
 * and move the selection indicator.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutTabBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final FragmentContainerView tabFragmentContainer;

    public final Guideline tabGuideline;

    public final TabLayout tabLayout;

    public final View tabSelectionSquare;

    public LayoutTabBinding(ConstraintLayout root, FragmentContainerView tabFragmentContainer, Guideline tabGuideline, TabLayout tabLayout, View tabSelectionSquare) {
        this.root = root;
        this.tabFragmentContainer = tabFragmentContainer;
        this.tabGuideline = tabGuideline;
        this.tabLayout = tabLayout;
        this.tabSelectionSquare = tabSelectionSquare;
    }

    /**
     * Children are checked in the order container, guideline, tab layout, selection square. i
     * holds the current id so the exception reports the first one missing, for example
     * R.id.tabGuideline when only the container was found.
     */
    public static LayoutTabBinding bind(View rootView) {
        int i = R.id.tabFragmentContainer;
        FragmentContainerView fragmentContainerView = rootView.findViewById(R.id.tabFragmentContainer);
        if (fragmentContainerView != null) {
            i = R.id.tabGuideline;
            Guideline guideline = rootView.findViewById(R.id.tabGuideline);
            if (guideline != null) {
                i = R.id.tabLayout;
                TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
                if (tabLayout != null) {
                    i = R.id.tabSelectionSquare;
                    // The lookup is typed as plain View, so any view class under
                    // R.id.tabSelectionSquare passes this check.
                    View view = rootView.findViewById(R.id.tabSelectionSquare);
                    if (view != null)
                        return new LayoutTabBinding((ConstraintLayout)rootView, fragmentContainerView, guideline, tabLayout, view);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This is the only inflate overload here, so callers must always supply a parent, possibly
     * null, and an attach flag. With attach true the parent must be non-null, or addView throws.
     */
    public static LayoutTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_tab, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
