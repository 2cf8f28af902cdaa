/*
 * Turns an ScaException into an MfaException: the two cause-carrying kinds are rewrapped around
 * their cause, and any other kind becomes a DefaultMfaException.
 */
package com.cysanex.bank.common.converter.sca

import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.bank.common.exception.sca.ScaThrowableException
import com.cysanex.cbankmfa.exception.mfa.MfaException
import com.cysanex.cbankmfa.exception.mfa.WrappedMfaException

fun ScaException.toMfaException(): MfaException = when (this) {
    is ScaException.ScaCauseException -> MfaException.CauseMfaException(cause!!)
    is ScaThrowableException -> WrappedMfaException(cause!!)
    else -> MfaException.DefaultMfaException()
}
