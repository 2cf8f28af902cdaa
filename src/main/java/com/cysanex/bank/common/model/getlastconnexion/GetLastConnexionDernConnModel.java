/*
 * Wraps the "getDerniereConnexionOperationResponse" JSON object as one
 * GetLastConnexionOperationRespModel, linking GetLastConnexionProxyResultModel to the operation
 * response in the chain. Equality and hashing delegate to the nested model, so comparing two
 * instances compares the whole subtree down to the date string.
 */
package com.cysanex.bank.common.model.getlastconnexion;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLastConnexionDernConnModel {

    @JsonProperty(value = "getDerniereConnexionOperationResponse")
    private GetLastConnexionOperationRespModel operationResponse;

    public GetLastConnexionOperationRespModel getOperationResponse() {
        return operationResponse;
    }

    public void setOperationResponse(GetLastConnexionOperationRespModel operationResponse) {
        this.operationResponse = operationResponse;
    }

    @Override
    public String toString() {
        return "GetLastConnexionDernConnModel{" +
                "operationResponse=" + operationResponse +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLastConnexionDernConnModel that = (GetLastConnexionDernConnModel) o;

        // A null operationResponse equals only another null one; otherwise the nested model's
        // equals decides.
        return operationResponse != null ? operationResponse.equals(that.operationResponse) : that.operationResponse == null;

    }

    @Override
    public int hashCode() {
        return operationResponse != null ? operationResponse.hashCode() : 0;
    }
}
