package com.cysanex.bank.common.service

import android.os.Bundle
import org.json.JSONObject

/**
 * The loyalty account's web services: savings accumulated, the day's transactions and balance,
 * the monthly statement. Each answers the raw JSON document, null when there is none.
 */
interface FideliteMidfidService {

    fun getFideliteMidfidAccumulated(bundle: Bundle): JSONObject?

    fun getFideliteMidfidTransaction(bundle: Bundle): JSONObject?

    fun postFideliteMidfidReleve(bundle: Bundle): JSONObject?
}
