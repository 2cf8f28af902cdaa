/*
 * Keeps a single process-wide holder for the current ConsultationClient, which stays null until
 * setConsultationClient is called.
 */
package com.cysanex.bank.common.retriever

import com.cysanex.bank.business.models.consultationclient.ConsultationClient
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder

class ConsultationClientHolder {
    private var consultationClient: ConsultationClient? = null

    init {
        // Created on construction, the instance itself is not kept
        ScopeHolder()
    }

    fun getConsultationClient(): ConsultationClient? {
        return consultationClient
    }

    fun setConsultationClient(consultationClient: ConsultationClient) {
        this.consultationClient = consultationClient
    }

    companion object Factory {
        @Volatile
        private var instance: ConsultationClientHolder? = null
        private val lock = Any()

        /**
         * This uses double-checked locking. The volatile field is read without the lock and
         * checked again inside it, so threads that race create only one holder.
         */
        @JvmStatic
        fun getInstance(): ConsultationClientHolder =
            instance ?: synchronized(lock) {
                instance ?: ConsultationClientHolder().also { instance = it }
            }
    }
}
