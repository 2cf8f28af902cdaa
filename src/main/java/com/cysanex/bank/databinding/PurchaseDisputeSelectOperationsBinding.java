/*
 * Gives typed access to the purchase-dispute screen where operations are selected. inflate builds
 * fragment_purchase_dispute_select_operations, and bind checks five children: a fragment
 * container, the description, the next button, a success info icon and the title. Only the
 * constraint-layout root, the next button and the icon are kept as fields. The fragment container
 * and both texts must still exist for bind to succeed.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class PurchaseDisputeSelectOperationsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final ImageView successInfoIcon;

    /**
     * Takes six views but assigns only root, nextButton and successInfoIcon. The fragment
     * container, description and title are not stored.
     */
    public PurchaseDisputeSelectOperationsBinding(@NonNull ConstraintLayout root,
                                                  @NonNull FragmentContainerView purchaseDisputeLastOpContainer,
                                                  @NonNull TextView selectOperationDescription,
                                                  @NonNull Button nextButton,
                                                  @NonNull ImageView successInfoIcon,
                                                  @NonNull TextView selectOperationTitle) {
        this.root = root;
        this.nextButton = nextButton;
        this.successInfoIcon = successInfoIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PurchaseDisputeSelectOperationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the fragment layout's root. When
        // attachToParent is true, the addView below attaches it instead.
        View root = inflater.inflate(R.layout.fragment_purchase_dispute_select_operations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseDisputeSelectOperationsBinding bind(@NonNull View rootView) {
        // Only the container view itself is required here. Whatever fragment it hosts is not
        // examined by bind.
        int id = R.id.purchaseDisputeLastOpContainer;
        FragmentContainerView purchaseDisputeLastOpContainer = rootView.findViewById(id);
        if (purchaseDisputeLastOpContainer == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.selectOperationDescription;
        TextView selectOperationDescription = rootView.findViewById(id);
        if (selectOperationDescription == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The view with ID selectOperationNextButton becomes the nextButton field.
        id = R.id.selectOperationNextButton;
        Button nextButton = rootView.findViewById(id);
        if (nextButton == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // A view under this ID that is not an ImageView fails the implicit cast with
        // ClassCastException rather than the missing-view error.
        id = R.id.selectOperationSuccessInfoIcon;
        ImageView successInfoIcon = rootView.findViewById(id);
        if (successInfoIcon == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.selectOperationTitle;
        TextView selectOperationTitle = rootView.findViewById(id);
        if (selectOperationTitle == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The root must be a ConstraintLayout. Description and title are both TextViews, so
        // swapping them here would compile, which means the order has to match the constructor by
        // hand.
        return new PurchaseDisputeSelectOperationsBinding((ConstraintLayout) rootView, purchaseDisputeLastOpContainer,
                selectOperationDescription, nextButton, successInfoIcon,
                selectOperationTitle);
    }
}
