package com.cysanex.bank.profile;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cysanex.bank.R;

/**
 * ProfilConsentmentDirections : Gestion des Actions => navigation fragment to fragment
 * Action 'toCommunicationPreference' => ProfilConsentmentFragment to CommunicationPreferenceFragment
 */
public class ProfilConsentmentDirections {

    /**
     * Argument-free action. The destination is whatever the navigation graph binds to this action
     * id.
     */
    public static NavDirections toCommunicationPreference() {
        return new ActionOnlyNavDirections(R.id.action_profilConsentmentFragment_to_communicationPreferenceFragment);
    }
}
