package com.cysanex.bank.behaviors.airship

import android.os.Bundle
import timber.log.Timber
import java.util.Collections

/**
 * Keeps what the app reports to Airship: events, screens, attributes and tags, while analytics
 * are enabled (opting out stops everything until [enable]). The Airship SDK is not part of the
 * build (see stubs/): nothing leaves the device.
 */
object AirshipTagger {

    @Volatile
    var isEnabled: Boolean = true
        private set

    private val attributes: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())
    private val tags: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    private val events: MutableList<Pair<String, String?>> = Collections.synchronizedList(ArrayList())

    @Volatile
    var currentScreen: String? = null
        private set

    /** The events sent so far, name and value, oldest first. */
    fun sentEvents(): List<Pair<String, String?>> = synchronized(events) { events.toList() }

    fun attributes(): Map<String, String> = synchronized(attributes) { attributes.toMap() }

    fun tags(): Set<String> = synchronized(tags) { tags.toSet() }

    fun enable() {
        isEnabled = true
    }

    /** Stops tracking and forgets what was collected. */
    fun disable() {
        isEnabled = false
        attributes.clear()
        tags.clear()
        events.clear()
        currentScreen = null
    }

    fun trackEvent(eventName: String, eventValue: String?) {
        if (!isEnabled) return
        events.add(eventName to eventValue)
        Timber.d("Airship event %s %s", eventName, eventValue ?: "")
    }

    fun trackAmount(eventName: String, amount: Double) = trackEvent(eventName, amount.toString())

    fun trackScreen(screenName: String) {
        if (!isEnabled) return
        currentScreen = screenName
        Timber.d("Airship screen %s", screenName)
    }

    /** Each non-null string value of the bundle becomes an attribute. */
    fun sendAttributes(bundle: Bundle) {
        if (!isEnabled) return
        bundle.keySet().forEach { key -> bundle.get(key)?.let { attributes[key] = it.toString() } }
    }

    fun tag(tag: String) {
        if (!isEnabled) return
        tags.add(tag)
    }

    /** Each key of the bundle whose value is "Y" (or true) becomes a tag. */
    fun sendTags(bundle: Bundle) {
        bundle.keySet()
            .filter { key -> bundle.get(key).let { it == true || it == "Y" } }
            .forEach(::tag)
    }
}
