/*
 * Holds the values for the simulator result: an availability flag plus the user's last name, first
 * name, email, phone, client reference and title. ResultatManager fills it through the setters.
 * equals and hashCode both cover all seven fields with null-safe checks, so two instances built
 * from the same user with the same availability are equal and hash alike.
 */
package com.cysanex.bank.simulateurdepret.resultat.data;

public class SimulateurResultat {
    /**
     * Starts as false, but setAvailable accepts null, so every comparison below treats this field
     * as nullable.
     */
    public Boolean available = false;
    public String lastName;
    public String firstName;
    public String email;
    public String phone;
    public String refClient;
    public String title;

    public Boolean getAvailable() {
        return available;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getRefClient() {
        return refClient;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimulateurResultat that = (SimulateurResultat) o;

        // Each field is compared with equals when it is non-null, and otherwise both sides must be
        // null; the first field that differs returns false.
        if (available != null ? !available.equals(that.available) : that.available != null) return false;
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null) return false;
        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null) return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        if (refClient != null ? !refClient.equals(that.refClient) : that.refClient != null) return false;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    /**
     * The parameter name differs from the field, but the value is simply stored as the
     * availability flag.
     */
    public void setAvailable(Boolean hasAdvisorPhone) {
        this.available = hasAdvisorPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setRefClient(String refClient) {
        this.refClient = refClient;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // Uses the usual fold with multiplier 31, where a null field adds 0; with every string
        // null, the result is available's hash times 31 to the sixth power, wrapping on int
        // overflow.
        int result = available != null ? available.hashCode() : 0;
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (refClient != null ? refClient.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The printed labels differ from the field names, for example lastName prints as userNom
        // and the class as SimulateurDePretResultatDTO, so searches in logs must use these labels.
        return "SimulateurDePretResultatDTO{" +
                "isAvailable=" + available +
                ", userNom='" + lastName + '\'' +
                ", userPrenom='" + firstName + '\'' +
                ", userEmail='" + email + '\'' +
                ", userPhone='" + phone + '\'' +
                ", userRefClient='" + refClient + '\'' +
                ", userTitle='" + title + '\'' +
                '}';
    }
}
