/*
 * Wraps an attribute block, a nested data object read from the JSON key "panoramaData", and a
 * count of remaining login attempts, all bound by Jackson. Equality and hashing are built field by
 * field and delegate to the nested models' own equals and hashCode. Those methods must stay
 * consistent for this class to compare correctly.
 */
package com.cysanex.bank.common.model.getuser;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserAuthenticationResponseModel {

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        GetUserAuthenticationResponseModel other = (GetUserAuthenticationResponseModel) obj;
        // Null-safe check: two null attr values count as equal; otherwise the nested model's
        // equals decides.
        if (attr == null) {
            if (other.attr != null) {
                return false;
            }
        } else if (!attr.equals(other.attr)) {
            return false;
        }
        if (data == null) {
            if (other.data != null) {
                return false;
            }
        } else if (!data.equals(other.data)) {
            return false;
        }
        if (loginAttemptsLeft == null) {
            return other.loginAttemptsLeft == null;
        } else {
            return loginAttemptsLeft.equals(other.loginAttemptsLeft);
        }
    }

    public GetUserAuthenticationResponseAttrModel getAttr() {
        return attr;
    }

    public GetUserPanoramaDataModel getData() {
        return data;
    }

    public Integer getLoginAttemptsLeft() {
        // A missing count reads as 0 here, but equals, hashCode and toString use the raw field. So
        // an unset count and an explicit 0 give the same getter result yet compare unequal.
        return loginAttemptsLeft == null ? Integer.valueOf(0) : loginAttemptsLeft;
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (attr == null ? 0 : attr.hashCode());
        result = 31 * result + (data == null ? 0 : data.hashCode());
        return 31 * result + (loginAttemptsLeft != null ? loginAttemptsLeft.hashCode() : 0);
    }

    public void setAttr(GetUserAuthenticationResponseAttrModel attr) {
        this.attr = attr;
    }

    public void setData(GetUserPanoramaDataModel data) {
        this.data = data;
    }

    public void setLoginAttemptsLeft(Integer loginAttemptsLeft) {
        this.loginAttemptsLeft = loginAttemptsLeft;
    }

    public String toString() {
        return (new StringBuilder()).append("GetUserAuthenticationResponseModel [data=").append(data)
                .append(", attr=").append(attr).append(", loginAttemptsLeft=").append(loginAttemptsLeft).append("]")
                .toString();
    }

    @JsonProperty("attr")
    private GetUserAuthenticationResponseAttrModel attr;
    /**
     * The JSON key differs from the field name, and this annotation supplies the mapping.
     */
    @JsonProperty("panoramaData")
    private GetUserPanoramaDataModel data;
    @JsonProperty("loginAttemptsLeft")
    private Integer loginAttemptsLeft;
}
