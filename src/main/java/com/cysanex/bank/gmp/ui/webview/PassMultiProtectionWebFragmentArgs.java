/*
 * Holds the navigation arguments of the web fragment: one urlDestination string. Its default is
 * the literal "false" whenever the key is absent from a Bundle. The Builder collects values and
 * copies them into a new instance, and fromBundle and toBundle convert to and from a Bundle.
 */
package com.cysanex.bank.gmp.ui.webview;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PassMultiProtectionWebFragmentArgs implements NavArgs {
    /**
     * Each constructor copies the given map, so changes to a Builder after build() do not affect
     * instances already built.
     */
    public final HashMap arguments;

    public static class Builder {
        public final HashMap arguments;

        /**
         * Seeds the builder with a copy of existing arguments so one value can be changed without
         * touching the source instance.
         */
        public Builder(PassMultiProtectionWebFragmentArgs passMultiProtectionWebFragmentArgs) {
            this.arguments = new HashMap();
            this.arguments.putAll(passMultiProtectionWebFragmentArgs.arguments);
        }

        public Builder() {
            this.arguments = new HashMap();
        }

        public PassMultiProtectionWebFragmentArgs build() {
            return new PassMultiProtectionWebFragmentArgs(this.arguments);
        }

        /**
         * A null value is rejected rather than stored. The builder is returned to allow chained
         * calls.
         */
        public Builder setUrlDestination(String urlDestination) {
            if (urlDestination != null) {
                this.arguments.put("urlDestination", urlDestination);
                return this;
            }
            throw new IllegalArgumentException("Argument \"urlDestination\" is marked as non-null but was passed a null value.");
        }
    }

    /**
     * This leaves the map empty, so getUrlDestination returns null, whereas fromBundle always
     * stores a value.
     */
    public PassMultiProtectionWebFragmentArgs() {
        this.arguments = new HashMap();
    }

    public PassMultiProtectionWebFragmentArgs(HashMap hashMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(hashMap);
    }

    public static PassMultiProtectionWebFragmentArgs fromBundle(Bundle bundle) {
        PassMultiProtectionWebFragmentArgs passMultiProtectionWebFragmentArgs = new PassMultiProtectionWebFragmentArgs();
        bundle.setClassLoader(PassMultiProtectionWebFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("urlDestination")) {
            String urlDestination = bundle.getString("urlDestination");
            if (urlDestination != null) {
                passMultiProtectionWebFragmentArgs.arguments.put("urlDestination", urlDestination);
                return passMultiProtectionWebFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"urlDestination\" is marked as non-null but was passed a null value.");
        }
        // A missing key gives the string "false", not null.
        passMultiProtectionWebFragmentArgs.arguments.put("urlDestination", "false");
        return passMultiProtectionWebFragmentArgs;
    }

    public String getUrlDestination() {
        return (String) this.arguments.get("urlDestination");
    }

    /**
     * Writing "false" for an absent key mirrors fromBundle. Because of this, an instance built
     * empty comes back from a round trip holding "false", and it no longer equals the original
     * under the key-presence check in equals.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("urlDestination")) {
            bundle.putString("urlDestination", (String) this.arguments.get("urlDestination"));
        } else {
            bundle.putString("urlDestination", "false");
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PassMultiProtectionWebFragmentArgs.class != obj.getClass()) {
            return false;
        }
        PassMultiProtectionWebFragmentArgs passMultiProtectionWebFragmentArgs = (PassMultiProtectionWebFragmentArgs) obj;
        if (this.arguments.containsKey("urlDestination") != passMultiProtectionWebFragmentArgs.arguments.containsKey("urlDestination")) {
            return false;
        }
        if (getUrlDestination() != null ? !getUrlDestination().equals(passMultiProtectionWebFragmentArgs.getUrlDestination()) : passMultiProtectionWebFragmentArgs.getUrlDestination() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // An absent value hashes to 31.
        return 31 + (getUrlDestination() != null ? getUrlDestination().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PassMultiProtectionWebFragmentArgs{urlDestination=");
        sb.append(getUrlDestination());
        sb.append("}");
        return sb.toString();
    }
}
