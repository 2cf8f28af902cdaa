/*
 * Holds two XML namespace declarations, bound from the JSON keys xmlns:soap and xmlns:ns2, which
 * keep the colon from the XML attribute names. The values are stored as plain strings with no
 * check of their form. equals and hashCode compare both values as exact text.
 */
package com.cysanex.bank.common.model.getmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetMPSubscriptionResponseAttr {

	/**
	 * The colon in the key is why an explicit annotation is needed, since a Java field name cannot
	 * contain one.
	 */
	@JsonProperty("xmlns:soap")
	private String xmlnsSoap;

	@JsonProperty("xmlns:ns2")
	private String xmlnsNs2;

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
		final GetMPSubscriptionResponseAttr other = (GetMPSubscriptionResponseAttr) obj;
		if (this.xmlnsNs2 == null)
		{
			if (other.xmlnsNs2 != null)
			{
				return false;
			}
		} else if (!this.xmlnsNs2.equals(other.xmlnsNs2))
		{
			return false;
		}
		if (this.xmlnsSoap == null)
		{
			if (other.xmlnsSoap != null)
			{
				return false;
			}
		} else if (!this.xmlnsSoap.equals(other.xmlnsSoap))
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the xmlnsNs2
	 */
	public String getXmlnsNs2()
	{
		return this.xmlnsNs2;
	}

	/**
	 * @return the xmlnsSoap
	 */
	public String getXmlnsSoap()
	{
		return this.xmlnsSoap;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// With both fields null the result steps 1, 31, 961. The ns2-then-soap order matches the
		// order used in equals.
		result = prime * result + (this.xmlnsNs2 == null ? 0 : this.xmlnsNs2.hashCode());
		result = prime * result + (this.xmlnsSoap == null ? 0 : this.xmlnsSoap.hashCode());
		return result;
	}

	/**
	 * @param xmlnsNs2 the xmlnsNs2 to set
	 */
	public void setXmlnsNs2(final String xmlnsNs2)
	{
		this.xmlnsNs2 = xmlnsNs2;
	}

	/**
	 * @param xmlnsSoap the xmlnsSoap to set
	 */
	public void setXmlnsSoap(final String xmlnsSoap)
	{
		this.xmlnsSoap = xmlnsSoap;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Printed under the label GetMonthlyPaymentNs2onlineCreditSubscriptionResponseAttr rather
		// than the class name, so search logs for that text.
		return "GetMonthlyPaymentNs2onlineCreditSubscriptionResponseAttr [xmlnsNs2=" + this.xmlnsNs2 + ", xmlnsSoap=" + this.xmlnsSoap + "]";
	}

	
	
}
