/*
 * Stores keyring users as a SharedPreferences string set of JSON entries under one key. Each
 * lookup or save reads the whole set and decodes it into a map keyed by userID. The map is then
 * searched or written back with one entry replaced. If reading the set throws, the error goes to
 * the crash reporter and the stored set is removed, so later calls start from empty.
 */
package com.cysanex.cbank.cloudcardsdk.persistence.preference

import android.content.SharedPreferences
import com.cysanex.cbank.cloudcardsdk.model.KeyringUser
import com.cysanex.cbank.cloudcardsdk.model.KeyringUserSerializer
import com.galneria.monitoring.CrashReporter

internal class KeyringPreferences(
    private val preferences: SharedPreferences,
    private val firebaseMonitoring: CrashReporter,
) {

    private companion object {
        private const val KEY_USER = "keyring_user"
    }

    fun clearKeyringUser() {
        preferences.edit().remove(KEY_USER).apply()
    }

    fun findUserByName(name: String?): KeyringUser? =
        loadKeyringUsers(name.orEmpty()).toUserList().firstOrNull { user -> user.userID == name }

    fun findByKeyringId(keyringID: String): KeyringUser? =
        loadKeyringUsers(keyringID).toUserList().firstOrNull { user -> user.keyringID == keyringID }

    /**
     * Copies the set, since SharedPreferences forbids modifying the instance it returns; a missing
     * key yields an empty set.
     */
    private val stringSet: Set<String> get() = this.preferences.getStringSet(KEY_USER, null).copyToHashSet()

    private fun loadKeyringUsers(name: String): Set<String> {
        return runCatching {
            stringSet
        }.onFailure {
            runCatching {
                firebaseMonitoring.recordException(it) {
                    key("keyring_user", preferences.getString("keyring_user", null).toString())
                }
            }.onFailure { exception ->
                firebaseMonitoring.recordException(
                    exception
                )
            }
            // Removing the unreadable value stops the same failure on every later read; this call
            // returns an empty set.
            clearKeyringUser()
        }
            .getOrDefault(setOf())
    }

    fun saveKeyringUser(keyringUser: KeyringUser) {
        val keyringUsersJson = loadKeyringUsers(keyringUser.keyringID)
        // Because the map is keyed by userID, a user already stored under that ID is overwritten
        // rather than duplicated.
        val newUserInfos = keyringUsersJson.buildUserMap().apply {
            put(keyringUser.userID, keyringUser)
        }
        val newUserInfosJson = newUserInfos.values
            .map { KeyringUserSerializer.toJson(it) }
            .toSet()
        preferences.edit().putStringSet(KEY_USER, newUserInfosJson).apply()
    }

    private fun Set<String>?.copyToHashSet(): HashSet<String> =
        HashSet(this ?: setOf())

    private fun Set<String>.toUserList() =
        buildUserMap().values.toList()

    private fun Set<String>?.buildUserMap(): HashMap<String, KeyringUser> =
        hashMapOf<String, KeyringUser>().apply {
            // If two entries share a userID, the one iterated last wins, and set order is
            // unspecified.
            this@buildUserMap?.forEach { userInfoJson ->
                KeyringUserSerializer.fromJson(userInfoJson)
                    .let { userInfo -> put(userInfo.userID, userInfo) }
            }
        }
}
