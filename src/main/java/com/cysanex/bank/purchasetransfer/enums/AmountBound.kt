/*
 * Enumerates the kinds of bound a purchase transfer amount can hit.
 */
package com.cysanex.bank.purchasetransfer.enums

enum class AmountBound {
    NONE,
    MIN,
    AMOUNT_CREDIT_BOUND,
    AVAILABLE_AMOUNT_CREDIT_BOUND,
    AMOUNT_CASH_BOUND,
    AVAILABLE_AMOUNT_CASH_BOUND;
}
