/*
 * Holds a reward enrollment date string and an ArrayList of GetAccumulationDetails entries, bound
 * to the JSON keys enrollmentDate and accumulationDetails. equals and hashCode include the list.
 * Because of that, the order of entries and each entry's field values decide whether two objects
 * match.
 */
package com.cysanex.bank.common.model.getrewards;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class AccumulationDetailAccounts {

    @JsonProperty("enrollmentDate")
    private String enrollmentDate;

    @JsonProperty("accumulationDetails")
    private ArrayList<GetAccumulationDetails> accumulationDetails;

    public AccumulationDetailAccounts() {}

    public String getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    /**
     * This returns the stored list itself, so a caller's changes to it also change this object's
     * equality and hash.
     */
    public ArrayList<GetAccumulationDetails> getAccumulationDetails() {
        return accumulationDetails;
    }

    public void setAccumulationDetails(ArrayList<GetAccumulationDetails> accumulationDetails) {
        this.accumulationDetails = accumulationDetails;
    }

    @Override
    public String toString() {
        return "AccumulationDetailAccounts{" + "enrollmentDate='" + enrollmentDate + '\'' + ", accumulationDetails="
                + accumulationDetails + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison excludes subclasses and returns false for null before the cast.
        if (o == null || getClass() != o.getClass()) return false;

        AccumulationDetailAccounts that = (AccumulationDetailAccounts) o;

        if (enrollmentDate != null ? !enrollmentDate.equals(that.enrollmentDate) : that.enrollmentDate != null)
            return false;
        return accumulationDetails != null ? accumulationDetails.equals(that.accumulationDetails)
                : that.accumulationDetails == null;
    }

    @Override
    public int hashCode() {
        int result = enrollmentDate != null ? enrollmentDate.hashCode() : 0;
        // The list hash depends on element order and on each GetAccumulationDetails hash. Two
        // lists holding the same entries in a different order will usually hash differently.
        result = 31 * result + (accumulationDetails != null ? accumulationDetails.hashCode() : 0);
        return result;
    }
}
