/*
 * Keeps the data of a registration in progress in memory: application id, registration transaction
 * and current keyring user, loading and saving users through the repository. Both find methods
 * return the looked-up user and also keep it, so later requireKeyringUser or saveKeyringUser calls
 * act on the last lookup or setKeyringUser call. The require methods throw IllegalStateException
 * when their value was never set.
 */
package com.cysanex.cbank.cloudcardsdk.registration

import com.cysanex.cbank.cloudcardsdk.model.KeyringUser
import com.cysanex.cbank.cloudcardsdk.persistence.KeyringUserRepository

import morpho.ccmid.sdk.data.RegistrationTransaction

class RegistrationState internal constructor(private val persistor: KeyringUserRepository) {

    var applicationId: String? = null

    private var transaction: RegistrationTransaction? = null

    private var keyringUser: KeyringUser? = null

    val keyringUsers: MutableList<KeyringUser> = ArrayList()

    fun acceptValue(value: String) {
    }

    fun findKeyringUserByLogin(login: String): KeyringUser? {
        // A lookup that returns null replaces any user held before, so hasKeyringUser then returns
        // false.
        keyringUser = persistor.findByName(login)
        return keyringUser
    }

    fun findKeyringUserById(keyringID: String): KeyringUser? {
        keyringUser = persistor.findByKeyringId(keyringID)
        return keyringUser
    }

    fun setRegistrationTransaction(value: RegistrationTransaction) {
        this.transaction = value
    }

    fun requireRegistrationTransaction(): RegistrationTransaction =
        transaction ?: throw IllegalStateException("[CC] RegistrationTransaction is not defined.")

    fun setKeyringUser(keyringUser: KeyringUser) {
        this.keyringUser = keyringUser
    }

    fun hasKeyringUser(): Boolean = keyringUser != null

    fun requireApplicationId(): String =
        applicationId ?: throw IllegalStateException("[CC] ApplicationId is not defined.")

    fun requireKeyringUser(): KeyringUser =
        keyringUser ?: throw IllegalStateException("[CC] KeyringUser is not defined.")

    fun saveKeyringUser() {
        // Nothing is saved when no user is held.
        keyringUser?.let { persistor.save(it) }
    }
}
