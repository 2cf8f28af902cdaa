/*
 * Success result of a client consultation, carrying the operation type and a nullable assure
 * model.
 */
package com.cysanex.bank.consultationclient.data

import com.cysanex.bank.consultationclient.ConsultationClientCoverage
import com.cysanex.bank.gmp.businesslogic.main.OperationType

data class ConsultationClientSuccess(
        override val type: OperationType,
        val assure: ConsultationClientAssureModel?
) : ConsultationClientCoverage
