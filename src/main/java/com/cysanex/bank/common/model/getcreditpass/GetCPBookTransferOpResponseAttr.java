/*
 * Holds the namespace declarations xmlns:ns2 and xmlns:soap found under attr in a book transfer
 * reply, as strings compared and hashed by value. It matches GetCPCreditHistoryOpResponseAttr
 * field for field. Yet the two types never compare equal, because equals checks the exact class.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCPBookTransferOpResponseAttr {

    /**
     * Both JSON keys contain a colon, so they reach these fields only through the annotations.
     */
    @JsonProperty("xmlns:ns2")
    private String xmlnsNs2;
    @JsonProperty("xmlns:soap")
    private String xmlnsSoap;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCPBookTransferOpResponseAttr that = (GetCPBookTransferOpResponseAttr) o;

        if (xmlnsNs2 != null ? !xmlnsNs2.equals(that.xmlnsNs2) : that.xmlnsNs2 != null) return false;
        return xmlnsSoap != null ? xmlnsSoap.equals(that.xmlnsSoap) : that.xmlnsSoap == null;
    }

    public String getXmlnsNs2() {
        return xmlnsNs2;
    }

    public String getXmlnsSoap() {
        return xmlnsSoap;
    }

    @Override
    public int hashCode() {
        // With both fields null the hash is 31 times 31, which is 961.
        int result = 31 + (xmlnsNs2 == null ? 0 : xmlnsNs2.hashCode());
        result = 31 * result + (xmlnsSoap == null ? 0 : xmlnsSoap.hashCode());
        return result;
    }

    public void setXmlnsNs2(final String xmlnsNs2) {
        this.xmlnsNs2 = xmlnsNs2;
    }

    public void setXmlnsSoap(final String xmlnsSoap) {
        this.xmlnsSoap = xmlnsSoap;
    }

    @Override
    public String toString() {
        return "GetCreditPassBookTransferOnPurchaseOperationResponseAttr [xmlnsNs2=" + xmlnsNs2 + ", "
                + "xmlnsSoap=" + xmlnsSoap + "]";
    }
}
