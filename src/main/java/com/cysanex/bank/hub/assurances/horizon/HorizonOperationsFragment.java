/*
 * Shows the last operations of a CHO account through the shared OperationsFragment list.
 */
package com.cysanex.bank.hub.assurances.horizon;

import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Last operations of a CHO account.
 */
public class HorizonOperationsFragment extends OperationsFragment {
    public static HorizonOperationsFragment newInstance(String accountNumber) {
        HorizonOperationsFragment fragment = new HorizonOperationsFragment();
        // buildArguments pairs the given account number with the CHO product type, so the list
        // loads this product's operations.
        fragment.setArguments(buildArguments(accountNumber, ProductHelper.ProductType2.CHO.toString()));
        return fragment;
    }
}
