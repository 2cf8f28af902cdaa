/*
 * Maps the outcome of a password reset to an enrollment status: buildSuccess covers success, and
 * buildFromError translates a backend error code.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.business.models.enums.EnrollmentStatus.FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS
import com.cysanex.bank.business.models.enums.EnrollmentStatus.FORGOTTEN_PASSWORD_RESET_PASSWORD_WRONG_DATA
import com.cysanex.bank.business.models.enums.EnrollmentStatus.FORGOTTEN_PASSWORD_SERVICE_UNAVAILABLE
import com.cysanex.bank.business.models.enums.EnrollmentStatus.FORGOTTEN_PASSWORD_SUCCESSFUL

data class ResetPasswordResult(
    val status: EnrollmentStatus
) {
    companion object {
        fun buildSuccess() = ResetPasswordResult(FORGOTTEN_PASSWORD_SUCCESSFUL)
        /**
         * "SEC-RP-100" and "SEC-RP-1" both map to the wrong-data status and "SEC-RP-301" maps to
         * the blocked-account status. Null or any other code falls back to service unavailable, so
         * an unknown code is never reported as a wrong-data error.
         */
        fun buildFromError(errorCode: String?) = ResetPasswordResult(
            when (errorCode) {
                "SEC-RP-100" ->
                    FORGOTTEN_PASSWORD_RESET_PASSWORD_WRONG_DATA
                "SEC-RP-301" ->
                    FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS
                "SEC-RP-1" ->
                    FORGOTTEN_PASSWORD_RESET_PASSWORD_WRONG_DATA
                else ->
                    FORGOTTEN_PASSWORD_SERVICE_UNAVAILABLE
            }
        )
    }
}
