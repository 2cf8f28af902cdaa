/*
 * Turns strong-customer-authentication response DTOs into one of three typed results, each
 * exposing a TransactionStatusState through the sealed base. Each variant's companion buildFrom
 * reads optional fields through safe calls and checks the required ones inside runCatching. Any
 * failure raised there is rethrown wrapped in ThrowableException, so callers get one exception
 * type for missing data. Sms and CloudCard need both a session id and a parsed status, while
 * Frictionless needs only a state.
 */
package com.cysanex.bank.business.models.sca

import com.cysanex.bank.business.dto.AuthRequestSCAResponseDto
import com.cysanex.bank.business.dto.SubmitValidationUnitResponseDto
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.common.exception.ThrowableException
import com.cysanex.cbankmfa.ui.error.ErrorException

/**
 * The shared state lets callers act on the transaction outcome without matching on the subclass;
 * each subclass overrides it with its own constructor parameter.
 */
sealed class AuthenticateResult constructor(
    open val state: TransactionStatusState
) {
    /**
     * When built through buildFrom, state is copied from status.state, so the two values agree.
     */
    data class Sms constructor(
        override val state: TransactionStatusState,
        val jSessionId: String,
        val status: AuthenticateResultStatus.Sms
    ) : AuthenticateResult(state) {
        companion object {
            @Throws(ThrowableException::class, ErrorException::class)
            fun buildFrom(
                authRequestSCAResponseDto: AuthRequestSCAResponseDto
            ): Sms {
                val jSessionId = authRequestSCAResponseDto.response?.jSessionId
                // Parsing runs outside runCatching, so an exception from buildFromJson propagates
                // unwrapped; a null response or data just yields a null status.
                val status =
                    authRequestSCAResponseDto.response?.data?.let { AuthenticateResultStatus.Sms.buildFromJson(it) }
                return kotlin.runCatching {
                    // error throws IllegalStateException, which runCatching catches and getOrElse
                    // rewraps; an empty but non-null jSessionId still passes this check.
                    if (jSessionId == null) error("AuthenticateSmsResult.buildFrom : jSessionId is null or empty")
                    if (status == null) error("AuthenticateSmsResult.buildFrom : transactionStatus is null")
                    Sms(
                        state = status.state,
                        jSessionId = jSessionId,
                        status = status
                    )
                }.getOrElse { throw ThrowableException(it) }
            }
        }
    }

    /**
     * Same shape as Sms, except the status comes from
     * AuthenticateResultStatus.CloudCard.buildFrom.
     */
    data class CloudCard constructor(
        override val state: TransactionStatusState,
        val jSessionId: String,
        val status: AuthenticateResultStatus.CloudCard
    ): AuthenticateResult(state) {
        companion object {
            @Throws(ThrowableException::class)
            fun buildFrom(
                authRequestSCAResponseDto: AuthRequestSCAResponseDto
            ): CloudCard {
                val jSessionId = authRequestSCAResponseDto.response?.jSessionId
                // As in Sms, a failure inside this parse escapes without the ThrowableException
                // wrapper.
                val status =
                    authRequestSCAResponseDto.response?.data?.let { AuthenticateResultStatus.CloudCard.buildFrom(it) }
                return kotlin.runCatching {
                    if (jSessionId == null) error("AuthenticateCloudCardResult.buildFrom : jSessionId is null or empty")
                    if (status == null) error("AuthenticateCloudCardResult.buildFrom : transactionStatus is null")
                    CloudCard(
                        state = status.state,
                        jSessionId = jSessionId,
                        status = status
                    )
                }.getOrElse { throw ThrowableException(it) }
            }
        }
    }

    /**
     * jSessionId is nullable here, so a frictionless outcome is accepted even when the response
     * carries no session.
     */
    data class Frictionless(
        override val state: TransactionStatusState,
        val jSessionId: String?
    ): AuthenticateResult(state) {
        companion object {
            @Throws(ThrowableException::class)
            fun buildFrom(
                authRequestSCAResponseDto: AuthRequestSCAResponseDto
            ): Frictionless {
                val jSessionId = authRequestSCAResponseDto.response?.jSessionId
                // The state is read straight from the nested response status, with no
                // variant-specific status object parsed.
                val state = authRequestSCAResponseDto.response?.data?.response?.status
                return kotlin.runCatching {
                    // Only a missing state fails; for example, a response with a status but no
                    // jSessionId yields Frictionless(state, null).
                    if (state == null) error("AuthenticateFrictionlessResult.buildFrom: state is null")
                    Frictionless(
                        state = state,
                        jSessionId = jSessionId
                    )
                }.getOrElse { throw ThrowableException(it) }
            }

            /**
             * In this overload the caller supplies the session id, and only the state is read from
             * the validation-unit DTO.
             */
            @Throws(ThrowableException::class)
            fun buildFrom(
                jSessionId: String,
                submitValidationUnitResponseDto: SubmitValidationUnitResponseDto
            ): Frictionless {
                val state = submitValidationUnitResponseDto.response?.response?.status
                return kotlin.runCatching {
                    if (state == null) error("AuthenticateFrictionlessResult.buildFrom: state is null")
                    Frictionless(
                        state = state,
                        jSessionId = jSessionId
                    )
                }.getOrElse { throw ThrowableException(it) }
            }
        }
    }
}
