/*
 * Wraps a statement list response, converting each dataset entry through the matching
 * EReleve.buildFrom overload. Both builders leave date and token null.
 */
package com.cysanex.bank.business.models.ereleves

import com.cysanex.bank.business.dto.GetListeErelevesEpargneResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesResponseDto

data class EReleveList(
    val status: String?,
    val message: String?,
    val date: String?,
    val token: String?,
    val ereleves: List<EReleve>
) {
    companion object{
        fun buildFrom(dto:GetListeErelevesEpargneResponseDto):EReleveList{
            return EReleveList(
                status = dto.statut,
                message = dto.message,
                date = null,
                token = null,
                ereleves = dto.dataset?.map { EReleve.buildFrom(it) } ?: emptyList()
            )
        }

        fun buildFrom(dto:GetListeErelevesResponseDto):EReleveList{
            return EReleveList(
                status = dto.statut,
                message = dto.message,
                date = null,
                token = null,
                ereleves = dto.dataset?.map { EReleve.buildFrom(it) } ?: emptyList()
            )
        }
    }
}
