/*
 * Carries two reward point counts as strings, bound to the capitalised JSON key AvailablePoints
 * and to pointsEarned.
 */
package com.cysanex.bank.common.model.getrewards;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPointDetailsResponse {

    /**
     * Under Jackson's default case-sensitive matching, a payload that uses availablePoints would
     * leave this field null.
     */
    @JsonProperty("AvailablePoints")
    private String availablePoints;

    @JsonProperty("pointsEarned")
    private String pointsEarned;

    public GetPointDetailsResponse() {}

    public String getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(String availablePoints) {
        this.availablePoints = availablePoints;
    }

    public String getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    @Override
    public String toString() {
        return "GetPointDetailsResponse{" + "availablePoints='" + availablePoints + '\'' + ", pointsEarned='"
                + pointsEarned + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison excludes subclasses and returns false for null before the cast.
        if (o == null || getClass() != o.getClass()) return false;

        GetPointDetailsResponse that = (GetPointDetailsResponse) o;

        if (availablePoints != null ? !availablePoints.equals(that.availablePoints) : that.availablePoints != null)
            return false;
        return pointsEarned != null ? pointsEarned.equals(that.pointsEarned) : that.pointsEarned == null;
    }

    @Override
    public int hashCode() {
        // With hashes a for availablePoints and p for pointsEarned, the result is 31a+p. If both
        // are null, it is 0.
        int result = availablePoints != null ? availablePoints.hashCode() : 0;
        result = 31 * result + (pointsEarned != null ? pointsEarned.hashCode() : 0);
        return result;
    }
}
