/*
 * Builds purchase-dispute analytics data in two stages. A mutable Builder collects the fields, and
 * its toEvent() makes a PurchaseDisputeEvent. That event's toEvent() then wraps the fields in
 * PurchaseDisputeHit.Data, always tagged with PowerTagScreen.PURCHASE_DISPUTE.
 */
package com.cysanex.bank.analytics.powertag.model

/**
 * The constructor is private, so instances come only from Builder.toEvent(). The companion factories
 * return a Builder, so callers must still call toEvent().
 */
class PurchaseDisputeEvent private constructor(val eventAction: String, val eventLabel: String, val pageName: String, val buttonLabel: String?, val reason: String?) {

    companion object {
        /**
         * buttonLabel may be null here, while selectionBuilder requires a non-null reason.
         */
        fun clickBuilder(pageName: String, eventLabel: String, buttonLabel: String?) = Builder().clickWithButtonLabel(pageName, eventLabel, buttonLabel)

        fun selectionBuilder(pageName: String, eventLabel: String, reason: String) = Builder().clickWithReason(pageName, eventLabel, reason)

        fun displayBuilder(pageName: String, eventLabel: String) = Builder().nonInteractiveEvent(pageName, eventLabel)
    }

    fun toEvent() = PurchaseDisputeHit.Data(
        PowerTagScreen.PURCHASE_DISPUTE,
        eventAction,
        eventLabel,
        pageName,
        buttonLabel,
        reason
    )

    /**
     * Each setter overwrites fields in place and returns this. Fields a setter does not touch keep
     * earlier values, so clickWithReason followed by clickWithButtonLabel gives an event with both
     * reason and buttonLabel set.
     */
    class Builder(var eventAction: String = "", var eventLabel: String = "", var pageName: String = "", var buttonLabel: String? = null, var reason: String? = null) {
        fun clickWithButtonLabel(pageName: String, eventLabel: String, buttonLabel: String?): Builder {
            this.pageName = pageName
            this.eventLabel = eventLabel
            this.eventAction = "clic"
            this.buttonLabel = buttonLabel
            return this
        }

        fun clickWithReason(pageName: String, eventLabel: String, reason: String): Builder {
            this.pageName = pageName
            this.eventLabel = eventLabel
            this.eventAction = "clic"
            this.reason = reason
            return this
        }

        // Leaves buttonLabel and reason untouched, so on a fresh Builder both stay null.
        fun nonInteractiveEvent(pageName: String, eventLabel: String): Builder {
            this.pageName = pageName
            this.eventLabel = eventLabel
            this.eventAction = "nievent"
            return this
        }

        fun toEvent() = PurchaseDisputeEvent(eventAction, eventLabel, pageName, buttonLabel, reason)
    }
}
