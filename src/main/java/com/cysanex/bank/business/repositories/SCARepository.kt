/*
 * Runs strong customer authentication against the DSP2 user-info API. It starts an authentication
 * for a login, reads user info, and submits validation units (cloud card, enrollment or SMS code),
 * then maps each response DTO to an AuthenticateResult, ValidateResult or CloudCardUserStatus
 * model through private companion mappers. Every public method first hands a prebuilt static join
 * point and its arguments to LogAspect.firebaseLog; the ten join point descriptors are built once
 * in the companion initializer. The login-based authenticate variants, except
 * authenticateEnrollment, go through authenticate, so they share its read-and-clear of session
 * state in LocalStore. All calls return RxJava Singles, and mapping and mapping errors happen only
 * when a subscriber runs them.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.aspect.LogAspect
import com.cysanex.bank.business.dto.AuthRequestSCAResponseDto
import com.cysanex.bank.business.dto.SubmitValidationUnitResponseDto
import com.cysanex.bank.business.laravel.api.UserInfoApi
import com.cysanex.bank.business.laravel.models.AuthRequestSCAInputDto
import com.cysanex.bank.business.laravel.models.SubmitValidationUnitInputDto
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.enums.TransactionStatusType
import com.cysanex.bank.business.models.sca.AuthenticateResult
import com.cysanex.bank.business.models.sca.CloudCardUserStatus
import com.cysanex.bank.business.models.sca.ValidateResult
import com.cysanex.bank.common.exception.NullResponseException
import com.cysanex.bank.common.exception.sca.ScaValidationException
import com.cysanex.bank.common.providers.DeviceInfoProvider
import com.cysanex.bank.common.store.LocalStore
import com.galneria.monitoring.CrashReporter
import io.reactivex.Single
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Holds no state of its own. deviceInfoProvider feeds device data into auth requests, dsp2Api
 * makes every network call, and firebaseMonitoring receives the errors from validateOtp.
 */
class SCARepository (
        val deviceInfoProvider: DeviceInfoProvider,
        val dsp2Api: UserInfoApi,
        val firebaseMonitoring: CrashReporter) {

    /**
     * give login to service DSP2 on Laravel
     * return the SCA authentication response
     */
    fun authenticate(login: String): Single<AuthRequestSCAResponseDto> {
        // Logs the call with the login as its only argument before any other work;
        // authenticatePoint is already set because the companion initializer runs before it can be
        // read.
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(authenticatePoint, this, this, login))
        // A stored authentication type always wins. A mode is derived from the biometric flag only
        // when none is stored: for example, a null type with biometric enabled gives "3",
        // otherwise "2".
        var authenticationMode = LocalStore.getAuthentType()
        if (authenticationMode == null) {
            val isBiometricEnabled = LocalStore.isBiometricEnabled
            authenticationMode = if (isBiometricEnabled) "3" else "2"
        }

        val accountType = LocalStore.getAccountType();

        // The request combines device data, login, mode and the stored account type; the account
        // type is passed on unchecked.
        val authRequestSCAInputDto = AuthRequestSCAInputDto.create(deviceInfoProvider, login, authenticationMode, accountType)
        // This only builds the Single. The session clearing below runs synchronously when
        // authenticate is called, not when the request completes, so it happens even if the
        // request later fails.
        val authSCAResponse = dsp2Api.requestScaAuth(authRequestSCAInputDto)

        // clear every state of session
        LocalStore.setSessionActive(false)
        LocalStore.setToken(null)
        LocalStore.setClientKey(null)

        return authSCAResponse
    }

    /**
     * Call method authenticate and return result as model enriched with CloudCard info
     */
    fun authenticateCloudCard(login: String): Single<AuthenticateResult> {
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(authenticateCloudCardPoint, this, this, login))
        // Makes no request of its own: the result of authenticate goes through
        // toAuthenticateResult, which yields CloudCard or Frictionless, or fails the Single with
        // NullResponseException.
        return authenticate(login).map {
            toAuthenticateResult(it)
        }
    }

    /**
     * Enrollment : Give login to DSP2 endpoint
     * return authentication-id , Factor and SMS status
     */
    fun authenticateEnrollment(login: String): Single<AuthenticateResult.Sms> {
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(authenticateEnrollmentPoint, this, this, login))
        // Does not go through authenticate: createForUpdate uses only device data and the login,
        // and the session state in LocalStore is left untouched.
        val authRequestSCAInputDto = AuthRequestSCAInputDto.createForUpdate(deviceInfoProvider, login)
        return dsp2Api.requestScaAuth(authRequestSCAInputDto).map { AuthenticateResult.Sms.buildFrom(it) }
    }

    /**
     * Call method authenticate and return result as SMS, CloudCard or frictionless model
     */
    fun authenticateMultiFactor(login: String): Single<AuthenticateResult> {
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(authenticateMultiFactorPoint, this, this, login))
        // toAuthenticateResultWithSms is used here, so an SMS validation unit in the step takes
        // priority over cloud card.
        return authenticate(login).map {
            toAuthenticateResultWithSms(it)
        }
    }

    /**
     * Call method authenticate and return result as model enriched with SMS info
     */
    fun authenticateSms(login: String): Single<AuthenticateResult.Sms> {
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(authenticateSmsPoint, this, this, login))
        // Always builds the Sms model from the response; no CloudCard or Frictionless fallback is
        // tried.
        return authenticate(login).map { AuthenticateResult.Sms.buildFrom(it) }
    }

    /**
     * call DSP2/userInfo service with login
     */
    fun getUserInfo(login: String): Single<CloudCardUserStatus> {
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(getUserInfoPoint, this, this, login))
        // No session or LocalStore access; the user-info DTO is mapped straight to
        // CloudCardUserStatus.
        return dsp2Api.getUserInfo(login).map { CloudCardUserStatus.buildFrom(it) }
    }

    /**
     * Call DSP2/submitValidationUnit service
     */
    fun validateAuthentication(
            transactionIdentifier: String,
            validateUnitIdAuthentication: String,
            validateUnitIdCloudCard: String,
            jSessionId: String
    ): Single<AuthenticateResult.Frictionless> {
        // The fourth logged argument is null in place of jSessionId, so the session id is not
        // passed to firebaseLog.
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(validateAuthenticationPoint, this, this,
                arrayOf<Any?>(transactionIdentifier, validateUnitIdAuthentication, validateUnitIdCloudCard, null)))
        // The validation type is fixed to "CLOUDCARD" and no OTP is sent. The response becomes a
        // Frictionless result carrying the jSessionId passed in here.
        return dsp2Api.submitValidationUnit(
                SubmitValidationUnitInputDto(
                        transactionIdentifier, validateUnitIdAuthentication, validateUnitIdCloudCard, "CLOUDCARD", jSessionId, null
                )
        ).map<AuthenticateResult.Frictionless> { toFrictionlessCloudCard(jSessionId, it) }
    }

    /**
     * Call DSP2/submitValidationUnit service
     */
    fun validateEnrollment(
            transactionIdentifier: String,
            validateUnitIdEnrollment: String,
            cloudCardFactorId: String,
            jSessionId: String
    ): Single<AuthenticateResult.Frictionless> {
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(validateEnrollmentPoint, this, this,
                arrayOf<Any?>(transactionIdentifier, validateUnitIdEnrollment, cloudCardFactorId, null)))
        // Same request as validateAuthentication, but with type "CLOUDCARD_ENROLL" and the cloud
        // card factor id in the third position.
        return dsp2Api.submitValidationUnit(
                SubmitValidationUnitInputDto(
                        transactionIdentifier, validateUnitIdEnrollment, cloudCardFactorId, "CLOUDCARD_ENROLL", jSessionId, null
                )
        ).map<AuthenticateResult.Frictionless> { toFrictionlessEnrollment(jSessionId, it) }
    }

    /**
     * validateOtp : Call DSP2 endpoint
     * - frictionless result : success
     * - errors are recorded and rethrown
     */
    fun validateOtp(
            transactionId: String,
            validationUnitId: String,
            smsFactorId: String,
            jSessionId: String,
            smsOtp: String
    ): Single<AuthenticateResult.Frictionless> {
        // jSessionId and smsOtp are logged as null, so neither value reaches firebaseLog.
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(validateOtpPoint, this, this,
                arrayOf<Any?>(transactionId, validationUnitId, smsFactorId, null, null)))
        // Errors are reported to firebaseMonitoring and passed on as they are (a refused code as
        // ScaValidationException): rethrown from doOnError they would come wrapped in a CompositeException.
        return dsp2Api.submitValidationUnit(
                SubmitValidationUnitInputDto(
                        transactionId, validationUnitId, smsFactorId, "SMS", jSessionId, smsOtp
                )
        ).map<AuthenticateResult.Frictionless> { toFrictionlessSms(jSessionId, it) }
                .doOnError { firebaseMonitoring.recordException(it) }
    }

    /**
     * validateSms : Call DSP2 endpoint
     */
    fun validateSms(
            transactionId: String,
            validationUnitId: String,
            smsFactorId: String,
            jSessionId: String,
            smsOtp: String
    ): Single<ValidateResult> {
        // Sends the same request as validateOtp, but a refused code does not become an error:
        // toValidateResult maps every response, and nothing is reported to firebaseMonitoring.
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(validateSmsPoint, this, this,
                arrayOf<Any?>(transactionId, validationUnitId, smsFactorId, null, null)))
        return dsp2Api.submitValidationUnit(
                SubmitValidationUnitInputDto(
                        transactionId, validationUnitId, smsFactorId, "SMS", jSessionId, smsOtp
                )
        ).map<ValidateResult> { toValidateResult(it) }
    }

    //region Aspect oriented programing

    companion object {
        /**
         * One static join point per public method plus authenticate. They are lateinit because
         * initJoinPoints assigns all ten in the companion init block, before any method can read
         * them.
         */
        private lateinit var getUserInfoPoint: JoinPoint.StaticPart
        private lateinit var authenticateEnrollmentPoint: JoinPoint.StaticPart
        private lateinit var authenticateMultiFactorPoint: JoinPoint.StaticPart
        private lateinit var authenticateCloudCardPoint: JoinPoint.StaticPart
        private lateinit var authenticateSmsPoint: JoinPoint.StaticPart
        private lateinit var authenticatePoint: JoinPoint.StaticPart
        private lateinit var validateSmsPoint: JoinPoint.StaticPart
        private lateinit var validateOtpPoint: JoinPoint.StaticPart
        private lateinit var validateEnrollmentPoint: JoinPoint.StaticPart
        private lateinit var validateAuthenticationPoint: JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            // The factory is bound to this file name and class. Each descriptor below lists the
            // method name, declaring class, colon-separated parameter types and names, and return
            // type, so renaming a method or changing its parameters means changing its descriptor
            // here too.
            val factory = Factory("SCARepository.kt", SCARepository::class.java)

            getUserInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "getUserInfo",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String",
                    "login",
                    "",
                    "io.reactivex.Single"), 0)
            authenticateEnrollmentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "authenticateEnrollment",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String",
                    "login",
                    "",
                    "io.reactivex.Single"), 0)
            authenticateCloudCardPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "authenticateCloudCard",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String",
                    "login",
                    "",
                    "io.reactivex.Single"), 0)

            authenticateSmsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "authenticateSms",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String",
                    "login",
                    "",
                    "io.reactivex.Single"), 0)

            authenticateMultiFactorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "authenticateMultiFactor",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String",
                    "login",
                    "",
                    "io.reactivex.Single"), 0)

            // authenticate's descriptor differs from the others in its modifier string and
            // trailing number; those values are passed to the factory as given.
            authenticatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("12",
                    "authenticate",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String",
                    "login",
                    "",
                    "io.reactivex.Single"), 98)
            // validateSms and validateOtp have the same parameter list, so their descriptors
            // differ only in the method name.
            validateSmsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "validateSms",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String",
                    "transactionId:validationUnitId:smsFactorId:jSessionId:smsOtp",
                    "",
                    "io.reactivex.Single"), 0)
            validateOtpPoint =  factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "validateOtp",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String",
                    "transactionId:validationUnitId:smsFactorId:jSessionId:smsOtp",
                    "",
                    "io.reactivex.Single"), 0)

            validateEnrollmentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "validateEnrollment",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String:java.lang.String:java.lang.String:java.lang.String",
                    "transactionIdentifier:validateUnitIdEnrollment:cloudCardFactorId:jSessionId",
                    "",
                    "io.reactivex.Single"), 0)

            validateAuthenticationPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11",
                    "validateAuthentication",
                    "com.cysanex.bank.business.repositories.SCARepository",
                    "java.lang.String:java.lang.String:java.lang.String:java.lang.String",
                    "transactionIdentifier:validateUnitIdAuthentication:validateUnitIdCloudCard:jSessionId",
                    "",
                    "io.reactivex.Single"), 0)

        }


        // --------------------------------------------------- Map dto to model ---------------------------------------------------------

        private fun toAuthenticateResultWithSms(authRequestSCAResponseDto: AuthRequestSCAResponseDto): AuthenticateResult {
            // Safe calls let a missing response, data or step all collapse to a null step.
            val step = authRequestSCAResponseDto.response?.data?.step

            // The order of checks decides the result. A step with an SMS unit gives Sms; a step
            // without one gives CloudCard; no step and a null response throws
            // NullResponseException; a response without a step gives Frictionless. For example, a
            // response whose data is null yields Frictionless here, whereas toAuthenticateResult
            // throws for the same input.
            return if (step?.getValidationUnitByTransactionStatus(TransactionStatusType.SMS) != null) {
                AuthenticateResult.Sms.buildFrom(authRequestSCAResponseDto)
            } else if (step != null) {
                AuthenticateResult.CloudCard.buildFrom(authRequestSCAResponseDto)
            } else if (authRequestSCAResponseDto.response == null) {
                throw NullResponseException()
            } else {
                AuthenticateResult.Frictionless.buildFrom(authRequestSCAResponseDto)
            }
        }

        /**
         * Step is checked first, then data. A step gives CloudCard, a missing response or data
         * throws NullResponseException, and data without a step gives Frictionless; SMS units are
         * never looked at.
         */
        private fun toAuthenticateResult(responseDto: AuthRequestSCAResponseDto): AuthenticateResult = if (responseDto.response?.data?.step != null) {
            AuthenticateResult.CloudCard.buildFrom(responseDto)
        } else if (responseDto.response?.data == null) {
            throw NullResponseException()
        } else {
            AuthenticateResult.Frictionless.buildFrom(responseDto)
        }

        /**
         * Maps every response, whatever its phase, unlike toFrictionlessSms, which fails on a
         * refused code.
         */
        private fun toValidateResult(responseDto: SubmitValidationUnitResponseDto): ValidateResult {
            return ValidateResult.buildFrom(responseDto)
        }

        private fun toFrictionlessSms(jSessionId: String, responseDto: SubmitValidationUnitResponseDto): AuthenticateResult.Frictionless {
            // A refused code comes back with the unit of the code sent again, as ValidateResult reads it.
            if (responseDto.response?.phase?.previousResult == TransactionStatusState.FAILED_AUTHENTICATION) {
                // The Single fails with this exception, which carries the validation unit key read
                // from the response.
                throw ScaValidationException(responseDto.response.getValidationUnitKey())
            }
            return AuthenticateResult.Frictionless.buildFrom(jSessionId, responseDto)
        }

        private fun toFrictionlessCloudCard(jSessionId: String, responseDto: SubmitValidationUnitResponseDto): AuthenticateResult.Frictionless {
            // No phase check: any cloud card response becomes Frictionless, whatever its previous
            // result.
            return AuthenticateResult.Frictionless.buildFrom(jSessionId, responseDto)
        }

        private fun toFrictionlessEnrollment(jSessionId: String, responseDto: SubmitValidationUnitResponseDto): AuthenticateResult.Frictionless {
            // Same mapping as toFrictionlessCloudCard, kept separate for the enrollment flow.
            return AuthenticateResult.Frictionless.buildFrom(jSessionId, responseDto)
        }
        //endregion




        fun recordException(repository: SCARepository, e: Throwable) {
            // Reports the throwable, then rethrows it unchanged, so the caller still receives the
            // original error.
            repository.firebaseMonitoring.recordException(e)
            throw e
        }
    }

}
