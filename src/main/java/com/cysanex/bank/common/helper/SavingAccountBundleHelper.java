/*
 * Packs a savings account's RIB flag, account number and domiciliation into a Bundle under fixed
 * string keys, which the receiving screen must read back with the same keys; the account must not
 * be null.
 */
package com.cysanex.bank.common.helper;

import android.os.Bundle;

import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO;

public class SavingAccountBundleHelper {
    public static Bundle createSavingAccountBundle(final SavingsAccountDTO savingsAccount) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("HAS_RIB", savingsAccount.isHasRib());
        bundle.putString("SAVING_ACCOUNT_NUMBER", savingsAccount.getAccountNumber());
        bundle.putString("ACCOUNT_AND_DOMICILIATION", savingsAccount.getDomiciliation());
        return bundle;
    }
}
