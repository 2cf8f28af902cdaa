/*
 * Gives typed access to the fragment_purchase_transfer_confirmation layout. inflate builds the
 * hierarchy under an optional parent and hands the root to bind. bind requires six ids in a fixed
 * order and throws a NullPointerException naming the first one that is absent. All six views found
 * are kept as fields, next to the ScrollView root.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.alert.AlertView;
import com.galneria.ui.components.table.TableView;

public final class FragmentPurchaseTransferConfirmationBinding implements ViewBinding {
    /**
     * Obtained by casting the view given to bind, so the layout's top element must be a
     * ScrollView.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * The account and description are plain TextViews, while the amount is a TableView. Each
     * field's class must match the layout element, or the lookup in bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextView purchaseTransferConfirmationAccount;

    @NonNull
    public final TableView purchaseTransferConfirmationAmount;

    @NonNull
    public final TextView purchaseTransferConfirmationDescription;

    /**
     * The alert and both buttons are exposed so that callers can change visibility and attach
     * listeners. The binding itself sets no state on them.
     */
    @NonNull
    public final AlertView purchaseTransferConfirmationToCashAlert;

    /**
     * Field names spell "Transfert" for the two buttons and "Transfer" for the other views.
     * Callers must use these spellings exactly.
     */
    @NonNull
    public final Button purchaseTransfertConfirmationModifyButton;

    @NonNull
    public final Button purchaseTransfertConfirmationValidateButton;

    /**
     * Unlike some other bindings here, this constructor stores every view it receives.
     */
    public FragmentPurchaseTransferConfirmationBinding(@NonNull ScrollView rootView,
            @NonNull TextView purchaseTransferConfirmationAccount,
            @NonNull TableView purchaseTransferConfirmationAmount,
            @NonNull TextView purchaseTransferConfirmationDescription,
            @NonNull AlertView purchaseTransferConfirmationToCashAlert,
            @NonNull Button purchaseTransfertConfirmationModifyButton,
            @NonNull Button purchaseTransfertConfirmationValidateButton) {
        this.rootView = rootView;
        this.purchaseTransferConfirmationAccount = purchaseTransferConfirmationAccount;
        this.purchaseTransferConfirmationAmount = purchaseTransferConfirmationAmount;
        this.purchaseTransferConfirmationDescription = purchaseTransferConfirmationDescription;
        this.purchaseTransferConfirmationToCashAlert = purchaseTransferConfirmationToCashAlert;
        this.purchaseTransfertConfirmationModifyButton = purchaseTransfertConfirmationModifyButton;
        this.purchaseTransfertConfirmationValidateButton = purchaseTransfertConfirmationValidateButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passing false to inflate and calling addView separately lets the parent supply layout
     * params. When attachToParent is true, parent must not be null.
     */
    @NonNull
    public static FragmentPurchaseTransferConfirmationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_purchase_transfer_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run account, amount, description, to-cash alert, modify button, validate button. If
     * the alert and the validate button were both missing,
     * purchase_transfer_confirmation_to_cash_alert would be reported first.
     */
    @NonNull
    public static FragmentPurchaseTransferConfirmationBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; "id" then holds its id.
        int id;
        missingId: {
            id = R.id.purchase_transfer_confirmation_account;
            TextView purchaseTransferConfirmationAccount = rootView.findViewById(id);
            if (purchaseTransferConfirmationAccount == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_confirmation_amount;
            TableView purchaseTransferConfirmationAmount = rootView.findViewById(id);
            if (purchaseTransferConfirmationAmount == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_confirmation_description;
            TextView purchaseTransferConfirmationDescription = rootView.findViewById(id);
            if (purchaseTransferConfirmationDescription == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_confirmation_to_cash_alert;
            AlertView purchaseTransferConfirmationToCashAlert = rootView.findViewById(id);
            if (purchaseTransferConfirmationToCashAlert == null) {
                break missingId;
            }

            // This id is written in camel case while its neighbours use underscores. The R.id name
            // therefore has to match the layout exactly as spelled, or the lookup returns null and
            // bind throws.
            id = R.id.purchaseTransfertConfirmationModifyButton;
            Button purchaseTransfertConfirmationModifyButton = rootView.findViewById(id);
            if (purchaseTransfertConfirmationModifyButton == null) {
                break missingId;
            }

            id = R.id.purchase_transfert_confirmation_validate_button;
            Button purchaseTransfertConfirmationValidateButton = rootView.findViewById(id);
            if (purchaseTransfertConfirmationValidateButton == null) {
                break missingId;
            }

            // Reached only when all six views were found.
            return new FragmentPurchaseTransferConfirmationBinding((ScrollView) rootView,
                    purchaseTransferConfirmationAccount, purchaseTransferConfirmationAmount,
                    purchaseTransferConfirmationDescription, purchaseTransferConfirmationToCashAlert,
                    purchaseTransfertConfirmationModifyButton,
                    purchaseTransfertConfirmationValidateButton);
        }
        // Turns the last id tried into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
