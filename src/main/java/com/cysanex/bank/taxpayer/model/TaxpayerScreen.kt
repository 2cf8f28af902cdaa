/*
 * Screens on which a taxpayer banner can be shown.
 */
package com.cysanex.bank.taxpayer.model

enum class TaxpayerScreen {
    SYNTHESE,
    CONNECTION;
}
