/*
 * Shows the last operations of a DSK account through the shared OperationsFragment list.
 */
package com.cysanex.bank.hub.assurances.perspective_dsk.dernieresoperations;

import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Last operations of a DSK account.
 */
public class LastOperationsDSKFragment extends OperationsFragment {
    public static LastOperationsDSKFragment newInstance(String accountNumber) {
        LastOperationsDSKFragment fragment = new LastOperationsDSKFragment();
        // buildArguments pairs the given account number with the DSK product type, so the
        // inherited list loads this product's operations.
        fragment.setArguments(buildArguments(accountNumber, ProductHelper.ProductType2.DSK.toString()));
        return fragment;
    }
}
