/*
 * Builds the navigation actions that leave the profile choice screen. Five factories return
 * argument-less actions by resource id. FindOutMoreAction carries an optional isBlocked flag in a
 * map, which it sends as a Bundle and uses for equality and hashing.
 */
package com.cysanex.bank.profile.choice;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cysanex.bank.R;

import java.util.HashMap;

/**
 * ProfileChoiceDirections : Gestion des Actions => navigation fragment to fragment
 * Action 'toCommunicationPreference' => ProfilChoiceFragment to CommunicationPreferenceFragment
 * Action 'toPersonalData' => ProfilChoiceFragment to PersonnalDataFragment
 * Action 'toAddressSimplified' => ProfilChoiceFragment to ProfilAddressSimplifiedFragment
 * Action 'toProfileInfo' => ProfilChoice to ProfileInfo
 * Action 'toHubProfilGraph' => ProfileInfoFragment to HubProfilGraph
 */
public class ProfileChoiceDirections {

    public static NavDirections toCommunicationPreference() {
        return new ActionOnlyNavDirections(R.id.action_profileChoiceFragment_to_communicationPreferenceFragment);
    }

    public static NavDirections toPersonalData() {
        return new ActionOnlyNavDirections(R.id.action_profileChoiceFragment_to_personnalDataFragment);
    }

    public static NavDirections toAddressSimplified() {
        return new ActionOnlyNavDirections(R.id.action_profileChoiceFragment_to_profilAddressSimplifiedFragment);
    }

    public static NavDirections toProfileInfo() {
        return new ActionOnlyNavDirections(R.id.action_profileChoice_to_profileInfo);
    }

    public static NavDirections toHubProfilGraph() {
        return new ActionOnlyNavDirections(R.id.action_profileInfoFragment_to_hub_profil_graph);
    }

    public static FindOutMoreAction toFindOutMore() {
        return new FindOutMoreAction();
    }

    public static class FindOutMoreAction implements NavDirections {
        /**
         * Raw map keyed by argument name, where an absent key means the flag was never set.
         * setIsBlocked only ever stores a Boolean, which the cast in getArguments relies on.
         */
        public final HashMap arguments = new HashMap();

        public FindOutMoreAction() {
        }

        /**
         * @param isBlocked valeur de isBlocked
         * @return FindOutMoreAction retour de l'action souhaitée
         */
        public FindOutMoreAction setIsBlocked(boolean isBlocked) {
            arguments.put("isBlocked", isBlocked);
            // Returns the same instance so the call can be chained after toFindOutMore().
            return this;
        }

        /**
         * @return Bundle des arguments de l'action
         */
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The destination always receives isBlocked, falling back to false when it was never
            // set.
            if (arguments.containsKey("isBlocked")) {
                bundle.putBoolean("isBlocked", (Boolean) arguments.get("isBlocked"));
            } else {
                bundle.putBoolean("isBlocked", false);
            }
            return bundle;
        }

        /**
         * @param obj instance pour comparaison
         * @return boolean
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Exact class match, so a subclass instance never equals this action.
            if (obj == null || FindOutMoreAction.class != obj.getClass()) {
                return false;
            }

            FindOutMoreAction ownAction = (FindOutMoreAction) obj;
            // Whether the flag was set counts too. An unset action and one given
            // setIsBlocked(false) send the same Bundle, yet compare unequal here.
            if (arguments.containsKey("isBlocked") != ownAction.arguments.containsKey("isBlocked")) {
                return false;
            }
            if (isBlocked() != ownAction.isBlocked()) {
                return false;
            }

            // getActionId returns a constant, so this check passes for any two instances.
            return getActionId() == ownAction.getActionId();
        }

        /**
         * @return boolean
         */
        public boolean isBlocked() {
            // An unset flag reads as false, matching what getArguments sends.
            return Boolean.TRUE.equals(arguments.get("isBlocked"));
        }

        /**
         * @return int
         */
        @Override
        public int getActionId() {
            return R.id.action_profileChoiceFragment_to_hubSecurekeyFindOutMoreFragment;
        }

        /**
         * @return int
         */
        @Override
        public int hashCode() {
            // The hash ignores whether the flag was set. The unset and explicit-false cases hash
            // alike while being unequal, which the equals/hashCode contract allows.
            int result = 1;
            result = 31 * result + (isBlocked() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * @return String
         */
        @Override
        public String toString() {
            return "ActionProfileChoiceFragmentToHubSecurekeyFindOutMoreFragment(actionId=" + getActionId() + "){" +
                     "isBlocked=" + isBlocked() +
                    "}";
        }
    }
}
