/*
 * Gives typed access to the deposit activity layout. Either inflate overload builds
 * activity_deposit, and bind requires eight children to exist: the app bar, a banner with its icon
 * and text, the workflow progress bar, the toolbar, a message box and a spinner. Only the
 * constraint-layout root, the progress bar and the spinner are kept as fields. The other children
 * are required at bind time but cannot be reached through the binding.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.WorkflowProgressBar;
import com.cysanex.bank.components.messagebox.MessageBox;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class DepositBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final WorkflowProgressBar progressBar;

    @NonNull
    public final LinearLayout spinner;

    /**
     * Nine views come in, and only root, progressBar and spinner are assigned. The banner views,
     * app bar, toolbar and message box are accepted here but not stored.
     */
    public DepositBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout banner,
                          @NonNull ImageView bannerIconView, @NonNull TextView bannerTextView,
                          @NonNull WorkflowProgressBar progressBar, @NonNull MaterialToolbar toolbar,
                          @NonNull MessageBox messageBox, @NonNull LinearLayout spinner) {
        this.root = rootView;
        this.progressBar = progressBar;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DepositBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the returned root has no parent until the caller
        // installs it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root, not the parent.
        // Attaching happens only through the addView below.
        View root = inflater.inflate(R.layout.activity_deposit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DepositBinding bind(@NonNull View rootView) {
        // The checks stop at the first absent ID, with a NullPointerException that names that
        // resource. The order here is app bar, banner, banner icon, banner text, progress bar,
        // toolbar, message box, spinner.
        int id = R.id.appBar;
        AppBarLayout appBar = rootView.findViewById(id);
        if (appBar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.banner;
        LinearLayout banner = rootView.findViewById(id);
        if (banner == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.bannerIconView;
        ImageView bannerIconView = rootView.findViewById(id);
        if (bannerIconView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.bannerTextView;
        TextView bannerTextView = rootView.findViewById(id);
        if (bannerTextView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The view found under depositProgressBar ends up in the progressBar field through its
        // position in the constructor call.
        id = R.id.depositProgressBar;
        WorkflowProgressBar depositProgressBar = rootView.findViewById(id);
        if (depositProgressBar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.deposit_toolbar;
        MaterialToolbar depositToolbar = rootView.findViewById(id);
        if (depositToolbar == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // This view must be a MessageBox or a subclass. Another view type under this ID throws
        // ClassCastException on assignment, not the missing-view error.
        id = R.id.message_box;
        MessageBox messageBox = rootView.findViewById(id);
        if (messageBox == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.spinner;
        LinearLayout spinner = rootView.findViewById(id);
        if (spinner == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The root must be a ConstraintLayout, or this cast throws. The two LinearLayout
        // arguments, banner and spinner, share a type, so swapping them would still compile.
        return new DepositBinding((ConstraintLayout) rootView, appBar, banner, bannerIconView, bannerTextView,
                depositProgressBar, depositToolbar, messageBox, spinner);
    }
}
