/*
 * Flattens one OfferPassWin model into public display fields: ids, label texts, logo and reward
 * texts. The static factory is the only place shown that fills the fields. Equality, hashing and
 * toString each cover a different subset of those fields, so a change to one should be checked
 * against the others.
 */
package com.cysanex.bank.hub.passwin.offres;

import com.cysanex.bank.business.models.offers.OfferPassWin;
import com.cysanex.bank.common.dto.AbstractDTO;

public class OffresPassWinDTO extends AbstractDTO {
    public Long offerId;
    public String labelName;
    public String labelLogo;
    public String rewardName;
    public String rewardMatrix;
    public String rewardConditions;
    public String labelDescription;
    public Long categoryId;

    /**
     * Copies seven of the model's values one to one; rewardName has no source here and stays null
     * on every DTO built this way.
     */
    public static OffresPassWinDTO fromOfferPassWin(OfferPassWin offerPassWin) {
        OffresPassWinDTO dto =new OffresPassWinDTO();
        dto.categoryId = offerPassWin.getCategoryId();
        dto.offerId = offerPassWin.getOfferId();
        dto.labelDescription = offerPassWin.getLabelDescription();
        dto.labelLogo = offerPassWin.getLabelLogo();
        dto.labelName = offerPassWin.getLabelName();
        dto.rewardConditions = offerPassWin.getRewardConditions();
        dto.rewardMatrix = offerPassWin.getRewardMatrix();
        return dto;
    }

    public String getRewardMatrix() {
        return rewardMatrix;
    }

    // offerId and categoryId take no part in equality
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        OffresPassWinDTO that = (OffresPassWinDTO) obj;

        // Each check is a null-safe comparison: two nulls match, and a null never matches a
        // non-null value.
        if (labelName != null ? !labelName.equals(that.labelName) : that.labelName != null) return false;
        if (labelLogo != null ? !labelLogo.equals(that.labelLogo) : that.labelLogo != null)
            return false;
        if (rewardName != null ? !rewardName.equals(that.rewardName) : that.rewardName != null)
            return false;
        if (rewardMatrix != null ? !rewardMatrix.equals(that.rewardMatrix) : that.rewardMatrix != null)
            return false;
        if (rewardConditions != null ? !rewardConditions.equals(that.rewardConditions) : that.rewardConditions != null)
            return false;
        return labelDescription != null ? labelDescription.equals(that.labelDescription) : that.labelDescription == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal DTOs always share a hash. If
        // all six are null, every step adds 0 and the result is 0.
        int result = labelName != null ? labelName.hashCode() : 0;
        result = 31 * result + (labelLogo != null ? labelLogo.hashCode() : 0);
        result = 31 * result + (rewardName != null ? rewardName.hashCode() : 0);
        result = 31 * result + (rewardMatrix != null ? rewardMatrix.hashCode() : 0);
        result = 31 * result + (rewardConditions != null ? rewardConditions.hashCode() : 0);
        result = 31 * result + (labelDescription != null ? labelDescription.hashCode() : 0);
        return result;
    }

    public String getLabelDescription() {
        return labelDescription;
    }

    public String getLabelLogo() {
        return labelLogo;
    }

    public String getLabelName() {
        return labelName;
    }

    public Long getOfferId() {
        return offerId;
    }

    @Override
    public String toString() {
        // Prints categoryId but not offerId, and wraps categoryId in quotes even though it is a
        // Long.
        return "OffresPassWinDTO{" +
                "labelName='" + labelName + '\'' +
                ", labelLogo='" + labelLogo + '\'' +
                ", rewardName='" + rewardName + '\'' +
                ", rewardMatrix='" + rewardMatrix + '\'' +
                ", rewardConditions='" + rewardConditions + '\'' +
                ", labelDescription='" + labelDescription + '\'' +
                ", categoryId='" + categoryId + '\'' +
                '}';
    }

    public String getRewardConditions() {
        return rewardConditions;
    }
}
