/*
 * Binds four flat string values from the getCashPayPass section, each under an upper-case JSON
 * key: SOLDE, SOLDE_PASS, CUMUL_HISTORIQUE and CUMUL_HISTORIQUE_PASS. Unlike the other sections of
 * GetFidelite, this one has no nested response wrapper, so the values sit directly on this object.
 * All four stay as text and nothing here parses them into numbers.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteGetCashPayPass {

    /**
     * The annotations fix the upper-case wire names while the Java fields use camel case. Removing
     * one would leave Jackson matching the camel-case property name instead, such as "solde".
     */
    @JsonProperty("SOLDE")
    private String solde;

    @JsonProperty("SOLDE_PASS")
    private String soldePass;

    @JsonProperty("CUMUL_HISTORIQUE")
    private String cumulHistorique;

    @JsonProperty("CUMUL_HISTORIQUE_PASS")
    private String cumulHistoriquePass;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteGetCashPayPass that = (GetFideliteGetCashPayPass) o;

        // Fields are checked in declaration order and the first difference returns false. Values
        // compare as strings, so "5" and "5.00" differ.
        if (solde != null ? !solde.equals(that.solde) : that.solde != null) return false;
        if (soldePass != null ? !soldePass.equals(that.soldePass) : that.soldePass != null) return false;
        if (cumulHistorique != null ? !cumulHistorique.equals(that.cumulHistorique) : that.cumulHistorique != null)
            return false;
        return cumulHistoriquePass != null ? cumulHistoriquePass.equals(that.cumulHistoriquePass) : that.cumulHistoriquePass == null;

    }

    public String getCumulHistorique() {
        return cumulHistorique;
    }

    public String getCumulHistoriquePass() {
        return cumulHistoriquePass;
    }

    public String getSolde() {
        return solde;
    }

    public String getSoldePass() {
        return soldePass;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals. With all four fields null the hash is 0, and
        // changing any one string changes the result.
        int result = solde != null ? solde.hashCode() : 0;
        result = 31 * result + (soldePass != null ? soldePass.hashCode() : 0);
        result = 31 * result + (cumulHistorique != null ? cumulHistorique.hashCode() : 0);
        result = 31 * result + (cumulHistoriquePass != null ? cumulHistoriquePass.hashCode() : 0);
        return result;
    }

    public void setCumulHistorique(String cumulHistorique) {
        this.cumulHistorique = cumulHistorique;
    }

    public void setCumulHistoriquePass(String cumulHistoriquePass) {
        this.cumulHistoriquePass = cumulHistoriquePass;
    }

    public void setSolde(String solde) {
        this.solde = solde;
    }

    public void setSoldePass(String soldePass) {
        this.soldePass = soldePass;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null field prints as solde='null'.
        return "GetFideliteGetCashPayPass{" +
                "solde='" + solde + '\'' +
                ", soldePass='" + soldePass + '\'' +
                ", cumulHistorique='" + cumulHistorique + '\'' +
                ", cumulHistoriquePass='" + cumulHistoriquePass + '\'' +
                '}';
    }
}
