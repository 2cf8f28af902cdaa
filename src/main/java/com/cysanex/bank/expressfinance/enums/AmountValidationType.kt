/*
 * Names four kinds of amount validation, declared in this fixed order with no data attached.
 */
package com.cysanex.bank.expressfinance.enums

enum class AmountValidationType {
  NONE,
  BOUNDS,
  AMOUNT_WITH_DECIMAL,
  DECIMAL,
  ;
}
