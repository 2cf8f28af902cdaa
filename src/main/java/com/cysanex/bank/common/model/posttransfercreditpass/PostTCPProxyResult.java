/*
 * Wraps the object found under the "postTransferCreditPass" JSON key, so Jackson can map one
 * nesting level of the response; equality and hashing pass straight to that object, and null is
 * handled explicitly.
 */
package com.cysanex.bank.common.model.posttransfercreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostTCPProxyResult {

    @JsonProperty("postTransferCreditPass")
    private PostTCPData postTransferCreditPass;

    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PostTCPProxyResult other = (PostTCPProxyResult) obj;
		// Two instances whose wrapped object is null compare equal; otherwise the wrapped type's
		// own equals decides.
		if (postTransferCreditPass == null) {
			if (other.postTransferCreditPass != null)
				return false;
		} else if (!postTransferCreditPass.equals(other.postTransferCreditPass))
			return false;
		return true;
	}

	public PostTCPData getPostTransferCreditPass() {
        return postTransferCreditPass;
    }

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null wrapped object hashes to 31*1+0 = 31.
		result = prime * result + ((postTransferCreditPass == null) ? 0 : postTransferCreditPass.hashCode());
		return result;
	}

    public void setPostTransferCreditPass(PostTCPData postTransferCreditPass) {
        this.postTransferCreditPass = postTransferCreditPass;
    }

    @Override
    public String toString() {
        return "PostTransferCreditPassProxyResult [" +
                "postTransferCreditPass=" + postTransferCreditPass +
                ']';
    }
}
