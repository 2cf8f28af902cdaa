/*
 * Data holder for three values, each stored as a String, on top of the flags and message inherited
 * from AbstractDTO. toString, equals and hashCode use only these three fields. Two instances with
 * equal values but different flags or messages therefore compare equal and hash alike.
 */
package com.cysanex.bank.common.dto;

public class RachatsEtAvancesDTO extends AbstractDTO {

	private String montant_des_avances_en_cours;
	private String montant_des_interets_d_avance;
	private String nombre_de_rachats_et_d_avances_effectuees;

	public String getMontant_des_avances_en_cours() {
		return montant_des_avances_en_cours;
	}

	public String getMontant_des_interets_d_avance() {
		return montant_des_interets_d_avance;
	}

	public String getNombre_de_rachats_et_d_avances_effectuees() {
		return nombre_de_rachats_et_d_avances_effectuees;
	}

	public void setMontant_des_avances_en_cours(String montant_des_avances_en_cours) {
		this.montant_des_avances_en_cours = montant_des_avances_en_cours;
	}

	public void setMontant_des_interets_d_avance(String montant_des_interets_d_avance) {
		this.montant_des_interets_d_avance = montant_des_interets_d_avance;
	}

	public void setNombre_de_rachats_et_d_avances_effectuees(String nombre_de_rachats_et_d_avances_effectuees) {
		this.nombre_de_rachats_et_d_avances_effectuees = nombre_de_rachats_et_d_avances_effectuees;
	}

	@Override
	public String toString() {
		return "RachatsEtAvancesDTO{"
				+ "montant_des_avances_en_cours='" + montant_des_avances_en_cours + '\''
				+ ", montant_des_interets_d_avance='" + montant_des_interets_d_avance + '\''
				+ ", nombre_de_rachats_et_d_avances_effectuees='" + nombre_de_rachats_et_d_avances_effectuees + '\''
				+ '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof lets a subclass instance compare equal to this type, and a null argument
		// returns false here.
		if (!(o instanceof RachatsEtAvancesDTO)) return false;

		RachatsEtAvancesDTO that = (RachatsEtAvancesDTO) o;

		// Each field check treats two nulls as equal and a null against a non-null value as
		// different. The first field that differs returns false.
		if (montant_des_avances_en_cours != null ? !montant_des_avances_en_cours.equals(that.montant_des_avances_en_cours) : that.montant_des_avances_en_cours != null)
			return false;
		if (montant_des_interets_d_avance != null ? !montant_des_interets_d_avance.equals(that.montant_des_interets_d_avance) : that.montant_des_interets_d_avance != null)
			return false;
		return nombre_de_rachats_et_d_avances_effectuees != null ? nombre_de_rachats_et_d_avances_effectuees.equals(that.nombre_de_rachats_et_d_avances_effectuees) : that.nombre_de_rachats_et_d_avances_effectuees == null;

	}

	@Override
	public int hashCode() {
		// Null fields contribute 0, and each step multiplies by 31 before adding. With field
		// hashes a, b and c the result is 31*(31*a+b)+c, that is 961a+31b+c, and overflow wraps
		// within int.
		int result = montant_des_avances_en_cours != null ? montant_des_avances_en_cours.hashCode() : 0;
		result = 31 * result + (montant_des_interets_d_avance != null ? montant_des_interets_d_avance.hashCode() : 0);
		result = 31 * result + (nombre_de_rachats_et_d_avances_effectuees != null ? nombre_de_rachats_et_d_avances_effectuees.hashCode() : 0);
		return result;
	}
}
