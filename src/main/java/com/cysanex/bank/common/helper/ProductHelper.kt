package com.cysanex.bank.common.helper

import com.cysanex.bank.behaviors.airship.AirshipStepEvent
import java.util.Locale

/**
 * The bank's product codes (as the web services send them in `productType`) and what the app
 * derives from them: labels, hub names for analytics, families.
 */
object ProductHelper {

    /**
     * Products of a customer. [hubName] is the name the hubs and analytics use for the product,
     * [label] the text shown for it.
     */
    enum class ProductType(val hubName: String, val label: String) {
        CURRENT("comptecourant", "Compte courant"),
        CECP("carteetcreditpass", "Carte et crédit"),
        CRSC("creditsanscarte", "Crédit renouvelable sans carte"),
        CSL("livretcarrefourbanque", "Compte sur livret"),
        ELC("epargnelibrecarrefour", "Épargne libre"),
        CER("compteepargnepass", "Compte épargne"),
        CAV("carrefouravenir", "Assurance vie Avenir"),
        CHO("carrefourhorizons", "Assurance vie Horizons"),
        DSK("carrefourperspective", "Assurance vie Perspectives"),
        CAT("compteaterme", "Compte à terme");

        /** Life insurance contracts are investments (placements), not savings accounts. */
        fun isPlacement(): Boolean = this == CAV || this == CHO || this == DSK

        /** The Airship event sent when a deposit into this product is confirmed; null where none is tracked. */
        fun getAirshipEvent(): AirshipStepEvent? = when (this) {
            CSL -> AirshipStepEvent.VERS_CSL_CLIK_1
            ELC -> AirshipStepEvent.VERS_ELC_CLIK_1
            CER -> AirshipStepEvent.VERS_CER_CLIK_1
            CAV -> AirshipStepEvent.VERS_CAV_CLIK_1
            CHO -> AirshipStepEvent.VERS_HOR_CLIK_1
            DSK -> AirshipStepEvent.VERS_DSK_CLIK_1
            else -> null
        }
    }

    /**
     * The product codes the account loaders accept; same codes as [ProductType].
     */
    enum class ProductType2 {
        CURRENT, CECP, CRSC, CSL, ELC, CER, CAV, CHO, DSK, CAT
    }

    /**
     * Hubs that show an account's situation, balance and operations.
     */
    enum class HubType {
        CECP, CRSC, CSL, ELC, CER, CAV, CHO, DSK, CAT
    }

    /**
     * Savings product codes, to compare with a saving's product type.
     */
    object ProductCodes {
        @JvmField val CSL = ProductType.CSL
        @JvmField val ELC = ProductType.ELC
        @JvmField val CER = ProductType.CER
        @JvmField val CAV = ProductType.CAV
        @JvmField val CHO = ProductType.CHO
        @JvmField val DSK = ProductType.DSK
        @JvmField val CAT = ProductType.CAT
    }

    /**
     * The code in upper case without surrounding blanks, e.g. " csl " gives "CSL".
     */
    @JvmStatic
    fun normalize(productType: String): String = productType.trim().uppercase(Locale.ROOT)

    /**
     * The known product for a code, or null.
     */
    private fun fromCode(productType: String?): ProductType? =
        productType?.let { code -> ProductType.values().firstOrNull { it.name == normalize(code) } }

    /**
     * The label of a product code; an unknown code is returned as it is.
     */
    @JvmStatic
    fun label(productType: String): String = fromCode(productType)?.label ?: productType

    /**
     * The product's name for analytics (its hub name); an unknown code in lower case.
     */
    @JvmStatic
    fun encode(productType: String): String =
        fromCode(productType)?.hubName ?: productType.trim().lowercase(Locale.ROOT)

    /**
     * The code as analytics lists a customer's equipment, e.g. "cecp".
     */
    @JvmStatic
    fun formatProductType(productType: String): String = normalize(productType).lowercase(Locale.ROOT)
}
