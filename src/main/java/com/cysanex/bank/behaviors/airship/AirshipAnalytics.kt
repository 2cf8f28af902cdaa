package com.cysanex.bank.behaviors.airship

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's entry point to Airship analytics: screens, events, attributes, opt-out.
 */
class AirshipAnalytics : EventIdSource {

    override fun sendEvent(eventName: String) = trackEvent(eventName)

    companion object {

        private const val TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

        @JvmStatic
        fun trackEvent(eventName: String) = AirshipTagger.trackEvent(eventName, null)

        @JvmStatic
        fun trackEvent(eventName: String, properties: Bundle?) {
            AirshipTagger.trackEvent(eventName, null)
            properties?.let(AirshipTagger::sendAttributes)
        }

        /** An event with its value (a step of a flow). */
        @JvmStatic
        fun trackCode(eventName: String, eventValue: String) = AirshipTagger.trackEvent(eventName, eventValue)

        @JvmStatic
        fun trackScreen(screenName: String) = AirshipTagger.trackScreen(screenName)

        @JvmStatic
        fun trackPurchase(eventName: String, amount: Double) = AirshipTagger.trackAmount(eventName, amount)

        @JvmStatic
        fun setAttributes(attributes: Bundle) = AirshipTagger.sendAttributes(attributes)

        @JvmStatic
        fun addTag(tag: String) = AirshipTagger.tag(tag)

        /** Demo mode: the attributes that mark it, then no more tracking. */
        @JvmStatic
        fun setDemoMode(attributes: Bundle) {
            setAttributes(attributes)
            disableAnalytics()
        }

        @JvmStatic
        fun disableAnalytics() = AirshipTagger.disable()

        /** The user refused tracking (or it is not asked yet): nothing is sent. */
        @JvmStatic
        fun optOut() = AirshipTagger.disable()

        /** Now, as the attributes' dates are written. */
        @JvmStatic
        fun currentTimestamp(): String = SimpleDateFormat(TIMESTAMP_PATTERN, Locale.FRANCE).format(Date())
    }
}
