/*
 * One page of account operations, with a flag that says whether it is the last page and optional
 * term-deposit details. Equality and hashing cover all three fields, so two pages are equal only
 * if they hold equal operations in the same order.
 */
package com.cysanex.bank.hub.common.dto;

import com.cysanex.bank.business.models.savings.SavingsAccountCompteATerme;
import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.ArrayList;

public class LastOpsDTO extends AbstractDTO {

	public ArrayList<LastOpDTO> lastOpDTOs;
	/**
	 * Has a setter but no getter here; it is read through the public field.
	 */
	public boolean lastPage;
	public SavingsAccountCompteATerme infosCompteATerme;

	/**
	 * @return the lastOpDTO
	 */
	public ArrayList<LastOpDTO> getLastOperations() {
		// Returns the stored list itself, so changes made by the caller affect this DTO.
		return lastOpDTOs;
	}

	/**
	 * @param lastOpDTOs
	 *            the lastOpDTO to set
	 */
	public void setLastOperations(ArrayList<LastOpDTO> lastOpDTOs) {
		this.lastOpDTOs = lastOpDTOs;
	}

	/**
	 * @param lastPage
	 *            the lastPage to set
	 */
	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public SavingsAccountCompteATerme getTermDepositInfo() { return infosCompteATerme; }

	public void setTermDepositInfo(SavingsAccountCompteATerme infosCompteATerme) { this.infosCompteATerme = infosCompteATerme; }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		LastOpsDTO that = (LastOpsDTO) o;
		if (lastPage != that.lastPage) return false;
		if (infosCompteATerme != null ? !infosCompteATerme.equals(that.infosCompteATerme) : that.infosCompteATerme != null)
			return false;
		// ArrayList.equals compares the elements in order with LastOpDTO.equals, so the same
		// operations in a different order are not equal.
		if (lastOpDTOs != null ? !lastOpDTOs.equals(that.lastOpDTOs) : that.lastOpDTOs != null) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = lastOpDTOs != null ? lastOpDTOs.hashCode() : 0;
		result = 31 * result + (lastPage ? 1 : 0);
		result = 31 * result + (infosCompteATerme != null ? infosCompteATerme.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "LastOpsDTO{" +
				"lastOpDTOs=" + lastOpDTOs +
				", lastPage=" + lastPage +
				", infosCompteATerme=" + infosCompteATerme +
				'}';
	}
}
