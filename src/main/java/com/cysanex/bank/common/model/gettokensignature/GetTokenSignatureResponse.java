/*
 * Top of the token signature model: Jackson binds the JSON root's document key to documentModel.
 * From there callers walk getDocumentModel, getProxyResult, getTokenSignature,
 * getObtenirPasseReponse, getResponse and getPasse to reach the string. Any getter on that path
 * returns null when its key was absent, so an unchecked chain of calls can throw
 * NullPointerException.
 */
package com.cysanex.bank.common.model.gettokensignature;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTokenSignatureResponse {
    @JsonProperty("document")
    private GetTokenSignatureDocument documentModel;

    public GetTokenSignatureResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetTokenSignatureResponse that = (GetTokenSignatureResponse) o;

        return documentModel != null ? documentModel.equals(that.documentModel) : that.documentModel == null;
    }

    public GetTokenSignatureDocument getDocumentModel() {
        return documentModel;
    }

    @Override
    public int hashCode() {
        return documentModel != null ? documentModel.hashCode() : 0;
    }

    public void setDocumentModel(GetTokenSignatureDocument documentModel) {
        this.documentModel = documentModel;
    }

    @Override
    public String toString() {
        return "GetTokenSignatureResponse{" +
                "documentModel=" + documentModel +
                '}';
    }
}
