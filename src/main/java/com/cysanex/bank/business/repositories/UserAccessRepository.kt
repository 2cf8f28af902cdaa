/*
 * Wraps enrollment and password-management API calls for user access. Each method fills an input
 * DTO or passes its arguments to one of the two injected APIs, then maps the response to a domain
 * result. The secret-question, reset-password and validate-user calls turn any failure into a
 * result carrying the server error code. Enrollment lookup, enrollment creation and password
 * change let errors flow to the subscriber.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.GetEnrollmentControlResponseDto
import com.cysanex.bank.business.dto.GetSecretQuestionResponseDto
import com.cysanex.bank.business.dto.GetValidateUserResponseDto
import com.cysanex.bank.business.dto.PostEnrollmentControlByReferenceDto
import com.cysanex.bank.business.dto.PostEnrollmentCreationResponseDto
import com.cysanex.bank.business.dto.PostModifyPasswordResponseDto
import com.cysanex.bank.business.dto.PostResetPasswordResponseDto
import com.cysanex.bank.business.dto.params.EnrollmentControlParamsDto
import com.cysanex.bank.business.dto.params.EnrollmentCreationParamsDto
import com.cysanex.bank.business.laravel.api.EnrollmentApi
import com.cysanex.bank.business.laravel.api.PasswordApi
import com.cysanex.bank.business.laravel.models.ValidateUserParamInputDto
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentByReferenceInputDto
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentInputDto
import com.cysanex.bank.business.laravel.models.enrolement.PostEnrollmentCreationInputDto
import com.cysanex.bank.business.models.exceptions.CBQLaravelException
import com.cysanex.bank.business.models.user.Enrollment
import com.cysanex.bank.business.models.user.EnrollmentResult
import com.cysanex.bank.business.models.user.ResetPasswordResult
import com.cysanex.bank.business.models.user.SecretQuestionResult
import com.cysanex.bank.business.models.user.ValidateUserResult

import io.reactivex.Single

class UserAccessRepository(val enrolmentApi: EnrollmentApi, private val gestionAccessECApi: PasswordApi) {

    companion object {
        private fun toEnrollment(responseDto: GetEnrollmentControlResponseDto): Enrollment =
            Enrollment.buildFrom(responseDto)

        private fun toEnrollmentByReference(responseDto: PostEnrollmentControlByReferenceDto): Enrollment =
            Enrollment.buildFrom(responseDto)

        private fun toSecretQuestion(responseDto: GetSecretQuestionResponseDto): SecretQuestionResult =
            SecretQuestionResult.buildFrom(responseDto)

        /**
         * Only a CBQLaravelException supplies an error code; any other Throwable gives
         * buildFromError a null code.
         */
        private fun mapSecretQuestionError(error: Throwable): SecretQuestionResult =
            SecretQuestionResult.buildFromError((error as? CBQLaravelException)?.errorCode)

        /**
         * Discards the response, so modifyPassword emits Unit on success.
         */
        private fun mapModifyPasswordResponse(responseDto: PostModifyPasswordResponseDto) {
        }

        private fun toEnrollmentResult(responseDto: PostEnrollmentCreationResponseDto): EnrollmentResult =
            EnrollmentResult.buildFrom(responseDto)

        /**
         * The response content is ignored, so any successful emission counts as success.
         */
        private fun mapResetPasswordSuccess(responseDto: PostResetPasswordResponseDto): ResetPasswordResult =
            ResetPasswordResult.buildSuccess()

        private fun mapResetPasswordError(error: Throwable): ResetPasswordResult =
            ResetPasswordResult.buildFromError((error as? CBQLaravelException)?.errorCode)

        private fun mapValidateUserSuccess(responseDto: GetValidateUserResponseDto): ValidateUserResult =
            ValidateUserResult.buildSuccess()

        private fun mapValidateUserError(error: Throwable): ValidateUserResult =
            ValidateUserResult.buildFromError((error as? CBQLaravelException)?.errorCode)
    }

    fun getEnrollment(params: EnrollmentControlParamsDto): Single<Enrollment> {
        // Null fields become "" and a missing birth department becomes 0. A department such as
        // "75" parses to 75, but non-numeric text makes toInt throw NumberFormatException here,
        // before any Single exists.
        val dto = GetEnrollmentInputDto(
            name = params.name ?: "",
            firstName = params.firstname ?: "",
            birthDate = params.birthDate ?: "",
            departmentBirth = params.birthDepartment?.toInt() ?: 0,
            internetId = params.internetId ?: ""
        )

        return enrolmentApi.getEnrollmentControl(dto).map { toEnrollment(it) }
    }

    fun getEnrollmentByReference(params: EnrollmentControlParamsDto): Single<Enrollment> {
        // Uses the same defaults and toInt parsing as getEnrollment, but the contract reference
        // takes the place of the internet ID.
        val dto = GetEnrollmentByReferenceInputDto(
            name = params.name ?: "",
            firstName = params.firstname ?: "",
            birthDate = params.birthDate ?: "",
            departmentBirth = params.birthDepartment?.toInt() ?: 0,
            contractReference = params.reference ?: ""
        )
        return enrolmentApi.checkEnrollmentByReference(dto).map { toEnrollmentByReference(it) }
    }

    fun getSecretQuestion(internetId: String): Single<SecretQuestionResult> {
        // Upstream errors are converted to a SecretQuestionResult by mapSecretQuestionError, so
        // subscribers see failures as a value rather than as onError.
        return gestionAccessECApi.getSecretQuestion(internetId)
            .map { toSecretQuestion(it) }
            .onErrorReturn { mapSecretQuestionError(it) }
    }

    fun modifyPassword(internetId: String, password: String, newPassword: String): Single<Unit> {
        // There is no onErrorReturn here, so API failures reach the subscriber as errors.
        return gestionAccessECApi.modifyPassword(internetId, password, newPassword).map { mapModifyPasswordResponse(it) }
    }

    fun createEnrollment(params: EnrollmentCreationParamsDto): Single<EnrollmentResult> {
        // Inside with, email is read as this.email. emailOption maps true to 1, and both false and
        // null to 0.
        val dto = with(params) {
            PostEnrollmentCreationInputDto(
                internetId = internetId ?: "",
                password = password ?: "",
                mail = this.email ?: "",
                secretQuestion = secretQuestion ?: "",
                secretAnswer = secretAnswer ?: "",
                emailOption = if (emailOption == true) 1 else 0
            )
        }
        // Errors from createEnrollment are not caught and propagate to the subscriber.
        return enrolmentApi.createEnrollment(dto).map { toEnrollmentResult(it) }
    }

    fun resetPassword(internetId: String, newPassword: String, secretAnswer: String): Single<ResetPasswordResult> {
        // The API receives the secret answer before the new password, the reverse of this method's
        // parameter order, so callers must follow this method's order. Failures become a
        // ResetPasswordResult.
        return gestionAccessECApi.resetPassword(internetId, secretAnswer, newPassword)
            .map { mapResetPasswordSuccess(it) }
            .onErrorReturn { mapResetPasswordError(it) }
    }

    fun validateUser(params: ValidateUserParamInputDto): Single<ValidateUserResult> {
        // The params object is passed unchanged. Any success maps to a plain success result, and
        // any failure maps to an error result carrying the code if one is present.
        return gestionAccessECApi.validateUser(params)
            .map { mapValidateUserSuccess(it) }
            .onErrorReturn { mapValidateUserError(it) }
    }
}
