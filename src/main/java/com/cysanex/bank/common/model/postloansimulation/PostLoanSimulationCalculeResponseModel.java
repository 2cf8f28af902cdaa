/*
 * Holds the innermost result of the loan simulation response tree as a mutable Jackson-bound bean
 * with one Integer field and thirteen String fields, each mapped by @JsonProperty to a JSON key of
 * the same name. Jackson fills it through the implicit no-argument constructor and the annotated
 * fields or setters, and callers read it through the getters. equals, hashCode and toString each
 * cover all fourteen fields. Two instances are therefore equal only when every field matches, with
 * null matching only null. Nothing here parses, validates or converts the text values.
 */
package com.cysanex.bank.common.model.postloansimulation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostLoanSimulationCalculeResponseModel {

    /**
     * The only non-text field: equals compares it with Integer.equals, and toString prints it
     * without quotes, while every other field is a String.
     */
    @JsonProperty("coderetour")
    private Integer coderetour;

    /**
     * Each String field keeps the bound value as text with no parsing, so equals compares plain
     * strings, and "10.0" and "10" count as different values.
     */
    @JsonProperty("mensualite")
    private String mensualite;

    @JsonProperty("duree")
    private String duree;

    @JsonProperty("taux")
    private String taux;

    @JsonProperty("fraisdos")
    private String fraisdos;

    @JsonProperty("teg")
    private String teg;

    @JsonProperty("cout")
    private String cout;

    @JsonProperty("tauxAssurance")
    private String tauxAssurance;

    @JsonProperty("mensualiteAssurance")
    private String mensualiteAssurance;

    @JsonProperty("mensualiteAvecAssurance")
    private String mensualiteAvecAssurance;

    @JsonProperty("coutAvecAssurance")
    private String coutAvecAssurance;

    @JsonProperty("palierAssurance")
    private String palierAssurance;

    @JsonProperty("goodsCode")
    private String goodsCode;

    @JsonProperty("articleDemande")
    private String articleDemande;

    /**
     * Equality needs the exact same runtime class, so an instance never equals a subclass instance
     * even when the fields are identical. Each field uses the null-safe pattern: a null field
     * matches only a null field, otherwise String or Integer equals decides, and the first
     * mismatch returns false. Fields are checked alphabetically here but in declaration order in
     * hashCode. The order does not change the result, because all fourteen fields appear in both
     * methods.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostLoanSimulationCalculeResponseModel that = (PostLoanSimulationCalculeResponseModel) o;
        if (articleDemande != null ? !articleDemande.equals(that.articleDemande)
                : that.articleDemande != null) return false;
        if (coderetour != null ? !coderetour.equals(that.coderetour) : that.coderetour != null)
            return false;
        if (cout != null ? !cout.equals(that.cout) : that.cout != null) return false;
        if (coutAvecAssurance != null ? !coutAvecAssurance.equals(that.coutAvecAssurance)
                : that.coutAvecAssurance != null) return false;
        if (duree != null ? !duree.equals(that.duree) : that.duree != null) return false;
        if (fraisdos != null ? !fraisdos.equals(that.fraisdos) : that.fraisdos != null)
            return false;
        if (goodsCode != null ? !goodsCode.equals(that.goodsCode) : that.goodsCode != null)
            return false;
        if (mensualite != null ? !mensualite.equals(that.mensualite) : that.mensualite != null)
            return false;
        if (mensualiteAssurance != null ? !mensualiteAssurance.equals(that.mensualiteAssurance)
                : that.mensualiteAssurance != null) return false;
        if (mensualiteAvecAssurance != null ? !mensualiteAvecAssurance
                .equals(that.mensualiteAvecAssurance) : that.mensualiteAvecAssurance != null)
            return false;
        if (palierAssurance != null ? !palierAssurance.equals(that.palierAssurance)
                : that.palierAssurance != null) return false;
        if (taux != null ? !taux.equals(that.taux) : that.taux != null) return false;
        if (tauxAssurance != null ? !tauxAssurance.equals(that.tauxAssurance)
                : that.tauxAssurance != null) return false;
        // The last field, teg, returns its comparison directly, so reaching this line means the
        // other thirteen fields already matched.
        return teg != null ? teg.equals(that.teg) : that.teg == null;

    }

    public String getArticleDemande() {
        return articleDemande;
    }

    public Integer getCoderetour() {
        return coderetour;
    }

    public String getCout() {
        return cout;
    }

    public String getCoutAvecAssurance() {
        return coutAvecAssurance;
    }

    public String getDuree() {
        return duree;
    }

    public String getFraisdos() {
        return fraisdos;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getMensualite() {
        return mensualite;
    }

    public String getMensualiteAssurance() {
        return mensualiteAssurance;
    }

    public String getMensualiteAvecAssurance() {
        return mensualiteAvecAssurance;
    }

    public String getPalierAssurance() {
        return palierAssurance;
    }

    public String getTaux() {
        return taux;
    }

    public String getTauxAssurance() {
        return tauxAssurance;
    }

    public String getTeg() {
        return teg;
    }

    /**
     * Combines all fourteen fields in declaration order by multiplying by 31 and adding each
     * field's hash, with 0 for a null field, so objects equal under equals get equal hash codes.
     * With every field null the result is 0. With coderetour set to 2 and the rest null, the 2 is
     * multiplied by 31 thirteen times in int arithmetic, which wraps on overflow rather than
     * failing.
     */
    @Override public int hashCode() {
        int result = coderetour != null ? coderetour.hashCode() : 0;
        result = 31 * result + (mensualite != null ? mensualite.hashCode() : 0);
        result = 31 * result + (duree != null ? duree.hashCode() : 0);
        result = 31 * result + (taux != null ? taux.hashCode() : 0);
        result = 31 * result + (fraisdos != null ? fraisdos.hashCode() : 0);
        result = 31 * result + (teg != null ? teg.hashCode() : 0);
        result = 31 * result + (cout != null ? cout.hashCode() : 0);
        result = 31 * result + (tauxAssurance != null ? tauxAssurance.hashCode() : 0);
        result = 31 * result + (mensualiteAssurance != null ? mensualiteAssurance.hashCode() : 0);
        result = 31 * result + (mensualiteAvecAssurance != null ? mensualiteAvecAssurance.hashCode()
                : 0);
        result = 31 * result + (coutAvecAssurance != null ? coutAvecAssurance.hashCode() : 0);
        result = 31 * result + (palierAssurance != null ? palierAssurance.hashCode() : 0);
        result = 31 * result + (goodsCode != null ? goodsCode.hashCode() : 0);
        result = 31 * result + (articleDemande != null ? articleDemande.hashCode() : 0);
        return result;
    }

    /**
     * Setters store the value with no check, so null or empty text is accepted. Changing a field
     * of an instance already used as a key in a hash-based set or map changes its hash code, and
     * the collection can no longer find it.
     */
    public void setArticleDemande(String articleDemande) {
        this.articleDemande = articleDemande;
    }

    public void setCoderetour(Integer coderetour) {
        this.coderetour = coderetour;
    }

    public void setCout(String cout) {
        this.cout = cout;
    }

    public void setCoutAvecAssurance(String coutAvecAssurance) {
        this.coutAvecAssurance = coutAvecAssurance;
    }

    public void setDuree(String duree) {
        this.duree = duree;
    }

    public void setFraisdos(String fraisdos) {
        this.fraisdos = fraisdos;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setMensualite(String mensualite) {
        this.mensualite = mensualite;
    }

    public void setMensualiteAssurance(String mensualiteAssurance) {
        this.mensualiteAssurance = mensualiteAssurance;
    }

    public void setMensualiteAvecAssurance(String mensualiteAvecAssurance) {
        this.mensualiteAvecAssurance = mensualiteAvecAssurance;
    }

    public void setPalierAssurance(String palierAssurance) {
        this.palierAssurance = palierAssurance;
    }

    public void setTaux(String taux) {
        this.taux = taux;
    }

    public void setTauxAssurance(String tauxAssurance) {
        this.tauxAssurance = tauxAssurance;
    }

    public void setTeg(String teg) {
        this.teg = teg;
    }

    /**
     * Lists all fourteen fields in declaration order, with String values in single quotes and
     * coderetour without them. A null field prints as null for coderetour and as 'null' for the
     * strings.
     */
    @Override public String toString() {
        return "PostLoanSimulationCalculeResponseModel{" +
                "coderetour=" + coderetour +
                ", mensualite='" + mensualite + '\'' +
                ", duree='" + duree + '\'' +
                ", taux='" + taux + '\'' +
                ", fraisdos='" + fraisdos + '\'' +
                ", teg='" + teg + '\'' +
                ", cout='" + cout + '\'' +
                ", tauxAssurance='" + tauxAssurance + '\'' +
                ", mensualiteAssurance='" + mensualiteAssurance + '\'' +
                ", mensualiteAvecAssurance='" + mensualiteAvecAssurance + '\'' +
                ", coutAvecAssurance='" + coutAvecAssurance + '\'' +
                ", palierAssurance='" + palierAssurance + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", articleDemande='" + articleDemande + '\'' +
                '}';
    }
}
