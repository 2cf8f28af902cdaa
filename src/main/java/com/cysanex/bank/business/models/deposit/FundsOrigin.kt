/*
 * Builds a code and label pair from a DTO, returning null unless both code and label are non-null
 * and non-empty.
 */
package com.cysanex.bank.business.models.deposit

import com.cysanex.bank.business.dto.FundsOriginDto

class FundsOrigin(
    val code: String,
    val label: String) {

    companion object {
        fun build(dto: FundsOriginDto): FundsOrigin? {
            return if (!dto.code.isNullOrEmpty() && !dto.label.isNullOrEmpty()) FundsOrigin(dto.code!!, dto.label!!)
            else null
        }
    }
}
