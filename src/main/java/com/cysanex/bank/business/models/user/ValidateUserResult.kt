/*
 * Carries the enrollment status that results from validating a user's secret answer, built either
 * from a service error code or as a success.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.models.enums.EnrollmentStatus

class ValidateUserResult(val secretAnswerStatus: EnrollmentStatus) {
    companion object {
        fun buildFromError(errorCode: String?): ValidateUserResult {
            val status : EnrollmentStatus
            // SEC-VU-4 and SEC-VU-100 both mean wrong data, and SEC-VU-301 means a blocked
            // account; any other code, null included, maps to service unavailable.
            when (errorCode) {
                "SEC-VU-4" -> status = EnrollmentStatus.FORGOTTEN_PASSWORD_CHECK_SECRET_ANSWER_WRONG_DATA
                "SEC-VU-100" -> status = EnrollmentStatus.FORGOTTEN_PASSWORD_CHECK_SECRET_ANSWER_WRONG_DATA
                "SEC-VU-301" -> status = EnrollmentStatus.FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS
                else -> {
                    status = EnrollmentStatus.FORGOTTEN_PASSWORD_SERVICE_UNAVAILABLE
                }
            }
            return ValidateUserResult(status)
        }

        fun buildSuccess() = ValidateUserResult(EnrollmentStatus.USER_DATA_VALID)
    }
}
