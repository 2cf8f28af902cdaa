package com.cysanex.bank.common.interfaces;

/**
 * Told about the customer's accounts as a screen loads them and the customer picks one; each
 * step does nothing unless the screen needs it.
 */
public interface AccountListener {

    default void onAccountSelected() {
    }

    default void onAccountsLoaded() {
    }

    default void onAccountsLoadFailed() {
    }
}
