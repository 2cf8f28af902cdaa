package com.cysanex.bank.hub.fidelite.data;

import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Container class for the loyalty (fidelite) data.
 *
 */
public class FideliteDTO extends AbstractDTO {

    /** hasFidelite. */
    public Boolean hasFidelite = null;

    /** solde. */
    public String solde;

    /** cumulFID. */
    public String cumulFID;

    /** currentDayTransactions. */
    public List<FideliteTransaction> currentDayTransactions = new ArrayList<FideliteTransaction>();

    /** allTransactions. */
    public List<FideliteTransaction> allTransactions = new ArrayList<FideliteTransaction>();

    /**
     * Instantiates a new fidelite dto.
     */
    public FideliteDTO() {
        super();
    }

    /**
     * returns currentDayTransactions
     *
     * @return the currentDayTransactions.
     */
    public List<FideliteTransaction> getCurrentDayTransactions() {
        // This returns the live list, not a copy. It starts out empty but can be set to null.
        return this.currentDayTransactions;
    }

    /**
     * Setter for the CurrentDayTransactions.
     *
     * @param currentDayTransactions the operations to set.
     */
    public void setCurrentDayTransactions(List<FideliteTransaction> currentDayTransactions) {
        // The list is stored as given, and null is accepted.
        this.currentDayTransactions = currentDayTransactions;
    }

    /**
     * Setter for the hasFidelite.
     *
     * @param hasFidelite the boolean to set.
     */
    public void setHasFidelite(Boolean hasFidelite) {
        this.hasFidelite = hasFidelite;
    }

    /**
     * returns solde
     *
     * @return the solde.
     */
    public String getSolde() {
        return this.solde;
    }

    /**
     * Setter for the solde.
     *
     * @param solde the solde to set.
     */
    public void setSolde(String solde) {
        this.solde = solde;
    }

    /**
     * returns allTransactions
     *
     * @return the allTransactions.
     */
    public List<FideliteTransaction> getAllTransactions() {
        return this.allTransactions;
    }

    /**
     * Setter for the allTransactions.
     *
     * @param allTransactions the operations to set.
     */
    public void setAllTransactions(List<FideliteTransaction> allTransactions) {
        this.allTransactions = allTransactions;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cysanex.bank.common.dto.AbstractDTO#toString()
     */
    @Override
    public String toString() {
        // Nested transactions are printed through their own toString.
        return "FideliteDTO{" + "hasFidelite=" + hasFidelite + ", solde='" + solde + '\'' + ", cumulFID='" + cumulFID + '\''
                + ", currentDayTransactions=" + currentDayTransactions + ", allTransactions=" + allTransactions + '}';
    }

    /**
     * returns cumulFID
     *
     * @return the cumulFID
     */
    public String getCumulFID() {
        return cumulFID;
    }

    /**
     * Setter for the cumulFID.
     *
     * @param cumulFID the cumulFID to set.
     */
    public void setCumulFID(String cumulFID) {
        this.cumulFID = cumulFID;
    }

}
