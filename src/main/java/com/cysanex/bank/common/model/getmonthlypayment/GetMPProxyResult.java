/*
 * Holds the proxy result of a monthly payment document, whose single field leads to the monthly
 * payment infos. It only stores the reference. equals and hashCode hand over to that nested
 * object, with null handled as a separate case.
 */
package com.cysanex.bank.common.model.getmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetMPProxyResult {

	/**
	 * Bound from the capitalised key InfosMonthlyPayment, which must match the JSON case exactly.
	 */
	@JsonProperty("InfosMonthlyPayment")
	private GetMPInfos infosMonthlyPayment;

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
		final GetMPProxyResult other = (GetMPProxyResult) obj;
		if (this.infosMonthlyPayment == null)
		{
			if (other.infosMonthlyPayment != null)
			{
				return false;
			}
		} else if (!this.infosMonthlyPayment.equals(other.infosMonthlyPayment))
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the infosMonthlyPayment
	 */
	public GetMPInfos getInfosMonthlyPayment()
	{
		return this.infosMonthlyPayment;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// A null infos and an empty GetMPInfos both give 31 (31 times 1 plus 0), so the hashes
		// agree while equals still tells the two apart.
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.infosMonthlyPayment == null ? 0 : this.infosMonthlyPayment.hashCode());
		return result;
	}

	/**
	 * @param infosMonthlyPayment the infosMonthlyPayment to set
	 */
	public void setInfosMonthlyPayment(final GetMPInfos infosMonthlyPayment)
	{
		this.infosMonthlyPayment = infosMonthlyPayment;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "GetMonthlyPaymentProxyResult [infosMonthlyPayment=" + this.infosMonthlyPayment + "]";
	}

}
