/*
 * Holds the document part of a monthly payment reply as Jackson binds it: a proxy state, a proxy
 * result that leads down to the payment figures, and a set of attributes. Setters and getters only
 * store and return references, with no checks. equals and hashCode cover the same three fields, so
 * two documents match only when each nested part matches by its own equals.
 */
package com.cysanex.bank.common.model.getmonthlypayment;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetMPDocument {

	/**
	 * The JSON keys ProxyState and ProxyResult are capitalised, unlike the field names, and must
	 * match that case for a value to land here.
	 */
	@JsonProperty("ProxyState")
	private ProxyState proxyState;

	@JsonProperty("ProxyResult")
	private GetMPProxyResult proxyResult;

	@JsonProperty("attr")
	private GetMPDocumentAttr attr;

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
		final GetMPDocument other = (GetMPDocument) obj;
		// A null field matches only another null; otherwise the check hands over to the nested
		// type's equals, so the comparison walks the whole tree.
		if (this.attr == null)
		{
			if (other.attr != null)
			{
				return false;
			}
		} else if (!this.attr.equals(other.attr))
		{
			return false;
		}
		if (this.proxyResult == null)
		{
			if (other.proxyResult != null)
			{
				return false;
			}
		} else if (!this.proxyResult.equals(other.proxyResult))
		{
			return false;
		}
		if (this.proxyState == null)
		{
			if (other.proxyState != null)
			{
				return false;
			}
		} else if (!this.proxyState.equals(other.proxyState))
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the attr
	 */
	public GetMPDocumentAttr getAttr()
	{
		return this.attr;
	}

	/**
	 * @return the proxyResult
	 */
	public GetMPProxyResult getProxyResult()
	{
		return this.proxyResult;
	}

	/**
	 * @return the proxyState
	 */
	public ProxyState getProxyState()
	{
		return this.proxyState;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// With all three fields null this steps 1, 31, 961, 29791; null counts as 0, matching
		// equals treating two nulls as equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.attr == null ? 0 : this.attr.hashCode());
		result = prime * result + (this.proxyResult == null ? 0 : this.proxyResult.hashCode());
		result = prime * result + (this.proxyState == null ? 0 : this.proxyState.hashCode());
		return result;
	}

	/**
	 * @param attr the attr to set
	 */
	public void setAttr(final GetMPDocumentAttr attr)
	{
		this.attr = attr;
	}

	/**
	 * @param proxyResult the proxyResult to set
	 */
	public void setProxyResult(final GetMPProxyResult proxyResult)
	{
		this.proxyResult = proxyResult;
	}

	/**
	 * @param proxyState the proxyState to set
	 */
	public void setProxyState(final ProxyState proxyState)
	{
		this.proxyState = proxyState;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// The printed label is GetMonthlyPaymentDocumentModel, not the class name, and nested
		// parts print through their own toString.
		return "GetMonthlyPaymentDocumentModel [proxyState=" + this.proxyState + ", proxyResult=" + this.proxyResult + ", attr=" + this.attr + "]";
	}

}
