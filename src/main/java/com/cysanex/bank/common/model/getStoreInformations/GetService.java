/*
 * Jackson-mapped description of a store's service: a service code, opening text, a contact phone
 * and email, and a list of service descriptions. GetStoreResult holds one of these through its
 * service property. equals and hashCode cover all five fields, each compared null-aware, so a copy
 * that matches in every field is equal even when its list is a different ArrayList instance.
 */
package com.cysanex.bank.common.model.getStoreInformations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GetService {

    @JsonProperty("carrefour_service_code")
    private String carrefour_service_code;

    @JsonProperty("opening")
    private String opening;
    /**
     * The Java name differs from the JSON key contact_phone; the annotation decides the key, so
     * renaming this field does not change the JSON.
     */
    @JsonProperty("contact_phone")
    private String contactAgencePhone;
    @JsonProperty("contact_email")
    private String contactEmail;
    /**
     * Declared as ArrayList rather than List, so Jackson builds an ArrayList here and the setter
     * accepts only that type.
     */
    @JsonProperty("servicebank_desc")
    private ArrayList<String> servicebank_desc;

    public GetService() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        GetService that = (GetService) o;

        if (carrefour_service_code != null ? !carrefour_service_code.equals(that.carrefour_service_code) : that.carrefour_service_code != null)
            return false;

        if (contactAgencePhone != null ? !contactAgencePhone.equals(that.contactAgencePhone) : that.contactAgencePhone != null)
            return false;

        if (contactEmail != null ? !contactEmail.equals(that.contactEmail) : that.contactEmail != null)
            return false;

        if (opening != null ? !opening.equals(that.opening) : that.opening != null)
            return false;

        // ArrayList.equals is order-sensitive and compares elements with equals, so the same
        // descriptions in a different order make two services unequal.
        return servicebank_desc != null ? servicebank_desc.equals(that.servicebank_desc) : that.servicebank_desc == null;
    }

    public String getCarrefour_service_code() {
        return carrefour_service_code;
    }

    public String getContactAgencePhone() {
        return contactAgencePhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getOpening() {
        return opening;
    }

    public ArrayList<String> getServicebank_desc() {
        return servicebank_desc;
    }

    @Override
    public int hashCode() {
        // The hash takes the fields in declaration order rather than the order equals checks them,
        // which is consistent because both use the same five fields. For example, only opening
        // set, with hash 7, gives 7 * 31 * 31 * 31 = 208537.
        int result = carrefour_service_code != null ? carrefour_service_code.hashCode() : 0;
        result = 31 * result + (opening != null ? opening.hashCode() : 0);
        result = 31 * result + (contactAgencePhone != null ? contactAgencePhone.hashCode() : 0);
        result = 31 * result + (contactEmail != null ? contactEmail.hashCode() : 0);
        result = 31 * result + (servicebank_desc != null ? servicebank_desc.hashCode() : 0);
        return result;
    }

    public void setCarrefour_service_code(String carrefour_service_code) {
        this.carrefour_service_code = carrefour_service_code;
    }

    public void setContactAgencePhone(String contactAgencePhone) {
        this.contactAgencePhone = contactAgencePhone;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list change this object's
     * equality and hash.
     */
    public void setServicebank_desc(ArrayList<String> servicebank_desc) {
        this.servicebank_desc = servicebank_desc;
    }

    @Override
    public String toString() {
        return "GetService{" +
                "carrefour_service_code='" + carrefour_service_code + '\'' +
                ", opening='" + opening + '\'' +
                ", contactAgencePhone='" + contactAgencePhone + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", servicebank_desc=" + servicebank_desc +
                '}';
    }
}
