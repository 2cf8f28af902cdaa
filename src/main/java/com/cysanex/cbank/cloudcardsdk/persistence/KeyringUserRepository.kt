/*
 * Thin repository that forwards keyring user lookups and saves to KeyringPreferences, with no
 * caching or checks of its own.
 */
package com.cysanex.cbank.cloudcardsdk.persistence

import com.cysanex.cbank.cloudcardsdk.model.KeyringUser
import com.cysanex.cbank.cloudcardsdk.persistence.preference.KeyringPreferences

internal class KeyringUserRepository(
    private val preferences: KeyringPreferences
) {
    fun findByName(name: String?): KeyringUser? = preferences.findUserByName(name)

    fun findByKeyringId(keyringID: String): KeyringUser? = preferences.findByKeyringId(keyringID)

    /**
     * Saving replaces any stored user that has the same userID.
     */
    fun save(keyringUser: KeyringUser) {
        preferences.saveKeyringUser(keyringUser)
    }
}
