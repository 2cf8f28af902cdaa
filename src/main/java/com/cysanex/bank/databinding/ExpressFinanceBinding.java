/*
 * Gives typed access to the express-finance activity layout. It works the same way as the
 * ceiling-increase activity binding but uses activity_express_finance and the expressFinance IDs.
 * bind requires the app bar, progress bar, spinner and toolbar to exist and then builds the
 * object. Only the coordinator root, the progress bar and the spinner are exposed as fields.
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

public final class ExpressFinanceBinding implements ViewBinding {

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
    public ExpressFinanceBinding(@NonNull CoordinatorLayout rootView,
                                 @NonNull AppBarLayout expressFinanceAppBar,
                                 @NonNull WorkflowProgressBar expressFinanceProgressBar,
                                 @NonNull LinearLayout expressFinanceSpinner,
                                 @NonNull MaterialToolbar expressFinanceToolbar,
                                 @NonNull CoordinatorLayout rootLayout) {
        this.root = rootView;
        this.progressBar = expressFinanceProgressBar;
        this.spinner = expressFinanceSpinner;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExpressFinanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, leaving the returned root detached for the caller
        // to install.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressFinanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root rather than the parent.
        // Attaching is done by the addView below.
        View root = inflater.inflate(R.layout.activity_express_finance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpressFinanceBinding bind(@NonNull View rootView) {
        // Each required ID is checked in turn. The first missing one throws NullPointerException
        // with its full resource name, and the remaining checks are skipped.
        int id = R.id.expressFinanceAppBar;
        AppBarLayout expressFinanceAppBar = rootView.findViewById(id);
        if (expressFinanceAppBar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.expressFinanceProgressBar;
        WorkflowProgressBar expressFinanceProgressBar = rootView.findViewById(id);
        if (expressFinanceProgressBar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.expressFinanceSpinner;
        LinearLayout expressFinanceSpinner = rootView.findViewById(id);
        if (expressFinanceSpinner == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.expressFinanceToolbar;
        MaterialToolbar expressFinanceToolbar = rootView.findViewById(id);
        if (expressFinanceToolbar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The root is cast twice, for rootView and rootLayout, so it must be a CoordinatorLayout
        // or a ClassCastException is thrown.
        return new ExpressFinanceBinding((CoordinatorLayout) rootView, expressFinanceAppBar,
                expressFinanceProgressBar, expressFinanceSpinner, expressFinanceToolbar,
                (CoordinatorLayout) rootView);
    }
}
