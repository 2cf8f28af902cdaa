/*
 * Holds the two XML namespace declarations, xmlns and xmlns:soap, that an account reply carries in
 * its attr object. Both are plain strings compared and hashed by value.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCPAccountResponseAttr {

    @JsonProperty("xmlns")
    private String xmlns;
    /**
     * The JSON key contains a colon, which no Java identifier can hold, so only this annotation
     * ties the key to the field.
     */
    @JsonProperty("xmlns:soap")
    private String xmlnsSoap;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCPAccountResponseAttr that = (GetCPAccountResponseAttr) o;

        if (xmlns != null ? !xmlns.equals(that.xmlns) : that.xmlns != null) return false;
        return xmlnsSoap != null ? xmlnsSoap.equals(that.xmlnsSoap) : that.xmlnsSoap == null;
    }

    public String getXmlns() {
        return xmlns;
    }

    public String getXmlnsSoap() {
        return xmlnsSoap;
    }

    @Override
    public int hashCode() {
        // With both fields null the hash is 31 times 31, which is 961.
        int result = 31 + (xmlns == null ? 0 : xmlns.hashCode());
        result = 31 * result + (xmlnsSoap == null ? 0 : xmlnsSoap.hashCode());
        return result;
    }

    public void setXmlns(final String xmlns) {
        this.xmlns = xmlns;
    }

    public void setXmlnsSoap(final String xmlnsSoap) {
        this.xmlnsSoap = xmlnsSoap;
    }

    @Override
    public String toString() {
        return "GetCreditPassAccountBalanceResponseAttr [xmlns=" + xmlns + ", " + "xmlnsSoap=" + xmlnsSoap
                + "]";
    }
}
