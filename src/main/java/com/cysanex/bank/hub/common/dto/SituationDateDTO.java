/*
 * Holds the situation date as text; equality and hashing compare that string as it is, so the same
 * date written in two formats counts as different.
 */
package com.cysanex.bank.hub.common.dto;

import com.cysanex.bank.common.dto.AbstractDTO;

/**
 * Holds the date of situation.
 */
public class SituationDateDTO extends AbstractDTO {
	/**
	 * The date of situation
	 */
	public String situationDate;


	public String getSituationDate() {
		return situationDate;
	}

	public void setSituationDate(String situationDate) {
		this.situationDate = situationDate;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SituationDateDTO)) return false;

		SituationDateDTO that = (SituationDateDTO) o;

		return situationDate != null ? situationDate.equals(that.situationDate) : that.situationDate == null;
	}

	@Override
	public int hashCode() {
		return situationDate != null ? situationDate.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "SituationDateDTO{" +
				"situationDate='" + situationDate + '\'' +
				'}';
	}
}
