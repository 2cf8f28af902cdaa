/*
 * Carries a single required navigation argument, accountMode of type AccountMode, in a map keyed
 * by argument name. fromBundle reads it from an Android Bundle and rejects a missing key or a null
 * value with IllegalArgumentException. toBundle stores it as a Parcelable or a Serializable
 * depending on which interface AccountMode implements. Builder assembles the same map in code and
 * build copies it; equals and hashCode depend only on this one entry.
 */
package com.cysanex.bank;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.cysanex.bank.hub.multiepargne.AccountMode;

import java.io.Serializable;
import java.util.HashMap;

public class HubEpargneGraphArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private HubEpargneGraphArgs() {
    }

    @SuppressWarnings("unchecked")
    private HubEpargneGraphArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static HubEpargneGraphArgs fromBundle(Bundle bundle) {
        HubEpargneGraphArgs __result = new HubEpargneGraphArgs();
        // Set before reading so an AccountMode object unparcelled from the Bundle can be resolved
        // with this app's classes.
        bundle.setClassLoader(HubEpargneGraphArgs.class.getClassLoader());
        if (bundle.containsKey("accountMode")) {
            AccountMode accountMode;
            // Checked on the class, not the value: AccountMode must be Parcelable or Serializable
            // (an enum counts, since every enum is Serializable) for a Bundle to hold it at all.
            if (!Parcelable.class.isAssignableFrom(AccountMode.class) && !Serializable.class.isAssignableFrom(AccountMode.class)) {
                throw new UnsupportedOperationException(AccountMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Bundle.get returns whichever stored form is present, so this read works after either
            // a putParcelable or a putSerializable write.
            accountMode = (AccountMode) bundle.get("accountMode");
            if (accountMode == null) {
                throw new IllegalArgumentException("Argument \"accountMode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("accountMode", accountMode);
        } else {
            throw new IllegalArgumentException("Required argument \"accountMode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public AccountMode getAccountMode() {
        return (AccountMode) arguments.get("accountMode");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("accountMode")) {
            AccountMode accountMode = (AccountMode) arguments.get("accountMode");
            // A null value takes this branch even for a Serializable-only type, since casting null
            // succeeds and the key is still written; a non-null value goes to the interface
            // AccountMode actually implements.
            if (Parcelable.class.isAssignableFrom(AccountMode.class) || accountMode == null) {
                __result.putParcelable("accountMode", (Parcelable) Parcelable.class.cast(accountMode));
            } else if (Serializable.class.isAssignableFrom(AccountMode.class)) {
                __result.putSerializable("accountMode", (Serializable) Serializable.class.cast(accountMode));
            } else {
                throw new UnsupportedOperationException(AccountMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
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
        HubEpargneGraphArgs that = (HubEpargneGraphArgs) object;
        // Key presence is compared first because getAccountMode returns null both for an absent
        // key and for one mapped to null.
        if (arguments.containsKey("accountMode") != that.arguments.containsKey("accountMode")) {
            return false;
        }
        if (getAccountMode() != null ? !getAccountMode().equals(that.getAccountMode()) : that.getAccountMode() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Starts from 1 and adds 31 times the mode's hash, or 0 for null, matching what equals
        // compares.
        __result = 31 * __result + (getAccountMode() != null ? getAccountMode().hashCode() : 0);
        return __result;
    }

    @Override
    public String toString() {
        return "MultiHubEpargneGraphArgs{"
            + "accountMode=" + getAccountMode()
            + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(AccountMode accountMode) {
            // Rejects null up front, so every Builder-made instance holds a non-null mode.
            if (accountMode == null) {
                throw new IllegalArgumentException("Argument \"accountMode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("accountMode", accountMode);
        }

        @SuppressWarnings("unchecked")
        public Builder(HubEpargneGraphArgs original) {
            // Copies an existing instance's entries so build returns an equal but separate
            // instance.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public HubEpargneGraphArgs build() {
            HubEpargneGraphArgs result = new HubEpargneGraphArgs(arguments);
            return result;
        }
    }
}
