/*
 * Keeps a single JWE token string in its own private SharedPreferences file, read and written only
 * through the jweToken property.
 */
package com.cysanex.bank.common.save

import android.content.Context
import android.content.SharedPreferences

class JweTokenStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(SECURE_SHARED_PREFERENCES, Context.MODE_PRIVATE)


    /**
     * Reads null when nothing is stored; assigning null removes the key, and writes reach disk
     * asynchronously through apply.
     */
    var jweToken: String?
        get() = preferences.getString(JWE_TOKEN_KEY, null)
        set(jweToken) = preferences.edit().putString(JWE_TOKEN_KEY, jweToken).apply()

    companion object {
        private const val SECURE_SHARED_PREFERENCES = "com.cysanex.securedSharedPreferences"
        private const val JWE_TOKEN_KEY = "JWE_TOKEN_KEY"
    }
}
