/*
 * Gives typed access to the fragment_deposit_choose_amount_step layout. inflate builds the
 * hierarchy and hands the root to bind. bind requires nine ids in a fixed order and throws on the
 * first one it cannot find. The binding exposes the ScrollView root plus seven child views: the
 * account chooser, the available-amount label and text, the amount input, the continue button, the
 * funds-origin list and the minimum-amount text.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.DepositAccountChooserView;
import com.galneria.ui.components.inputs.TextInputView;

public final class FragmentDepositChooseAmountStepBinding implements ViewBinding {
    /**
     * Set from the view passed to bind after a cast, so the layout must have a ScrollView at its
     * top.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * Each field's declared class must match the class used in the layout. findViewById casts its
     * generic result on assignment and throws ClassCastException on a mismatch.
     */
    @NonNull
    public final DepositAccountChooserView depositStep1AccountChooser;

    @NonNull
    public final TextView depositStep1AmountAvailableLabel;

    @NonNull
    public final TextView depositStep1AmountAvailableText;

    /**
     * The amount entry is a TextInputView, not a plain EditText, so the methods available on it
     * come from that component.
     */
    @NonNull
    public final TextInputView depositStep1AmountEditText;

    @NonNull
    public final Button depositStep1ContinueButton;

    /**
     * The funds-origin list is exposed as a RecyclerView. Filling it is left to whoever holds the
     * binding.
     */
    @NonNull
    public final RecyclerView depositStep1FundsOriginRecyclerView;

    @NonNull
    public final TextView depositStep1MinAmountText;

    /**
     * depositStep1AmountLabel and depositStep1FundsOriginLabel are accepted but not stored. bind
     * still requires both, so deleting either from the layout makes bind throw.
     */
    public FragmentDepositChooseAmountStepBinding(@NonNull ScrollView rootView,
            @NonNull DepositAccountChooserView depositStep1AccountChooser,
            @NonNull TextView depositStep1AmountAvailableLabel,
            @NonNull TextView depositStep1AmountAvailableText,
            @NonNull TextInputView depositStep1AmountEditText,
            @NonNull TextView depositStep1AmountLabel,
            @NonNull Button depositStep1ContinueButton,
            @NonNull TextView depositStep1FundsOriginLabel,
            @NonNull RecyclerView depositStep1FundsOriginRecyclerView,
            @NonNull TextView depositStep1MinAmountText) {
        this.rootView = rootView;
        this.depositStep1AccountChooser = depositStep1AccountChooser;
        this.depositStep1AmountAvailableLabel = depositStep1AmountAvailableLabel;
        this.depositStep1AmountAvailableText = depositStep1AmountAvailableText;
        this.depositStep1AmountEditText = depositStep1AmountEditText;
        this.depositStep1ContinueButton = depositStep1ContinueButton;
        this.depositStep1FundsOriginRecyclerView = depositStep1FundsOriginRecyclerView;
        this.depositStep1MinAmountText = depositStep1MinAmountText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it. Inflating with
     * attachToRoot false keeps the attach step under this flag.
     */
    @NonNull
    public static FragmentDepositChooseAmountStepBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_deposit_choose_amount_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order of the checks: account chooser, available label, available text, amount input, amount
     * label, continue button, funds-origin label, funds-origin list, minimum-amount text. If only
     * depositStep1MinAmountText were missing, all eight earlier lookups would run before the
     * exception named it.
     */
    @NonNull
    public static FragmentDepositChooseAmountStepBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; "id" then holds its id.
        int id;
        missingId: {
            id = R.id.depositStep1AccountChooser;
            DepositAccountChooserView depositStep1AccountChooser = rootView.findViewById(id);
            if (depositStep1AccountChooser == null) {
                break missingId;
            }

            id = R.id.depositStep1AmountAvailableLabel;
            TextView depositStep1AmountAvailableLabel = rootView.findViewById(id);
            if (depositStep1AmountAvailableLabel == null) {
                break missingId;
            }

            id = R.id.depositStep1AmountAvailableText;
            TextView depositStep1AmountAvailableText = rootView.findViewById(id);
            if (depositStep1AmountAvailableText == null) {
                break missingId;
            }

            id = R.id.depositStep1AmountEditText;
            TextInputView depositStep1AmountEditText = rootView.findViewById(id);
            if (depositStep1AmountEditText == null) {
                break missingId;
            }

            id = R.id.depositStep1AmountLabel;
            TextView depositStep1AmountLabel = rootView.findViewById(id);
            if (depositStep1AmountLabel == null) {
                break missingId;
            }

            id = R.id.depositStep1ContinueButton;
            Button depositStep1ContinueButton = rootView.findViewById(id);
            if (depositStep1ContinueButton == null) {
                break missingId;
            }

            id = R.id.depositStep1FundsOriginLabel;
            TextView depositStep1FundsOriginLabel = rootView.findViewById(id);
            if (depositStep1FundsOriginLabel == null) {
                break missingId;
            }

            id = R.id.depositStep1FundsOriginRecyclerView;
            RecyclerView depositStep1FundsOriginRecyclerView = rootView.findViewById(id);
            if (depositStep1FundsOriginRecyclerView == null) {
                break missingId;
            }

            id = R.id.depositStep1MinAmountText;
            TextView depositStep1MinAmountText = rootView.findViewById(id);
            if (depositStep1MinAmountText == null) {
                break missingId;
            }

            // Reached only after all nine lookups returned non-null. The two label views are
            // passed in even though the constructor does not keep them.
            return new FragmentDepositChooseAmountStepBinding((ScrollView) rootView,
                    depositStep1AccountChooser, depositStep1AmountAvailableLabel,
                    depositStep1AmountAvailableText, depositStep1AmountEditText,
                    depositStep1AmountLabel, depositStep1ContinueButton,
                    depositStep1FundsOriginLabel, depositStep1FundsOriginRecyclerView,
                    depositStep1MinAmountText);
        }
        // getResourceName gives the id's package:type/entry form, which makes the message point at
        // the missing layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
