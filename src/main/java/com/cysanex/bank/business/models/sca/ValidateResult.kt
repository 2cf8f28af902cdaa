/*
 * Turns a validation-unit submission response into cloud card enrollment data. When a phase is
 * present, it first rejects any phase that is not in ENROLLMENT or whose previous result was a
 * failed authentication. It then rejects locked authentication. A successful authentication
 * without a phase returns an all-empty result. Otherwise it scans the validation units for a
 * CLOUDCARD_ENROLL unit and requires all six fields to have been found.
 */
package com.cysanex.bank.business.models.sca

import com.cysanex.bank.business.dto.SubmitValidationUnitResponseDto
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.enums.TransactionStatusType
import com.cysanex.bank.common.exception.ThrowableException
import com.cysanex.bank.common.exception.sca.ScaEmptyException
import com.cysanex.bank.common.exception.sca.ScaValidationException

data class ValidateResult(
    val validationUnitIdEnrollment: String,
    val validationUnitIdCloudCard: String,
    val activationCode: String,
    val activationId: String,
    val cloudCardSendUrl: String,
    val options: String
) {
    companion object {
        /**
         * All six fields are empty strings. This is returned only for a successful authentication
         * that has no phase.
         */
        private fun empty(): ValidateResult =
            ValidateResult("", "", "", "", "", "")

        fun buildFrom(dto: SubmitValidationUnitResponseDto): ValidateResult {

            // The exception carries the response's validation unit key, or an empty string when
            // that key is null.
            if(dto.response?.phase != null) {
                if(dto.response?.phase?.previousResult == TransactionStatusState.FAILED_AUTHENTICATION ||
                    dto.response?.phase?.state != TransactionStatusState.ENROLLMENT) {
                    throw ScaValidationException(dto.response?.getValidationUnitKey().orEmpty())
                }
            }

            // The locked check runs only after the phase check has passed or when there is no
            // phase.
            if (dto.response?.response?.status == TransactionStatusState.AUTHENTICATION_LOCKED) {
                throw ScaEmptyException()
            }

            // A success status with a phase in ENROLLMENT does not return here; it falls through
            // to the unit scan.
            if (dto.response?.phase == null && dto.response?.response?.status == TransactionStatusState.AUTHENTICATION_SUCCESS) {
                return empty()
            }

            // These start as null so that a missing enrollment unit, or a null field in one, is
            // caught when the result is built.
            var validationUnitIdEnrollment: String? = null
            var validationUnitIdCloudCard: String? = null
            var activationCode: String? = null
            var activationId: String? = null
            var cloudCardSendUrl: String? = null
            var options: String? = null

            // The last cloud card enrollment unit found across all entries wins
            dto.response?.validationUnits?.forEach {
                // Each key contributes its first enrollment unit, and later keys or maps overwrite
                // earlier ones. For example, [{a: [u1]}, {b: [u2]}] gives enrollment id b and the
                // fields of u2.
                it.forEach { (key, validationUnits) ->
                    validationUnits.firstOrNull { it.type == TransactionStatusType.CLOUDCARD_ENROLL }?.let {
                        validationUnitIdEnrollment = key
                        validationUnitIdCloudCard = it.id
                        activationCode = it.activationCode
                        activationId = it.activationId
                        cloudCardSendUrl = it.cloudCardSendUrl
                        options = it.options
                    }
                }
            }

            // Any null field makes error throw inside runCatching. When all six are present, the
            // return inside the block exits buildFrom directly.
            kotlin.runCatching {
                return ValidateResult(
                    validationUnitIdEnrollment = validationUnitIdEnrollment ?: error("CloudCardFactor -> invalid format"),
                    validationUnitIdCloudCard = validationUnitIdCloudCard ?: error("CloudCardFactor -> invalid format"),
                    activationCode = activationCode ?: error("CloudCardFactor -> invalid format"),
                    activationId = activationId ?: error("CloudCardFactor -> invalid format"),
                    cloudCardSendUrl = cloudCardSendUrl ?: error("CloudCardFactor -> invalid format"),
                    options = options ?: error("CloudCardFactor -> invalid format")
                )
            }.getOrElse {
                // The captured failure is rethrown wrapped in ThrowableException.
                throw ThrowableException(it)
            }
        }
    }
}
