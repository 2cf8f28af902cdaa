/*
 * Jackson-mapped store record holding seven strings (name, two address lines, zip code, city,
 * store contact phone and a day pass selection) plus a nested GetService. The service field has no
 * @JsonProperty, but its public getter and setter expose it to Jackson's default detection under
 * the name service. equals and hashCode compare only the seven strings, so two stores that differ
 * only in their service are equal and hash alike.
 */
package com.cysanex.bank.common.model.getStoreInformations;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetStoreResult {

    @JsonProperty("name")
    private String name;
    /**
     * The field is spelled adress while the JSON key is address; the annotation, not the field
     * name, decides the key, and the getters keep this spelling.
     */
    @JsonProperty("address")
    private String adress;
    @JsonProperty("address2")
    private String adress2;
    @JsonProperty("zipcode")
    private String zip_code;
    @JsonProperty("city")
    private String city;
    /**
     * Maps to contact_phone, as GetService's contactAgencePhone does; each class binds its own
     * object's keys, so the two mappings do not clash.
     */
    @JsonProperty("contact_phone")
    private String contactMagasinPhone;
    @JsonProperty("day_pass_select")
    private String dayPassSelect;

    /**
     * Left out of equals, hashCode and toString, so printing a store does not show its service.
     */
    private GetService service;

    public GetStoreResult() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        GetStoreResult that = (GetStoreResult) o;

        // Each string is checked null-aware in alphabetical field order, and the first mismatch
        // returns false without comparing the fields after it.
        if (adress != null ? !adress.equals(that.adress) : that.adress != null) return false;

        if (adress2 != null ? !adress2.equals(that.adress2) : that.adress2 != null) return false;

        if (city != null ? !city.equals(that.city) : that.city != null) return false;

        if (contactMagasinPhone != null ? !contactMagasinPhone.equals(that.contactMagasinPhone) : that.contactMagasinPhone != null)
            return false;

        if (dayPassSelect != null ? !dayPassSelect.equals(that.dayPassSelect) : that.dayPassSelect != null)
            return false;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return zip_code != null ? zip_code.equals(that.zip_code) : that.zip_code == null;
    }

    public String getAdress() {
        return adress;
    }

    public String getAdress2() {
        return adress2;
    }

    public String getCity() {
        return city;
    }

    public String getContactMagasinPhone() {
        return contactMagasinPhone;
    }

    public String getDayPassSelect() {
        return dayPassSelect;
    }

    public String getName() {
        return name;
    }

    public GetService getService() {
        return service;
    }

    public String getZip_code() {
        return zip_code;
    }

    @Override
    public int hashCode() {
        // Example: a name hashing to 3 with every other field null gives 3 * 31^6 = 3 * 887503681
        // = 2662511043. That overflows int and wraps to -1632456253, which hash codes allow.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (adress != null ? adress.hashCode() : 0);
        result = 31 * result + (adress2 != null ? adress2.hashCode() : 0);
        result = 31 * result + (zip_code != null ? zip_code.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (contactMagasinPhone != null ? contactMagasinPhone.hashCode() : 0);
        result = 31 * result + (dayPassSelect != null ? dayPassSelect.hashCode() : 0);
        return result;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setAdress2(String adress2) {
        this.adress2 = adress2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactMagasinPhone(String contactMagasinPhone) {
        this.contactMagasinPhone = contactMagasinPhone;
    }

    public void setDayPassSelect(String dayPassSelect) {
        this.dayPassSelect = dayPassSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setService(GetService service) {
        this.service = service;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    @Override
    public String toString() {
        return "GetStoreResult{" +
                "name='" + name + '\'' +
                ", adress='" + adress + '\'' +
                ", adress2='" + adress2 + '\'' +
                ", zip_code='" + zip_code + '\'' +
                ", city='" + city + '\'' +
                ", contactMagasinPhone='" + contactMagasinPhone + '\'' +
                ", dayPassSelect='" + dayPassSelect + '\'' +
                '}';
    }
}
