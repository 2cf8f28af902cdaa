package com.cysanex.bank.modebouchon.data;

/**
 * One stub account offered by the mode bouchon screen: the id stored in the session when chosen,
 * the title on its button and a label describing it.
 */
public class AccountItem {

    private final String accountId;
    private final String accountTitle;
    private final String accountLabel;

    public AccountItem(String accountId, String accountTitle, String accountLabel) {
        this.accountId = accountId;
        this.accountTitle = accountTitle;
        this.accountLabel = accountLabel;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public String getAccountLabel() {
        return accountLabel;
    }
}
