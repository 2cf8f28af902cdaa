/*
 * Holds the loan projects wrapper under the JSON key loanProjects, between the document's
 * ProxyResult and the getProjetsResponse level. Its equals, hashCode and toString pass straight
 * through to that one field. Two results are therefore equal exactly when their wrapped loan
 * projects are equal or both null.
 */
package com.cysanex.bank.common.model.getLoanProjects;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanProjectsProxyResultModel {

    @JsonProperty("loanProjects")
    private GetLoanProjectsLoanProjectsModel loanProjects;

    public GetLoanProjectsProxyResultModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        GetLoanProjectsProxyResultModel that = (GetLoanProjectsProxyResultModel) o;

        return loanProjects != null ? loanProjects.equals(that.loanProjects) : that.loanProjects == null;
    }

    public GetLoanProjectsLoanProjectsModel getLoanProjects() {
        return loanProjects;
    }

    @Override
    public int hashCode() {
        return loanProjects != null ? loanProjects.hashCode() : 0;
    }

    public void setLoanProjects(GetLoanProjectsLoanProjectsModel loanProjects) {
        this.loanProjects = loanProjects;
    }

    @Override
    public String toString() {
        return "GetLoanProjectsProxyResult{" +
                "loanProjects=" + loanProjects +
                '}';
    }
}
