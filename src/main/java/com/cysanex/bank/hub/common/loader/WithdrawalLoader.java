/*
 * Base loader that fetches withdrawal details for one savings account through a
 * SavingsWithdrawalManager supplied by the subclass.
 */
package com.cysanex.bank.hub.common.loader;

import android.app.Activity;

import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;
import com.cysanex.bank.hub.common.manager.SavingsWithdrawalManager;

public abstract class WithdrawalLoader extends AbstractDataLoader<SavingsWithdrawalDTO> {

    public SavingsWithdrawalManager manager;
    public final String accountNumber;

    public WithdrawalLoader(Activity activity, String accountNumber) {
        super(activity);
        
        this.accountNumber = accountNumber;

        // Called from this constructor after accountNumber is set but before any subclass field is
        // initialized.
        this.manager = createManager();
    }

    public abstract SavingsWithdrawalManager createManager();

    @Override
    public SavingsWithdrawalDTO loadInBackground() {
        data = manager.getWithdrawalInfo(accountNumber);

        return data;
    }
}
