/*
 * Data holder for five String values on top of the flags and message inherited from AbstractDTO.
 * equals and hashCode consider only these five fields, in declaration order. Objects with equal
 * fields therefore always produce equal hashes, whatever their inherited state.
 */
package com.cysanex.bank.common.dto;

public class RepartitionParFondsDTO extends AbstractDTO {

	private String fondLibelle;
	private String fondMontant;
	private String fondPourcent;
	private String nbParts;
	private String valeurDePart;

	public String getFondLibelle() {
		return fondLibelle;
	}

	public String getFondMontant() {
		return fondMontant;
	}

	public String getFondPourcent() {
		return fondPourcent;
	}

	public String getNbParts() {
		return nbParts;
	}

	public String getValeurDePart() {
		return valeurDePart;
	}

	public void setFondLibelle(String fondLibelle) {
		this.fondLibelle = fondLibelle;
	}

	public void setFondMontant(String fondMontant) {
		this.fondMontant = fondMontant;
	}

	public void setFondPourcent(String fondPourcent) {
		this.fondPourcent = fondPourcent;
	}

	public void setNbParts(String nbParts) {
		this.nbParts = nbParts;
	}

	public void setValeurDePart(String valeurDePart) {
		this.valeurDePart = valeurDePart;
	}

	@Override
	public String toString() {
		// Each value is printed in quotes, and a null field appears as 'null'.
		return "RepartitionParFondsDTO{"
				+ "fondLibelle='" + fondLibelle + '\''
				+ ", fondMontant='" + fondMontant + '\''
				+ ", fondPourcent='" + fondPourcent + '\''
				+ ", nbParts='" + nbParts + '\''
				+ ", valeurDePart='" + valeurDePart + '\''
				+ '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RepartitionParFondsDTO)) return false;

		RepartitionParFondsDTO that = (RepartitionParFondsDTO) o;

		// These are null-safe field checks: two nulls count as equal, and the first field that
		// differs returns false without checking the rest.
		if (fondLibelle != null ? !fondLibelle.equals(that.fondLibelle) : that.fondLibelle != null) return false;
		if (fondMontant != null ? !fondMontant.equals(that.fondMontant) : that.fondMontant != null) return false;
		if (fondPourcent != null ? !fondPourcent.equals(that.fondPourcent) : that.fondPourcent != null) return false;
		if (nbParts != null ? !nbParts.equals(that.nbParts) : that.nbParts != null) return false;
		return valeurDePart != null ? valeurDePart.equals(that.valeurDePart) : that.valeurDePart == null;

	}

	@Override
	public int hashCode() {
		// With five fields, the first hash is weighted by 31^4 = 923521, then the others by 29791,
		// 961, 31 and 1. Null fields add 0, and overflow wraps within int.
		int result = fondLibelle != null ? fondLibelle.hashCode() : 0;
		result = 31 * result + (fondMontant != null ? fondMontant.hashCode() : 0);
		result = 31 * result + (fondPourcent != null ? fondPourcent.hashCode() : 0);
		result = 31 * result + (nbParts != null ? nbParts.hashCode() : 0);
		result = 31 * result + (valeurDePart != null ? valeurDePart.hashCode() : 0);
		return result;
	}

}
