/*
 * Holds a coverage outcome that carries the operation type together with a nullable status and a
 * nullable anomaly list.
 */
package com.cysanex.bank.consultationclient.data

import com.cysanex.bank.consultationclient.ConsultationClientCoverage
import com.cysanex.bank.gmp.businesslogic.main.OperationType

data class ConsultationClientNotCovered(
    override val type: OperationType,
    val status: String?,
    val anomalie: List<ConsultationClientResultAnomalie>?
) : ConsultationClientCoverage
