/*
 * Holds the leaf of the token signature path, the string read from the JSON key PASSE, with no
 * parsing or checks applied. Equality is exact String equality, so values that differ only in case
 * or surrounding spaces are different. A null value equals only another null and hashes to 0.
 */
package com.cysanex.bank.common.model.gettokensignature;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTokenSignatureObtenirPasseReponseResponse {

    @JsonProperty("PASSE")
    private String passe;

    public GetTokenSignatureObtenirPasseReponseResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetTokenSignatureObtenirPasseReponseResponse response = (GetTokenSignatureObtenirPasseReponseResponse) o;

        return passe != null ? passe.equals(response.passe) : response.passe == null;
    }

    public String getPasse() {
        return passe;
    }

    @Override
    public int hashCode() {
        return passe != null ? passe.hashCode() : 0;
    }

    public void setPasse(String passe) {
        this.passe = passe;
    }

    @Override
    public String toString() {
        return "GetTokenSignatureObtenirPasseReponseResponse{" +
                "passe='" + passe + '\'' +
                '}';
    }
}
