/*
 * Shows an account's last operations through the shared operations fragment, fixing the product
 * type to the CER constant's string so only the account number varies.
 */
package com.cysanex.bank.hub.compteepargnepass.dernieresoperations;

import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Last operations of a CER account.
 */
public class LastOperationsCERFragment extends OperationsFragment {
    public static LastOperationsCERFragment newInstance(String accountNumber) {
        LastOperationsCERFragment fragment = new LastOperationsCERFragment();
        fragment.setArguments(buildArguments(accountNumber, ProductHelper.ProductType2.CER.toString()));
        return fragment;
    }
}
