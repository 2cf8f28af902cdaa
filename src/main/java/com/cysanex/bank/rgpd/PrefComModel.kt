/*
 * Holds mutable, mostly nullable text fields plus a list, a label array, an event type and one
 * method, formatDate, that renders the current moment. Defaults are "mobile" for channel, empty
 * strings for note and helper text, an empty list and a two-slot label array.
 */
package com.cysanex.bank.rgpd

import com.cysanex.bank.common.getadobegeneric.AdobeEventType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrefComModel{
    var consentId:String? = null
    var title: String? = null
    var description: String? = null
    var category: String? = null
    var label: String? = null
    var subtitle: String? = null
    var hint: String? = null
    var optionLabel: String? = null
    var valueText: String? = null
    var detail: String? = null
    var channel: String = "mobile"
    var note: String =""
    var helperText: String =""
    var header: String? = null
    var tag: String? = null
    var status: String? = null
    var analyticsKey: String? = null
    var trackingName: String? = null
    var items: ArrayList<String> = arrayListOf()
    /**
     * Starts with two empty strings, so indexes 0 and 1 can be read before any assignment.
     */
    var labels: Array<String> = arrayOf("","")
    var url: String? = null
    var version: String? = null

    // Formats the current date with the given pattern.
    fun formatDate(pattern: String): String {
        val currentInstant = Date()
        // Locale.ROOT keeps the output independent of the device locale, and a fresh formatter per
        // call avoids sharing a SimpleDateFormat between threads.
        val formatter = SimpleDateFormat(pattern, Locale.ROOT)
        return formatter.format(currentInstant)
    }

    var eventType: AdobeEventType = AdobeEventType.SELFCARE_EMAIL_CONFIRMATION
}
