/*
 * Holds one string read from the JSON key "DateDerniereConnexion", with value-based equality and
 * hashing, so two instances are equal when both strings match or both are null; it is the
 * innermost object of the nested GetLastConnexion model chain.
 */
package com.cysanex.bank.common.model.getlastconnexion;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLastConnexionCustDossierModel {

    /**
     * Jackson binds by this exact key, case included, so the Java field name plays no part; a
     * missing key leaves date null.
     */
    @JsonProperty(value = "DateDerniereConnexion")
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "GetLastConnexionCustDossierModel{" +
                "date='" + date + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLastConnexionCustDossierModel that = (GetLastConnexionCustDossierModel) o;

        return date != null ? date.equals(that.date) : that.date == null;

    }

    @Override
    public int hashCode() {
        // A null date hashes to 0, matching equals, which treats two null dates as equal.
        return date != null ? date.hashCode() : 0;
    }
}
