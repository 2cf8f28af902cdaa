/*
 * Turns one authentication request DTO into a result status, either the Sms or the CloudCard
 * variant, each carrying the shared transaction id, state and retry counter. Each builder first
 * reads nullable values from the DTO's step, its phase and its validation units. It then requires
 * each value inside a try block, where a null value makes error() throw IllegalStateException. The
 * catch wraps that exception in ThrowableException, so callers see one exception type for missing
 * data.
 */
package com.cysanex.bank.business.models.sca

import com.cysanex.bank.business.dto.AuthRequestSCADataDto
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.enums.TransactionStatusType
import com.cysanex.bank.common.exception.ThrowableException
import com.cysanex.cbankmfa.ui.error.ErrorException

/**
 * The subclasses override these open properties, so each value is stored by the subclass and also
 * passed up to this constructor.
 */
sealed class AuthenticateResultStatus(
    open val transactionIdentifier: String,
    open val state: TransactionStatusState,
    open val retryCounter: Int
) {

    //  sms
    data class Sms(
        override val transactionIdentifier: String,
        override val state: TransactionStatusState,
        override val retryCounter: Int,
        val validationUnitId: String,
        val smsValidationUnitId: String,
        val phoneNumber: String
    ) : AuthenticateResultStatus(transactionIdentifier, state, retryCounter) {
        companion object {
            /**
             * The annotation declares both exception types as checked for Java callers.
             * ErrorException escapes only from the lock check, and everything else comes out as
             * ThrowableException.
             */
            @Throws(ThrowableException::class, ErrorException::class)
            fun buildFromJson(authRequestSCADataDto: AuthRequestSCADataDto): Sms {
                // This check sits outside the try, so a locked phase reaches the caller as a bare
                // ErrorException and is not wrapped. If step or phase is null, the comparison is
                // false and building goes on.
                if (authRequestSCADataDto.step?.phase?.state == TransactionStatusState.AUTHENTICATION_LOCKED ) throw ErrorException()
                var phoneNumber: String? = null
                val retryCounter = authRequestSCADataDto.step?.phase?.retryCounter
                val state = authRequestSCADataDto.step?.phase?.state
                val transactionIdentifier = authRequestSCADataDto.id
                var nullableValidationUnitId: String? = null
                var smsValidationUnitId: String? = null
                // validationUnits is walked as a list of maps from a unit id to a list of units.
                // In each list only the first SMS unit counts. If several entries hold one, the
                // vars are overwritten, so the last match in iteration order wins.
                authRequestSCADataDto.step?.validationUnits?.forEach {
                    it.forEach { (key, validationUnit) ->
                        val smsFactor =
                            validationUnit.find { validationUnitSCADto -> validationUnitSCADto.type == TransactionStatusType.SMS }
                        if (smsFactor != null) {
                            smsValidationUnitId = smsFactor.id
                            // The map key, not the SMS unit's own id, becomes validationUnitId.
                            // The unit's id is kept apart in smsValidationUnitId.
                            nullableValidationUnitId = key
                            phoneNumber = smsFactor.phoneNumber
                        }
                    }
                }
                // The checks run in this order, so when no SMS unit was found the phone-number
                // message is the one that surfaces, not the validation-unit-id one.
                try {
                    val nonNullablePhoneNumber = phoneNumber
                        ?: error("TransactionSmsStatus.buildFrom: phone number is null")
                    val nonNullableValidationUnitId =
                        nullableValidationUnitId
                            ?: error("TransactionSmsStatus.buildFrom: SMS validation unit id is null")
                    val nonNullablesRetryCounter = retryCounter
                        ?: error("TransactionSmsStatus.buildFrom: retryCounter is null")
                    val nonNullableState =
                        state ?: error("TransactionSmsStatus.buildFrom: state is null")
                    val nonNullableTransactionIdentifier = transactionIdentifier
                        ?: error("TransactionSmsStatus.buildFrom: transactionIdentifier id is null")
                    val nonNullableSmsValidationUnitId = smsValidationUnitId
                        ?: error("TransactionSmsStatus.buildFrom: smsFactor id is null")


                    // The arguments are positional and match the declared order: transaction id,
                    // state, retry counter, validation unit id, SMS unit id, phone number.
                    return Sms(
                       nonNullableTransactionIdentifier,
                        nonNullableState,
                        nonNullablesRetryCounter,
                        nonNullableValidationUnitId,
                        nonNullableSmsValidationUnitId,
                        nonNullablePhoneNumber
                    )
                } catch (exception: Throwable) {
                    // Catching Throwable wraps any failure raised in the block, not only the
                    // IllegalStateException from error().
                    throw ThrowableException(exception)
                }
            }
        }
    }

    // cloud card
    data class CloudCard(
        override val transactionIdentifier: String,
        override val state: TransactionStatusState,
        override val retryCounter: Int,
        val validateUnitIdAuthentication: String,
        val validateUnitIdCloudCard: String,
        val requestId: String
    ) : AuthenticateResultStatus(transactionIdentifier, state, retryCounter) {
        /**
         * Unlike Sms, this builder has no lock check, so a locked state is returned like any other
         * state.
         */
        companion object {
            @Throws(ThrowableException::class)
            fun buildFrom(authRequestSCADataDto: AuthRequestSCADataDto): CloudCard {
                // The returned pair's first value is used as the authentication unit id. Its
                // second value supplies both the card request id and the card unit id. A null step
                // leaves all three derived values null.
                val transactionStatusStepPhaseValidationDto =
                    authRequestSCADataDto.step?.getValidationUnitByTransactionStatus(TransactionStatusType.CLOUDCARD)
                val validateUnitIdAuthentication = transactionStatusStepPhaseValidationDto?.first
                val retryCounter = authRequestSCADataDto.step?.phase?.retryCounter
                val state = authRequestSCADataDto.step?.phase?.state
                val transactionIdentifier = authRequestSCADataDto.id
                val requestId = transactionStatusStepPhaseValidationDto?.second?.cloudCardRequestId
                val validateUnitIdCloudCard = transactionStatusStepPhaseValidationDto?.second?.id

                try {
                    // The pair is checked first, so a missing pair is reported with its own
                    // message before the checks on the values derived from it.
                    val nonNullableTransactionStatusStepPhaseValidationDto =
                        transactionStatusStepPhaseValidationDto
                            ?: error("AuthenticateCloudCardResultStatus.buildFrom: transactionStatusStepPhaseValidationDto is null")
                    val nonNullableRequestId =
                        requestId
                            ?: error("AuthenticateCloudCardResultStatus.buildFrom: cloudCardRequestId is null")
                    val nonNullableValidateUnitIdAuthentication = validateUnitIdAuthentication
                        ?: error("AuthenticateCloudCardResultStatus.buildFrom: cloudCardId is null")
                    val nonNullablesRetryCounter = retryCounter
                        ?: error("AuthenticateCloudCardResultStatus.buildFrom: retryCounter is null")
                    val nonNullableState =
                        state ?: error("AuthenticateCloudCardResultStatus.buildFrom: state is null")
                    val nonNullableTransactionIdentifier = transactionIdentifier
                        ?: error("AuthenticateCloudCardResultStatus.buildFrom: transactionIdentifier is null")
                    val nonNullableValidateUnitIdCloudCard = validateUnitIdCloudCard
                        ?: error("AuthenticateCloudCardResultStatus.buildFrom: transactionStatusStepPhaseValidationDto.value.id is null")


                    return CloudCard(
                        nonNullableTransactionIdentifier,
                        nonNullableState,
                        nonNullablesRetryCounter,
                        nonNullableValidateUnitIdAuthentication,
                        nonNullableValidateUnitIdCloudCard,
                        nonNullableRequestId
                    )


                } catch (exception: Throwable) {
                    // As in Sms, any failure in the block leaves this method only as
                    // ThrowableException with the original as its cause.
                    throw ThrowableException(exception)
                }
            }
        }

    }

}
