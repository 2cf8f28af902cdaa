/*
 * Holds the "getDerniereConnexion" object found under ProxyResult, linking
 * GetLastConnexionDocumentModel to GetLastConnexionDernConnModel. Like the other models in this
 * chain it is a mutable bean filled by Jackson, with value equality delegating to the nested
 * model.
 */
package com.cysanex.bank.common.model.getlastconnexion;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLastConnexionProxyResultModel {

    /**
     * The key must match exactly, case included; an absent key leaves lastConnexion null and
     * getLastConnexion returns null.
     */
    @JsonProperty(value = "getDerniereConnexion")
    private GetLastConnexionDernConnModel lastConnexion;

    public GetLastConnexionDernConnModel getLastConnexion() {
        return lastConnexion;
    }

    public void setLastConnexion(GetLastConnexionDernConnModel lastConnexion) {
        this.lastConnexion = lastConnexion;
    }

    @Override
    public String toString() {
        return "GetLastConnexionProxyResultModel{" +
                "lastConnexion=" + lastConnexion +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLastConnexionProxyResultModel that = (GetLastConnexionProxyResultModel) o;

        return lastConnexion != null ? lastConnexion.equals(that.lastConnexion) : that.lastConnexion == null;

    }

    @Override
    public int hashCode() {
        return lastConnexion != null ? lastConnexion.hashCode() : 0;
    }
}
