/*
 * Wraps the list read from the JSON key accumulationDetailAccounts. Jackson fills it through the
 * no-argument constructor and the setter, and the list stays null when the key is absent.
 */
package com.cysanex.bank.common.model.getrewards;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GetRewardSummaryResponse {

    @JsonProperty("accumulationDetailAccounts")
    private ArrayList<AccumulationDetailAccounts> accumulationDetailAccounts = null;

    /**
     * No args constructor for use in serialization
     */
    public GetRewardSummaryResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetRewardSummaryResponse that = (GetRewardSummaryResponse) o;

        // Compares the lists element by element in order, so a null list equals only null and
        // never an empty list.
        return accumulationDetailAccounts != null ? accumulationDetailAccounts.equals(that.accumulationDetailAccounts) : that.accumulationDetailAccounts == null;
    }

    @JsonProperty("accumulationDetailAccounts")
    public ArrayList<AccumulationDetailAccounts> getAccumulationDetailAccounts() {
        return accumulationDetailAccounts;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0 while an empty ArrayList hashes to 1, which keeps the
        // null-versus-empty split that equals makes.
        return accumulationDetailAccounts != null ? accumulationDetailAccounts.hashCode() : 0;
    }

    @JsonProperty("accumulationDetailAccounts")
    public void setAccumulationDetailAccounts(ArrayList<AccumulationDetailAccounts> accumulationDetailAccounts) {
        this.accumulationDetailAccounts = accumulationDetailAccounts;
    }

    @Override
    public String toString() {
        return "GetRewardSummaryResponse{" +
                "accumulationDetailAccounts=" + accumulationDetailAccounts +
                '}';
    }
}
