package com.cysanex.bank.analytics

import java.util.WeakHashMap

/**
 * Holds, per screen (activity, fragment or any tagged object), the listeners that fill the tag
 * data just before it is sent. A screen has at most one listener of each kind; registering again
 * replaces it and registering null removes it. Screens are held weakly.
 */
object AnalyticsCallback {

    interface ScreenTagListener {
        fun onTag(tag: ScreenTagData)
    }

    /** The name Java callers implement; any TagListener is a ScreenTagListener. */
    interface TagListener : ScreenTagListener

    interface ActionTagListener {
        fun onTag(tag: ActionTagData)
    }

    interface GlobalTagListener {
        fun onTag(tag: GlobalTagData)
    }

    private val screenTags = WeakHashMap<Any, ScreenTagListener>()
    private val actionTags = WeakHashMap<Any, ActionTagListener>()
    private val globalTags = WeakHashMap<Any, GlobalTagListener>()

    @JvmStatic
    fun registerScreenTag(view: Any, listener: ScreenTagListener?) {
        synchronized(screenTags) { if (listener == null) screenTags.remove(view) else screenTags[view] = listener }
    }

    /** An action is sent as it happens: registering its listener sends it, filled by that listener. */
    @JvmStatic
    fun registerActionTag(view: Any, listener: ActionTagListener?) {
        synchronized(actionTags) { if (listener == null) actionTags.remove(view) else actionTags[view] = listener }
        if (listener != null) Analytics.trackAction(view, ActionTagData())
    }

    @JvmStatic
    fun registerGlobalTag(view: Any, listener: GlobalTagListener?) {
        synchronized(globalTags) { if (listener == null) globalTags.remove(view) else globalTags[view] = listener }
    }

    /** Runs the screen listener of [view], if any, on [tag] and returns it. */
    fun fillScreenTag(view: Any, tag: ScreenTagData): ScreenTagData =
        tag.also { synchronized(screenTags) { screenTags[view] }?.onTag(it) }

    /** Runs the action listener of [view], if any, on [tag] and returns it. */
    fun fillActionTag(view: Any, tag: ActionTagData): ActionTagData =
        tag.also { synchronized(actionTags) { actionTags[view] }?.onTag(it) }

    /** The global tag filled by the listener of [view], or null when it has none. */
    fun fillGlobalTag(view: Any): GlobalTagData? =
        synchronized(globalTags) { globalTags[view] }?.let { listener -> GlobalTagData().also { listener.onTag(it) } }
}
