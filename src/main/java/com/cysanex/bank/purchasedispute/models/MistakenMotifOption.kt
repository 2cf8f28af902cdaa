/*
 * Pairs a dispute sub-reason with a boolean flag that defaults to false.
 */
package com.cysanex.bank.purchasedispute.models

import com.cysanex.bank.purchasedispute.enums.DisputeSubReason

class MistakenMotifOption(
    val mistakenMotifOption: DisputeSubReason,
    val flag: Boolean = false
)
