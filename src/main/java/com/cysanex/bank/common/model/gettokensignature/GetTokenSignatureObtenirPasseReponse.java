/*
 * Wraps the JSON object under the Reponse key, one level above the PASSE string and one below
 * GetTokenSignature. The single field is the only input to equals, hashCode and toString. An
 * instance with a null response therefore equals any other instance whose response is null, and
 * hashes to 0.
 */
package com.cysanex.bank.common.model.gettokensignature;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTokenSignatureObtenirPasseReponse {

    @JsonProperty("Reponse")
    private GetTokenSignatureObtenirPasseReponseResponse response;

    public GetTokenSignatureObtenirPasseReponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetTokenSignatureObtenirPasseReponse that = (GetTokenSignatureObtenirPasseReponse) o;

        return response != null ? response.equals(that.response) : that.response == null;
    }

    public GetTokenSignatureObtenirPasseReponseResponse getResponse() {
        return response;
    }

    @Override
    public int hashCode() {
        return response != null ? response.hashCode() : 0;
    }

    public void setResponse(GetTokenSignatureObtenirPasseReponseResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "GetTokenSignatureObtenirPasseReponse{" +
                "response=" + response +
                '}';
    }
}
