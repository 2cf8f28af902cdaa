// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk):
// EvreRenDelegate, the callbacks the app implements (it is passed to EvreRen.start).
package com.evreren.mobile_sdk

interface EvreRenDelegate {
    fun evrerenRequestBlockedHandler(url: String?, appId: String)
    fun evrerenChallengeSolvedHandler(appId: String)
    fun evrerenChallengeCancelledHandler(appId: String)
    fun evrerenHeadersWereUpdated(headers: HashMap<String, String>, appId: String)
}
