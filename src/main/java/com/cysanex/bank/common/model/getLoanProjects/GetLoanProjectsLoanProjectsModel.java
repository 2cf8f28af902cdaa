/*
 * Wraps a single GetLoanProjectsGetProjetsResponseModel under the JSON key getProjetsResponse. It
 * sits one level between the proxy result and the response that holds the projects array. equals
 * and hashCode delegate to that field, treating null as equal only to null and hashing it to 0.
 */
package com.cysanex.bank.common.model.getLoanProjects;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanProjectsLoanProjectsModel {

    @JsonProperty("getProjetsResponse")
    private GetLoanProjectsGetProjetsResponseModel getProjetsResponse;

    public GetLoanProjectsLoanProjectsModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Because of the getClass comparison, an instance of a subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) return false;

        GetLoanProjectsLoanProjectsModel that = (GetLoanProjectsLoanProjectsModel) o;

        return getProjetsResponse != null ? getProjetsResponse.equals(that.getProjetsResponse) : that.getProjetsResponse == null;
    }

    public GetLoanProjectsGetProjetsResponseModel getGetProjetsResponse() {
        return getProjetsResponse;
    }

    @Override
    public int hashCode() {
        return getProjetsResponse != null ? getProjetsResponse.hashCode() : 0;
    }

    public void setGetProjetsResponse(GetLoanProjectsGetProjetsResponseModel getProjetsResponse) {
        this.getProjetsResponse = getProjetsResponse;
    }

    @Override
    public String toString() {
        return "GetLoanProjectsLoanProjects{" +
                "getProjetsResponse=" + getProjetsResponse +
                '}';
    }
}
