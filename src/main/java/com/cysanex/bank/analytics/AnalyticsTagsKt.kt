/*
 * Extension functions that register tag listeners with AnalyticsCallback, keyed by the receiver
 * object. Each lambda runs with the supplied tag as receiver, filling its fields in place.
 */
@file:JvmName("AnalyticsTagsKt")

package com.cysanex.bank.analytics

fun Any.setActionTag(setDataBody: ActionTagData.() -> Unit) {
    AnalyticsCallback.registerActionTag(this, object : AnalyticsCallback.ActionTagListener {
        override fun onTag(tag: ActionTagData) {
            tag.setDataBody()
        }
    })
}

fun Any.setErrorTag(setDataBody: GlobalTagData.() -> Unit) {
    AnalyticsCallback.registerGlobalTag(this, object : AnalyticsCallback.GlobalTagListener {
        override fun onTag(tag: GlobalTagData) {
            tag.setDataBody()
        }
    })
}

/**
 * Passes the listener straight through, null included. setFilterTag registers through the same
 * registerScreenTag call.
 */
fun Any.setTagListener(listener: AnalyticsCallback.ScreenTagListener?) {
    AnalyticsCallback.registerScreenTag(this, listener)
}

fun Any.setFilterTag(setDataBody: ScreenTagData.() -> Unit = {}){
    AnalyticsCallback.registerScreenTag(this, object : AnalyticsCallback.ScreenTagListener {
        override fun onTag(tag: ScreenTagData) {
            tag.setDataBody()
        }
    })
}
