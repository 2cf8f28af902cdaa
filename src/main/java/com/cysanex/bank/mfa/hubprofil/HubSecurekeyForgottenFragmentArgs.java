/*
 * Reads the single isSMSLocked flag passed to the secure-key forgotten screen. A missing value
 * falls back to false, the same default that the sending HubProfilFragmentDirections action
 * writes.
 */
package com.cysanex.bank.mfa.hubprofil;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HubSecurekeyForgottenFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public HubSecurekeyForgottenFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static HubSecurekeyForgottenFragmentArgs fromBundle(Bundle bundle) {
        HubSecurekeyForgottenFragmentArgs __result = new HubSecurekeyForgottenFragmentArgs();
        // Sets the class loader on the Bundle before any value is read.
        bundle.setClassLoader(HubSecurekeyForgottenFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isSMSLocked")) {
            boolean isSMSLocked = bundle.getBoolean("isSMSLocked");
            __result.arguments.put("isSMSLocked", isSMSLocked);
        } else {
            // Storing false here ensures that isSMSLocked below always finds a value to unbox.
            __result.arguments.put("isSMSLocked", false);
        }
        return __result;
    }

    public boolean isSMSLocked() {
        // Relies on the key being present; only fromBundle fills it.
        return (boolean) arguments.get("isSMSLocked");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || HubSecurekeyForgottenFragmentArgs.class != object.getClass()) {
            return false;
        }
        HubSecurekeyForgottenFragmentArgs that = (HubSecurekeyForgottenFragmentArgs) object;
        return arguments.containsKey("isSMSLocked") == that.arguments.containsKey("isSMSLocked")
                && isSMSLocked() == that.isSMSLocked();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Gives 31 when the flag is set and 30 when it is not, since the seed is 1.
        result = 31 * result + (isSMSLocked() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HubSecurekeyForgottenFragmentArgs{"
                + "isSMSLocked=" + isSMSLocked()
                + "}";
    }
}
