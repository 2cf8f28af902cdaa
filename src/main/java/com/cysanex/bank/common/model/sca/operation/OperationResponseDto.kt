package com.cysanex.bank.common.model.sca.operation

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The deserializer matches the same key names as literal strings, so renaming a key here also
 * means changing it there.
 */
private const val OPERATION_RESPONSE_ID = "id"

private const val OPERATION_RESPONSE_LOCALE = "locale"

private const val OPERATION_RESPONSE_RESPONSE = "response"

private const val OPERATION_RESPONSE_STEP = "step"

/**
 * Response to an operation: either an operation result or a transaction status step
 */
@JsonDeserialize(using = OperationResponseDtoDeserializer::class)
abstract class OperationResponseDto(
    @JsonProperty(OPERATION_RESPONSE_ID) open val id: String,
    @JsonProperty(OPERATION_RESPONSE_LOCALE) open val locale: String
)
