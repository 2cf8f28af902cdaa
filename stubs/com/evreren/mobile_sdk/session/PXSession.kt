// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.session):
// PXSession (one per app id: appId, sessionId, config, sessionData) and SessionData (the cookies
// the SDK's server set, cookieEntries and getFirstWebCookie()).
package com.evreren.mobile_sdk.session

import com.evreren.mobile_sdk.main.PXPolicy

class PXSession(val appId: String, val config: PXPolicy) {
    /** One session per app id, so local data is keyed by either. */
    val sessionId: String get() = appId
    var sessionData: SessionData? = null
}

class CookieEntry(val name: String, val value: String) {
    fun toCookieString(): String = "$name=$value"
    override fun toString(): String = toCookieString()
}

class SessionData(
    val cookieEntries: MutableList<CookieEntry> = mutableListOf(),
    val webCookies: MutableList<CookieEntry> = mutableListOf()
) {
    fun getFirstWebCookie(): CookieEntry? = webCookies.firstOrNull()
}
