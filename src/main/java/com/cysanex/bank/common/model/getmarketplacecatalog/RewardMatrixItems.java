package com.cysanex.bank.common.model.getmarketplacecatalog;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Describes one reward catalog item, with every value kept as a string just as it arrives from
 * JSON. Equality and hash use seven annotated fields and leave out categoryId.
 * RewardMatrixItemsComparator reads the personalization length, short description and point value
 * to order items, so those strings must hold valid numbers or text when sorting.
 */
public class RewardMatrixItems {

    @JsonProperty("rewardMatrixItemId")
    private String rewardMatrixItemId;

    @JsonProperty("rewardItemImageURL")
    private String rewardItemImageURL;

    @JsonProperty("rewardItemShortDescription")
    private String rewardItemShortDescription;

    /**
     * Kept as text; the comparator turns it into a double with Double.parseDouble, so a null or
     * non-numeric value throws there.
     */
    @JsonProperty("rewardMatrixItemPointValue")
    private String rewardMatrixItemPointValue;

    @JsonProperty("rewardItemLongDescription")
    private String rewardItemLongDescription;

    /**
     * The comparator parses this with Integer.parseInt when both items being compared have a
     * value, and sorts items with a null value last.
     */
    @JsonProperty("personalizationInformationLength")
    private String personalizationInformationLength;

    @JsonProperty("personalizationLabel")
    private String personalizationLabel;

    /**
     * Has no JSON annotation and is left out of equals and hashCode, so two items that differ only
     * in category count as equal.
     */
    private String categoryId;



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RewardMatrixItems that = (RewardMatrixItems) o;

        // The fields are compared in declaration order, and the first one that differs ends the
        // check; a null matches only another null.
        if (rewardMatrixItemId != null ? !rewardMatrixItemId.equals(that.rewardMatrixItemId) : that.rewardMatrixItemId != null)
            return false;
        if (rewardItemImageURL != null ? !rewardItemImageURL.equals(that.rewardItemImageURL) : that.rewardItemImageURL != null)
            return false;
        if (rewardItemShortDescription != null ? !rewardItemShortDescription.equals(that.rewardItemShortDescription) : that.rewardItemShortDescription != null)
            return false;
        if (rewardMatrixItemPointValue != null ? !rewardMatrixItemPointValue.equals(that.rewardMatrixItemPointValue) : that.rewardMatrixItemPointValue != null)
            return false;
        if (rewardItemLongDescription != null ? !rewardItemLongDescription.equals(that.rewardItemLongDescription) : that.rewardItemLongDescription != null)
            return false;
        if (personalizationInformationLength != null ? !personalizationInformationLength.equals(that.personalizationInformationLength) : that.personalizationInformationLength != null)
            return false;
        return personalizationLabel != null ? personalizationLabel.equals(that.personalizationLabel) : that.personalizationLabel == null;

    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPersonalizationInformationLength() {
        return personalizationInformationLength;
    }

    public String getPersonalizationLabel() {
        return personalizationLabel;
    }

    public String getRewardItemImageURL() {
        return rewardItemImageURL;
    }

    public String getRewardItemLongDescription() {
        return rewardItemLongDescription;
    }

    public String getRewardItemShortDescription() {
        return rewardItemShortDescription;
    }

    public String getRewardMatrixItemId() {
        return rewardMatrixItemId;
    }

    public String getRewardMatrixItemPointValue() {
        return rewardMatrixItemPointValue;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null as 0; field hashes
        // 1 then 2 give 31 * 1 + 2 = 33 before the third is folded in.
        int result = rewardMatrixItemId != null ? rewardMatrixItemId.hashCode() : 0;
        result = 31 * result + (rewardItemImageURL != null ? rewardItemImageURL.hashCode() : 0);
        result = 31 * result + (rewardItemShortDescription != null ? rewardItemShortDescription.hashCode() : 0);
        result = 31 * result + (rewardMatrixItemPointValue != null ? rewardMatrixItemPointValue.hashCode() : 0);
        result = 31 * result + (rewardItemLongDescription != null ? rewardItemLongDescription.hashCode() : 0);
        result = 31 * result + (personalizationInformationLength != null ? personalizationInformationLength.hashCode() : 0);
        result = 31 * result + (personalizationLabel != null ? personalizationLabel.hashCode() : 0);
        return result;
    }

    /**
     * Because categoryId takes no part in hashCode, changing it does not move an item that is
     * already in a hash-based collection.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public void setPersonalizationInformationLength(String personalizationInformationLength) {
        this.personalizationInformationLength = personalizationInformationLength;
    }

    public void setPersonalizationLabel(String personalizationLabel) {
        this.personalizationLabel = personalizationLabel;
    }

    public void setRewardItemImageURL(String rewardItemImageURL) {
        this.rewardItemImageURL = rewardItemImageURL;
    }

    public void setRewardItemLongDescription(String rewardItemLongDescription) {
        this.rewardItemLongDescription = rewardItemLongDescription;
    }

    public void setRewardItemShortDescription(String rewardItemShortDescription) {
        this.rewardItemShortDescription = rewardItemShortDescription;
    }

    public void setRewardMatrixItemId(String rewardMatrixItemId) {
        this.rewardMatrixItemId = rewardMatrixItemId;
    }

    public void setRewardMatrixItemPointValue(String rewardMatrixItemPointValue) {
        this.rewardMatrixItemPointValue = rewardMatrixItemPointValue;
    }

    @Override
    public String toString() {
        // Unlike equals, this includes categoryId, so two items that are equal can still print
        // differently.
        return "RewardMatrixItems{" +
                "rewardMatrixItemId='" + rewardMatrixItemId + '\'' +
                ", rewardItemImageURL='" + rewardItemImageURL + '\'' +
                ", rewardItemShortDescription='" + rewardItemShortDescription + '\'' +
                ", rewardMatrixItemPointValue='" + rewardMatrixItemPointValue + '\'' +
                ", rewardItemLongDescription='" + rewardItemLongDescription + '\'' +
                ", personalizationInformationLength='" + personalizationInformationLength + '\'' +
                ", personalizationLabel='" + personalizationLabel + '\'' +
                ", categoryId='" + categoryId + '\'' +
                '}';
    }
}
