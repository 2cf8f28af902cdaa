/*
 * Carries a return code and an array of project entries, read from the JSON keys coderetour and
 * projets; this is the innermost response level of the loan-projects chain. Equality, hashing and
 * the text form use the array's contents through java.util.Arrays rather than the array's
 * identity. As a result, two instances holding distinct arrays with equal elements compare equal.
 */
package com.cysanex.bank.common.model.getLoanProjects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class GetLoanProjectsGetProjetsResponseModel {

    @JsonProperty("coderetour")
    private Integer coderetour;
    @JsonProperty("projets")
    private GetLoanProjectsProjectsModel[] GetLoanProjectsProjects;

    public GetLoanProjectsGetProjetsResponseModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        GetLoanProjectsGetProjetsResponseModel that = (GetLoanProjectsGetProjetsResponseModel) o;

        // Arrays.equals compares the lengths and then each element's equals in order. Two null
        // arrays count as equal, but a null array and an empty array do not.
        if (!Arrays.equals(GetLoanProjectsProjects, that.GetLoanProjectsProjects)) return false;

        return coderetour != null ? coderetour.equals(that.coderetour) : that.coderetour == null;
    }

    public Integer getCoderetour() {
        return coderetour;
    }

    public GetLoanProjectsProjectsModel[] getGetLoanProjectsProjects() {
        return GetLoanProjectsProjects;
    }

    @Override
    public int hashCode() {
        int result = coderetour != null ? coderetour.hashCode() : 0;
        // An empty array hashes to 1, so with coderetour 0 the result is 31 * 0 + 1 = 1.
        result = 31 * result + (GetLoanProjectsProjects != null ? Arrays.hashCode(GetLoanProjectsProjects) : 0);
        return result;
    }

    public void setCoderetour(Integer coderetour) {
        this.coderetour = coderetour;
    }

    /**
     * Stores the caller's array reference as it is, so later writes to that array show through
     * this object.
     */
    public void setGetLoanProjectsProjects(GetLoanProjectsProjectsModel[] GetLoanProjectsProjects) {
        this.GetLoanProjectsProjects = GetLoanProjectsProjects;
    }

    @Override
    public String toString() {
        return "GetLoanProjectsGetProjetsResponse{" +
                "coderetour=" + coderetour +
                ", GetLoanProjectsProjects=" + Arrays.toString(GetLoanProjectsProjects) +
                '}';
    }
}
