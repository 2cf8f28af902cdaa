/*
 * Card types a purchase transfer can target; NONE means none selected.
 */
package com.cysanex.bank.purchasetransfer.enums

enum class CardType {
    NONE,
    CASH,
    CREDIT;
}
