package com.cysanex.bank.common.model.getmarketplacecatalog;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Holds the hierarchyDetails list, where each entry groups reward items under an ID. Equality and
 * hash follow the list, so they depend on every entry and on the entries' order.
 */
public class GetRewardItemsResponse {

    @JsonProperty("hierarchyDetails")
    private ArrayList<HierarchyDetails> hierarchyDetail;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetRewardItemsResponse that = (GetRewardItemsResponse) o;

        // ArrayList.equals compares size and then elements pairwise in order, so the same entries
        // in a different order make the responses unequal.
        return hierarchyDetail != null ? hierarchyDetail.equals(that.hierarchyDetail) : that.hierarchyDetail == null;

    }

    /**
     * Returns the stored list itself, so changes made through it alter this object and its hash.
     */
    public ArrayList<HierarchyDetails> getHierarchyDetail() {
        return hierarchyDetail;
    }

    @Override
    public int hashCode() {
        return hierarchyDetail != null ? hierarchyDetail.hashCode() : 0;
    }

    public void setHierarchyDetail(ArrayList<HierarchyDetails> hierarchyDetail) {
        this.hierarchyDetail = hierarchyDetail;
    }

    @Override
    public String toString() {
        return "GetRewardItemsResponse{" +
                "hierarchyDetail=" + hierarchyDetail +
                '}';
    }
}
