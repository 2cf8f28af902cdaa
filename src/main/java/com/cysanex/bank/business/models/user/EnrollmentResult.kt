/*
 * Holds the outcome of an enrollment creation call as a return code and label, with status derived
 * from the code. A response DTO yields code "0" on "OK" and an empty code otherwise. An API
 * exception yields the code found between brackets in its error label.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.dto.PostEnrollmentCreationResponseDto
import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.business.models.exceptions.CBQLaravelEnrolementApiException
import com.cysanex.bank.business.models.exceptions.EnrollmentErrorDto

data class EnrollmentResult(
        val codeRetour: String?,
        val libelleRetour: String?
) {

    /**
     * Codes "6036" and "6037" give ENROLLMENT_SERVICE_UNAVAILABLE. A null or empty code gives
     * DEFAULT_ERROR.
     */
    val status = when (codeRetour) {
        "0" -> EnrollmentStatus.ENROLLMENT_SUCCESSFUL
        "100" -> EnrollmentStatus.WRONG_DATA
        "6011" -> EnrollmentStatus.WRONG_DATA
        "6021" -> EnrollmentStatus.WRONG_DATA
        "6036" -> EnrollmentStatus.ENROLLMENT_SERVICE_UNAVAILABLE
        "6037" -> EnrollmentStatus.ENROLLMENT_SERVICE_UNAVAILABLE
        else -> EnrollmentStatus.DEFAULT_ERROR
    }

    companion object {
        fun buildFrom(dto: PostEnrollmentCreationResponseDto?): EnrollmentResult {
            // A null DTO or any status other than "OK" gives an empty code, and so DEFAULT_ERROR.
            // The label is always null on this path.
            val codeRetour: String = if (dto?.status == "OK") "0" else ""
            return EnrollmentResult(codeRetour = codeRetour, libelleRetour = null)
        }

        @Throws(Exception::class)
        fun buildFromException(e: CBQLaravelEnrolementApiException): EnrollmentResult {
            // A missing label gives an empty code rather than null, unlike
            // Enrollment.buildFromException. Both end in DEFAULT_ERROR.
            val enrollmentControlError: EnrollmentErrorDto? = e.enrollmentControlError
            // The return code is the text between the first pair of brackets in the error label
            val codeRetour: String = enrollmentControlError?.error?.errorLabel?.split("[", "]")?.getOrNull(1) ?: ""
            val libelleRetour = e.enrollmentControlError?.error?.errorLabel ?: ""
            return EnrollmentResult(codeRetour = codeRetour, libelleRetour = libelleRetour)
        }
    }
}
