/*
 * Serves loyalty service calls from canned data in the mock connector instead of a network
 * backend. Transaction and statement calls each look up the mock payload by a method key.
 * Accumulated and balance calls return null.
 */
package com.cysanex.bank.common.model.getfidelite

import android.os.Bundle
import com.cysanex.bank.common.connector.MockDataConnector
import com.cysanex.bank.common.exception.InvalidPhoneNumberException
import com.cysanex.bank.common.service.FideliteMidfidService
import org.json.JSONObject

class GetFideliteMidfidServiceMock : MockDataConnector(), FideliteMidfidService {

    @Throws(InvalidPhoneNumberException::class)
    override fun getFideliteMidfidTransaction(bundle: Bundle): JSONObject? {
        // Reads the payload stored under the contact key, not a transaction-specific key.
        return getMockData(METHOD_GET_FIDELITE_CONTACT)
    }

    @Throws(InvalidPhoneNumberException::class)
    override fun postFideliteMidfidReleve(bundle: Bundle): JSONObject? {
        return getMockData(METHOD_POST_FIDELITE_RELEVE)
    }

    override fun getFideliteMidfidAccumulated(bundle: Bundle): JSONObject? {
        return null
    }

    fun getFideliteMidfidBalance(bundle: Bundle): JSONObject? {
        return null
    }

    /**
     * Keys passed to getMockData to pick which canned response is returned.
     */
    companion object {
        const val METHOD_GET_FIDELITE_CONTACT = "PostGetFideliteMidfidContact"
        const val METHOD_POST_FIDELITE_RELEVE = "PostGetFideliteMidfidReleve"
    }
}
