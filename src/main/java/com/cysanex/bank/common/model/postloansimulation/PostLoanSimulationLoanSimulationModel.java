/*
 * Wraps the single PostLoanSimulationCalculeResponseModel bound from the JSON key
 * calculeAvecAssuranceResponse, linking PostLoanSimulationProxyResultModel to the innermost field
 * bean. equals, hashCode and toString all delegate to that one child. As a result, this wrapper's
 * hash code equals the child's, and it is 0 when the child is null.
 */
package com.cysanex.bank.common.model.postloansimulation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostLoanSimulationLoanSimulationModel {

    @JsonProperty("calculeAvecAssuranceResponse")
    private PostLoanSimulationCalculeResponseModel calculeAvecAssuranceResponse;

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostLoanSimulationLoanSimulationModel that = (PostLoanSimulationLoanSimulationModel) o;
        return calculeAvecAssuranceResponse != null ? calculeAvecAssuranceResponse
                .equals(that.calculeAvecAssuranceResponse) : that.calculeAvecAssuranceResponse == null;

    }

    public PostLoanSimulationCalculeResponseModel getCalculeAvecAssuranceResponse() {
        return calculeAvecAssuranceResponse;
    }

    @Override public int hashCode() {
        return calculeAvecAssuranceResponse != null ? calculeAvecAssuranceResponse.hashCode() : 0;
    }

    public void setCalculeAvecAssuranceResponse(PostLoanSimulationCalculeResponseModel calculeAvecAssuranceResponse) {
        this.calculeAvecAssuranceResponse = calculeAvecAssuranceResponse;
    }

    /**
     * Embeds the child's own toString, so the output shows all fourteen fields of the inner bean,
     * or the word null when no child was bound.
     */
    @Override public String toString() {
        return "PostLoanSimulationLoanSimulationModel{" +
                "calculeAvecAssuranceResponse=" + calculeAvecAssuranceResponse +
                '}';
    }
}
