/*
 * Holds two JSON string attributes that Jackson binds under the keys "xmlns" and "xmlns:soap".
 * Equality is value-based: two instances match when both strings match or are both null.
 */
package com.cysanex.bank.common.model.getuser;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserAuthenticationResponseAttrModel {

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals an instance of this
        // class, even with the same strings.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GetUserAuthenticationResponseAttrModel other = (GetUserAuthenticationResponseAttrModel) obj;
        if (xmlns == null) {
            if (other.xmlns != null) {
                return false;
            }
        } else if (!xmlns.equals(other.xmlns)) {
            return false;
        }
        if (xmlnsSoap == null) {
            return other.xmlnsSoap == null;
        } else {
            return xmlnsSoap.equals(other.xmlnsSoap);
        }
    }

    public String getXmlns() {
        return xmlns;
    }

    public String getXmlnsSoap() {
        return xmlnsSoap;
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (xmlns == null ? 0 : xmlns.hashCode());
        // With both fields null this gives 31 * (31 * 1 + 0) + 0 = 961.
        return 31 * result + (xmlnsSoap != null ? xmlnsSoap.hashCode() : 0);
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public void setXmlnsSoap(String xmlnsSoap) {
        this.xmlnsSoap = xmlnsSoap;
    }

    public String toString() {
        return (new StringBuilder()).append("AuthenticationResponseAttrModel [xmlns=").append(xmlns)
                .append(", xmlnsSoap=").append(xmlnsSoap).append("]").toString();
    }

    @JsonProperty("xmlns")
    private String xmlns;
    /**
     * The colon in this key cannot appear in a Java name, so this annotation is what ties the key
     * to the field.
     */
    @JsonProperty("xmlns:soap")
    private String xmlnsSoap;
}
