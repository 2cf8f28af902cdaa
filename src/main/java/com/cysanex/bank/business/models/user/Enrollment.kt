/*
 * Turns enrollment-control responses, or API error exceptions, into one value whose return code
 * and enrollment flag decide two status mappings. Each buildFrom overload sets the code to "0"
 * when the DTO status is "OK" and to an empty string otherwise. buildFromException takes the code
 * from the error label instead. enrollmentStatus and forgettenIdStatus are computed once, at
 * construction, from codeRetour and statutEnrolement.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.dto.GetEnrollmentControlResponseDto
import com.cysanex.bank.business.dto.PostEnrollmentControlByReferenceDto
import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.business.models.exceptions.CBQLaravelEnrolementApiException
import com.cysanex.bank.business.models.exceptions.EnrollmentErrorDto

data class Enrollment(
        val codeRetour: String?,
        val libelleRetour: String,
        val internetId: String,
        val statutEnrolement: Boolean = false,
        val mail: String,
        val emailOption: Int,
        val questionList: List<String>
) {
    /**
     * Declared in the class body, so this and the two statuses below are left out of the generated
     * equals, hashCode and toString.
     */
    val accountAlreadyExists = statutEnrolement

    /**
     * For example, code "0" with statutEnrolement true gives EXISTING_ACCOUNT. Code "6011" gives
     * DEFAULT_ERROR here, while forgettenIdStatus maps it to FORGOTTEN_ID_ERROR.
     */
    val enrollmentStatus =
            when (codeRetour) {
                "0" -> if (statutEnrolement) EnrollmentStatus.EXISTING_ACCOUNT else EnrollmentStatus.ENROLLMENT_SUCCESSFUL
                "100", "6021" -> EnrollmentStatus.WRONG_DATA
                else -> EnrollmentStatus.DEFAULT_ERROR
            }

    /**
     * Reads the same flag the other way: an enrolled user means the forgotten-ID lookup succeeded.
     */
    val forgettenIdStatus =
            when (codeRetour) {
                "0" -> if (statutEnrolement) EnrollmentStatus.FORGOTTEN_ID_SUCCESSFUL else EnrollmentStatus.FORGOTTEN_ID_NOT_ENROLLED
                "100", "6011", "6021" -> EnrollmentStatus.FORGOTTEN_ID_ERROR
                else -> EnrollmentStatus.DEFAULT_ERROR
            }

    companion object {
        fun buildFrom(dto: GetEnrollmentControlResponseDto?): Enrollment {
            val internetId: String = dto?.response?.internetId ?: ""
            // Only the exact text "true" counts as enrolled; a null DTO, a null field or any other
            // text gives false.
            val accountAlreadyExists: Boolean = dto?.response?.statutEnrolement == "true"
            val mail: String = dto?.response?.mail ?: ""
            val emailOption: Int = dto?.response?.emailOption ?: 0
            // Only "0" or an empty string can come out here, so WRONG_DATA can only come from
            // buildFromException.
            val codeRetour: String = if (dto?.status == "OK") "0" else ""
            val questionList: List<String> = dto?.response?.questionSecrete?.questions ?: emptyList()
            return Enrollment(codeRetour, libelleRetour = "", internetId = internetId, statutEnrolement = accountAlreadyExists, mail = mail, emailOption = emailOption, questionList = questionList)
        }

        /**
         * Same mapping as the overload above, except that questionList is always empty.
         */
        fun buildFrom(dto: PostEnrollmentControlByReferenceDto?): Enrollment {
            val internetId: String = dto?.response?.internetId ?: ""
            val accountAlreadyExists: Boolean = dto?.response?.statutEnrolement == "true"
            val mail: String = dto?.response?.mail ?: ""
            val emailOption: Int = dto?.response?.emailOption ?: 0
            val codeRetour: String = if (dto?.status == "OK") "0" else ""
            return Enrollment(codeRetour, libelleRetour = "", internetId = internetId, statutEnrolement = accountAlreadyExists, mail = mail, emailOption = emailOption, questionList = listOf())
        }

        fun buildFromException(enrolementApiException: CBQLaravelEnrolementApiException): Enrollment {
            // For example, the label "Erreur [6021] x" splits into "Erreur ", "6021" and " x", so
            // the code becomes "6021" and the status WRONG_DATA. A label without "[" leaves index
            // 1 missing, so the code is null and the status DEFAULT_ERROR.
            val enrollmentControlError: EnrollmentErrorDto? = enrolementApiException.enrollmentControlError
            // The return code is the text between the first pair of brackets in the error label
            val codeRetour: String? = enrollmentControlError?.error?.errorLabel?.split("[", "]")?.getOrNull(1)
            val libelleRetour = enrolementApiException.enrollmentControlError?.error?.errorLabel ?: ""
            // statutEnrolement keeps its default of false, and libelleRetour keeps the whole
            // label, brackets included.
            return Enrollment(codeRetour, libelleRetour = libelleRetour, internetId = "", mail = "", emailOption = 0, questionList = listOf())
        }

    }
}
