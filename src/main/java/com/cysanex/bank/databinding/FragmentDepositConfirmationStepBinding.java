/*
 * Gives typed access to the views of the fragment_deposit_confirmation_step layout, whose root is
 * a ScrollView. inflate builds the tree and hands its root to bind. bind searches eight child
 * views in a fixed order and returns a binding only when all eight are found; otherwise it throws
 * with the ID of the first one missing. The binding keeps the account chooser, the confirm button,
 * two label-value views, the gross amount text, the source-of-funds list and the step title, which
 * the fragment then fills in.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.DepositAccountChooserView;
import com.cysanex.bank.common.view.LabelValueView;

public final class FragmentDepositConfirmationStepBinding implements ViewBinding {
    public final ScrollView rootView;

    public final DepositAccountChooserView depositConfirmationAccountChooser;

    public final Button depositConfirmationButton;

    public final LabelValueView depositConfirmationDepositFeesLabelValue;

    public final TextView depositConfirmationGrossAmount;

    public final LabelValueView depositConfirmationNetAmountLabelValue;

    public final RecyclerView depositConfirmationSourceOfFundsList;

    public final TextView depositConfirmationStepTitle;

    public FragmentDepositConfirmationStepBinding(ScrollView rootView, DepositAccountChooserView accountChooser, Button button, LabelValueView depositFeesLabelValue, TextView grossAmount, LabelValueView netAmountLabelValue, TextView sourceOfFunds, RecyclerView sourceOfFundsList, TextView stepTitle) {
        this.rootView = rootView;
        this.depositConfirmationAccountChooser = accountChooser;
        this.depositConfirmationButton = button;
        this.depositConfirmationDepositFeesLabelValue = depositFeesLabelValue;
        this.depositConfirmationGrossAmount = grossAmount;
        this.depositConfirmationNetAmountLabelValue = netAmountLabelValue;
        this.depositConfirmationSourceOfFundsList = sourceOfFundsList;
        this.depositConfirmationStepTitle = stepTitle;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * There is no parent-free overload, so callers always supply the fragment's container, usually
     * with attachToParent false, letting the framework attach the returned root later.
     */
    public static FragmentDepositConfirmationStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the value returned is the inflated
        // ScrollView itself; the parent, if non-null, is used only to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_deposit_confirmation_step, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDepositConfirmationStepBinding bind(View rootView) {
        // i holds the ID of the view being checked and is reassigned before each lookup. The
        // checks run in the order account chooser, button, fees, gross amount, net amount,
        // source-of-funds text, source-of-funds list, title. For example, if the first four
        // succeed and depositConfirmationNetAmountLabelValue is absent, the exception names that
        // ID.
        int i = R.id.depositConfirmationAccountChooser;
        // The explicit cast to the custom view type throws ClassCastException if a view with this
        // ID exists but is of another class.
        DepositAccountChooserView depositConfirmationAccountChooser = (DepositAccountChooserView) rootView.findViewById(i);
        if (depositConfirmationAccountChooser != null) {
            i = R.id.depositConfirmationButton;
            Button depositConfirmationButton = (Button) rootView.findViewById(i);
            if (depositConfirmationButton != null) {
                i = R.id.depositConfirmationDepositFeesLabelValue;
                LabelValueView depositConfirmationDepositFeesLabelValue = (LabelValueView) rootView.findViewById(i);
                if (depositConfirmationDepositFeesLabelValue != null) {
                    i = R.id.depositConfirmationGrossAmount;
                    TextView depositConfirmationGrossAmount = (TextView) rootView.findViewById(i);
                    if (depositConfirmationGrossAmount != null) {
                        i = R.id.depositConfirmationNetAmountLabelValue;
                        LabelValueView depositConfirmationNetAmountLabelValue = (LabelValueView) rootView.findViewById(i);
                        if (depositConfirmationNetAmountLabelValue != null) {
                            i = R.id.depositConfirmationSourceOfFunds;
                            TextView depositConfirmationSourceOfFunds = (TextView) rootView.findViewById(i);
                            if (depositConfirmationSourceOfFunds != null) {
                                i = R.id.depositConfirmationSourceOfFundsList;
                                RecyclerView depositConfirmationSourceOfFundsList = (RecyclerView) rootView.findViewById(i);
                                if (depositConfirmationSourceOfFundsList != null) {
                                    i = R.id.depositConfirmationStepTitle;
                                    TextView depositConfirmationStepTitle = (TextView) rootView.findViewById(i);
                                    if (depositConfirmationStepTitle != null) {
                                        // Runs only after all eight lookups have returned
                                        // non-null. The root passed in must be a ScrollView, or
                                        // the cast fails with ClassCastException.
                                        return new FragmentDepositConfirmationStepBinding((ScrollView) rootView, depositConfirmationAccountChooser, depositConfirmationButton, depositConfirmationDepositFeesLabelValue, depositConfirmationGrossAmount, depositConfirmationNetAmountLabelValue, depositConfirmationSourceOfFunds, depositConfirmationSourceOfFundsList, depositConfirmationStepTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the ID whose lookup returned null; it is turned into its
        // "package:type/entry" resource name for the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
