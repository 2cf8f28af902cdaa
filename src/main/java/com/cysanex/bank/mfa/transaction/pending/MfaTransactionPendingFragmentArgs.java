/*
 * Carries the isFromProfile flag for the pending-transaction screen in both directions: fromBundle
 * reads it and toBundle writes it. A nested builder assembles instances from scratch or from an
 * existing one. Each path that creates a Bundle or an args object from outside data copies the
 * map, so instances do not share state.
 */
package com.cysanex.bank.mfa.transaction.pending;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MfaTransactionPendingFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public MfaTransactionPendingFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the given map rather than keeping it, so later changes to a builder's map do not
     * affect the args it already built.
     */
    public MfaTransactionPendingFragmentArgs(HashMap argumentsMap) {
        HashMap arguments = new HashMap();
        arguments.putAll(argumentsMap);
        this.arguments = arguments;
    }

    public static MfaTransactionPendingFragmentArgs fromBundle(Bundle bundle) {
        MfaTransactionPendingFragmentArgs __result = new MfaTransactionPendingFragmentArgs();
        bundle.setClassLoader(MfaTransactionPendingFragmentArgs.class.getClassLoader());
        // A missing key is stored as false, so isFromProfile below can unbox it without a null.
        if (bundle.containsKey("isFromProfile")) {
            boolean isFromProfile = bundle.getBoolean("isFromProfile");
            __result.arguments.put("isFromProfile", isFromProfile);
        } else {
            __result.arguments.put("isFromProfile", false);
        }
        return __result;
    }

    public boolean isFromProfile() {
        // Unboxes directly: an instance needs the key present, either through fromBundle or
        // through a builder where setFromProfile was called.
        return (boolean) arguments.get("isFromProfile");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Mirrors fromBundle, writing false when the flag is absent, so a toBundle and fromBundle
        // round trip always yields a present key.
        if (arguments.containsKey("isFromProfile")) {
            boolean isFromProfile = (boolean) arguments.get("isFromProfile");
            __result.putBoolean("isFromProfile", isFromProfile);
        } else {
            __result.putBoolean("isFromProfile", false);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || MfaTransactionPendingFragmentArgs.class != object.getClass()) {
            return false;
        }
        MfaTransactionPendingFragmentArgs that = (MfaTransactionPendingFragmentArgs) object;
        return arguments.containsKey("isFromProfile") == that.arguments.containsKey("isFromProfile")
                && isFromProfile() == that.isFromProfile();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (isFromProfile() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MfaTransactionPendingFragmentArgs{"
                + "isFromProfile=" + isFromProfile()
                + "}";
    }

    @SuppressWarnings("unused")
    public static class MfaTransactionPendingFragmentArgsBuilder {
        public final HashMap arguments;

        @SuppressWarnings("unchecked")
        public MfaTransactionPendingFragmentArgsBuilder(
                MfaTransactionPendingFragmentArgs original
        ) {
            this.arguments = new HashMap();
            // Starts from a copy of the given args, so setters here never alter the original
            // object.
            arguments.putAll(original.arguments);
        }

        public MfaTransactionPendingFragmentArgsBuilder() {
            this.arguments = new HashMap();
        }

        public MfaTransactionPendingFragmentArgs build() {
            return new MfaTransactionPendingFragmentArgs(arguments);
        }

        public MfaTransactionPendingFragmentArgsBuilder setFromProfile(boolean isFromProfile) {
            this.arguments.put("isFromProfile", isFromProfile);
            return this;
        }
    }
}
