/*
 * Carries the loan simulation criteria: the list of projects, min and max bounds for duration,
 * amount and monthly payment, and a chosen duration and monthly payment. Every int field defaults
 * to 0 and projects starts as an empty list; value equality and hashing cover all nine fields.
 */
package com.cysanex.bank.simulateurdepret.critere.data;

import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.ArrayList;
import java.util.List;

public class SimulationCriteriaDTO extends AbstractDTO {

    /** List of the project of the credit */
    public List<ProjectItem> projects = new ArrayList<ProjectItem>();

    /** Number for the min value of Duree */
    public int minDuration;

    /** Number for the max value of Duree */
    public int maxDuration;

    /** Number for the min value of Montant */
    public int minAmount;

    /** Number for the max value of Montant */
    public int maxAmount;

    /** Number for the min value of Mensualite */
    public int minMonthly;

    /** Number for the max value of Mensualite */
    public int maxMonthly;

    /** Value for the duration of the credit */
    public int duration;

    /** Value for the amount of monthly loan payments */
    public int monthly;

    public int getMinDuration() {
        return minDuration;
    }

    public int getMinMonthly() {
        return minMonthly;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Stores the given list reference as is, so later changes made by the caller are seen here;
     * null is accepted and handled by equals and hashCode.
     */
    public void setProjects(List<ProjectItem> projects) {
        this.projects = projects;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxMonthly(int maxMonthly) {
        this.maxMonthly = maxMonthly;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMonthly(int monthly) {
        this.monthly = monthly;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMinMonthly(int minMonthly) {
        this.minMonthly = minMonthly;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * Compares all nine fields; projects use List.equals, and since ProjectItem does not override
     * equals, two items match only when they are the same instance.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        SimulationCriteriaDTO that = (SimulationCriteriaDTO)o;

        if(duration != that.duration) return false;
        if(maxDuration != that.maxDuration) return false;
        if(maxMonthly != that.maxMonthly) return false;
        if(maxAmount != that.maxAmount) return false;
        if(monthly != that.monthly) return false;
        if(minDuration != that.minDuration) return false;
        if(minMonthly != that.minMonthly) return false;
        if(minAmount != that.minAmount) return false;
        return projects != null ? projects.equals(that.projects) : that.projects == null;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int hashCode() {
        // Null projects contribute 0, then each int field is folded in with multiplier 31; for
        // example null projects with only monthly = 5 and every other field 0 gives 5.
        int result = projects != null ? projects.hashCode() : 0;
        result = 31 * result + minDuration;
        result = 31 * result + maxDuration;
        result = 31 * result + minAmount;
        result = 31 * result + maxAmount;
        result = 31 * result + minMonthly;
        result = 31 * result + maxMonthly;
        result = 31 * result + duration;
        result = 31 * result + monthly;
        return result;
    }

    public List<ProjectItem> getProjects() {
        return projects;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMaxMonthly() {
        return maxMonthly;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    @Override
    public String toString() {
        // The labels use the name SimulationDePretDTO and French field names rather than the Java
        // field names, so duree maps to duration, montant to amount and mensualite to monthly.
        return "SimulationDePretDTO{" + "listProjects=" + projects + ", minDuree=" + minDuration + ", maxDuree=" + maxDuration + ", minMontant=" + minAmount + ", maxMontant=" + maxAmount + ", minMensualite=" + minMonthly + ", maxMensualite=" + maxMonthly + ", duree=" + duration + ", mensualite=" + monthly + '}';
    }

    public int getMonthly() {
        return monthly;
    }
}
