/*
 * Holds one fault entry of a passbook payment reply, read from the JSON keys faultcode and
 * faultstring, with equality, hashing and text form over both strings.
 */
package com.cysanex.bank.common.model.postpassbookpayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPPFault {
    @JsonProperty("faultcode")
    private String code;

    @JsonProperty("faultstring")
    private String faultstring;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPPFault postPPFault = (PostPPFault) o;

        if (code != null ? !code.equals(postPPFault.code) : postPPFault.code != null) return false;
        return faultstring != null ? faultstring.equals(postPPFault.faultstring) : postPPFault.faultstring == null;
    }

    public String getCode() {
        return code;
    }

    public String getFaultstring() {
        return faultstring;
    }

    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        // Example: with code and faultstring both null the steps give 0, then 31 * 0 + 0 = 0, the
        // same as for an entry built with no values.
        result = 31 * result + (faultstring != null ? faultstring.hashCode() : 0);
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFaultstring(String faultstring) {
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "PostPPFault{" +
                "code='" + code + '\'' +
                ", faultstring='" + faultstring + '\'' +
                '}';
    }
}
