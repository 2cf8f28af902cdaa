/*
 * Wraps the online credit subscription response that sits under the payment infos node, exposing
 * it only by a getter and a setter. equals and hashCode use java.util.Objects, so a null response
 * is handled without explicit branches.
 */
package com.cysanex.bank.common.model.getmonthlypayment;

import java.util.Objects;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetMPInfos {

	@JsonProperty("onlineCreditSubscriptionResponse")
	private GetMPSubscriptionResponse onlineCreditSubscriptionResponse;
		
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
		// The getClass check rejects subclasses, unlike GetMPSubscriptionResponse, which accepts
		// them through instanceof.
		if ((o == null) || (getClass() != o.getClass()))
		{
			return false;
		}

		final GetMPInfos that = (GetMPInfos) o;

		return Objects.equals(this.onlineCreditSubscriptionResponse, that.onlineCreditSubscriptionResponse);

	}

	/**
	 * @return the onlineCreditSubscriptionResponse
	 */
	public GetMPSubscriptionResponse getOnlineCreditSubscriptionResponse()
	{
		return this.onlineCreditSubscriptionResponse;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Objects.hashCode returns 0 for null, so an empty instance hashes to 0. A filled instance
		// hashes exactly as its response object does.
		return Objects.hashCode(this.onlineCreditSubscriptionResponse);
	}

	/**
	 * @param onlineCreditSubscriptionResponse the onlineCreditSubscriptionResponse to set
	 */
	public void setOnlineCreditSubscriptionResponse(final GetMPSubscriptionResponse onlineCreditSubscriptionResponse)
	{
		this.onlineCreditSubscriptionResponse = onlineCreditSubscriptionResponse;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "GetMPInfos{" + "onlineCreditSubscriptionResponse=" + this.onlineCreditSubscriptionResponse + '}';
	}

	
	
}
