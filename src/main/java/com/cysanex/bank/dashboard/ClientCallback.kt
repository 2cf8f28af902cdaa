package com.cysanex.bank.dashboard

import com.cysanex.bank.business.models.consultationclient.ConsultationClient

/**
 * Receives the outcome of ConsultationClientReactive's client-type and resiliation streams.
 */
interface ClientCallback {
    fun onResult(consultationClient: ConsultationClient)
    fun onError(exception: Exception)
}
