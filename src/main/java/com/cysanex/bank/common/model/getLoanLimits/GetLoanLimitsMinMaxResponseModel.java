/*
 * Jackson model for the min and max values: six bounds plus duree and mensualite, each bound to
 * the key in its annotation. The fields are boxed types, so a key absent from the JSON leaves null
 * rather than 0, and each consumer must check for it. Getters and setters are plain accessors,
 * while equals, hashCode and toString cover all eight fields and accept nulls.
 */
package com.cysanex.bank.common.model.getLoanLimits;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanLimitsMinMaxResponseModel {

	@JsonProperty("minDuree")
    private Integer minDuree;

    @JsonProperty("maxDuree")
    private Integer maxDuree;

    @JsonProperty("minMontant")
    private Integer minMontant;

    @JsonProperty("maxMontant")
    private Integer maxMontant;

    /**
     * The two mensualite bounds are Float while mensualite itself is Integer, so comparing a value
     * against these bounds needs a conversion between the two types.
     */
    @JsonProperty("minMensualite")
    private Float minMensualite;

    @JsonProperty("maxMensualite")
    private Float maxMensualite;

    /**
     * duree and mensualite take no min or max prefix, yet they take part in equals, hashCode and
     * toString just like the bounds.
     */
    @JsonProperty("duree")
    private Integer duree;
    
    @JsonProperty("mensualite")
    private Integer mensualite;

    public Integer getDuree() {
        return duree;
    }

    public Integer getMaxDuree() {
        return maxDuree;
    }

    public Float getMaxMensualite() {
        return maxMensualite;
    }

    public Integer getMaxMontant() {
        return maxMontant;
    }

    public Integer getMensualite() {
		return mensualite;
	}

	public Integer getMinDuree() {
        return minDuree;
    }

    public Float getMinMensualite() {
        return minMensualite;
    }

    public Integer getMinMontant() {
        return minMontant;
    }

    public void setDuree(Integer duree) {
        this.duree = duree;
    }

    public void setMaxDuree(Integer maxDuree) {
        this.maxDuree = maxDuree;
    }

    public void setMaxMensualite(Float maxMensualite) {
        this.maxMensualite = maxMensualite;
    }

    public void setMaxMontant(Integer maxMontant) {
        this.maxMontant = maxMontant;
    }

    public void setMensualite(Integer mensualite) {
		this.mensualite = mensualite;
	}

	public void setMinDuree(Integer minDuree) {
        this.minDuree = minDuree;
    }

    public void setMinMensualite(Float minMensualite) {
        this.minMensualite = minMensualite;
    }

    public void setMinMontant(Integer minMontant) {
        this.minMontant = minMontant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLoanLimitsMinMaxResponseModel that = (GetLoanLimitsMinMaxResponseModel) o;

        // Fields are compared in a different order than hashCode hashes them, which is harmless
        // since both cover the same eight fields. A null field equals only another null.
        // Float.equals compares bit patterns, so NaN equals NaN and 0.0f differs from -0.0f.
        if (duree != null ? !duree.equals(that.duree) : that.duree != null) return false;
        if (maxDuree != null ? !maxDuree.equals(that.maxDuree) : that.maxDuree != null) return false;
        if (maxMensualite != null ? !maxMensualite.equals(that.maxMensualite) : that.maxMensualite != null) return false;
        if (maxMontant != null ? !maxMontant.equals(that.maxMontant) : that.maxMontant != null) return false;
        if (mensualite != null ? !mensualite.equals(that.mensualite) : that.mensualite != null) return false;
        if (minDuree != null ? !minDuree.equals(that.minDuree) : that.minDuree != null) return false;
        if (minMensualite != null ? !minMensualite.equals(that.minMensualite) : that.minMensualite != null)	return false;
        return minMontant != null ? minMontant.equals(that.minMontant) : that.minMontant == null;

    }

    @Override
    public int hashCode() {
        // Each step is 31 * result plus the field hash, with 0 for null, and an Integer hashes to
        // its own value. Example: with only duree 12 and mensualite 5 set, result is 0 up to
        // maxMensualite, then 12, then 31 * 12 + 5 = 377.
        int result = minDuree != null ? minDuree.hashCode() : 0;
        result = 31 * result + (maxDuree != null ? maxDuree.hashCode() : 0);
        result = 31 * result + (minMontant != null ? minMontant.hashCode() : 0);
        result = 31 * result + (maxMontant != null ? maxMontant.hashCode() : 0);
        result = 31 * result + (minMensualite != null ? minMensualite.hashCode() : 0);
        result = 31 * result + (maxMensualite != null ? maxMensualite.hashCode() : 0);
        result = 31 * result + (duree != null ? duree.hashCode() : 0);
        result = 31 * result + (mensualite != null ? mensualite.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, showing an unset field as the word null.
        return "GetLoanLimitsMinMaxResponseModel{" +
                "minDuree=" + minDuree +
                ", maxDuree=" + maxDuree +
                ", minMontant=" + minMontant +
                ", maxMontant=" + maxMontant +
                ", minMensualite=" + minMensualite +
                ", maxMensualite=" + maxMensualite +
                ", duree=" + duree +
                ", mensualite=" + mensualite +
                '}';
    }
}
