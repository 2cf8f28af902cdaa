package com.cysanex.bank.business.models.offers

import android.os.Parcelable
import com.cysanex.bank.business.dto.webapi.CallToActionDto
import kotlinx.parcelize.Parcelize

/**
 * Classe de données contenant les call to actions des Offres Pass
 *
 */
@Parcelize
data class OfferPassCallToAction(
        val content: String?,
        val type: String?,
        val url: String?
) : Parcelable{
    companion object{
        /**
         * Copies the three DTO fields as is, with no null or format check.
         */
        fun buildFrom(dto: CallToActionDto): OfferPassCallToAction {
            return OfferPassCallToAction(content = dto.content, type = dto.type, url = dto.url)
        }
    }
}
