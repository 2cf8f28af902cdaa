/*
 * Holds the values the screen binds, with defaults for a missing status or number.
 */
package com.cysanex.bank.gmp.ui.main

import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus

data class GmpViewModelData(
    val gmpStatus: CancellationStatus = CancellationStatus.NOTCOVERED,
    val clientNumber: String = ""
)
