/*
 * Gives typed access to the purchase-dispute success screen. inflate builds
 * fragment_purchase_dispute_success, and bind requires six children: three buttons, a subtitle, a
 * success image and a title. The constructor keeps the scroll root, the three buttons and the
 * subtitle as fields. The success image and title must exist but are not exposed.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class PurchaseDisputeSuccessBinding implements ViewBinding {

    @NonNull
    public final ScrollView root;

    @NonNull
    public final Button dashboardButton;

    @NonNull
    public final Button dashboardTextButton;

    @NonNull
    public final Button newCardButton;

    @NonNull
    public final TextView subtitleTextView;

    /**
     * Seven views come in, and five are stored. The three Buttons share a type, so their order in
     * the call from bind is the only thing that puts each in the right field.
     */
    public PurchaseDisputeSuccessBinding(@NonNull ScrollView rootView, @NonNull Button dashboardButton,
                                         @NonNull Button dashboardTextButton, @NonNull Button newCardButton,
                                         @NonNull TextView subtitleTextView, @NonNull ImageView successImageView,
                                         @NonNull TextView titleTextView) {
        this.root = rootView;
        this.dashboardButton = dashboardButton;
        this.dashboardTextButton = dashboardTextButton;
        this.newCardButton = newCardButton;
        this.subtitleTextView = subtitleTextView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static PurchaseDisputeSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is false so the ScrollView root is what the inflater returns. Attaching to
        // the parent is done by the addView below.
        View root = inflater.inflate(R.layout.fragment_purchase_dispute_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseDisputeSuccessBinding bind(@NonNull View rootView) {
        // IDs are checked in the order written. The first one absent throws NullPointerException
        // with its resource name, and the checks after it are not run.
        int id = R.id.purchaseDisputeDashboardButton;
        Button dashboardButton = rootView.findViewById(id);
        if (dashboardButton == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.purchaseDisputeDashboardTextButton;
        Button dashboardTextButton = rootView.findViewById(id);
        if (dashboardTextButton == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The view under purchaseDisputeNewCardButton is cast to Button on assignment, so a view
        // of another type throws ClassCastException here.
        id = R.id.purchaseDisputeNewCardButton;
        Button newCardButton = rootView.findViewById(id);
        if (newCardButton == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.purchaseDisputeSubtitleTextView;
        TextView subtitleTextView = rootView.findViewById(id);
        if (subtitleTextView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The success image and title are required here even though the constructor does not keep
        // them, so removing either from the layout makes bind throw.
        id = R.id.purchaseDisputeSuccessImageView;
        ImageView successImageView = rootView.findViewById(id);
        if (successImageView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.purchaseDisputeTitleTextView;
        TextView titleTextView = rootView.findViewById(id);
        if (titleTextView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The root must be a ScrollView. Passing the buttons in a different order would compile
        // but put them in the wrong fields.
        return new PurchaseDisputeSuccessBinding((ScrollView) rootView, dashboardButton, dashboardTextButton,
                newCardButton, subtitleTextView, successImageView, titleTextView);
    }
}
