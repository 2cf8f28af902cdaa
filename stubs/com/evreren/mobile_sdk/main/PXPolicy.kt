// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.main): PXPolicy,
// the SDK's settings (PXPolicy(), setDomains(domains, appId), domains(appId),
// urlRequestInterceptionType, doctorCheckEnabled, and the collector's address, a setting).
package com.evreren.mobile_sdk.main

class PXPolicy {
    private val domainsByAppId = HashMap<String, ArrayList<String>>()

    var urlRequestInterceptionType: PXPolicyUrlRequestInterceptionType = PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST
    var doctorCheckEnabled: Boolean = false
    var touchEnabled: Boolean = true
    var motionEnabled: Boolean = true

    /** The collector the device data is sent to; null sends nothing. */
    var collectorUrl: String? = null

    /** Hosts whose requests get the SDK's headers, per app id; an empty list means every host. */
    fun setDomains(domains: ArrayList<String>, appId: String) {
        domainsByAppId[appId] = ArrayList(domains.map { it.toHost() })
    }

    fun domains(appId: String): List<String> = domainsByAppId[appId] ?: emptyList()

    private fun String.toHost(): String = try {
        java.net.URL(this).host.takeIf { it.isNotEmpty() } ?: this
    } catch (e: java.net.MalformedURLException) {
        this
    }
}
