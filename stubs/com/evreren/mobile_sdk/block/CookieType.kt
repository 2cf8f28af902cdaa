// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.block):
// CookieType, the kinds of cookies EvreRenCookieGenerator writes.
package com.evreren.mobile_sdk.block

enum class CookieType {
    BLOCK_COOKIE,
    BASE_COOKIE,
    BLOCK_COOKIE_ENABLED,
    MOBILE_DATA
}
