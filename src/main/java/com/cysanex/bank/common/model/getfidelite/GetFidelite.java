/*
 * Groups the four result sections of one GetFidelite payload under the JSON keys getCashPayPass,
 * getReleveFidelite, getAccountDetail and getAccountTransactions. Each section is its own bound
 * type, and any key absent from the input leaves that field null. equals and hashCode walk the
 * same four fields in the same order, each null-safe, so the two stay consistent for use in
 * hash-based collections. toString calls each nested type's toString, so printing one instance
 * expands the whole tree below it.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFidelite {

    /**
     * The annotation fixes the wire key. The accessors carry a doubled "get" prefix only because
     * the field itself is named getCashPayPass, and the same holds for the three fields below.
     */
    @JsonProperty("getCashPayPass")
    private GetFideliteGetCashPayPass getCashPayPass;

    @JsonProperty("getReleveFidelite")
    private GetFideliteGetReleveFidelite getReleveFidelite;

    @JsonProperty("getAccountDetail")
    private GetFideliteGetAccountDetail getAccountDetail;

    @JsonProperty("getAccountTransactions")
    private GetFideliteGetAccountTransactions getAccountTransactions;

    /**
     * Compares field by field and returns false at the first mismatch. A field null on both sides
     * counts as equal; null on one side only counts as different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFidelite that = (GetFidelite) o;

        if (getCashPayPass != null ? !getCashPayPass.equals(that.getCashPayPass) : that.getCashPayPass != null)
            return false;
        if (getReleveFidelite != null ? !getReleveFidelite.equals(that.getReleveFidelite) : that.getReleveFidelite != null)
            return false;
        if (getAccountDetail != null ? !getAccountDetail.equals(that.getAccountDetail) : that.getAccountDetail != null)
            return false;
        return getAccountTransactions != null ? getAccountTransactions.equals(that.getAccountTransactions) : that.getAccountTransactions == null;

    }

    public GetFideliteGetAccountDetail getGetAccountDetail() {
        return getAccountDetail;
    }

    public GetFideliteGetAccountTransactions getGetAccountTransactions() {
        return getAccountTransactions;
    }

    public GetFideliteGetCashPayPass getGetCashPayPass() {
        return getCashPayPass;
    }

    public GetFideliteGetReleveFidelite getGetReleveFidelite() {
        return getReleveFidelite;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in which a null field adds 0, so an instance with all
        // four fields null hashes to 0. Reordering these lines changes every hash value, but
        // equals is unaffected.
        int result = getCashPayPass != null ? getCashPayPass.hashCode() : 0;
        result = 31 * result + (getReleveFidelite != null ? getReleveFidelite.hashCode() : 0);
        result = 31 * result + (getAccountDetail != null ? getAccountDetail.hashCode() : 0);
        result = 31 * result + (getAccountTransactions != null ? getAccountTransactions.hashCode() : 0);
        return result;
    }

    public void setGetAccountDetail(GetFideliteGetAccountDetail getAccountDetail) {
        this.getAccountDetail = getAccountDetail;
    }

    public void setGetAccountTransactions(GetFideliteGetAccountTransactions getAccountTransactions) {
        this.getAccountTransactions = getAccountTransactions;
    }

    public void setGetCashPayPass(GetFideliteGetCashPayPass getCashPayPass) {
        this.getCashPayPass = getCashPayPass;
    }

    public void setGetReleveFidelite(GetFideliteGetReleveFidelite getReleveFidelite) {
        this.getReleveFidelite = getReleveFidelite;
    }

    @Override
    public String toString() {
        return "GetFidelite{" +
                "getCashPayPass=" + getCashPayPass +
                ", getReleveFidelite=" + getReleveFidelite +
                ", getAccountDetail=" + getAccountDetail +
                ", getAccountTransactions=" + getAccountTransactions +
                '}';
    }
}
