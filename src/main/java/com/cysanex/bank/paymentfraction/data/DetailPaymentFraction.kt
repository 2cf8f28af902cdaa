/*
 * Holds one title and content pair that fills a detail row.
 */
package com.cysanex.bank.paymentfraction.data

data class DetailPaymentFraction(val title: String, val content: String)
