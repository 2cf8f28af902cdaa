/*
 * Shows the credit account's operations without card, fixing the CRSC product type when the
 * fragment is built.
 */
package com.cysanex.bank.hub.carteetcreditpass.dernieresoperations;

import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Last operations of the credit account without card.
 */
public class LastOperationsCRSCFragment extends OperationsFragment {
    public LastOperationsCRSCFragment() {
        // The account number is left null here; only the product type is fixed.
        setArguments(buildArguments(null, ProductHelper.ProductType2.CRSC.toString()));
    }
}
