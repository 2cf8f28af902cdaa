/*
 * Holds one line of data that Jackson binds from JSON. It has eight string fields, and each is
 * tied by @JsonProperty to a key of the same spelling, then filled through the default constructor
 * and setters. Values stay as the strings received, so dates, codes and counts are never parsed or
 * checked here. equals, hashCode and toString walk the same eight fields, so a field added to the
 * class must be added to all three, or equal objects may hash differently.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteReleveFideliteLigne {

	@JsonProperty("avantagesUtilises")
	private String avantagesUtilises;
	/**
	 * Jackson reads and writes the key "avantangesAcquis" exactly as spelled here, and the getter
	 * and setter use the same spelling. Input that spells the key another way is not bound to this
	 * field.
	 */
	@JsonProperty("avantangesAcquis")
	private String avantangesAcquis;
	@JsonProperty("codeMagasin")
	private String codeMagasin;
	@JsonProperty("codeRetour")
	private String codeRetour;
	@JsonProperty("dateOperation")
	private String dateOperation;
	@JsonProperty("lieu")
	private String lieu;
	@JsonProperty("ligneOperation")
	private String ligneOperation;
	@JsonProperty("operation")
	private String operation;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetFideliteReleveFideliteLigne that = (GetFideliteReleveFideliteLigne) o;

		if (dateOperation != null ? !dateOperation.equals(that.dateOperation) : that.dateOperation != null)
			return false;
		if (lieu != null ? !lieu.equals(that.lieu) : that.lieu != null) return false;
		if (codeMagasin != null ? !codeMagasin.equals(that.codeMagasin) : that.codeMagasin != null) return false;
		if (operation != null ? !operation.equals(that.operation) : that.operation != null) return false;
		if (avantangesAcquis != null ? !avantangesAcquis.equals(that.avantangesAcquis) : that.avantangesAcquis != null)
			return false;
		if (avantagesUtilises != null ? !avantagesUtilises.equals(that.avantagesUtilises) : that.avantagesUtilises != null)
			return false;
		if (ligneOperation != null ? !ligneOperation.equals(that.ligneOperation) : that.ligneOperation != null)
			return false;
		return codeRetour != null ? codeRetour.equals(that.codeRetour) : that.codeRetour == null;
	}

	@Override
	public int hashCode() {
		// Folds the eight field hashes in the same order as equals, multiplying the running result
		// by 31 before each addition, with null counting as 0. With every field null the result is
		// 0. With only lieu set to "A" (hash 65), the result is 65 multiplied by 31 six more
		// times, and int overflow wraps silently.
		int result = dateOperation != null ? dateOperation.hashCode() : 0;
		result = 31 * result + (lieu != null ? lieu.hashCode() : 0);
		result = 31 * result + (codeMagasin != null ? codeMagasin.hashCode() : 0);
		result = 31 * result + (operation != null ? operation.hashCode() : 0);
		result = 31 * result + (avantangesAcquis != null ? avantangesAcquis.hashCode() : 0);
		result = 31 * result + (avantagesUtilises != null ? avantagesUtilises.hashCode() : 0);
		result = 31 * result + (ligneOperation != null ? ligneOperation.hashCode() : 0);
		result = 31 * result + (codeRetour != null ? codeRetour.hashCode() : 0);
		return result;
	}

	public String getAvantagesUtilises() {
		return avantagesUtilises;
	}

	public void setAvantagesUtilises(String avantagesUtilises) {
		this.avantagesUtilises = avantagesUtilises;
	}

	public String getAvantangesAcquis() {
		return avantangesAcquis;
	}

	public void setAvantangesAcquis(String avantangesAcquis) {
		this.avantangesAcquis = avantangesAcquis;
	}

	public String getCodeMagasin() {
		return codeMagasin;
	}

	public void setCodeMagasin(String codeMagasin) {
		this.codeMagasin = codeMagasin;
	}

	public String getCodeRetour() {
		return codeRetour;
	}

	public void setCodeRetour(String codeRetour) {
		this.codeRetour = codeRetour;
	}

	public String getDateOperation() {
		return dateOperation;
	}

	public void setDateOperation(String dateOperation) {
		this.dateOperation = dateOperation;
	}

	public String getLieu() {
		return lieu;
	}

	public void setLieu(String lieu) {
		this.lieu = lieu;
	}

	public String getLigneOperation() {
		return ligneOperation;
	}

	public void setLigneOperation(String ligneOperation) {
		this.ligneOperation = ligneOperation;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	@Override
	public String toString() {
		// Every field is printed between single quotes, so a null shows as 'null' and looks the
		// same as the string "null". Fields appear in the order used by equals, not in declaration
		// order.
		return "GetFideliteReleveFideliteLigne{" +
				"dateOperation='" + dateOperation + '\'' +
				", lieu='" + lieu + '\'' +
				", codeMagasin='" + codeMagasin + '\'' +
				", operation='" + operation + '\'' +
				", avantangesAcquis='" + avantangesAcquis + '\'' +
				", avantagesUtilises='" + avantagesUtilises + '\'' +
				", ligneOperation='" + ligneOperation + '\'' +
				", codeRetour='" + codeRetour + '\'' +
				'}';
	}
}
