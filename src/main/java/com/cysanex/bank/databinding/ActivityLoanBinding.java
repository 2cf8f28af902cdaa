/*
 * Gives typed access to the activity_loan layout. inflate builds the hierarchy and passes its root
 * to bind. bind requires seven ids in this order: app bar, banner, banner icon, banner text,
 * message box, spinner and toolbar. It throws on the first one that is missing. Only the root, the
 * spinner and the toolbar are kept as fields; the other views are checked for presence and then
 * dropped.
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
import com.cysanex.bank.components.messagebox.MessageBox;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityLoanBinding implements ViewBinding {
    /**
     * Cast from the view given to bind once all lookups succeed, so the layout's top element must
     * be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout spinner;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * appBar, banner, bannerIconView, bannerTextView and messageBox are accepted but not stored.
     * bind still requires them, so they must stay in the layout.
     */
    public ActivityLoanBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull LinearLayout banner,
            @NonNull ImageView bannerIconView, @NonNull TextView bannerTextView,
            @NonNull MessageBox messageBox, @NonNull LinearLayout spinner,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
     * attached.
     */
    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout params. Attachment happens through addView,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_loan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if message_box were removed from the layout, the first four lookups would succeed
     * and id would be left at R.id.message_box. The exception would then name that id, and spinner
     * and toolbar would never be looked up.
     */
    @NonNull
    public static ActivityLoanBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; "id" then holds its id.
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.banner;
            LinearLayout banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.bannerIconView;
            ImageView bannerIconView = rootView.findViewById(id);
            if (bannerIconView == null) {
                break missingId;
            }

            id = R.id.bannerTextView;
            TextView bannerTextView = rootView.findViewById(id);
            if (bannerTextView == null) {
                break missingId;
            }

            id = R.id.message_box;
            MessageBox messageBox = rootView.findViewById(id);
            if (messageBox == null) {
                break missingId;
            }

            id = R.id.spinner;
            LinearLayout spinner = rootView.findViewById(id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned non-null views.
            return new ActivityLoanBinding((ConstraintLayout) rootView, appBar, banner,
                    bannerIconView, bannerTextView, messageBox, spinner, toolbar);
        }
        // The numeric id is converted to its resource name so that the message identifies which
        // layout entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
