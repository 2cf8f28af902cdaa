/*
 * Holds the loanSimulation object bound under ProxyResult, the step between
 * PostLoanSimulationDocumentModel and PostLoanSimulationLoanSimulationModel. Its equals, hashCode
 * and toString pass straight to that one child. Comparing two instances therefore compares the
 * whole nested result down to the innermost fields.
 */
package com.cysanex.bank.common.model.postloansimulation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostLoanSimulationProxyResultModel {

    @JsonProperty("loanSimulation")
    private PostLoanSimulationLoanSimulationModel loanSimulation;

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check rejects null and any other class, including a subclass, before the
        // cast on the next line runs.
        if (o == null || getClass() != o.getClass()) return false;

        PostLoanSimulationProxyResultModel that = (PostLoanSimulationProxyResultModel) o;
        return loanSimulation != null ? loanSimulation.equals(that.loanSimulation)
                : that.loanSimulation == null;
    }

    public PostLoanSimulationLoanSimulationModel getLoanSimulation() {
        return loanSimulation;
    }

    @Override public int hashCode() {
        return loanSimulation != null ? loanSimulation.hashCode() : 0;
    }

    public void setLoanSimulation(PostLoanSimulationLoanSimulationModel loanSimulation) {
        this.loanSimulation = loanSimulation;
    }

    @Override public String toString() {
        return "PostLoanSimulationProxyResultModel{" +
                "loanSimulation=" + loanSimulation +
                '}';
    }
}
