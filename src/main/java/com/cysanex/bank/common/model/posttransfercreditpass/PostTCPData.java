/*
 * Carries the postTransferCreditPass node as Jackson binds it: each field is filled from the exact
 * key in its @JsonProperty, and nothing is parsed, checked or converted. equals, hashCode and
 * toString all read the same four fields, and equals and hashCode treat null alike, so two equal
 * nodes always hash alike and the type can serve as a map key or a set element.
 */
package com.cysanex.bank.common.model.posttransfercreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The postTransferCreditPass node: the return code and label of the transfer, the amount
 * financed, and the namespace attributes of the operation response. Values stay as the raw text of
 * the reply.
 */
public class PostTCPData {

    /**
     * Nested attributes of the operation response; left null when the key is absent, and a null
     * here equals only another null.
     */
    @JsonProperty("attr")
    private PostTCPOpResponseAttr attr;

    /**
     * "00" (created) and "01" (updated) are the success codes.
     */
    @JsonProperty("ObdCodeRetour")
    private String obdCodeRetour;

    @JsonProperty("ObdLibelleRetour")
    private String obdLibelleRetour;

    /**
     * Kept as text, so equality is textual: "10.0" and "10.00" make two unequal nodes.
     */
    @JsonProperty("ObdMontantFiprec")
    private String obdMontantFiprec;

    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match rather than instanceof, so a subclass instance never equals a
		// PostTCPData and equals stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		PostTCPData other = (PostTCPData) obj;
		if (attr == null) {
			if (other.attr != null)
				return false;
		} else if (!attr.equals(other.attr))
			return false;
		if (obdCodeRetour == null) {
			if (other.obdCodeRetour != null)
				return false;
		} else if (!obdCodeRetour.equals(other.obdCodeRetour))
			return false;
		if (obdLibelleRetour == null) {
			if (other.obdLibelleRetour != null)
				return false;
		} else if (!obdLibelleRetour.equals(other.obdLibelleRetour))
			return false;
		if (obdMontantFiprec == null) {
			if (other.obdMontantFiprec != null)
				return false;
		} else if (!obdMontantFiprec.equals(other.obdMontantFiprec))
			return false;
		return true;
	}

	public PostTCPOpResponseAttr getAttr() {
        return attr;
    }

	public String getObdCodeRetour() {
        return obdCodeRetour;
    }

	public String getObdLibelleRetour() {
        return obdLibelleRetour;
    }

	public String getObdMontantFiprec() {
        return obdMontantFiprec;
    }

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Starts at 1 and, per field, multiplies by 31 and adds the field's hash or 0 for null;
		// with all four fields null the running value goes 31, 961, 29791 and ends at 923521.
		result = prime * result + ((attr == null) ? 0 : attr.hashCode());
		result = prime * result + ((obdCodeRetour == null) ? 0 : obdCodeRetour.hashCode());
		result = prime * result + ((obdLibelleRetour == null) ? 0 : obdLibelleRetour.hashCode());
		result = prime * result + ((obdMontantFiprec == null) ? 0 : obdMontantFiprec.hashCode());
		return result;
	}

	public void setAttr(PostTCPOpResponseAttr attr) {
        this.attr = attr;
    }

	public void setObdCodeRetour(String obdCodeRetour) {
        this.obdCodeRetour = obdCodeRetour;
    }

	public void setObdLibelleRetour(String obdLibelleRetour) {
        this.obdLibelleRetour = obdLibelleRetour;
    }

	public void setObdMontantFiprec(String obdMontantFiprec) {
        this.obdMontantFiprec = obdMontantFiprec;
    }

    @Override
    public String toString() {
        return "PostTransferCreditPassData [" +
                "attr=" + attr +
                ", obdCodeRetour=" + obdCodeRetour +
                ", obdLibelleRetour=" + obdLibelleRetour +
                ", obdMontantFiprec=" + obdMontantFiprec +
                ']';
    }
}
