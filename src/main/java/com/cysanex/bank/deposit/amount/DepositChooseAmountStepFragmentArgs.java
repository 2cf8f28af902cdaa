/*
 * Holds the one navigation argument of the deposit amount step: a saving account number string. It
 * is read from a Bundle by fromBundle and stored in a map under the same key. Equality, hashing
 * and toString depend only on that value.
 */
package com.cysanex.bank.deposit.amount;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DepositChooseAmountStepFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Both a missing key and a null value throw IllegalArgumentException, because the argument has
     * no default. The class loader is set on the Bundle before it is read.
     */
    public static DepositChooseAmountStepFragmentArgs fromBundle(Bundle bundle) {
        DepositChooseAmountStepFragmentArgs depositChooseAmountStepFragmentArgs = new DepositChooseAmountStepFragmentArgs();
        bundle.setClassLoader(DepositChooseAmountStepFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("SAVING_ACCOUNT_NUMBER")) {
            String string = bundle.getString("SAVING_ACCOUNT_NUMBER");
            if (string != null) {
                depositChooseAmountStepFragmentArgs.arguments.put("SAVING_ACCOUNT_NUMBER", string);
                return depositChooseAmountStepFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"SAVING_ACCOUNT_NUMBER\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"SAVING_ACCOUNT_NUMBER\" is missing and does not have an android:defaultValue");
    }

    public String getSavingAccountNumber() {
        return (String) this.arguments.get("SAVING_ACCOUNT_NUMBER");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DepositChooseAmountStepFragmentArgs.class != obj.getClass()) {
            return false;
        }
        DepositChooseAmountStepFragmentArgs depositChooseAmountStepFragmentArgs = (DepositChooseAmountStepFragmentArgs) obj;
        // An instance made with the implicit constructor has an empty map, so it never equals one
        // built by fromBundle, even though both getters could return null.
        if (this.arguments.containsKey("SAVING_ACCOUNT_NUMBER") != depositChooseAmountStepFragmentArgs.arguments.containsKey("SAVING_ACCOUNT_NUMBER")) {
            return false;
        }
        if (getSavingAccountNumber() != null ? !getSavingAccountNumber().equals(depositChooseAmountStepFragmentArgs.getSavingAccountNumber()) : depositChooseAmountStepFragmentArgs.getSavingAccountNumber() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // An absent value hashes to 31, which matches the equals rule that treats two absent
        // values as equal.
        return 31 + (getSavingAccountNumber() != null ? getSavingAccountNumber().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DepositChooseAmountStepFragmentArgs{SAVINGACCOUNTNUMBER=" + getSavingAccountNumber() + "}";
    }
}
