/*
 * Holds two JSON keys named like XML namespace declarations ("xmlns:ns2", "xmlns:soap"), which
 * Jackson reads and writes through the field annotations, with value-based equality over both
 * strings.
 */
package com.cysanex.bank.common.model.posttransfercreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostTCPOpResponseAttr {

    /**
     * A colon cannot appear in a Java identifier, so the annotation supplies the JSON key, and
     * renaming the field leaves the key unchanged.
     */
    @JsonProperty("xmlns:ns2")
    private String mxlnsNs2;

    @JsonProperty("xmlns:soap")
    private String xmlnsSoap;

    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing with getClass rather than instanceof means a subclass instance never equals an
		// instance of this class.
		if (getClass() != obj.getClass())
			return false;
		PostTCPOpResponseAttr other = (PostTCPOpResponseAttr) obj;
		if (mxlnsNs2 == null) {
			if (other.mxlnsNs2 != null)
				return false;
		} else if (!mxlnsNs2.equals(other.mxlnsNs2))
			return false;
		if (xmlnsSoap == null) {
			if (other.xmlnsSoap != null)
				return false;
		} else if (!xmlnsSoap.equals(other.xmlnsSoap))
			return false;
		return true;
	}

	public String getMxlnsNs2() {
        return mxlnsNs2;
    }

    public String getXmlnsSoap() {
        return xmlnsSoap;
    }

    @Override
	public int hashCode() {
		final int prime = 31;
		// The hash starts at 1 and each field is folded in as 31*result+hash, with null counting
		// 0, so both fields null gives 31*31 = 961.
		int result = 1;
		result = prime * result + ((mxlnsNs2 == null) ? 0 : mxlnsNs2.hashCode());
		result = prime * result + ((xmlnsSoap == null) ? 0 : xmlnsSoap.hashCode());
		return result;
	}

	public void setMxlnsNs2(String mxlnsNs2) {
        this.mxlnsNs2 = mxlnsNs2;
    }

    public void setXmlnsSoap(String xmlnsSoap) {
        this.xmlnsSoap = xmlnsSoap;
    }

    @Override
    public String toString() {
        return "PostTransferCreditPassNs2ConfirmCreditPassServiceOperationResponseAttr [" +
                "mxlnsNs2=" + mxlnsNs2 +
                ", xmlnsSoap=" + xmlnsSoap +
                ']';
    }
}
