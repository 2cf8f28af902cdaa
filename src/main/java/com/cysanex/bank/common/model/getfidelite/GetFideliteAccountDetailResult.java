/*
 * Inner result of an account-detail reply. It pairs an error code string with the account object
 * that carries the balance, and gives both fields null-safe value semantics.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteAccountDetailResult {

    /**
     * The JSON key is "errorCode" while the field and its accessors are named erroCode. The
     * annotation decides the key, so renaming the field or its accessors leaves the wire name
     * alone. toString still prints the label erroCode.
     */
    @JsonProperty("errorCode")
    private String erroCode;

    @JsonProperty("account")
    private GetAccountDetailResponseAccount account;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteAccountDetailResult that = (GetFideliteAccountDetailResult) o;

        if (erroCode != null ? !erroCode.equals(that.erroCode) : that.erroCode != null) return false;
        // Account equality delegates to GetAccountDetailResponseAccount, which compares only the
        // balance text.
        return account != null ? account.equals(that.account) : that.account == null;

    }

    public GetAccountDetailResponseAccount getAccount() {
        return account;
    }

    public String getErroCode() {
        return erroCode;
    }

    @Override
    public int hashCode() {
        int result = erroCode != null ? erroCode.hashCode() : 0;
        result = 31 * result + (account != null ? account.hashCode() : 0);
        return result;
    }

    public void setAccount(GetAccountDetailResponseAccount account) {
        this.account = account;
    }

    public void setErroCode(String erroCode) {
        this.erroCode = erroCode;
    }

    @Override
    public String toString() {
        return "GetFideliteAccountDetailResult{" +
                "erroCode='" + erroCode + '\'' +
                ", account=" + account +
                '}';
    }
}
