package com.cysanex.bank.common.store

/**
 * Process-wide mutable state; every value resets to its default when the process restarts.
 */
object LocalStore{
    var isBiometricEnabled: Boolean = false
    var pinEnabled: Boolean = false
    var phoneNumber: String? = null
    var loggedIn: Boolean = false

    /** The SMS factor is locked after too many wrong codes. */
    var smsLocked: Boolean = false

    /** A sensitive operation waits for its SCA; [operationType] / [operationCode] name it. */
    var sessionFlag: Boolean = false
    var operationType: String? = null
    var operationCode: String? = null

    var isOptinsAvailableAfterScaOptinsModification: Boolean = false
    var isSensitiveAuthActive: Boolean = false
    var authentSensitiveType: String? = null

    private var sessionToken: String? = null
    private var clientKey: String? = null
    private var sessionActive: Boolean = false
    private var authentType: String? = null
    private var accountType: String? = null
    private var cloudCardBlocked: Boolean = false
    private var transactionPending: Boolean = false
    private var optinsModificationOperation: String? = null
    private var testMode: Boolean = false

    val token: String? get() = sessionToken

    fun setToken(token: String?) {
        sessionToken = token
    }

    fun setClientKey(clientKey: String?) {
        this.clientKey = clientKey
    }

    fun setSessionActive(active: Boolean) {
        sessionActive = active
    }

    /** The authentication type of the next SCA request, null to let the device decide. */
    fun getAuthentType(): String? = authentType

    fun setAuthentType(type: String?) {
        authentType = type
    }

    fun getAccountType(): String? = accountType

    fun setCloudCardBlocked(blocked: Boolean) {
        cloudCardBlocked = blocked
    }

    fun setTransactionPending(pending: Boolean) {
        transactionPending = pending
    }

    /** Marks a sensitive operation as waiting for its SCA. */
    fun setFlag(flag: Boolean) {
        sessionFlag = flag
    }

    fun setOperation(operation: String) {
        operationType = operation
    }

    fun setOptinsModificationOperation(operation: String) {
        optinsModificationOperation = operation
        operationType = operation
    }

    /** Requests carry test values (debug builds only use them). */
    fun isTestMode(): Boolean = testMode
}
