package com.cysanex.bank.common.store

/**
 * Process-wide mutable state; every value resets to its default when the process restarts.
 */
object LocalStore{
    var biometricEnabled: Boolean = false
    var pinEnabled: Boolean = false
    var token: String? = null
    var phoneNumber: String? = null
    var loggedIn: Boolean = false
}
