/*
 * Holds the subscription response for a monthly payment: the payment figures, or a fault object of
 * the type shared with the credit pass models. Both fields are read from JSON and can each be null
 * on its own, since nothing here requires exactly one of them to be set. equals and hashCode cover
 * both fields.
 */
package com.cysanex.bank.common.model.getmonthlypayment;

import com.cysanex.bank.common.model.getcreditpass.Fault;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetMPSubscriptionResponse {

	@JsonProperty("monthlyPaymentInformation")
	private GetMPPaymentInformation monthlyPaymentInformation;

	@JsonProperty("fault")
	private Fault fault;

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o)
	{
		if (this == o)
		{
			return true;
		}
		// instanceof also returns false for null and, unlike the getClass checks in the sibling
		// models, lets a subclass instance compare equal.
		if (!(o instanceof GetMPSubscriptionResponse))
		{
			return false;
		}

		final GetMPSubscriptionResponse that = (GetMPSubscriptionResponse) o;

		if (this.fault != null ? !this.fault.equals(that.fault) : that.fault != null)
		{
			return false;
		}
		return this.monthlyPaymentInformation != null ? this.monthlyPaymentInformation.equals(that.monthlyPaymentInformation) : that.monthlyPaymentInformation == null;

	}

	/**
	 * @return the fault
	 */
	public Fault getFault()
	{
		return this.fault;
	}

	/**
	 * @return the monthlyPaymentInformation
	 */
	public GetMPPaymentInformation getMonthlyPaymentInformation()
	{
		return this.monthlyPaymentInformation;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Starts from the payment information hash rather than from 1, so with both fields null
		// the result is 0. With only a fault set, it is 31 times 0 plus the fault's hash.
		int result = this.monthlyPaymentInformation != null ? this.monthlyPaymentInformation.hashCode() : 0;
		result = (31 * result) + (this.fault != null ? this.fault.hashCode() : 0);
		return result;
	}

	/**
	 * @param fault the fault to set
	 */
	public void setFault(final Fault fault)
	{
		this.fault = fault;
	}

	/**
	 * @param monthlyPaymentInformation the monthlyPaymentInformation to set
	 */
	public void setMonthlyPaymentInformation(final GetMPPaymentInformation monthlyPaymentInformation)
	{
		this.monthlyPaymentInformation = monthlyPaymentInformation;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "GetMPSubscriptionResponse{" + "monthlyPaymentInformation=" + this.monthlyPaymentInformation + ", fault=" + this.fault + '}';
	}

	
}
