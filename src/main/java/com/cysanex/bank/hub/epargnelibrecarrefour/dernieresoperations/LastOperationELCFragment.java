/*
 * Shows an account's last operations through the shared operations fragment, fixing the product
 * type to the ELC constant's string so only the account number varies.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.dernieresoperations;

import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Last operations of a ELC account.
 */
public class LastOperationELCFragment extends OperationsFragment {
    public static LastOperationELCFragment newInstance(String accountNumber) {
        LastOperationELCFragment fragment = new LastOperationELCFragment();
        fragment.setArguments(buildArguments(accountNumber, ProductHelper.ProductType2.ELC.toString()));
        return fragment;
    }
}
