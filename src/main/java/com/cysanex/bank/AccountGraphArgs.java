/*
 * Carries two navigation arguments, accountType and accountNumber, as strings in a map keyed by
 * argument name. fromBundle reads and checks them from an Android Bundle, toBundle writes them
 * back under the same keys, and the nested Builder assembles them in code before build copies its
 * map into a new instance. Both keys are required when reading; accountType may map to null, but a
 * null accountNumber is rejected both in fromBundle and in the Builder. equals and hashCode look
 * at both keys, so two instances holding the same strings compare equal and hash alike.
 */
package com.cysanex.bank;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountGraphArgs implements NavArgs {

    /**
     * Raw map with the same layout as the Builder's; the getters cast values back to String, so
     * only String or null belongs under these keys.
     */
    private final HashMap arguments = new HashMap();

    private AccountGraphArgs() {
    }

    @SuppressWarnings("unchecked")
    private AccountGraphArgs(HashMap argumentsMap) {
        // Copies the entries, so the new instance does not share the Builder's map.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static AccountGraphArgs fromBundle(Bundle bundle) {
        AccountGraphArgs __result = new AccountGraphArgs();
        // Set before any read so values unparcelled from the Bundle resolve against this app's
        // classes.
        bundle.setClassLoader(AccountGraphArgs.class.getClassLoader());
        if (bundle.containsKey("accountType")) {
            String accountType;
            // A key present with a null value is accepted here, unlike accountNumber below.
            accountType = bundle.getString("accountType");
            __result.arguments.put("accountType", accountType);
        } else {
            throw new IllegalArgumentException("Required argument \"accountType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("accountNumber")) {
            String accountNumber;
            accountNumber = bundle.getString("accountNumber");
            // containsKey alone does not exclude a key mapped to null, hence the extra check.
            if (accountNumber == null) {
                throw new IllegalArgumentException("Argument \"accountNumber\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("accountNumber", accountNumber);
        } else {
            throw new IllegalArgumentException("Required argument \"accountNumber\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getAccountNumber() {
        return (String) arguments.get("accountNumber");
    }

    @SuppressWarnings("unchecked")
    public String getAccountType() {
        return (String) arguments.get("accountType");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // A null accountType is still written under its key, so fromBundle on the result finds the
        // key and accepts it.
        if (arguments.containsKey("accountType")) {
            String accountType = (String) arguments.get("accountType");
            __result.putString("accountType", accountType);
        }
        if (arguments.containsKey("accountNumber")) {
            String accountNumber = (String) arguments.get("accountNumber");
            __result.putString("accountNumber", accountNumber);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AccountGraphArgs that = (AccountGraphArgs) object;
        // Presence is compared before value because the getters return null both for an absent key
        // and for one mapped to null.
        if (arguments.containsKey("accountType") != that.arguments.containsKey("accountType")) {
            return false;
        }
        if (getAccountType() != null ? !getAccountType().equals(that.getAccountType()) : that.getAccountType() != null) {
            return false;
        }
        if (arguments.containsKey("accountNumber") != that.arguments.containsKey("accountNumber")) {
            return false;
        }
        if (getAccountNumber() != null ? !getAccountNumber().equals(that.getAccountNumber()) : that.getAccountNumber() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Starts at 1 and folds in each string's hash with a multiplier of 31, null adding 0, over
        // the same two values equals compares.
        __result = 31 * __result + (getAccountType() != null ? getAccountType().hashCode() : 0);
        __result = 31 * __result + (getAccountNumber() != null ? getAccountNumber().hashCode() : 0);
        return __result;
    }

    @Override
    public String toString() {
        return "EreleveGraphArgs{"
            + "accountType=" + getAccountType()
            + ", accountNumber=" + getAccountNumber()
            + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * accountType is stored unchecked; a null accountNumber throws, so no Builder exists with
         * a null account number.
         */
        @SuppressWarnings("unchecked")
        public Builder(String accountType, String accountNumber) {
            this.arguments.put("accountType", accountType);
            if (accountNumber == null) {
                throw new IllegalArgumentException("Argument \"accountNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("accountNumber", accountNumber);
        }

        @SuppressWarnings("unchecked")
        public Builder(AccountGraphArgs original) {
            // Starts from a copy of an existing instance's map, so build yields an equal but
            // separate instance.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public AccountGraphArgs build() {
            AccountGraphArgs result = new AccountGraphArgs(arguments);
            return result;
        }
    }
}
