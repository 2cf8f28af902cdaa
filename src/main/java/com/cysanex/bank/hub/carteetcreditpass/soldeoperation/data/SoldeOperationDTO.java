/*
 * Carries the balance and recent-operations data of one card and credit-pass screen as mutable
 * public fields with nullable getters and setters. Amounts and dates are kept as the strings they
 * were given, alongside the purchase list, the last-operations DTO, the account, the coverage
 * status and the client record. equals and hashCode cover the same ten fields, so two DTOs filled
 * from the same data compare equal and hash alike. Coverage, the client record and any state held
 * by AbstractDTO take no part in either.
 */
package com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysanex.bank.business.models.consultationclient.ConsultationClient;
import com.cysanex.bank.business.models.creditpass.CreditPassPurchase;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;

import java.util.Arrays;
import java.util.List;

/**
 * Carte Encours et Credit Pass > Solde et Derniers Operations > Data structure
 *
 */

public class SoldeOperationDTO extends AbstractDTO {

    public boolean isImmediat = false;
    public LastOpsDTO lastOpsDTO = null;
    public String account;
    /* Comptant informations */
    @Nullable
    public String comptantDisponible;
    @Nullable
    public String comptantPlafond;
    /* Credit informations */
    @Nullable
    public String creditDisponible;
    @Nullable
    public String creditPlafond;
    /* Derniers comptant informations */
    @Nullable
    public String comptantDateArrete;
    @Nullable
    public List<CreditPassPurchase> comptantDatesArrete;
    @Nullable
    public String comptantMontantEncours;
    /**
     * Starts as NOTCOVERED and changes only through setCoverage, which the loader calls when a
     * consultation client is available.
     */
    @NonNull
    public CancellationStatus coverage = CancellationStatus.NOTCOVERED;
    public ConsultationClient consultationClient;

    @Nullable
    public String getCreditCeiling() {
        return creditPlafond;
    }

    @Nullable
    public String getCreditAvailable(){
        return creditDisponible;
    }

    @NonNull
    public CancellationStatus getCoverage() {
        return coverage;
    }

    public void setCoverage(@NonNull CancellationStatus coverage) {
        this.coverage = coverage;
    }

    public boolean isImmediate() {
        return isImmediat;
    }

    public void setImmediate(boolean immediate) {
        isImmediat = immediate;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Nullable
    public String getComptantCeiling() {
        return comptantPlafond;
    }

    public void setComptantDate(@Nullable String comptantDateArrete) {
        this.comptantDateArrete = comptantDateArrete;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here and
     * in equals and hashCode.
     */
    public void setPurchases(@Nullable List<CreditPassPurchase> comptantDatesArrete) {
        this.comptantDatesArrete = comptantDatesArrete;
    }

    public void setComptantAvailable(@Nullable String comptantDisponible) {
        this.comptantDisponible = comptantDisponible;
    }

    public void setComptantEncours(@Nullable String comptantMontantEncours) {
        this.comptantMontantEncours = comptantMontantEncours;
    }

    public void setComptantCeiling(@Nullable String comptantPlafond) {
        this.comptantPlafond = comptantPlafond;
    }

    public void setConsultationClient(ConsultationClient consultationClient) {
        this.consultationClient = consultationClient;
    }

    @Nullable
    public ConsultationClient getConsultationClient() {
        return consultationClient;
    }

    public void setCreditAvailable(@Nullable String creditDisponible) {
        this.creditDisponible = creditDisponible;
    }

    public void setCreditCeiling(@Nullable String creditPlafond) {
        this.creditPlafond = creditPlafond;
    }

    /**
     * Strings and lastOpsDTO are compared with equals after a null check, so two nulls match and a
     * null never matches a value.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        SoldeOperationDTO that = (SoldeOperationDTO) o;
        if(isImmediat != that.isImmediat) return false;
        if(account != null ? !account.equals(that.account) : that.account != null)
            return false;
        if(comptantDateArrete != null ? !comptantDateArrete.equals(that.comptantDateArrete) : that.comptantDateArrete != null)
            return false;
        // When both lists exist they are compared element by element in order, so [a, b] differs
        // from [b, a]; when either is null the reference test makes them equal only if both are
        // null.
        if(comptantDatesArrete != null && that.comptantDatesArrete != null
                ? !Arrays.equals(comptantDatesArrete.toArray(), that.comptantDatesArrete.toArray())
                : comptantDatesArrete != that.comptantDatesArrete) return false;
        if(comptantDisponible != null ? !comptantDisponible.equals(that.comptantDisponible) : that.comptantDisponible != null)
            return false;
        if(comptantMontantEncours != null ? !comptantMontantEncours.equals(that.comptantMontantEncours) : that.comptantMontantEncours != null)
            return false;
        if(comptantPlafond != null ? !comptantPlafond.equals(that.comptantPlafond) : that.comptantPlafond != null)
            return false;
        if(creditDisponible != null ? !creditDisponible.equals(that.creditDisponible) : that.creditDisponible != null)
            return false;
        if(creditPlafond != null ? !creditPlafond.equals(that.creditPlafond) : that.creditPlafond != null)
            return false;
        return lastOpsDTO != null ? lastOpsDTO.equals(that.lastOpsDTO) : that.lastOpsDTO == null;
    }

    public String getAccount() {
        return account;
    }

    public LastOpsDTO getLastOpsDTO() {
        return lastOpsDTO;
    }

    /**
     * Folds in the same fields equals uses, each as 31 * previous + field hash with 0 for null.
     * The order differs from equals but the set is the same, so equal objects get equal hashes;
     * with isImmediat false and every field null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = (isImmediat ? 1 : 0);
        result = 31 * result + (lastOpsDTO != null ? lastOpsDTO.hashCode() : 0);
        result = 31 * result + (account != null ? account.hashCode() : 0);
        result = 31 * result + (comptantDisponible != null ? comptantDisponible.hashCode() : 0);
        result = 31 * result + (comptantPlafond != null ? comptantPlafond.hashCode() : 0);
        result = 31 * result + (creditDisponible != null ? creditDisponible.hashCode() : 0);
        result = 31 * result + (creditPlafond != null ? creditPlafond.hashCode() : 0);
        result = 31 * result + (comptantDateArrete != null ? comptantDateArrete.hashCode() : 0);
        // Hashing the element array matches the element-by-element comparison in equals.
        result = 31 * result + (comptantDatesArrete != null ? Arrays.hashCode(comptantDatesArrete.toArray()) : 0);
        result = 31 * result + (comptantMontantEncours != null ? comptantMontantEncours.hashCode() : 0);
        return result;
    }

    @Nullable
    public String getComptantDate() {
        return comptantDateArrete;
    }

    @Nullable
    public List<CreditPassPurchase> getPurchases() {
        return comptantDatesArrete;
    }

    @Nullable
    public String getComptantAvailable() {
        return comptantDisponible;
    }

    @Nullable
    public String getComptantEncours() {
        return comptantMontantEncours;
    }

    public void setLastOpsDTO(LastOpsDTO lastOpsDTO) {
        this.lastOpsDTO = lastOpsDTO;
    }

    /**
     * Prints the fields equals compares, expanding the purchase list element by element or
     * printing null for a missing list.
     */
    @Override
    public String toString() {
        return "CecpSoldeOperationDTO{" + "isImmediat=" + isImmediat + ", lastOpsDTO=" + lastOpsDTO + ", account='" + account + '\'' + ", " +
                "comptantDisponible='" + comptantDisponible + '\'' + ", comptantPlafond='" + comptantPlafond + '\'' + ", creditDisponible='" + creditDisponible + '\'' + ", " +
                "creditPlafond='" + creditPlafond + '\'' + ", comptantDateArrete='" + comptantDateArrete + '\'' + ", comptantDatesArrete="
                + (comptantDatesArrete != null ? Arrays.toString(comptantDatesArrete.toArray()) : null) + ", "
                + "comptantMontantEncours='" + comptantMontantEncours + '\'' + '}';
    }
}
