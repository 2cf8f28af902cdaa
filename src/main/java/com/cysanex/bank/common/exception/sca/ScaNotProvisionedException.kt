package com.cysanex.bank.common.exception.sca

/**
 * The customer has no secure-key profile on the SCA server yet.
 */
class ScaNotProvisionedException(message: String? = null) : Exception(message)
