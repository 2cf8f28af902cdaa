package com.cysanex.bank.consultationclient

import com.cysanex.bank.gmp.businesslogic.main.OperationType

/**
 * Result of a coverage lookup of the insurance: the operation it answers and, in each
 * implementation, what the lookup found.
 */
interface ConsultationClientCoverage {
    val type: OperationType
}
