package com.cysanex.bank.business.webApi

import com.cysanex.bank.business.webApi.enums.WebApiEndpoint
import com.cysanex.bank.common.exception.DemoModeException

/**
 * Http client interface
 */
interface WebApiClient {

    /**
     * Perform an HTTP request
     * @param endpoint : endpoint to be requested
     * @param type : type used to parse response
     * @param args : dictionary that will be used to fill url tempalte
     * @return parsed response
     */
    @Throws(DemoModeException::class)
    fun <T> request(endpoint: WebApiEndpoint, type: Class<T>, args: HashMap<String, String>): T
}
