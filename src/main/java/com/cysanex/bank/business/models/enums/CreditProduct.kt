/*
 * Classifies a credit into a product with a label string resource, derived either from a producer
 * product id with a goods code or from the goods code alone.
 */
package com.cysanex.bank.business.models.enums

import com.cysanex.bank.R

enum class CreditProduct {
    CASH {
        override val label: Int = R.string.credit_data_cash_label
    },
    NEW_VEHICLE {
        override val label: Int = R.string.credit_data_new_vehicle_label
    },
    USED_VEHICLE {
        override val label: Int = R.string.credit_data_used_vehicle_label
    },
    PERSONAL {
        override val label: Int = R.string.credit_data_personal_label
    },
    WORKS {
        override val label: Int = R.string.credit_data_works_label
    };

    abstract val label: Int

    companion object {
        /**
         * Example: ("PPC", "999") gives PERSONAL but ("PPG", "999") gives null; for RAC, INT, DIM,
         * EXT and TVX the goods code is ignored, and an unknown or null product id gives null.
         */
        fun getFromProductId(producerProductId: String?, goodsCd: String?) = when (producerProductId) {
            "PPC" -> when (goodsCd) {
                "810" -> CASH
                "501" -> NEW_VEHICLE
                "502", "512" -> USED_VEHICLE
                else -> PERSONAL
            }
            "PPG" -> when (goodsCd) {
                "810" -> CASH
                else -> null
            }
            "RAC", "INT", "DIM", "EXT" -> PERSONAL
            "TVX" -> WORKS
            else -> null
        }

        /**
         * Unlike the PPC branch, here 595 maps to PERSONAL and 919 to WORKS, and every other code,
         * null included, gives null.
         */
        fun getFromGoodsCode(goodsCd: String?) = when (goodsCd) {
            "810" -> CASH
            "501" -> NEW_VEHICLE
            "502", "512" -> USED_VEHICLE
            "595" -> PERSONAL
            "919" -> WORKS
            else -> null
        }
    }
}
