/*
 * Groups savings accounts into a main list and a secondary list, each starting empty, so the
 * getters return a list rather than null unless a setter is given null.
 */
package com.cysanex.bank.hub.comptesurlivret.versement.data;

import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.ArrayList;

public class SavingsAccountListDTO extends AbstractDTO {
    public ArrayList<SavingsAccountDTO> accounts = new ArrayList<>();
    public ArrayList<SavingsAccountDTO> secondaryAccounts = new ArrayList<>();

    public ArrayList<SavingsAccountDTO> getAccounts() {
        return accounts;
    }

    public ArrayList<SavingsAccountDTO> getSecondaryAccounts() {
        return secondaryAccounts;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getAccounts.
     */
    public void setAccounts(ArrayList<SavingsAccountDTO> accounts) {
        this.accounts = accounts;
    }

    public void setSecondaryAccounts(ArrayList<SavingsAccountDTO> secondaryAccounts) {
        this.secondaryAccounts = secondaryAccounts;
    }
}
