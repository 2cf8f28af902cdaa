/*
 * Builds GmpUseCaseData from the client held by ConsultationClientHolder and from the
 * application's user data.
 */
package com.cysanex.bank.gmp.businesslogic.main

import android.content.Context
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.consultationclient.ConsultationClient
import com.cysanex.bank.common.retriever.ConsultationClientHolder

class GmpDataProvider(context: Context) {
    /**
     * This is read once, when the provider is constructed. Later changes in the holder are not
     * seen unless this var is reassigned.
     */
    var consultationClient: ConsultationClient? = ConsultationClientHolder.getInstance().getConsultationClient()

    fun createUseCaseData(): GmpUseCaseData {
        // A null client or type falls back to NOTCOVERED, and a null account number becomes an
        // empty string, so neither field is ever null.
        val cancellationStatus = consultationClient?.type ?: CancellationStatus.NOTCOVERED
        return GmpUseCaseData(
            cancellationStatus,
            CarrefourBankApplication.instance.getUserData().accountNumber ?: ""
        )
    }
}
