/*
 * Pairs a numeric amount with a rib string as one value with read-only fields.
 */
package com.cysanex.bank.expressfinance.models

data class AmountResult(
  val amount: Double,
  val rib: String
)
