package com.cysanex.bank.common.save

import android.content.Context
import android.content.SharedPreferences

/**
 * Read access, for the older screens, to the customer's saved data: the same preferences file
 * and keys as [SharedPrefsStore].
 */
class PreferencesStore(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(SharedPrefsStore.SHARED_PREFERENCES, Context.MODE_PRIVATE)

    /** The saved login, "" when none is saved. */
    fun read(): String = preferences.getString(SharedPrefsStore.LOGIN, "") ?: ""

    /** The customer holds the payment card with its credit line. */
    fun isCardSelected(): Boolean = preferences.getBoolean(SharedPrefsStore.HAS_CB7, false)

    /** The customer holds the credit without card. */
    fun isCreditSelected(): Boolean = preferences.getBoolean(SharedPrefsStore.HAS_VIV7, false)

    /** Transfers come from the credit without card (not from the card's credit line). */
    fun hasCreditCard(): Boolean = isCreditSelected()
}
