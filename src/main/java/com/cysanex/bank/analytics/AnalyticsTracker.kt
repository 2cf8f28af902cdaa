package com.cysanex.bank.analytics

/** What a tagging body sets on an event: its category, action and label. */
interface AnalyticsTracker {
    fun setCategory(category: String?)
    fun setAction(action: String?)
    fun setLabel(label: String?)
}
