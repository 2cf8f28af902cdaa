/*
 * Gson deserializer that maps the exact, case-sensitive strings "synthese" and "connexion" to the
 * TaxpayerScreen values SYNTHESE and CONNECTION.
 */
package com.cysanex.bank.taxpayer.adapter

import com.cysanex.bank.taxpayer.model.TaxpayerScreen
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

private const val TAXPAYER_SCREEN_CONNEXION = "connexion"
private const val TAXPAYER_SCREEN_SYNTHESE = "synthese"

class TaxpayerScreenDeserializer : JsonDeserializer<TaxpayerScreen?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TaxpayerScreen? {
        // Any other string, or a null element, gives null, so such banners match no screen in
        // TaxpayerBannerLoader.
        return when (json?.asString) {
            TAXPAYER_SCREEN_SYNTHESE -> TaxpayerScreen.SYNTHESE
            TAXPAYER_SCREEN_CONNEXION -> TaxpayerScreen.CONNECTION
            else -> null
        }
    }
}
