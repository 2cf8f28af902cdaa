/*
 * Describes one loan project entry: an integer code, a name, an initial amount as Integer and an
 * initial monthly payment as Float, each tied to its JSON key by Jackson. Instances sit in the
 * array of GetLoanProjectsGetProjetsResponseModel, whose equality and hashing call these methods
 * on each element. All four fields are nullable wrappers, so a key missing from the JSON leaves
 * the field null rather than zero.
 */
package com.cysanex.bank.common.model.getLoanProjects;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanProjectsProjectsModel {

    @JsonProperty("code")
    private Integer code;
    @JsonProperty("nom")
    private String nom;
    @JsonProperty("montant_initial")
    private Integer montant_initial;
    @JsonProperty("mensualite_initiale")
    private Float mensualite_initiale;

    public GetLoanProjectsProjectsModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        GetLoanProjectsProjectsModel that = (GetLoanProjectsProjectsModel) o;

        if (code != null ? !code.equals(that.code) : that.code != null) return false;

        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ,
        // unlike with the == operator.
        if (mensualite_initiale != null ? !mensualite_initiale.equals(that.mensualite_initiale) : that.mensualite_initiale != null)
            return false;

        if (montant_initial != null ? !montant_initial.equals(that.montant_initial) : that.montant_initial != null)
            return false;

        return nom != null ? nom.equals(that.nom) : that.nom == null;
    }

    public Integer getCode() {
        return code;
    }

    public Float getMensualite_initiale() {
        return mensualite_initiale;
    }

    public Integer getMontant_initial() {
        return montant_initial;
    }

    public String getNom() {
        return nom;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the order code, nom, montant_initial, mensualite_initiale. For
        // example, code 2 with the others null gives ((2 * 31 + 0) * 31 + 0) * 31 + 0 = 59582.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (nom != null ? nom.hashCode() : 0);
        result = 31 * result + (montant_initial != null ? montant_initial.hashCode() : 0);
        result = 31 * result + (mensualite_initiale != null ? mensualite_initiale.hashCode() : 0);
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMensualite_initiale(Float mensualite_initiale) {
        this.mensualite_initiale = mensualite_initiale;
    }

    public void setMontant_initial(Integer montant_initial) {
        this.montant_initial = montant_initial;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    @Override
    public String toString() {
        return "GetLoanProjectsProjects{" +
                "code=" + code +
                ", nom='" + nom + '\'' +
                ", montant_initial=" + montant_initial +
                ", mensualite_initiale=" + mensualite_initiale +
                '}';
    }
}
