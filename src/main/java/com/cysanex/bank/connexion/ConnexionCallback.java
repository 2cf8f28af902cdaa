package com.cysanex.bank.connexion;

import com.cysanex.bank.connexion.data.ConnexionDTO;

/**
 * Listener of the session's connection: the result of a login, a change of the session state, the
 * network going away and coming back, a retry asked by the user. Every method defaults to doing
 * nothing, so a screen overrides only what it reacts to.
 */
public interface ConnexionCallback {

    /** A login finished; data is null when it produced nothing. */
    default void onConnexionResult(ConnexionDTO data) {
    }

    /** The session state changed (checked again after the network came back). */
    default void onConnectionUpdate(ConnexionDTO connexionData) {
    }

    default void onRetry() {
    }

    default void onDisconnected() {
    }

    default void onReconnected() {
    }
}
