package com.cysanex.bank;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the e-statement list (start destination of ereleve_graph). The graph
 * receives the account bundle built by {@link AccountGraphArgs}: eReleveType is the account's
 * product type, read under "accountType"; accountNumber is required and non-null.
 */
public class EReleveFragmentArgs implements NavArgs {

    private final String eReleveType;

    private final String accountNumber;

    private EReleveFragmentArgs(String eReleveType, String accountNumber) {
        this.eReleveType = eReleveType;
        this.accountNumber = accountNumber;
    }

    public static EReleveFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(EReleveFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("accountNumber") || bundle.getString("accountNumber") == null) {
            throw new IllegalArgumentException("Required argument \"accountNumber\" is missing or null");
        }
        return new EReleveFragmentArgs(bundle.getString("accountType"), bundle.getString("accountNumber"));
    }

    public String getEReleveType() {
        return eReleveType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putString("accountType", eReleveType);
        result.putString("accountNumber", accountNumber);
        return result;
    }
}
