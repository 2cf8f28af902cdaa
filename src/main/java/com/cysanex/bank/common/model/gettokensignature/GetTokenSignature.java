/*
 * Holds the one nested value read from or written to the JSON key obtenirPasseReponse. It sits
 * between GetTokenSignatureProxyResult, which holds it under tokenSignature, and
 * GetTokenSignatureObtenirPasseReponse on the path down to the PASSE string. Equality, hashing and
 * toString all depend on that single field, so two instances match exactly when their nested
 * values match or both are null.
 */
package com.cysanex.bank.common.model.gettokensignature;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTokenSignature {

    @JsonProperty("obtenirPasseReponse")
    private GetTokenSignatureObtenirPasseReponse obtenirPasseReponse;

    public GetTokenSignature() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetTokenSignature that = (GetTokenSignature) o;

        return obtenirPasseReponse != null ? obtenirPasseReponse.equals(that.obtenirPasseReponse)
                : that.obtenirPasseReponse == null;
    }

    public GetTokenSignatureObtenirPasseReponse getObtenirPasseReponse() {
        return obtenirPasseReponse;
    }

    @Override
    public int hashCode() {
        // A null field hashes to 0, which keeps hashCode consistent with equals treating two null
        // fields as equal.
        return obtenirPasseReponse != null ? obtenirPasseReponse.hashCode() : 0;
    }

    public void setObtenirPasseReponse(GetTokenSignatureObtenirPasseReponse obtenirPasseReponse) {
        this.obtenirPasseReponse = obtenirPasseReponse;
    }

    @Override
    public String toString() {
        return "GetTokenSignature{" +
                "obtenirPasseReponse=" + obtenirPasseReponse +
                '}';
    }
}
