package com.cysanex.bank.modebouchon.data;

import com.cysanex.bank.common.dto.BaseDto;

import java.util.List;

/**
 * The stub accounts loaded by AccountsLoader; a failed load carries a message instead.
 */
public class AccountsData extends BaseDto {

    private List<AccountItem> accounts;

    public List<AccountItem> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountItem> accounts) {
        this.accounts = accounts;
    }
}
