package com.cysanex.bank.analytics

import com.cysanex.bank.analytics.tagco.TagcoTracker

/**
 * Entry point of the screen and action tagging: builds the tag data, lets the listeners the
 * screen registered (setFilterTag, setActionTag, setErrorTag) complete it and hands it to the
 * tag manager.
 */
object Analytics {

    /** Sends an action (click, exit...) of [view], described by [body]. */
    @JvmStatic
    fun track(view: Any, body: (AnalyticsEvent) -> Unit) {
        val event = AnalyticsEvent().also(body)
        trackAction(view, event.toActionTagData())
    }

    /** Sends a screen view of [view], described by [body]. */
    @JvmStatic
    fun trackView(view: Any, body: (AnalyticsTracker) -> Unit) {
        val event = AnalyticsEvent().also(body)
        trackScreen(view, event.toScreenTagData())
    }

    @JvmStatic
    fun trackScreen(view: Any, tagData: ScreenTagData = ScreenTagData()) {
        val tracker = TagcoTracker.getInstance()
        AnalyticsCallback.fillGlobalTag(view)?.let { tracker.trackUser(view, it) }
        tracker.trackPage(view, AnalyticsCallback.fillScreenTag(view, tagData))
    }

    @JvmStatic
    fun trackAction(view: Any, tagData: ActionTagData) {
        TagcoTracker.getInstance().trackEvent(view, AnalyticsCallback.fillActionTag(view, tagData))
    }
}

/** Sends the screen tag of this screen now. */
fun Any.sendScreenTag(tagData: ScreenTagData = ScreenTagData()) = Analytics.trackScreen(this, tagData)

/** Sends an action of this screen described by [body]. */
fun Any.sendActionTag(body: (AnalyticsTracker) -> Unit) = Analytics.track(this, body)

/** Registers [setDataBody] as this screen's tag filter, then sends its screen tag. */
fun Any.setScreenTag(setDataBody: ScreenTagData.() -> Unit = {}) {
    setFilterTag(setDataBody)
    sendScreenTag()
}

/** Sends the screen tag of [view], the page being shown. */
fun setPageTag(view: Any) = view.sendScreenTag()
