/*
 * Holds three monthly payment figures from the subscription response: a contractual minimum, the
 * selected monthly payment and a legal minimum. All three are Strings as received from JSON, with
 * no parsing, so any arithmetic or comparison by amount has to convert them first. equals and
 * hashCode cover the same three fields and compare the text exactly.
 */
package com.cysanex.bank.common.model.getmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetMPPaymentInformation {

	/**
	 * Stored as text, so equals compares characters: 100 and 100.00 count as different even though
	 * the amounts match.
	 */
	@JsonProperty("minimumMonthlyContract")
	private String minimumMonthlyContract;

	@JsonProperty("monthlyPaymentSelected")
	private String monthlyPaymentSelected;

	/**
	 * The JSON key is minimunMonthlyLegal, spelt like the field. Renaming the field keeps binding
	 * intact only while the annotation keeps this exact key.
	 */
	@JsonProperty("minimunMonthlyLegal")
	private String minimunMonthlyLegal;

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final GetMPPaymentInformation other = (GetMPPaymentInformation) obj;
		// Checks run contract minimum, then legal minimum, then selected payment. A null matches
		// only another null.
		if (this.minimumMonthlyContract == null)
		{
			if (other.minimumMonthlyContract != null)
			{
				return false;
			}
		} else if (!this.minimumMonthlyContract.equals(other.minimumMonthlyContract))
		{
			return false;
		}
		if (this.minimunMonthlyLegal == null)
		{
			if (other.minimunMonthlyLegal != null)
			{
				return false;
			}
		} else if (!this.minimunMonthlyLegal.equals(other.minimunMonthlyLegal))
		{
			return false;
		}
		if (this.monthlyPaymentSelected == null)
		{
			if (other.monthlyPaymentSelected != null)
			{
				return false;
			}
		} else if (!this.monthlyPaymentSelected.equals(other.monthlyPaymentSelected))
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the minimumMonthlyContract
	 */
	public String getMinimumMonthlyContract()
	{
		return this.minimumMonthlyContract;
	}

	/**
	 * @return the minimunMonthlyLegal
	 */
	public String getMinimunMonthlyLegal()
	{
		return this.minimunMonthlyLegal;
	}

	/**
	 * @return the monthlyPaymentSelected
	 */
	public String getMonthlyPaymentSelected()
	{
		return this.monthlyPaymentSelected;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// With all three fields null the result steps 1, 31, 961 and ends at 29791, the same as
		// GetMPDocument with nothing set.
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.minimumMonthlyContract == null ? 0 : this.minimumMonthlyContract.hashCode());
		result = prime * result + (this.minimunMonthlyLegal == null ? 0 : this.minimunMonthlyLegal.hashCode());
		result = prime * result + (this.monthlyPaymentSelected == null ? 0 : this.monthlyPaymentSelected.hashCode());
		return result;
	}

	/**
	 * @param minimumMonthlyContract the minimumMonthlyContract to set
	 */
	public void setMinimumMonthlyContract(final String minimumMonthlyContract)
	{
		this.minimumMonthlyContract = minimumMonthlyContract;
	}

	/**
	 * @param minimunMonthlyLegal the minimunMonthlyLegal to set
	 */
	public void setMinimunMonthlyLegal(final String minimunMonthlyLegal)
	{
		this.minimunMonthlyLegal = minimunMonthlyLegal;
	}

	/**
	 * @param monthlyPaymentSelected the monthlyPaymentSelected to set
	 */
	public void setMonthlyPaymentSelected(final String monthlyPaymentSelected)
	{
		this.monthlyPaymentSelected = monthlyPaymentSelected;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Prints the fields in declaration order under the label
		// GetMonthlyPaymentMonthlyPaymentInformation, which differs from both the class name and
		// the order used in equals.
		return "GetMonthlyPaymentMonthlyPaymentInformation [minimumMonthlyContract=" + this.minimumMonthlyContract + ", monthlyPaymentSelected=" + this.monthlyPaymentSelected + ", minimunMonthlyLegal=" + this.minimunMonthlyLegal + "]";
	}

}
