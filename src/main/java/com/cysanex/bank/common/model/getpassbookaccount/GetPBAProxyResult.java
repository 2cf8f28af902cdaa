/*
 * Links GetPBADocument's ProxyResult to the passbook data by holding a GetInfosCompteSurLivret
 * under the JSON key InfosCompteSurLivret.
 */
package com.cysanex.bank.common.model.getpassbookaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPBAProxyResult {

    @JsonProperty("InfosCompteSurLivret")
    private GetInfosCompteSurLivret infosCompteSurLivret;

    public GetPBAProxyResult() {}

    public GetInfosCompteSurLivret getInfosCompteSurLivret() {
        return infosCompteSurLivret;
    }

    public void setInfosCompteSurLivret(GetInfosCompteSurLivret infosCompteSurLivret) {
        this.infosCompteSurLivret = infosCompteSurLivret;
    }

    @Override
    public String toString() {
        return "GetPBAProxyResult{" + "infosCompteSurLivret=" + infosCompteSurLivret + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetPBAProxyResult)) return false;

        GetPBAProxyResult that = (GetPBAProxyResult) o;

        // This is a null-safe delegation: the objects are equal when both payloads are null or the
        // payloads are equal. The instanceof test above also lets subclass instances match.
        return infosCompteSurLivret != null ? infosCompteSurLivret.equals(that.infosCompteSurLivret) : that.infosCompteSurLivret == null;

    }

    @Override
    public int hashCode() {
        // A missing payload hashes to 0.
        return infosCompteSurLivret != null ? infosCompteSurLivret.hashCode() : 0;
    }
}
