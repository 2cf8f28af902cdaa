package com.cysanex.bank.hub.multiepargne

/**
 * Defines the navigation/display context for the multi-épargne screen.
 */
enum class AccountMode {
    VERSEMENT,
    ACCOUNT_DETAIL,
    /**
     * Only this mode sends an Airship event and gets its own PowerTag screen.
     */
    E_RELEVE
}
