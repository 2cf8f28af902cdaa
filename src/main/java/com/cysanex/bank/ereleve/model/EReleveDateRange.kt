/*
 * Optional oldest and latest statement dates; either may be null.
 */
package com.cysanex.bank.ereleve.model

data class EReleveDateRange(
    val oldest: EReleveDate? = null,
    val latest: EReleveDate? = null
)
