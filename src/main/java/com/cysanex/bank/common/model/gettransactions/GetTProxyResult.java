/*
 * Maps the ProxyResult object of GetTDocument and holds the GetTInfos read from InfosTransactions,
 * the step between the document and the page of transactions. Equality uses instanceof plus the
 * one field. hashCode returns that field's hash, or 0 when it is null, and toString nests the
 * field's own text.
 */
package com.cysanex.bank.common.model.gettransactions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTProxyResult {
    @JsonProperty("InfosTransactions")
    private GetTInfos infosTransactions;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GetTProxyResult))
            return false;

        GetTProxyResult that = (GetTProxyResult) o;

        return infosTransactions != null ? infosTransactions.equals(that.infosTransactions)
                : that.infosTransactions == null;
    }

    public GetTInfos getInfosTransactions() {
        return infosTransactions;
    }

    @Override
    public int hashCode() {
        return infosTransactions != null ? infosTransactions.hashCode() : 0;
    }

    public void setInfosTransactions(GetTInfos infosTransactions) {
        this.infosTransactions = infosTransactions;
    }

    @Override
    public String toString() {
        return "GetTProxyResult{" +
                "infosTransactions=" + infosTransactions +
                '}';
    }
}
