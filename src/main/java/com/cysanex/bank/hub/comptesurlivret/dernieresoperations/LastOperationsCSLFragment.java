/*
 * Shows an account's last operations through the shared operations fragment, fixing the product
 * type to the CSL constant's string so only the account number varies.
 */
package com.cysanex.bank.hub.comptesurlivret.dernieresoperations;

import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Last operations of a CSL account.
 */
public class LastOperationsCSLFragment extends OperationsFragment {
    public static LastOperationsCSLFragment newInstance(String accountNumber) {
        LastOperationsCSLFragment fragment = new LastOperationsCSLFragment();
        fragment.setArguments(buildArguments(accountNumber, ProductHelper.ProductType2.CSL.toString()));
        return fragment;
    }
}
