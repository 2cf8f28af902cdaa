/*
 * Stands in for the loyalty service with no backend behind it. Each call returns null, so callers
 * get no data and make no request.
 */
package com.cysanex.bank.common.model.getfidelite

import android.os.Bundle
import com.cysanex.bank.common.service.FideliteMidfidService
import org.json.JSONObject

class GetFideliteMidfidServiceDemo : FideliteMidfidService {
    override fun getFideliteMidfidAccumulated(bundle: Bundle): JSONObject? {
        return null
    }

    override fun getFideliteMidfidTransaction(bundle: Bundle): JSONObject? {
        return null
    }

    override fun postFideliteMidfidReleve(bundle: Bundle): JSONObject? {
        return null
    }

    /**
     * Balance lookup outside the service interface, also returning null.
     */
    fun getFideliteMidfidBalance(bundle: Bundle): JSONObject? {
        return null
    }
}
