/*
 * Reads the arguments delivered to the secure-key find-out-more screen. fromBundle copies the
 * isBlocked and isSMSLocked flags into a raw HashMap, and the getters then read them back. These
 * are the same keys and defaults that the matching HubProfilFragmentDirections action writes.
 */
package com.cysanex.bank.mfa.hubprofil;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HubSecurekeyFindOutMoreFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public HubSecurekeyFindOutMoreFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static HubSecurekeyFindOutMoreFragmentArgs fromBundle(Bundle bundle) {
        HubSecurekeyFindOutMoreFragmentArgs __result = new HubSecurekeyFindOutMoreFragmentArgs();
        // Sets the class loader on the Bundle before any of its values are read.
        bundle.setClassLoader(HubSecurekeyFindOutMoreFragmentArgs.class.getClassLoader());
        // A missing key is stored as false, so after fromBundle both keys are always present in
        // the map.
        if (bundle.containsKey("isBlocked")) {
            boolean isBlocked = bundle.getBoolean("isBlocked");
            __result.arguments.put("isBlocked", isBlocked);
        } else {
            __result.arguments.put("isBlocked", false);
        }
        if (bundle.containsKey("isSMSLocked")) {
            boolean isSMSLocked = bundle.getBoolean("isSMSLocked");
            __result.arguments.put("isSMSLocked", isSMSLocked);
        } else {
            __result.arguments.put("isSMSLocked", false);
        }
        return __result;
    }

    public boolean isBlocked() {
        // Unboxes the value directly, so the key must be present. fromBundle guarantees this; an
        // instance made with the no-argument constructor has an empty map.
        return (boolean) arguments.get("isBlocked");
    }

    public boolean isSMSLocked() {
        return (boolean) arguments.get("isSMSLocked");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || HubSecurekeyFindOutMoreFragmentArgs.class != object.getClass()) {
            return false;
        }
        HubSecurekeyFindOutMoreFragmentArgs that = (HubSecurekeyFindOutMoreFragmentArgs) object;
        // Every instance built by fromBundle has both keys, so in practice only the values decide
        // equality.
        return arguments.containsKey("isBlocked") == that.arguments.containsKey("isBlocked")
                && isBlocked() == that.isBlocked()
                && arguments.containsKey("isSMSLocked") == that.arguments.containsKey("isSMSLocked")
                && isSMSLocked() == that.isSMSLocked();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (isBlocked() ? 1 : 0);
        result = 31 * result + (isSMSLocked() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HubSecurekeyFindOutMoreFragmentArgs{"
                + "isBlocked=" + isBlocked()
                + ", isSMSLocked=" + isSMSLocked()
                + "}";
    }
}
