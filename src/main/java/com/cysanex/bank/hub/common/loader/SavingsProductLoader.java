/*
 * Base loader for the transfer data of a savings product. The constructor records the product type
 * and asks the subclass for a SavingsTransferFactory, and loadInBackground picks the factory call
 * that matches the type.
 */
package com.cysanex.bank.hub.common.loader;

import android.app.Activity;

import com.cysanex.bank.common.helper.ProductHelper.ProductType;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO;
import com.cysanex.bank.hub.common.manager.SavingsTransferFactory;

public abstract class SavingsProductLoader extends AbstractDataLoader<SavingsAccountListDTO> {

    public final SavingsTransferFactory manager;

    public final String accountNumber;

    public ProductType accountType;

    public SavingsProductLoader(Activity activity,ProductType productType, String accNumber) {
        super(activity);

        accountType = productType;
        // createManager runs inside this constructor, before any subclass field is initialized, so
        // an implementation sees those fields at their defaults.
        manager = createManager(productType);
        accountNumber = accNumber;
    }

    public abstract SavingsTransferFactory createManager(final ProductType productType);

    @Override
    public SavingsAccountListDTO loadInBackground() {


        // CSL, ELC and CER requests take the account number, while CHO, CAV and DSK requests take
        // none. Any other type makes no request and returns whatever data already holds, and a
        // null type throws here.
        switch (accountType) {
            case CSL:
                data = manager.getCslTransferData(accountNumber);
                break;
            case ELC:
                data = manager.getElcTransferData(accountNumber);
                break;
            case CER:
                data = manager.getCerTransferData(accountNumber);
                break;
            case CHO:
                data = manager.getChoTransferData();
                break;
            case CAV:
                data = manager.getCavTransferData();
                break;
            case DSK:
                data = manager.getDskTransferData();
                break;
            default:
                break;

        }

        return data;
    }
}
