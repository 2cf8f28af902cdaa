package com.cysanex.bank.hub.passwin.carte;

import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.List;

/**
 * Container class for all the data obtained from the web service.
 *
 */
public class PassWinDTO extends AbstractDTO {

    /** has suscribed. */
    public boolean hasSuscribed;
    /** available points. */
    public String availablePoints;
    /** grand Total Pass Win. */
    public String pointsEarned;
    /** daily Win. */
    public String dailyPointsEarned;

    /** The list of AccumulationDetailsDTO to be displayed. */
    public List<AccumulationDetailsDTO> accumulationDetailsDTOs;
    /**
     * The list of the number of operations in each date category (to be used for the display of the operations list).
     */
    public List<Integer> numberOfItemsBySection;

    /** name. */
    public String nom;
    /** first name. */
    public String prenom;

    /**
     * return true if user is suscribed to PASS WIN games.
     *
     * @return is suscribed
     */
    public boolean isHasSuscribed() {
        return this.hasSuscribed;
    }

    /**
     * Sets true if user is suscribed to PASS WIN games.
     *
     * @param hasSuscribed is suscribed
     */
    public void setHasSuscribed(boolean hasSuscribed) {
        this.hasSuscribed = hasSuscribed;
    }

    /**
     * Sets available Points.
     *
     * @param availablePoints available Point
     */
    public void setAvailablePoints(String availablePoints) {
        this.availablePoints = availablePoints;
    }

    /**
     * returns Grand Total.
     *
     * @return Grand Total
     */
    public String getPointsEarned() {
        return this.pointsEarned;
    }

    /**
     * sets grand Total.
     *
     * @param pointsEarned grand total
     */
    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    /**
     * The list of AccumulationDetailsDTO to be displayed.
     *
     * @return AccumulationDetailsDTO to be displayed
     */
    public List<AccumulationDetailsDTO> getAccumulationDetailsDTOs() {
        return this.accumulationDetailsDTOs;
    }

    /**
     * Sets AccumulationDetailsDTO to be displayed.
     *
     * @param accumulationDetailsDTOs the AccumulationDetailsDTO to be displayed
     */
    public void setAccumulationDetailsDTOs(List<AccumulationDetailsDTO> accumulationDetailsDTOs) {
        this.accumulationDetailsDTOs = accumulationDetailsDTOs;
    }

    /**
     * returns name.
     *
     * @return name
     */
    public String getNom() {
        return this.nom;
    }

    /**
     * Sets name.
     *
     * @param nom name
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * returns first name.
     *
     * @return first name
     */
    public String getPrenom() {
        return this.prenom;
    }

    /**
     * Setter for the prenom.
     *
     * @param prenom the prenom to set.
     */
    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if ((object == null) || (getClass() != object.getClass())) {
            return false;
        }

        PassWinDTO that = (PassWinDTO) object;

        // The lists compare element by element, so AccumulationDetailsDTO.equals decides list
        // equality.
        if (this.hasSuscribed != that.hasSuscribed) {
            return false;
        }
        if ((this.availablePoints != null) ? (!this.availablePoints.equals(that.availablePoints)) : (that.availablePoints != null)) {
            return false;
        }
        if ((this.pointsEarned != null) ? (!this.pointsEarned.equals(that.pointsEarned)) : (that.pointsEarned != null)) {
            return false;
        }
        if ((this.dailyPointsEarned != null) ? (!this.dailyPointsEarned.equals(that.dailyPointsEarned)) : (that.dailyPointsEarned != null)) {
            return false;
        }
        if ((this.accumulationDetailsDTOs != null) ? (!this.accumulationDetailsDTOs.equals(that.accumulationDetailsDTOs)) : (that.accumulationDetailsDTOs != null)) {
            return false;
        }
        if ((this.numberOfItemsBySection != null) ? (!this.numberOfItemsBySection.equals(that.numberOfItemsBySection)) : (that.numberOfItemsBySection != null)) {
            return false;
        }
        if ((this.nom != null) ? (!this.nom.equals(that.nom)) : (that.nom != null)) {
            return false;
        }
        return ((this.prenom != null) ? (this.prenom.equals(that.prenom)) : (that.prenom == null));

    }

    @Override
    public int hashCode() {
        // The fields match those compared in equals, keeping hashCode consistent with it. The list
        // hashes depend on every element, including header rows.
        int result = (this.hasSuscribed ? 1 : 0);
        result = 31 * result + ((this.availablePoints != null) ? this.availablePoints.hashCode() : 0);
        result = 31 * result + ((this.pointsEarned != null) ? this.pointsEarned.hashCode() : 0);
        result = 31 * result + ((this.dailyPointsEarned != null) ? this.dailyPointsEarned.hashCode() : 0);
        result = 31 * result + ((this.accumulationDetailsDTOs != null) ? this.accumulationDetailsDTOs.hashCode() : 0);
        result = 31 * result + ((this.numberOfItemsBySection != null) ? this.numberOfItemsBySection.hashCode() : 0);
        result = 31 * result + ((this.nom != null) ? this.nom.hashCode() : 0);
        result = 31 * result + ((this.prenom != null) ? this.prenom.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The full nested list is printed, which can be long.
        return "PassWinDTO{" + "hasSuscribed=" + this.hasSuscribed + ", availablePoints='" + this.availablePoints + '\'' + ", pointsEarned='"
                + this.pointsEarned + '\'' + ", dailyPointsEarned='" + this.dailyPointsEarned + '\'' + ", accumulationDetailsDTOs="
                + this.accumulationDetailsDTOs + ", numberOfItemsBySection=" + this.numberOfItemsBySection + ", nom='" + this.nom + '\'' + ", prenom='"
                + this.prenom + '\'' + '}';
    }

}
