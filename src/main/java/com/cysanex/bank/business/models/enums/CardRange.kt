package com.cysanex.bank.business.models.enums

/**
 * Gamme de carte
 */
enum class CardRange {
    STANDARD,
    PREMIUM,
    ELITE
}
