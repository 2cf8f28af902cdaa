// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.block):
// BlockResponse(json), a block answer of the protected server: appId, action, uuid, vid and the
// Base64 challenge page (content, which CONTENT_PATTERN checks).
package com.evreren.mobile_sdk.block

import org.json.JSONObject
import java.util.regex.Pattern

class BlockResponse(json: JSONObject) {
    val appId: String = json.optString("appId")
    val action: String = json.optString("action")
    val uuid: String = json.optString("uuid")
    val vid: String = json.optString("vid")
    val content: String = json.optString("page")

    companion object {
        /** A non-empty Base64 text. */
        @JvmField
        val CONTENT_PATTERN: Pattern = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$")
    }
}
