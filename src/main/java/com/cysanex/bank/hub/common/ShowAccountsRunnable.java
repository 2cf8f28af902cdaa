/*
 * Hands the loader result held by a ResultRunnable to the activity's processAccountList, casting
 * it to SavingsAccountListDTO, which throws ClassCastException for any other non-null DTO.
 */
package com.cysanex.bank.hub.common;

import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO;

public class ShowAccountsRunnable implements Runnable {
    public final ResultRunnable owner;

    public ShowAccountsRunnable(ResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.processAccountList(((SavingsAccountListDTO) owner.result));
    }
}
