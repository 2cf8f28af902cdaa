// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.api_data):
// CollectorState, why a collector request is sent.
package com.evreren.mobile_sdk.api_data

enum class CollectorState {
    /** The host app asked for fresh data (e.g. after a block). */
    Active,
    /** Periodic background report. */
    Passive,
    Inactive
}
