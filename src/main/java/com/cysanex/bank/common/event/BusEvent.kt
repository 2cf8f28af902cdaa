package com.cysanex.bank.common.event

/**
 * Abstract class to implement basic events pushed by [org.greenrobot.eventbus.EventBus].
 * It triggers a post to the default [org.greenrobot.eventbus.EventBus]
 */
abstract class BusEvent {
    /**
     * Hands over this instance itself, so the concrete subclass and its fields are what gets
     * posted.
     */
    fun post() {
        org.greenrobot.eventbus.EventBus.getDefault().post(this)
    }
}
