/*
 * Holds the "InfosFiscales" JSON member of a tax-situation result as a GetInfosFiscales. Its
 * equality, hash and text form delegate to that member.
 */
package com.cysanex.bank.common.model.gettaxsituation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTSProxyResult {

    @JsonProperty("InfosFiscales")
    private GetInfosFiscales infosFiscales;

    /**
     * Equal when both infosFiscales are null or when the nested objects are equal. The hash
     * follows the same rule, giving 0 for null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTSProxyResult)) return false;

        GetTSProxyResult that = (GetTSProxyResult) o;

        return infosFiscales != null ? infosFiscales.equals(that.infosFiscales) : that.infosFiscales == null;
    }

    public GetInfosFiscales getInfosFiscales() {
        return infosFiscales;
    }

    @Override
    public int hashCode() {
        return infosFiscales != null ? infosFiscales.hashCode() : 0;
    }

    public void setInfosFiscales(GetInfosFiscales infosFiscales) {
        this.infosFiscales = infosFiscales;
    }

    /**
     * Printed as "TSProxyResult", without the Get prefix.
     */
    @Override
    public String toString() {
        return "TSProxyResult{" +
                "infosFiscales=" + infosFiscales +
                '}';
    }
}
