/*
 * Holds a person's contact details in seven string fields: names, email, phone, client reference,
 * title and store id. equals and hashCode compare all seven by value, so two records with the same
 * text are interchangeable.
 */
package com.cysanex.bank.contactaide.data;

import com.cysanex.bank.common.dto.AbstractDTO;

public class ContactAideDto extends AbstractDTO {

    /**
     * Fields are public, so they can be read or written directly as well as through the accessors.
     * Any of them may be null.
     */
    public String lastName;
    public String firstName;
    public String email;
    public String phone;
    public String clientRef;
    public String title;
    public String storeId;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClientRef() {
        return clientRef;
    }

    public void setClientRef(String clientRef) {
        this.clientRef = clientRef;
    }

    /**
     * Requires an exact class match, so an instance of a subclass never equals a ContactAideDto
     * even when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ContactAideDto that = (ContactAideDto) o;

        // Each field is compared null-safely: two nulls match, but null never matches a non-null
        // string.
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null) {
            return false;
        }
        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null) {
            return false;
        }
        if (email != null ? !email.equals(that.email) : that.email != null) {
            return false;
        }
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) {
            return false;
        }
        if (clientRef != null ? !clientRef.equals(that.clientRef) : that.clientRef != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        // storeId takes part in equality even though no accessor in this class sets it, so it must
        // be set through the public field.
        return storeId != null ? storeId.equals(that.storeId) : that.storeId == null;
    }

    /**
     * Uses the same seven fields as equals, so equal records always hash alike. A null field
     * contributes 0, each step multiplies by 31, and overflow wraps silently in int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = lastName != null ? lastName.hashCode() : 0;
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (clientRef != null ? clientRef.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (storeId != null ? storeId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels in this text differ from the field names, so searching log output for a field
        // name will not find it.
        return "ContactEtAideDTO{" +
                "userNom='" + lastName + '\'' +
                ", userPrenom='" + firstName + '\'' +
                ", userEmail='" + email + '\'' +
                ", userPhone='" + phone + '\'' +
                ", userRefClient='" + clientRef + '\'' +
                ", userTitle='" + title + '\'' +
                ", storeId='" + storeId + '\'' +
                '}';
    }
}
