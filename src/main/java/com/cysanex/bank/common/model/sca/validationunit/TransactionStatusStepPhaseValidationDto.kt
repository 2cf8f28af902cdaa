/*
 * Models the validation units of a transaction status step as a sealed hierarchy, one subclass per
 * unit kind: SMS, cloud card enrollment and cloud card. Jackson picks the subclass from the "type"
 * name listed in the subtype table.
 */
package com.cysanex.bank.common.model.sca.validationunit

import com.cysanex.bank.common.model.sca.TransactionStatusType
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonSubTypes(
    JsonSubTypes.Type(
        name = "SMS",
        value = TransactionStatusStepPhaseValidationDto.SmsType::class
    ),
    JsonSubTypes.Type(
        name = "CLOUDCARD_ENROLL",
        value = TransactionStatusStepPhaseValidationDto.CloudCardEnrollment::class
    ),
    JsonSubTypes.Type(
        name = "CLOUDCARD",
        value = TransactionStatusStepPhaseValidationDto.CloudCard::class
    )
)
/**
 * On a class, EXTERNAL_PROPERTY is treated as a plain property, so each object carries its own
 * "type" field. visible=true also copies that id into the type field. With Void as the default, a
 * missing or unlisted id reads as null rather than failing.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
    property = "type",
    visible = true,
    defaultImpl = Void::class
)
/**
 * Every subclass overrides id and type and passes them up, so code holding only the base type can
 * read both.
 */
sealed class TransactionStatusStepPhaseValidationDto(
    open val id: String,
    open val type: TransactionStatusType?
) {

    data class SmsType(
        override val id: String,
        override val type: TransactionStatusType?,
        val phoneNumber: String
    ) : TransactionStatusStepPhaseValidationDto(id, type)

    /**
     * Of the three subclasses, only this one carries activation data and send details.
     */
    data class CloudCardEnrollment(
        override val id: String,
        override val type: TransactionStatusType?,
        val isQrCodeDownloadable: Boolean,
        val activationCode: String,
        val activationId: String,
        val enhancedSecurity: Boolean,
        val cloudCardSendUrl: String,
        val asynchronousWaitingTime: Int,
        val cloudCardRequestId: String,
        val requestTimeToLive: Int,
        val options: String
    ) : TransactionStatusStepPhaseValidationDto(id, type)

    data class CloudCard(
        override val id: String,
        override val type: TransactionStatusType?,
        val asynchronousWaitingTime: Int,
        val cloudCardRequestId: String,
        val requestTimeToLive: Int
    ) : TransactionStatusStepPhaseValidationDto(id, type)
}
