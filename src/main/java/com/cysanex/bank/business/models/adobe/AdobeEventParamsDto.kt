/*
 * Describes an event to send and converts it into the AdobeEventInputDto request form. The
 * companion factories set the event type and the email channel code from AdobeConst, plus an
 * optional content map under fixed key names. toAdobeEventInputDto then copies that map into a
 * JSON object and passes the other fields through in constructor order, with a fixed "MOB" value
 * in third position.
 */
package com.cysanex.bank.business.models.adobe

import com.cysanex.bank.business.laravel.models.AdobeEventInputDto
import com.cysanex.bank.device_info.DeviceInfo
import com.google.gson.JsonObject

data class AdobeEventParamsDto(
    val type: String,
    val userId: String,
    val email: String,
    val canal: String,
    val numeroTelephone: String?,
    val contenu: HashMap<String, String>?
) {

    fun toAdobeEventInputDto(): AdobeEventInputDto {
        val json = JsonObject()

        // A null contenu leaves json as an empty object rather than null, so the input DTO always
        // receives a JSON value; each map entry becomes one string property.
        contenu?.let {
            it.forEach { entry ->
                json.addProperty(entry.key, entry.value)
            }
        }

        return with(this) {
            // Arguments are positional, so reordering them changes which request field each value
            // fills.
            AdobeEventInputDto(
                this.canal,
                this.email,
                "MOB",
                this.userId,
                this.numeroTelephone,
                this.type,
                json
            )
        }
    }

    companion object {

        private const val CIVILITY = "civilite"
        private const val AMOUNT = "montant"
        private const val NAME = "nom"
        private const val MOBILEPHONE = "mobilePhone"
        private const val TYPETEL = "typeTel"

        /**
         * No phone and no content map, so the converted JSON is an empty object.
         */
        fun buildMailAnnulationPaiementFractionne(
            idInternet: String,
            email: String
        ): AdobeEventParamsDto {
            return AdobeEventParamsDto(
                com.cysanex.bank.business.models.adobe.AdobeConst.ADOBE_TYPE_ANN_PAIEMENT_FRACTIONNE_STD,
                idInternet,
                email,
                com.cysanex.bank.business.models.adobe.AdobeConst.ADOBE_CHANNEL_EMAIL,
                null,
                null
            )
        }

        /**
         * The amount stays a string and is passed under the montant key as given.
         */
        fun buildAugmentationMail(
            userId: String,
            email: String,
            name: String,
            civility: String,
            amount: String
        ): AdobeEventParamsDto {
            return AdobeEventParamsDto(
                com.cysanex.bank.business.models.adobe.AdobeConst.ADOBE_TYPE_CEILING_INCREASE_TEMPLATE,
                userId,
                email,
                com.cysanex.bank.business.models.adobe.AdobeConst.ADOBE_CHANNEL_EMAIL,
                null,
                hashMapOf(NAME to name, CIVILITY to civility, AMOUNT to amount)
            )
        }

        /**
         * The phone number goes both into numeroTelephone and into the content under mobilePhone;
         * typeTel is the device model, or an empty string when DeviceInfo returns null.
         */
        fun buildDsp2(
            userId: String,
            email: String,
            mobilePhone: String,
            name: String,
            civility: String
        ): AdobeEventParamsDto {
            return AdobeEventParamsDto(
                com.cysanex.bank.business.models.adobe.AdobeConst.ADOBE_TYPE_DSP2_CONFIRM,
                userId,
                email,
                com.cysanex.bank.business.models.adobe.AdobeConst.ADOBE_CHANNEL_EMAIL,
                mobilePhone,
                hashMapOf(
                    MOBILEPHONE to mobilePhone,
                    NAME to name,
                    CIVILITY to civility,
                    TYPETEL to DeviceInfo.getModel().orEmpty()
                )
            )
        }
    }
}
