/*
 * Loads balances and operations for one savings account, adding a withdrawal result when the data
 * source reports no data yet. The account number comes from the ACCOUNT_NUMBER bundle entry and
 * the product type from the constructor. Both go to SavingsAccountDataManager.getSoldesEtOp.
 */
package com.cysanex.bank.hub.carteetcreditpass.common.loader;

import android.app.Activity;
import android.os.Bundle;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.common.loader.DataSourceProvider;
import com.cysanex.bank.common.manager.SavingsAccountDataManager;
import com.cysanex.bank.common.manager.SavingsManager;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;

public class AccountBalanceLoader extends AbstractDataLoader<AbstractDTO> implements DataSourceProvider {

    /**
     * This can be replaced through setBalanceSource, but loadInBackground casts it to
     * SavingsAccountDataManager, so any other DataProvider fails with ClassCastException.
     */
    public DataProvider balanceSource;
    public String accountNumber;
    public final ProductHelper.ProductType2 accountHelper;
    public final SavingsManager operationManager;

    public AccountBalanceLoader(Activity context, ProductHelper.ProductType2 accountType, Bundle argument) {
        super(context);
        balanceSource = new SavingsAccountDataManager(context);
        operationManager = new SavingsManager(context);
        this.accountHelper = accountType;
        if (argument != null) {
            // A null bundle or a missing key leaves accountNumber null.
            accountNumber = argument.getString("ACCOUNT_NUMBER");
        }
    }

    @Override
    public SoldesEtOpDTO loadInBackground() {
        // This is read before getSoldesEtOp runs, so the withdrawal result depends on the state
        // before this load.
        boolean hasValidDate = balanceSource.hasData();
        SavingsAndCurrentDTO savingAndCurrentDTO = null;
        if (!hasValidDate) {
            // Each ProductType2 name must also exist in ProductType, or valueOf throws
            // IllegalArgumentException.
            savingAndCurrentDTO = operationManager.buildWithdrawalResult(ProductHelper.ProductType.valueOf(accountHelper.name()), accountNumber);
        }

        data = ((SavingsAccountDataManager) balanceSource).getSoldesEtOp(accountNumber, accountHelper);
        if (!hasValidDate) {
            ((SoldesEtOpDTO) data).setSavingAndCurrentDTO(savingAndCurrentDTO);
        }
        return (SoldesEtOpDTO) data;
    }

    public void setBalanceSource(DataProvider balanceSource) {
        this.balanceSource = balanceSource;
    }

    @Override
    public DataProvider getDataSource() {
        return balanceSource;
    }
}
