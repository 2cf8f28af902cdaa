/*
 * Wraps the result of fetching a secret question as an enrollment status plus the question text,
 * built from either a response DTO or an error code.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.dto.GetSecretQuestionResponseDto
import com.cysanex.bank.business.laravel.enums.BankErrorCode
import com.cysanex.bank.business.models.enums.EnrollmentStatus

data class SecretQuestionResult(
    val status: EnrollmentStatus,
    val secretQuestion: String?,
) {
    companion object {
        /**
         * Always reports USER_DATA_VALID; the question is null when dto.response is null.
         */
        fun buildFrom(dto: GetSecretQuestionResponseDto) = SecretQuestionResult(
            EnrollmentStatus.USER_DATA_VALID,
            dto.response?.secretQuestion
        )

        /**
         * Only the two listed BankErrorCode values get specific statuses, any other code gives
         * DEFAULT_ERROR, and no question is returned.
         */
        fun buildFromError(errorCode: String?) = SecretQuestionResult(
            when {
                errorCode == BankErrorCode.FORGOTTEN_PASSWORD_CHECK_SECRET_ANSWER_WRONG_DATA.errorCode ->  EnrollmentStatus.FORGOTTEN_PASSWORD_CHECK_SECRET_ANSWER_WRONG_DATA
                errorCode == BankErrorCode.FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS.errorCode ->  EnrollmentStatus.FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS
                else -> EnrollmentStatus.DEFAULT_ERROR
            },
            null
        )
    }
}
