/*
 * Gives typed access to the ceiling-increase activity layout. The layout is inflated without a
 * parent by default, and bind checks four required children before the object is built. Only the
 * coordinator root, the workflow progress bar and the spinner container are kept as fields. The
 * app bar and toolbar are required to exist but are not exposed.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.WorkflowProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class CeilingIncreaseBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final WorkflowProgressBar progressBar;

    @NonNull
    public final LinearLayout spinner;

    /**
     * rootView and rootLayout receive the same view from bind. Only root, progressBar and spinner
     * are assigned.
     */
    public CeilingIncreaseBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout ceilingIncreaseAppBar,
                                  @NonNull WorkflowProgressBar ceilingIncreaseProgressBar, @NonNull LinearLayout ceilingIncreaseSpinner,
                                  @NonNull MaterialToolbar ceilingIncreaseToolbar, @NonNull CoordinatorLayout rootLayout) {
        this.root = rootView;
        this.progressBar = ceilingIncreaseProgressBar;
        this.spinner = ceilingIncreaseSpinner;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CeilingIncreaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the returned root has no parent and no
        // parent-derived layout params until the caller installs it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CeilingIncreaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the inflater returns this layout's root instead of the
        // parent. Attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_ceiling_increase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CeilingIncreaseBinding bind(@NonNull View rootView) {
        // Checks run in the order app bar, progress bar, spinner, toolbar. The first missing ID
        // throws NullPointerException naming that resource, and later IDs are not examined.
        int id = R.id.ceilingIncreaseAppBar;
        AppBarLayout ceilingIncreaseAppBar = rootView.findViewById(id);
        if (ceilingIncreaseAppBar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceilingIncreaseProgressBar;
        WorkflowProgressBar ceilingIncreaseProgressBar = rootView.findViewById(id);
        if (ceilingIncreaseProgressBar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceilingIncreaseSpinner;
        LinearLayout ceilingIncreaseSpinner = rootView.findViewById(id);
        if (ceilingIncreaseSpinner == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceilingIncreaseToolbar;
        MaterialToolbar ceilingIncreaseToolbar = rootView.findViewById(id);
        if (ceilingIncreaseToolbar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The root is passed for both the first and last parameters, so it must be a
        // CoordinatorLayout. A different root type throws ClassCastException.
        return new CeilingIncreaseBinding((CoordinatorLayout) rootView, ceilingIncreaseAppBar,
                ceilingIncreaseProgressBar, ceilingIncreaseSpinner, ceilingIncreaseToolbar, (CoordinatorLayout) rootView);
    }
}
