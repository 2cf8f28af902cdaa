/*
 * Bundles five parts in one mutable bean with a getter and setter for each: a SoldeDTO, a
 * LastOpsDTO, a SavingsAndCurrentDTO, a RachatsEtAvancesDTO and a list of RepartitionParFondsDTO.
 * toString, equals and hashCode delegate to each part's own methods, so this object's identity is
 * exactly the combination of theirs. For the SoldeDTO part that means all seventeen of its
 * strings. Any part may be null.
 */
package com.cysanex.bank.common.dto;

import com.cysanex.bank.hub.common.dto.LastOpsDTO;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;

import java.util.ArrayList;

public class SoldesEtOpDTO extends AbstractDTO {
    private SoldeDTO soldeDTO;
    private LastOpsDTO lastOpsDTO;
    private SavingsAndCurrentDTO savingAndCurrentDTO;
    private RachatsEtAvancesDTO rachatsEtAvancesDTO;
    private ArrayList<RepartitionParFondsDTO> repartitionParFondsDTO;

    public SoldeDTO getSoldeDTO() {
        return soldeDTO;
    }

    public void setSoldeDTO(SoldeDTO soldeDTO) {
        this.soldeDTO = soldeDTO;
    }

    public LastOpsDTO getLastOpsDTO() {
        return lastOpsDTO;
    }

    public void setLastOpsDTO(LastOpsDTO lastOpsDTO) {
        this.lastOpsDTO = lastOpsDTO;
    }

    public SavingsAndCurrentDTO getSavingAndCurrentDTO() {
        return savingAndCurrentDTO;
    }

    public void setSavingAndCurrentDTO(SavingsAndCurrentDTO savingAndCurrentDTO) {
        this.savingAndCurrentDTO = savingAndCurrentDTO;
    }

    public RachatsEtAvancesDTO getRachatsEtAvancesDTO() {
        return rachatsEtAvancesDTO;
    }

    public void setRachatsEtAvancesDTO(RachatsEtAvancesDTO rachatsEtAvancesDTO) {
        this.rachatsEtAvancesDTO = rachatsEtAvancesDTO;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it or removing from it changes this
     * object's equals and hashCode. The setter likewise keeps the caller's list.
     */
    public ArrayList<RepartitionParFondsDTO> getRepartitionParFondsDTO() {
        return repartitionParFondsDTO;
    }

    public void setRepartitionParFondsDTO(ArrayList<RepartitionParFondsDTO> repartitionParFondsDTO) {
        this.repartitionParFondsDTO = repartitionParFondsDTO;
    }

    @Override
    public String toString() {
        return "SoldesEtOpDTO{" +
                "savingAndCurrentDTO=" + savingAndCurrentDTO +
                ", soldeDTO=" + soldeDTO +
                ", rachatsEtAvancesDTO=" + rachatsEtAvancesDTO +
                ", repartitionParFondsDTO=" + repartitionParFondsDTO +
                ", lastOpsDTO=" + lastOpsDTO +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SoldesEtOpDTO)) return false;

        SoldesEtOpDTO that = (SoldesEtOpDTO) o;

        // Each part is compared null-safely through its own equals. The list is compared element
        // by element in order under ArrayList.equals. As a result, a null list does not equal an
        // empty one, and the same elements in another order do not match either.
        if (lastOpsDTO != null ? !lastOpsDTO.equals(that.lastOpsDTO) : that.lastOpsDTO != null) return false;
        if (rachatsEtAvancesDTO != null ? !rachatsEtAvancesDTO.equals(that.rachatsEtAvancesDTO) : that.rachatsEtAvancesDTO != null)
            return false;
        if (repartitionParFondsDTO != null ? !repartitionParFondsDTO.equals(that.repartitionParFondsDTO) : that.repartitionParFondsDTO != null)
            return false;
        if (savingAndCurrentDTO != null ? !savingAndCurrentDTO.equals(that.savingAndCurrentDTO) : that.savingAndCurrentDTO != null)
            return false;
        return !(soldeDTO != null ? !soldeDTO.equals(that.soldeDTO) : that.soldeDTO != null);

    }

    @Override
    public int hashCode() {
        // Combines the five part hashes with the multiplier 31, each null counting as 0. The order
        // differs from equals, which is allowed because equal objects still hash alike.
        int result = savingAndCurrentDTO != null ? savingAndCurrentDTO.hashCode() : 0;
        result = 31 * result + (soldeDTO != null ? soldeDTO.hashCode() : 0);
        result = 31 * result + (rachatsEtAvancesDTO != null ? rachatsEtAvancesDTO.hashCode() : 0);
        result = 31 * result + (repartitionParFondsDTO != null ? repartitionParFondsDTO.hashCode() : 0);
        result = 31 * result + (lastOpsDTO != null ? lastOpsDTO.hashCode() : 0);
        return result;
    }
}
