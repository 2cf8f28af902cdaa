/*
 * Keeps only the first docsetRes entry's data, digest and size; any further entries are ignored.
 */
package com.cysanex.bank.business.models.ereleves

import com.cysanex.bank.business.dto.GetErelevesResponseDto

data class EReleveDoc(
	val data: String?,
	val digest: String?,
	val size: Long,
) {
	companion object {
		fun buildFrom(dto: GetErelevesResponseDto): EReleveDoc {
			val data = dto.docsetRes?.firstOrNull()?.data
			val digest = dto.docsetRes?.firstOrNull()?.digest
			// Size falls back to 0 when missing or not a valid long.
			val size = dto.docsetRes?.firstOrNull()?.size?.toLongOrNull() ?: 0L
			return EReleveDoc(
				data = data,
				digest = digest,
				size = size
			)
		}
	}
}
