/*
 * Gives typed access to the fragment_purchase_transfer_step_choice layout. inflate builds it and
 * passes the root to bind. bind first finds the included loading layout and wraps it with
 * RelativeLayoutBinding, then requires two selectable cards, four texts and a validate button. It
 * throws a NullPointerException naming the first id it cannot find. The binding exposes the
 * ScrollView root, both cards, the two amount texts and the button.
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
import com.galneria.ui.components.cards.SelectableCardLayout;

public final class FragmentPurchaseTransferStepChoiceBinding implements ViewBinding {
    /**
     * Set by casting the view given to bind, so the layout's top element must be a ScrollView.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * The two cards are separate SelectableCardLayout views. Each one is exposed so that callers
     * can handle its selection themselves.
     */
    @NonNull
    public final SelectableCardLayout purchaseTransferStepChoiceSelectableCardCashToCredit;

    @NonNull
    public final SelectableCardLayout purchaseTransferStepChoiceSelectableCardCreditToCash;

    /**
     * Only the amount texts are kept. Their matching subtitle views are required by bind but not
     * exposed.
     */
    @NonNull
    public final TextView purchaseTransferStepChoiceToCashAmount;

    @NonNull
    public final TextView purchaseTransferStepChoiceToCreditAmount;

    /**
     * The validate button is exposed for callers to wire up. The binding adds no listener to it.
     */
    @NonNull
    public final Button purchaseTransferStepChoiceValidateButton;

    /**
     * The loading-layout binding and both subtitles are accepted but not stored. Removing any of
     * them from the layout still makes bind throw.
     */
    public FragmentPurchaseTransferStepChoiceBinding(@NonNull ScrollView rootView,
            @NonNull RelativeLayoutBinding purchaseTransferStepChoiceLoadingLayout,
            @NonNull SelectableCardLayout purchaseTransferStepChoiceSelectableCardCashToCredit,
            @NonNull SelectableCardLayout purchaseTransferStepChoiceSelectableCardCreditToCash,
            @NonNull TextView purchaseTransferStepChoiceToCashAmount,
            @NonNull TextView purchaseTransferStepChoiceToCashSubtitle,
            @NonNull TextView purchaseTransferStepChoiceToCreditAmount,
            @NonNull TextView purchaseTransferStepChoiceToCreditSubtitle,
            @NonNull Button purchaseTransferStepChoiceValidateButton) {
        this.rootView = rootView;
        this.purchaseTransferStepChoiceSelectableCardCashToCredit = purchaseTransferStepChoiceSelectableCardCashToCredit;
        this.purchaseTransferStepChoiceSelectableCardCreditToCash = purchaseTransferStepChoiceSelectableCardCreditToCash;
        this.purchaseTransferStepChoiceToCashAmount = purchaseTransferStepChoiceToCashAmount;
        this.purchaseTransferStepChoiceToCreditAmount = purchaseTransferStepChoiceToCreditAmount;
        this.purchaseTransferStepChoiceValidateButton = purchaseTransferStepChoiceValidateButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * parent is used for layout params during inflation and, when attachToParent is true, for
     * addView. That second use requires it to be non-null.
     */
    @NonNull
    public static FragmentPurchaseTransferStepChoiceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_purchase_transfer_step_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run loading layout, cash-to-credit card, credit-to-cash card, to-cash amount,
     * to-cash subtitle, to-credit amount, to-credit subtitle, validate button. If the loading
     * layout is missing, none of the other seven is looked up.
     */
    @NonNull
    public static FragmentPurchaseTransferStepChoiceBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; "id" then holds its id.
        int id;
        missingId: {
            id = R.id.purchase_transfer_step_choice_loading_layout;
            View purchaseTransferStepChoiceLoadingLayout = rootView.findViewById(id);
            if (purchaseTransferStepChoiceLoadingLayout == null) {
                break missingId;
            }
            // RelativeLayoutBinding.bind is called as soon as the included view is found, before
            // the cards are looked up. Any exception it throws therefore comes ahead of this
            // method's own missing-view check.
            RelativeLayoutBinding binding_purchaseTransferStepChoiceLoadingLayout = RelativeLayoutBinding.bind(purchaseTransferStepChoiceLoadingLayout);

            id = R.id.purchase_transfer_step_choice_selectable_card_cash_to_credit;
            SelectableCardLayout purchaseTransferStepChoiceSelectableCardCashToCredit = rootView.findViewById(id);
            if (purchaseTransferStepChoiceSelectableCardCashToCredit == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_step_choice_selectable_card_credit_to_cash;
            SelectableCardLayout purchaseTransferStepChoiceSelectableCardCreditToCash = rootView.findViewById(id);
            if (purchaseTransferStepChoiceSelectableCardCreditToCash == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_step_choice_to_cash_amount;
            TextView purchaseTransferStepChoiceToCashAmount = rootView.findViewById(id);
            if (purchaseTransferStepChoiceToCashAmount == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_step_choice_to_cash_subtitle;
            TextView purchaseTransferStepChoiceToCashSubtitle = rootView.findViewById(id);
            if (purchaseTransferStepChoiceToCashSubtitle == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_step_choice_to_credit_amount;
            TextView purchaseTransferStepChoiceToCreditAmount = rootView.findViewById(id);
            if (purchaseTransferStepChoiceToCreditAmount == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_step_choice_to_credit_subtitle;
            TextView purchaseTransferStepChoiceToCreditSubtitle = rootView.findViewById(id);
            if (purchaseTransferStepChoiceToCreditSubtitle == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_step_choice_validate_button;
            Button purchaseTransferStepChoiceValidateButton = rootView.findViewById(id);
            if (purchaseTransferStepChoiceValidateButton == null) {
                break missingId;
            }

            // Reached only when all eight lookups have succeeded. The cast to ScrollView runs
            // last, after every lookup.
            return new FragmentPurchaseTransferStepChoiceBinding((ScrollView) rootView,
                    binding_purchaseTransferStepChoiceLoadingLayout,
                    purchaseTransferStepChoiceSelectableCardCashToCredit,
                    purchaseTransferStepChoiceSelectableCardCreditToCash,
                    purchaseTransferStepChoiceToCashAmount, purchaseTransferStepChoiceToCashSubtitle,
                    purchaseTransferStepChoiceToCreditAmount,
                    purchaseTransferStepChoiceToCreditSubtitle,
                    purchaseTransferStepChoiceValidateButton);
        }
        // The last id tried is turned into its resource name, so the message shows which of the
        // eight entries is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
