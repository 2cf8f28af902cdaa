/*
 * Concrete savings product loader. It leaves the per-product choice of request to
 * SavingsProductLoader and only supplies the factory that request goes through.
 */
package com.cysanex.bank.hub.common.loader;

import android.app.Activity;

import com.cysanex.bank.common.helper.ProductHelper.ProductType;
import com.cysanex.bank.hub.common.manager.SavingsTransferFactory;

public class DefaultSavingsProductLoader extends SavingsProductLoader {


    public final Activity activity;
    public DefaultSavingsProductLoader(Activity activity, ProductType productType, String accountNumber) {
        super(activity, productType, accountNumber);
        this.activity = activity;
    }

    /**
     * The product type is ignored: every type gets the same SavingsTransferFactory class.
     */
    @Override
    public SavingsTransferFactory createManager(ProductType productType) {
        return new SavingsTransferFactory(activity);
    }
}
