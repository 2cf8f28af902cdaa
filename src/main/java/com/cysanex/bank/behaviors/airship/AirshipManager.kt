package com.cysanex.bank.behaviors.airship

/**
 * Gives the screens of the older flows the Airship tracker.
 */
class AirshipManager {

    companion object {

        @JvmField
        val tracker: AirshipTagger = AirshipTagger

        @JvmStatic
        fun track(eventName: String, eventValue: String) = tracker.trackEvent(eventName, eventValue)
    }
}
