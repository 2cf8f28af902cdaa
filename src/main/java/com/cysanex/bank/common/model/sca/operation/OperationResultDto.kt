/*
 * Holds an operation result, built when the JSON has a response field.
 */
package com.cysanex.bank.common.model.sca.operation

data class OperationResultDto(
    override val id: String,
    override val locale: String,
    val response: OperationResultResponseDto
) : OperationResponseDto(id, locale)
