package com.cysanex.bank.common.store

/**
 * The SCA session of the app: whether an authentication is in progress and for which operation.
 */
object ScaSessionStore {

    @Volatile
    private var authInProgress: Boolean = false

    @Volatile
    private var currentOperation: String? = null

    val isAuthInProgress: Boolean get() = authInProgress

    val operation: String? get() = currentOperation

    @JvmStatic
    fun setAuthInProgress(inProgress: Boolean) {
        authInProgress = inProgress
    }

    @JvmStatic
    fun setOperation(operation: String) {
        currentOperation = operation
    }
}
