/*
 * Wraps one status step in an operation response, handing id and locale on to the
 * OperationResponseDto constructor.
 */
package com.cysanex.bank.common.model.sca.status

import com.cysanex.bank.common.model.sca.operation.OperationResponseDto

data class TransactionStatusDto(
    override val id: String,
    override val locale: String,
    val step: TransactionStatusStepDto
) : OperationResponseDto(id = id, locale = locale)
