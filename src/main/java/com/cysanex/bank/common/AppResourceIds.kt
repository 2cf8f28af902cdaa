package com.cysanex.bank.common

import com.cysanex.bank.R

/**
 * Resources the common helpers read, each the R entry of the same name.
 */
object AppResourceIds {
    val min_clickable_dimension_area = R.dimen.min_clickable_dimension_area
}
