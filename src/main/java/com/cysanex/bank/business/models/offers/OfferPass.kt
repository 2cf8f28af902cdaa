/*
 * Maps an offer DTO from the web API into a Parcelable value that can be passed between Android
 * components. buildFrom copies the text fields unchanged, turns each DTO item into an
 * OfferPassCallToAction in the same order, and runs the image address through sanitizeImageUrl.
 */
package com.cysanex.bank.business.models.offers

import android.os.Parcelable
import com.cysanex.bank.business.dto.webapi.OffrePassDto
import kotlinx.parcelize.Parcelize

/**
 * Classe de données contenant les informations des Offres Pass
 *
 */
@Parcelize
data class OfferPass(
        val content: String?,
        val nodeId: Int?,
        val title: String?,
        val category: String?,
        val legals: String?,
        val image:String?,
        val url: String?,
        val callToActions: List<OfferPassCallToAction> = mutableListOf()
) : Parcelable {
    companion object {
        private const val SUFFIX_PHONE_HD = "_HD.jpg"
        private const val SUFFIX_PHONE_SD = "_SD.jpg"
        private const val SUFFIX_JPG = ".jpg"

        fun buildFrom(dto: OffrePassDto): OfferPass {

            return OfferPass(
                    content = dto.content,
                    nodeId = dto.nodeId,
                    title = dto.title,
                    category = dto.category,
                    legals = dto.legals,
                    image = sanitizeImageUrl(dto.image),
                    url = dto.url,
                    callToActions = dto.items.map {
                        OfferPassCallToAction.buildFrom(it)
                    }
            )
        }

        /**
         * Adapte notre URL pour assurer que l'on reçoit bien un ".jpg" pour une offre _HD
         */
        private fun sanitizeImageUrl(url: String?): String? {
            // Trims the address, then strips at most one HD, one SD and one plain .jpg suffix, in
            // that order, before appending the HD suffix, so "a_SD.jpg", "a.jpg" and "a_HD.jpg"
            // all become "a_HD.jpg"; a null url stays null.
            return url?.trim()?.removeSuffix(SUFFIX_PHONE_HD)?.removeSuffix(SUFFIX_PHONE_SD)?.removeSuffix(SUFFIX_JPG)?.plus(SUFFIX_PHONE_HD)
        }
    }
}
