package com.cysanex.bank.behaviors.airship

/**
 * A screen that sends Airship events; activities get it by delegation to [AirshipAnalytics].
 */
interface EventIdSource {

    /** Sends the event of the given name (an [AirshipEvent.eventName]). */
    fun sendEvent(eventName: String)
}
