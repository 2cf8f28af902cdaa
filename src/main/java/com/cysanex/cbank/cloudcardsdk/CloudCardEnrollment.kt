package com.cysanex.cbank.cloudcardsdk

import android.content.Context
import com.cysanex.cbank.cloudcardsdk.authentication.CloudCardAuthentication
import com.cysanex.cbank.cloudcardsdk.model.CardTransaction
import com.cysanex.cbank.cloudcardsdk.model.KeyringUser
import com.cysanex.cbank.cloudcardsdk.model.TransactionMapper
import com.cysanex.cbank.cloudcardsdk.model.parameters.AuthenticationParameters
import com.cysanex.cbank.cloudcardsdk.registration.CloudCardRegistration
import com.cysanex.cbank.cloudcardsdk.registration.RegistrationState
import com.galneria.monitoring.annotation.ParameterMarker
import morpho.ccmid.android.sdk.model.AndroidTerminalMetadata
import morpho.ccmid.android.sdk.storage.TidTkHolder
import morpho.ccmid.sdk.model.Keyring

class CloudCardEnrollment internal constructor(
    private val context: Context,
    private val hostURL: String,
    private val registration: CloudCardRegistration,
    private val authentication: CloudCardAuthentication,
    private val state: RegistrationState
) {

    init {
        // The terminal ID is read once, when the object is built, and cached in state.
        // getKeyringId reuses it and reloads it only while it is null.
        state.applicationId = loadTid(context, hostURL)
    }

    /**
     * Activates the current registration transaction.
     *
     * @return the result of the activation.
     */
    suspend fun isRegistered(): Boolean =
        registration.activate(state.requireRegistrationTransaction())

    /**
     * Revokes the authentication for a specific transaction ID.
     *
     * @param transactionID The ID of the transaction to revoke authentication for.
     */
    suspend fun revokeAuthentication(transactionID: String) = authentication.retrieveAndCancelTransaction(
        transactionID, hostURL, state.requireKeyringUser().keyringID
    )

    /**
     * Checks if the keyring user with the given login has a matching keyring among the retrieved keyrings.
     *
     * @param login The login of the keyring user.
     * @return `true` if a matching keyring is found, `false` otherwise.
     */
    suspend fun checkKeyring(login: String): Boolean {
        val keyringUser = state.findKeyringUserByLogin(login) ?: return false

        // A stored user counts only if its keyring ID is still among the keyrings the server
        // returns. Each call makes a fresh network request.
        val keyring = fetchKeyrings().find { it.id == keyringUser.keyringID }
        return keyring != null
    }

    /**
     * Enrolls the user with the given login, activation code, serial number, check code, and PIN.
     *
     * @param login The user's login.
     * @param activationCode The activation code.
     * @param serialNumber The serial number.
     * @param checkCode The check code.
     * @param pin The user's PIN.
     */
    suspend fun enroll(
        login: String,
        activationCode: String,
        serialNumber: String,
        checkCode: String,
        @ParameterMarker pin: String
    ) {
        // Order matters: validateActivationCode sets registrationTransaction and keyringUser, and
        // the next two steps read them. Only an exception from these steps stops saveKeyringUser
        // from running; their Boolean results do not.
        validateActivationCode(login, activationCode, serialNumber, checkCode)
        activateDevice(pin)
        isRegistered()

        state.saveKeyringUser()
    }

    /**
     * Loads the TID (Terminal ID) for the given context and host URL.
     *
     * @param context The application context.
     * @param hostURL The host URL of the CloudCard network.
     * @return The TID for the given context and host URL.
     */
    private fun loadTid(context: Context, hostURL: String): String =
        TidTkHolder.getInstance(context).getTid(hostURL)

    /**
     * Returns the KeyringUser object with the given keyring ID, or `null` if not found.
     */
    fun getCardByKeyringId(keyringID: String): KeyringUser? {
        return state.findKeyringUserById(keyringID)
    }

    /**
     * Returns the KeyringUser object with the given login, or `null` if not found.
     */
    fun getCardByLogin(login: String): KeyringUser? {
        return state.findKeyringUserByLogin(login)
    }

    suspend fun isAuthenticated(): Boolean = authentication.hasAppInstanceError(hostURL)
    
    fun isEnrolled(): Boolean {
        return state.hasKeyringUser()
    }

    fun matchesKeyringId(keyringId: String?): Boolean {
        // A null on either side gives false, so two missing IDs never count as a match.
        return if (keyringId == null || getKeyringId() == null) {
            false
        } else getKeyringId() == keyringId
    }

    suspend fun loadPendingTransactions(): List<CardTransaction> {
        // Pending transactions are fetched only for the current keyringUser, not for every entry
        // in keyringUsers.
        val keyringId = state.requireKeyringUser().keyringID
        return authentication
            .getPendingTransaction(keyringId, hostURL)
            .map(TransactionMapper::toCardTransaction)
    }

    suspend fun activateDevice(pinCode: String): Boolean {
        return registration.registerPin(
            state.requireRegistrationTransaction(), pinCode
        )
    }

    fun getKeyringId(): String? {
        // Returns state.applicationId. When that is null, it loads the terminal ID for hostURL and
        // caches it first.
        return state.applicationId ?: loadTid(context, hostURL)
            .also { state.applicationId = it }
    }

    private suspend fun fetchKeyrings(): List<Keyring> =
        registration.retrieveKeyrings(hostURL)

    suspend fun sendMetadata(externalRef: String?) {
        // A null externalRef sends nothing and leaves state untouched.
        if (externalRef != null) {
            state.acceptValue(externalRef)

            val metadata = AndroidTerminalMetadata(context, externalRef)

            registration.sendMetadata(hostURL, metadata)
        }
    }

    suspend fun validateActivationCode(
        login: String,
        activationCode: String,
        serialNumber: String,
        checkCode: String
    ) {
        state.setRegistrationTransaction(
            registration.validateActivationCode(
                activationCode = activationCode,
                prefix = serialNumber,
                suffix = checkCode,
                senderId = hostURL,
            ))

        val keyringId: String = state.requireRegistrationTransaction().keyring.id
        val applicationId = state.requireApplicationId()

        // The new user becomes the current keyringUser and is added to keyringUsers. It is
        // persisted only when enroll reaches saveKeyringUser.
        state.setKeyringUser(KeyringUser(login, keyringId, applicationId))
        state.keyringUsers.add(state.requireKeyringUser())
    }

    /**
     * Validates the given code with the PIN code for the current keyring user.
     *
     * @param code The code to validate.
     * @param pinCode The PIN code.
     */
    suspend fun validateCodePin(code: String, pinCode: String) {
        // Reads the current keyringUser, so validateActivationCode or an enroll must have set it
        // earlier.
        val keyringId = state.requireKeyringUser().keyringID

        authentication.validateCodePin(code, hostURL, keyringId, pinCode)
    }

    suspend fun authorizeTransaction(
        transactionId: String,
        parameters: AuthenticationParameters
    ): Boolean {
        val data = parameters.data
        val model = parameters.type
        val mode = parameters.mode
        val extraOptions = parameters.extraOptions

        return authentication.retrieveAndValidateTransaction(
            transactionId, state.requireKeyringUser().keyringID, hostURL, data,
            model, mode, extraOptions
        )
    }
}
