/*
 * Shows the card and credit account's operations, fixing the CECP product type when the fragment
 * is built.
 */
package com.cysanex.bank.hub.carteetcreditpass.dernieresoperations;

import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Last operations of the card and credit account.
 */
public class LastOperationsFragment extends OperationsFragment {
    public LastOperationsFragment() {
        // The account number is left null here; only the product type is fixed.
        setArguments(buildArguments(null, ProductHelper.ProductType2.CECP.toString()));
    }
}
