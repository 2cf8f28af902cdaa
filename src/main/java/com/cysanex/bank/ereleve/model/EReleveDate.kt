/*
 * A statement month and year, stored as plain integers.
 */
package com.cysanex.bank.ereleve.model

data class EReleveDate(
    val month: Int,
    val year: Int
)
