/*
 * Maps the operation response object, whose "customerDossierList" key Jackson binds to a single
 * GetLastConnexionCustDossierModel, typed as one object rather than a collection. It sits between
 * GetLastConnexionDernConnModel and the dossier model, and its equals and hashCode delegate to
 * that dossier model.
 */
package com.cysanex.bank.common.model.getlastconnexion;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLastConnexionOperationRespModel {

    @JsonProperty(value = "customerDossierList")
    private GetLastConnexionCustDossierModel custDossierList;

    public GetLastConnexionCustDossierModel getCustDossierList() {
        return custDossierList;
    }

    public void setCustDossierList(GetLastConnexionCustDossierModel custDossierList) {
        this.custDossierList = custDossierList;
    }

    @Override
    public String toString() {
        return "GetLastConnexionOperationRespModel{" +
                "custDossierList=" + custDossierList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLastConnexionOperationRespModel that = (GetLastConnexionOperationRespModel) o;

        return custDossierList != null ? custDossierList.equals(that.custDossierList) : that.custDossierList == null;

    }

    @Override
    public int hashCode() {
        // A null dossier hashes to 0, consistent with equals treating two null dossiers as equal.
        return custDossierList != null ? custDossierList.hashCode() : 0;
    }
}
