/*
 * Gives typed access to the purchase transfer amount screen. inflate builds
 * fragment_purchase_transfer_amount, and bind finds six required children plus an included loading
 * layout. The loading layout is bound by RelativeLayoutBinding. The constructor keeps the scroll
 * root, the alert, the amount input, the table, the title and the validate button as fields. The
 * label and the loading binding are required but not exposed.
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
import com.galneria.ui.components.inputs.TextInputView;
import com.galneria.ui.components.table.TableView;

public final class PurchaseTransferAmountBinding implements ViewBinding {

    @NonNull
    public final ScrollView root;

    @NonNull
    public final AlertView alertView;

    @NonNull
    public final TextInputView amountInput;

    @NonNull
    public final TableView tableView;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button validateButton;

    /**
     * The loading layout arrives as a RelativeLayoutBinding, not as a view. Only rootView, the
     * alert, the input, the table (passed as purchaseTransferAmountTabView), the title and the
     * validate button are assigned.
     */
    public PurchaseTransferAmountBinding(@NonNull ScrollView rootView,
                                         @NonNull AlertView purchaseTransferAmountAlertView,
                                         @NonNull TextInputView purchaseTransferAmountInput,
                                         @NonNull TextView purchaseTransferAmountLabel,
                                         @NonNull RelativeLayoutBinding purchaseTransferAmountLoadingLayout,
                                         @NonNull TableView purchaseTransferAmountTabView,
                                         @NonNull TextView purchaseTransferAmountTitle,
                                         @NonNull Button validateButton) {
        this.root = rootView;
        this.alertView = purchaseTransferAmountAlertView;
        this.amountInput = purchaseTransferAmountInput;
        this.tableView = purchaseTransferAmountTabView;
        this.title = purchaseTransferAmountTitle;
        this.validateButton = validateButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static PurchaseTransferAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root. When attachToParent is
        // true, the addView below attaches it instead.
        View root = inflater.inflate(R.layout.fragment_purchase_transfer_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseTransferAmountBinding bind(@NonNull View rootView) {
        // Checks run in the order written and stop at the first missing ID, with a
        // NullPointerException naming the resource.
        int id = R.id.purchase_transfer_amount_alert_view;
        AlertView purchaseTransferAmountAlertView = rootView.findViewById(id);
        if (purchaseTransferAmountAlertView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.purchase_transfer_amount_input;
        TextInputView purchaseTransferAmountInput = rootView.findViewById(id);
        if (purchaseTransferAmountInput == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The label is required to exist, but it is not kept by the constructor.
        id = R.id.purchase_transfer_amount_label;
        TextView purchaseTransferAmountLabel = rootView.findViewById(id);
        if (purchaseTransferAmountLabel == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // This view is found as a plain View because it is only handed to
        // RelativeLayoutBinding.bind, which works on the subtree rooted at it.
        id = R.id.purchase_transfer_amount_loading_layout;
        View purchaseTransferAmountLoadingLayout = rootView.findViewById(id);
        if (purchaseTransferAmountLoadingLayout == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // Binding the loading layout happens before the table, title and button are checked. Any
        // exception from RelativeLayoutBinding.bind ends this bind before those later IDs are
        // examined.
        RelativeLayoutBinding binding = RelativeLayoutBinding.bind(purchaseTransferAmountLoadingLayout);
        // The view under purchase_transfer_amount_tab_view must be a TableView. It becomes the
        // tableView field.
        id = R.id.purchase_transfer_amount_tab_view;
        TableView purchaseTransferAmountTabView = rootView.findViewById(id);
        if (purchaseTransferAmountTabView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.purchase_transfer_amount_title;
        TextView purchaseTransferAmountTitle = rootView.findViewById(id);
        if (purchaseTransferAmountTitle == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The view with ID purchaseTransfertAmountValidateButton becomes the validateButton field.
        id = R.id.purchaseTransfertAmountValidateButton;
        Button purchaseTransfertAmountValidateButton = rootView.findViewById(id);
        if (purchaseTransfertAmountValidateButton == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The root must be a ScrollView, or this cast throws. The label and title are both
        // TextViews, so their positions must match the constructor exactly; a swap would still
        // compile.
        return new PurchaseTransferAmountBinding((ScrollView) rootView, purchaseTransferAmountAlertView,
                purchaseTransferAmountInput, purchaseTransferAmountLabel, binding,
                purchaseTransferAmountTabView, purchaseTransferAmountTitle,
                purchaseTransfertAmountValidateButton);
    }
}
