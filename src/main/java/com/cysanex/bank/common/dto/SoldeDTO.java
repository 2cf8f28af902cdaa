/*
 * Holds seventeen String values in a mutable bean, each reached through its own getter and setter
 * pair, with no parsing, validation or derived values between them. Callers fill it through the
 * setters and read it back through the getters in any order, and fields never set stay null.
 * toString, equals and hashCode each cover all seventeen fields, so two instances are equal and
 * hash alike exactly when every string matches. SoldesEtOpDTO calls these methods when it
 * compares, hashes or prints the SoldeDTO it holds.
 */
package com.cysanex.bank.common.dto;

/**
 * Mutable and unsynchronised: changing a field after storing an instance in a HashSet or as a
 * HashMap key changes its hashCode and can make it unfindable there, and sharing one instance
 * across threads needs outside coordination.
 */
public class SoldeDTO extends AbstractDTO {
    /**
     * Every field is a String stored verbatim, so numbers and dates here are text and equality
     * later is character for character: "100.0" and "100.00" count as different values. Accessor
     * names copy each field name exactly, underscores included, so renaming a field means renaming
     * its getter, its setter and every caller.
     */
    private String montant_acquis;
    private String montant_acquis_au;
    private String montant_acquis_au_taux_de;
    private String montant_valorise_au_terme_du_contrat;
    private String date_de_fin_du_contrat;
    private String date_d_ouverture_du_contrat;
    private String montant_du_versement_initial;
    private String duree_du_contrat;
    private String plus_values_latentes_sur_votre_compte;
    /**
     * Names mix camelCase and underscore styles, which has no effect on behaviour. A new field of
     * either style must be added to toString, equals and hashCode by hand, since none of them is
     * generated or reflective; otherwise two instances differing only in that field would compare
     * equal.
     */
    private String soldeDisponible;
    private String montantNonDisponible;
    private String valeurDeRachatTotal;
    private String availableAmountWithdrawal;
    private String soldeValorise;
    private String parts_nombre_et_valeur;
    private String disponibleReel;
    private String cumulInteretsAcquisNonVerses;

    public String getSoldeDisponible() {
        return soldeDisponible;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or format check. A null
     * value later makes equals match that field only against another null, and makes hashCode
     * count it as 0.
     */
    public void setSoldeDisponible(String soldeDisponible) {
        this.soldeDisponible = soldeDisponible;
    }

    public String getMontantNonDisponible() {
        return montantNonDisponible;
    }

    public void setMontantNonDisponible(String montantNonDisponible) {
        this.montantNonDisponible = montantNonDisponible;
    }

    public String getValeurDeRachatTotal() {
        return valeurDeRachatTotal;
    }

    public void setValeurDeRachatTotal(String valeurDeRachatTotal) {
        this.valeurDeRachatTotal = valeurDeRachatTotal;
    }

    public String getAvailableAmountWithdrawal() {
        return availableAmountWithdrawal;
    }

    public void setAvailableAmountWithdrawal(String availableAmountWithdrawal) {
        this.availableAmountWithdrawal = availableAmountWithdrawal;
    }

    public String getSoldeValorise() {
        return soldeValorise;
    }

    public void setSoldeValorise(String soldeValorise) {
        this.soldeValorise = soldeValorise;
    }

    public String getDisponibleReel() {
        return disponibleReel;
    }

    public void setDisponibleReel(String disponibleReel) {
        this.disponibleReel = disponibleReel;
    }

    public String getCumulInteretsAcquisNonVerses() {
        return cumulInteretsAcquisNonVerses;
    }

    public void setCumulInteretsAcquisNonVerses(String cumulInteretsAcquisNonVerses) {
        this.cumulInteretsAcquisNonVerses = cumulInteretsAcquisNonVerses;
    }

    public String getParts_nombre_et_valeur() {
        return parts_nombre_et_valeur;
    }

    public void setParts_nombre_et_valeur(String parts_nombre_et_valeur) {
        this.parts_nombre_et_valeur = parts_nombre_et_valeur;
    }

    public String getPlus_values_latentes_sur_votre_compte() {
        return plus_values_latentes_sur_votre_compte;
    }

    public void setPlus_values_latentes_sur_votre_compte(String plus_values_latentes_sur_votre_compte) {
        this.plus_values_latentes_sur_votre_compte = plus_values_latentes_sur_votre_compte;
    }

    public String getMontant_acquis() {
        return montant_acquis;
    }

    public void setMontant_acquis(String montant_acquis) {
        this.montant_acquis = montant_acquis;
    }

    public String getMontant_acquis_au() {
        return montant_acquis_au;
    }

    public void setMontant_acquis_au(String montant_acquis_au) {
        this.montant_acquis_au = montant_acquis_au;
    }

    public String getMontant_acquis_au_taux_de() {
        return montant_acquis_au_taux_de;
    }

    public void setMontant_acquis_au_taux_de(String montant_acquis_au_taux_de) {
        this.montant_acquis_au_taux_de = montant_acquis_au_taux_de;
    }

    public String getMontant_valorise_au_terme_du_contrat() {
        return montant_valorise_au_terme_du_contrat;
    }

    public void setMontant_valorise_au_terme_du_contrat(String montant_valorise_au_terme_du_contrat) {
        this.montant_valorise_au_terme_du_contrat = montant_valorise_au_terme_du_contrat;
    }

    public String getDate_de_fin_du_contrat() {
        return date_de_fin_du_contrat;
    }

    public void setDate_de_fin_du_contrat(String date_de_fin_du_contrat) {
        this.date_de_fin_du_contrat = date_de_fin_du_contrat;
    }

    public String getDate_d_ouverture_du_contrat() {
        return date_d_ouverture_du_contrat;
    }

    public void setDate_d_ouverture_du_contrat(String date_d_ouverture_du_contrat) {
        this.date_d_ouverture_du_contrat = date_d_ouverture_du_contrat;
    }

    public String getMontant_du_versement_initial() {
        return montant_du_versement_initial;
    }

    public void setMontant_du_versement_initial(String montant_du_versement_initial) {
        this.montant_du_versement_initial = montant_du_versement_initial;
    }

    public String getDuree_du_contrat() {
        return duree_du_contrat;
    }

    public void setDuree_du_contrat(String duree_du_contrat) {
        this.duree_du_contrat = duree_du_contrat;
    }

    @Override
    public String toString() {
        // Lists every field as name='value' in a fixed order, starting with the camelCase fields.
        // Unset fields appear as 'null' inside the quotes, because string concatenation renders a
        // null reference as the text null.
        return "SoldeDTO{" +
                "soldeDisponible='" + soldeDisponible + '\'' +
                ", montantNonDisponible='" + montantNonDisponible + '\'' +
                ", valeurDeRachatTotal='" + valeurDeRachatTotal + '\'' +
                ", availableAmountWithdrawal='" + availableAmountWithdrawal + '\'' +
                ", soldeValorise='" + soldeValorise + '\'' +
                ", disponibleReel='" + disponibleReel + '\'' +
                ", cumulInteretsAcquisNonVerses='" + cumulInteretsAcquisNonVerses + '\'' +
                ", parts_nombre_et_valeur='" + parts_nombre_et_valeur + '\'' +
                ", plus_values_latentes_sur_votre_compte='" + plus_values_latentes_sur_votre_compte + '\'' +
                ", montant_acquis='" + montant_acquis + '\'' +
                ", montant_acquis_au='" + montant_acquis_au + '\'' +
                ", montant_acquis_au_taux_de='" + montant_acquis_au_taux_de + '\'' +
                ", montant_valorise_au_terme_du_contrat='" + montant_valorise_au_terme_du_contrat + '\'' +
                ", date_de_fin_du_contrat='" + date_de_fin_du_contrat + '\'' +
                ", date_d_ouverture_du_contrat='" + date_d_ouverture_du_contrat + '\'' +
                ", montant_du_versement_initial='" + montant_du_versement_initial + '\'' +
                ", duree_du_contrat='" + duree_du_contrat + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a getClass check, so an instance of a subclass can compare
        // equal to a plain SoldeDTO when all seventeen strings match. A null argument fails
        // instanceof and returns false. No superclass comparison is made, so whatever AbstractDTO
        // holds does not affect the result.
        if (!(o instanceof SoldeDTO)) return false;

        SoldeDTO soldeDTO = (SoldeDTO) o;

        // Each check uses the same null-safe pattern: a non-null field must match the other's
        // value through String.equals, and a null field matches only a null. The first mismatch
        // returns false, so the alphabetical order of the checks only decides which field stops
        // the comparison, not the outcome.
        if (availableAmountWithdrawal != null ? !availableAmountWithdrawal.equals(soldeDTO.availableAmountWithdrawal) : soldeDTO.availableAmountWithdrawal != null)
            return false;
        if (cumulInteretsAcquisNonVerses != null ? !cumulInteretsAcquisNonVerses.equals(soldeDTO.cumulInteretsAcquisNonVerses) : soldeDTO.cumulInteretsAcquisNonVerses != null)
            return false;
        if (date_d_ouverture_du_contrat != null ? !date_d_ouverture_du_contrat.equals(soldeDTO.date_d_ouverture_du_contrat) : soldeDTO.date_d_ouverture_du_contrat != null)
            return false;
        if (date_de_fin_du_contrat != null ? !date_de_fin_du_contrat.equals(soldeDTO.date_de_fin_du_contrat) : soldeDTO.date_de_fin_du_contrat != null)
            return false;
        if (disponibleReel != null ? !disponibleReel.equals(soldeDTO.disponibleReel) : soldeDTO.disponibleReel != null)
            return false;
        if (duree_du_contrat != null ? !duree_du_contrat.equals(soldeDTO.duree_du_contrat) : soldeDTO.duree_du_contrat != null)
            return false;
        if (montantNonDisponible != null ? !montantNonDisponible.equals(soldeDTO.montantNonDisponible) : soldeDTO.montantNonDisponible != null)
            return false;
        if (montant_acquis != null ? !montant_acquis.equals(soldeDTO.montant_acquis) : soldeDTO.montant_acquis != null)
            return false;
        if (montant_acquis_au != null ? !montant_acquis_au.equals(soldeDTO.montant_acquis_au) : soldeDTO.montant_acquis_au != null)
            return false;
        if (montant_acquis_au_taux_de != null ? !montant_acquis_au_taux_de.equals(soldeDTO.montant_acquis_au_taux_de) : soldeDTO.montant_acquis_au_taux_de != null)
            return false;
        if (montant_du_versement_initial != null ? !montant_du_versement_initial.equals(soldeDTO.montant_du_versement_initial) : soldeDTO.montant_du_versement_initial != null)
            return false;
        if (montant_valorise_au_terme_du_contrat != null ? !montant_valorise_au_terme_du_contrat.equals(soldeDTO.montant_valorise_au_terme_du_contrat) : soldeDTO.montant_valorise_au_terme_du_contrat != null)
            return false;
        if (parts_nombre_et_valeur != null ? !parts_nombre_et_valeur.equals(soldeDTO.parts_nombre_et_valeur) : soldeDTO.parts_nombre_et_valeur != null)
            return false;
        if (plus_values_latentes_sur_votre_compte != null ? !plus_values_latentes_sur_votre_compte.equals(soldeDTO.plus_values_latentes_sur_votre_compte) : soldeDTO.plus_values_latentes_sur_votre_compte != null)
            return false;
        if (soldeDisponible != null ? !soldeDisponible.equals(soldeDTO.soldeDisponible) : soldeDTO.soldeDisponible != null)
            return false;
        if (soldeValorise != null ? !soldeValorise.equals(soldeDTO.soldeValorise) : soldeDTO.soldeValorise != null)
            return false;
        // The last field's test is negated so that a match yields true. Reaching this line means
        // the sixteen earlier fields all matched.
        return !(valeurDeRachatTotal != null ? !valeurDeRachatTotal.equals(soldeDTO.valeurDeRachatTotal) : soldeDTO.valeurDeRachatTotal != null);

    }

    @Override
    public int hashCode() {
        // Accumulates all seventeen fields with the usual multiplier of 31, each null counting as
        // 0, and int multiplication wraps silently on overflow. With only duree_du_contrat set to
        // "a", every earlier step keeps the result at 0 and the last step gives 31*0+97=97; with
        // every field null the result is 0. The field order differs from equals, which is allowed
        // because equal instances still produce equal values.
        int result = soldeDisponible != null ? soldeDisponible.hashCode() : 0;
        result = 31 * result + (montantNonDisponible != null ? montantNonDisponible.hashCode() : 0);
        result = 31 * result + (valeurDeRachatTotal != null ? valeurDeRachatTotal.hashCode() : 0);
        result = 31 * result + (availableAmountWithdrawal != null ? availableAmountWithdrawal.hashCode() : 0);
        result = 31 * result + (soldeValorise != null ? soldeValorise.hashCode() : 0);
        result = 31 * result + (disponibleReel != null ? disponibleReel.hashCode() : 0);
        result = 31 * result + (cumulInteretsAcquisNonVerses != null ? cumulInteretsAcquisNonVerses.hashCode() : 0);
        result = 31 * result + (parts_nombre_et_valeur != null ? parts_nombre_et_valeur.hashCode() : 0);
        result = 31 * result + (plus_values_latentes_sur_votre_compte != null ? plus_values_latentes_sur_votre_compte.hashCode() : 0);
        result = 31 * result + (montant_acquis != null ? montant_acquis.hashCode() : 0);
        result = 31 * result + (montant_acquis_au != null ? montant_acquis_au.hashCode() : 0);
        result = 31 * result + (montant_acquis_au_taux_de != null ? montant_acquis_au_taux_de.hashCode() : 0);
        result = 31 * result + (montant_valorise_au_terme_du_contrat != null ? montant_valorise_au_terme_du_contrat.hashCode() : 0);
        result = 31 * result + (date_de_fin_du_contrat != null ? date_de_fin_du_contrat.hashCode() : 0);
        result = 31 * result + (date_d_ouverture_du_contrat != null ? date_d_ouverture_du_contrat.hashCode() : 0);
        result = 31 * result + (montant_du_versement_initial != null ? montant_du_versement_initial.hashCode() : 0);
        result = 31 * result + (duree_du_contrat != null ? duree_du_contrat.hashCode() : 0);
        return result;
    }
}
