package com.cysanex.bank.hub.assurances.avenir.dernieresoperations;

import android.os.Bundle;

import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Last operations of a CAV contract; the screen gives the account as "ACCOUNT_NUMBER".
 */
public class CavOperationsFragment extends OperationsFragment {
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            args.putString("", ProductHelper.ProductType2.CAV.toString());
        }
        super.setArguments(args);
    }
}
