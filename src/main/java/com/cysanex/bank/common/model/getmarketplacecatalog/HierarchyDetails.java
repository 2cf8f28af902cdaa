package com.cysanex.bank.common.model.getmarketplacecatalog;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Groups reward items under an identifier read from the JSON key "ID". Equality and hash cover
 * both the identifier and the item list, with nulls handled, so two groups with the same ID but
 * different items are not equal.
 */
public class HierarchyDetails {

    @JsonProperty("ID")
    private String id;
    /**
     * Stays null unless the JSON or the setter supplies a list, so callers iterating it must check
     * for null first.
     */
    @JsonProperty("rewardMatrixItems")
    private ArrayList<RewardMatrixItems> rewardMatrixItems;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HierarchyDetails that = (HierarchyDetails) o;

        // The ID is compared first, and the list comparison runs only when the IDs match or both
        // are null.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return rewardMatrixItems != null ? rewardMatrixItems.equals(that.rewardMatrixItems) : that.rewardMatrixItems == null;

    }

    public String getId() {
        return id;
    }

    public ArrayList<RewardMatrixItems> getRewardMatrixItems() {
        return rewardMatrixItems;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // With an ID hash of 2 and an item list hash of 7, this gives 31 * 2 + 7 = 69, so both
        // fields shape the result.
        return 31 * result + (rewardMatrixItems != null ? rewardMatrixItems.hashCode() : 0);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRewardMatrixItems(ArrayList<RewardMatrixItems> rewardMatrixItems) {
        this.rewardMatrixItems = rewardMatrixItems;
    }

    @Override
    public String toString() {
        return "HierarchyDetails{" +
                "id='" + id + '\'' +
                ", rewardMatrixItems=" + rewardMatrixItems +
                '}';
    }
}
