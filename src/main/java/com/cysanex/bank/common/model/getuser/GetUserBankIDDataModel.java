/*
 * Carries five string fields describing a bank account identifier, each mapped by Jackson to a
 * JSON key of the same name. Instances have value semantics: equals walks the fields in
 * declaration order and returns false at the first mismatch. hashCode folds the same five fields
 * with the multiplier 31, so the two agree as long as any field added to one is added to the
 * other. Setters replace fields without checks, so any field may be null or empty.
 */
package com.cysanex.bank.common.model.getuser;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserBankIDDataModel {

    /**
     * Two objects are equal only when they are the same class and all five strings match, with
     * null matching only null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // instance.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GetUserBankIDDataModel other = (GetUserBankIDDataModel) obj;
        if (bankAccountIDAccountNumber == null) {
            if (other.bankAccountIDAccountNumber != null) {
                return false;
            }
        } else if (!bankAccountIDAccountNumber.equals(other.bankAccountIDAccountNumber)) {
            return false;
        }
        if (bankAccountIDBankCode == null) {
            if (other.bankAccountIDBankCode != null) {
                return false;
            }
        } else if (!bankAccountIDBankCode.equals(other.bankAccountIDBankCode)) {
            return false;
        }
        if (bankAccountIDBranchCode == null) {
            if (other.bankAccountIDBranchCode != null) {
                return false;
            }
        } else if (!bankAccountIDBranchCode.equals(other.bankAccountIDBranchCode)) {
            return false;
        }
        if (bankAccountIDBranchDomiciliation == null) {
            if (other.bankAccountIDBranchDomiciliation != null) {
                return false;
            }
        } else if (!bankAccountIDBranchDomiciliation.equals(other.bankAccountIDBranchDomiciliation)) {
            return false;
        }
        // The last field returns its comparison directly instead of falling through to a final
        // true.
        if (bankAccountIDNumber == null) {
            return other.bankAccountIDNumber == null;
        } else {
            return bankAccountIDNumber.equals(other.bankAccountIDNumber);
        }
    }

    public String getBankAccountIDAccountNumber() {
        return bankAccountIDAccountNumber;
    }

    public String getBankAccountIDBankCode() {
        return bankAccountIDBankCode;
    }

    public String getBankAccountIDBranchCode() {
        return bankAccountIDBranchCode;
    }

    public String getBankAccountIDBranchDomiciliation() {
        return bankAccountIDBranchDomiciliation;
    }

    public String getBankAccountIDNumber() {
        return bankAccountIDNumber;
    }

    /**
     * Each step multiplies the running result by 31 and adds a field's hash, or 0 for null. With
     * all five fields null the steps give 31, 961, 29791, 923521 and 28629151. Larger values wrap
     * around silently in int arithmetic.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (bankAccountIDAccountNumber == null ? 0 : bankAccountIDAccountNumber.hashCode());
        result = 31 * result + (bankAccountIDBankCode == null ? 0 : bankAccountIDBankCode.hashCode());
        result = 31 * result + (bankAccountIDBranchCode == null ? 0 : bankAccountIDBranchCode.hashCode());
        result = 31 * result
                + (bankAccountIDBranchDomiciliation == null ? 0 : bankAccountIDBranchDomiciliation.hashCode());
        return 31 * result + (bankAccountIDNumber != null ? bankAccountIDNumber.hashCode() : 0);
    }

    public void setBankAccountIDAccountNumber(String bankAccountIDAccountNumber) {
        this.bankAccountIDAccountNumber = bankAccountIDAccountNumber;
    }

    public void setBankAccountIDBankCode(String bankAccountIDBankCode) {
        this.bankAccountIDBankCode = bankAccountIDBankCode;
    }

    public void setBankAccountIDBranchCode(String bankAccountIDBranchCode) {
        this.bankAccountIDBranchCode = bankAccountIDBranchCode;
    }

    public void setBankAccountIDBranchDomiciliation(String bankAccountIDBranchDomiciliation) {
        this.bankAccountIDBranchDomiciliation = bankAccountIDBranchDomiciliation;
    }

    public void setBankAccountIDNumber(String bankAccountIDNumber) {
        this.bankAccountIDNumber = bankAccountIDNumber;
    }

    /**
     * The text starts with "BankIDDataModel", not the class name, and prints null fields as the
     * word null.
     */
    public String toString() {
        return (new StringBuilder()).append("BankIDDataModel [bankAccountIDAccountNumber=")
                .append(bankAccountIDAccountNumber).append(", bankAccountIDBankCode=").append(bankAccountIDBankCode)
                .append(", bankAccountIDBranchCode=").append(bankAccountIDBranchCode)
                .append(", bankAccountIDBranchDomiciliation=").append(bankAccountIDBranchDomiciliation)
                .append(", bankAccountIDNumber=").append(bankAccountIDNumber).append("]").toString();
    }

    /**
     * Each annotation repeats the field name, so the JSON key stays fixed even if the Java field
     * is renamed.
     */
    @JsonProperty("bankAccountIDAccountNumber")
    private String bankAccountIDAccountNumber;
    @JsonProperty("bankAccountIDBankCode")
    private String bankAccountIDBankCode;
    @JsonProperty("bankAccountIDBranchCode")
    private String bankAccountIDBranchCode;
    @JsonProperty("bankAccountIDBranchDomiciliation")
    private String bankAccountIDBranchDomiciliation;
    @JsonProperty("bankAccountIDNumber")
    private String bankAccountIDNumber;
}
