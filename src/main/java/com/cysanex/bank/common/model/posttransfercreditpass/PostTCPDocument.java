/*
 * Binds the two top-level parts of the credit pass transfer reply and compares them by value.
 * equals and hashCode read the result and then the state, so documents that are equal always hash
 * alike; toString shows both parts through their own toString.
 */
package com.cysanex.bank.common.model.posttransfercreditpass;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the credit pass transfer reply. The JSON keys are the capitalized "ProxyState" and
 * "ProxyResult".
 */
public class PostTCPDocument {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private PostTCPProxyResult proxyResult;

    /**
     * Equal when both parts are equal; a null part equals only another null part.
     */
    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match rather than instanceof, so a subclass instance is never equal to a
		// PostTCPDocument and equals stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		PostTCPDocument other = (PostTCPDocument) obj;
		if (proxyResult == null) {
			if (other.proxyResult != null)
				return false;
		} else if (!proxyResult.equals(other.proxyResult))
			return false;
		if (proxyState == null) {
			if (other.proxyState != null)
				return false;
		} else if (!proxyState.equals(other.proxyState))
			return false;
		return true;
	}

	public PostTCPProxyResult getProxyResult() {
        return proxyResult;
    }

	public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With both parts null the running value is 31 after the result and 961 after the state.
		result = prime * result + ((proxyResult == null) ? 0 : proxyResult.hashCode());
		result = prime * result + ((proxyState == null) ? 0 : proxyState.hashCode());
		return result;
	}

	public void setProxyResult(PostTCPProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

	public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        // A null part prints as "null".
        return "PostTransferCreditPassDocument [" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                ']';
    }
}
