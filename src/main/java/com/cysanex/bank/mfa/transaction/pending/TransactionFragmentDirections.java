/*
 * Provides the single, argument-free navigation action from the transaction screen to its error
 * screen.
 */
package com.cysanex.bank.mfa.transaction.pending;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cysanex.bank.R;

public class TransactionFragmentDirections {
    private TransactionFragmentDirections() {
    }

    public static NavDirections toTransactionErrorFragment() {
        // ActionOnlyNavDirections carries just the action id and an empty argument set.
        return new ActionOnlyNavDirections(R.id.action_transactionFragment_to_transactionErrorFragment);
    }
}
