/*
 * Builds the navigation actions that leave the hub profile screen for two secure-key screens. Each
 * static factory returns a fresh action whose optional boolean flags are kept in a raw HashMap. A
 * caller may chain setters and then hand the action to the navigation controller, which reads
 * getActionId and getArguments. Flags that were never set are written to the Bundle as false,
 * which is the default that the matching *FragmentArgs.fromBundle readers also apply.
 */
package com.cysanex.bank.mfa.hubprofil;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cysanex.bank.R;

import java.util.HashMap;

public class HubProfilFragmentDirections {
    /**
     * Private constructor: the class is only a holder for the static factories.
     */
    private HubProfilFragmentDirections() {
    }

    public static ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment toHubSecurekeyFindOutMoreFragment(
    ) {
        return new ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment();
    }

    public static ActionHubProfilFragmentToHubSecurekeyForgottenFragment toHubSecurekeyForgottenFragment(
    ) {
        return new ActionHubProfilFragmentToHubSecurekeyForgottenFragment();
    }

    public static class ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment implements NavDirections {
        /**
         * Raw map from argument name to an autoboxed Boolean. A key is present only after its
         * setter has been called.
         */
        public final HashMap arguments;

        public ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment() {
            this.arguments = new HashMap();
        }

        /**
         * Returns this so that calls can be chained, for example
         * toHubSecurekeyFindOutMoreFragment().setBlocked(true).setSMSLocked(false).
         */
        public ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment setBlocked(boolean isBlocked) {
            this.arguments.put("isBlocked", isBlocked);
            return this;
        }

        public ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment setSMSLocked(boolean isSMSLocked) {
            this.arguments.put("isSMSLocked", isSMSLocked);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // Every Bundle carries both keys. Unset flags are filled with false, so the receiving
            // screen never finds a key missing.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("isBlocked")) {
                // The cast unboxes the stored Boolean; the key check above guarantees that a value
                // is present.
                boolean isBlocked = (boolean) this.arguments.get("isBlocked");
                __result.putBoolean("isBlocked", isBlocked);
            } else {
                __result.putBoolean("isBlocked", false);
            }
            if (this.arguments.containsKey("isSMSLocked")) {
                boolean isSMSLocked = (boolean) this.arguments.get("isSMSLocked");
                __result.putBoolean("isSMSLocked", isSMSLocked);
            } else {
                __result.putBoolean("isSMSLocked", false);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_hubProfilFragment_to_hubSecurekeyFindOutMoreFragment;
        }

        @SuppressWarnings("unchecked")
        public boolean isBlocked() {
            // Boolean.TRUE.equals treats a missing key as false, so this getter never fails on an
            // action whose flag was never set.
            return Boolean.TRUE.equals(arguments.get("isBlocked"));
        }

        @SuppressWarnings("unchecked")
        public boolean isSMSLocked() {
            return Boolean.TRUE.equals(arguments.get("isSMSLocked"));
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment.class != object.getClass()) {
                return false;
            }
            ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment that = (ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment) object;
            // Key presence is compared as well as value, so an action with isBlocked explicitly
            // set to false does not equal one where it was never set, even though both produce the
            // same Bundle.
            return arguments.containsKey("isBlocked") == that.arguments.containsKey("isBlocked")
                    && isBlocked() == that.isBlocked()
                    && arguments.containsKey("isSMSLocked") == that.arguments.containsKey("isSMSLocked")
                    && isSMSLocked() == that.isSMSLocked()
                    && getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // Ignores key presence, which is still consistent with equals because equal actions
            // always have equal flag values. Example with isBlocked true and isSMSLocked false:
            // 31*1+1=32, then 31*32+0=992, then 992*31 plus the action id.
            int result = 1;
            result = 31 * result + (isBlocked() ? 1 : 0);
            result = 31 * result + (isSMSLocked() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionHubProfilFragmentToHubSecurekeyFindOutMoreFragment(actionId=" + getActionId() + "){"
                    + "isBlocked=" + isBlocked()
                    + ", isSMSLocked=" + isSMSLocked()
                    + "}";
        }
    }

    /**
     * Same pattern as the find-out-more action, with only the isSMSLocked flag.
     */
    public static class ActionHubProfilFragmentToHubSecurekeyForgottenFragment implements NavDirections {
        public final HashMap arguments;

        public ActionHubProfilFragmentToHubSecurekeyForgottenFragment() {
            this.arguments = new HashMap();
        }

        public ActionHubProfilFragmentToHubSecurekeyForgottenFragment setSMSLocked(boolean isSMSLocked) {
            this.arguments.put("isSMSLocked", isSMSLocked);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // An unset flag is written as false, matching the default in
            // HubSecurekeyForgottenFragmentArgs.fromBundle.
            if (this.arguments.containsKey("isSMSLocked")) {
                boolean isSMSLocked = (boolean) this.arguments.get("isSMSLocked");
                __result.putBoolean("isSMSLocked", isSMSLocked);
            } else {
                __result.putBoolean("isSMSLocked", false);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_hubProfilFragment_to_hubSecurekeyForgottenFragment;
        }

        @SuppressWarnings("unchecked")
        public boolean isSMSLocked() {
            return Boolean.TRUE.equals(arguments.get("isSMSLocked"));
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionHubProfilFragmentToHubSecurekeyForgottenFragment.class != object.getClass()) {
                return false;
            }
            ActionHubProfilFragmentToHubSecurekeyForgottenFragment that = (ActionHubProfilFragmentToHubSecurekeyForgottenFragment) object;
            // As in the other action, an explicit false and an unset flag are treated as
            // different.
            return arguments.containsKey("isSMSLocked") == that.arguments.containsKey("isSMSLocked")
                    && isSMSLocked() == that.isSMSLocked()
                    && getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (isSMSLocked() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionHubProfilFragmentToHubSecurekeyForgottenFragment(actionId=" + getActionId() + "){"
                    + "isSMSLocked=" + isSMSLocked()
                    + "}";
        }
    }
}
