/*
 * Top-level model of a monthly payment reply: one document object bound from the JSON key
 * document, from which callers reach the proxy state, result and attributes through getters.
 * equals and hashCode hand over to the document, so two responses match only when their whole
 * nested trees match.
 */
package com.cysanex.bank.common.model.getmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetMPResponse {

	@JsonProperty("document")
	private GetMPDocument document;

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
		final GetMPResponse other = (GetMPResponse) obj;
		if (this.document == null)
		{
			if (other.document != null)
			{
				return false;
			}
		} else if (!this.document.equals(other.document))
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the document
	 */
	public GetMPDocument getDocument()
	{
		return this.document;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A null document gives 31. A non-null document adds its own hash to 31 times 1.
		result = prime * result + (this.document == null ? 0 : this.document.hashCode());
		return result;
	}

	/**
	 * @param document the document to set
	 */
	public void setDocument(final GetMPDocument document)
	{
		this.document = document;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "GetMonthlyPaymentResponseModel [document=" + this.document + "]";
	}

}
