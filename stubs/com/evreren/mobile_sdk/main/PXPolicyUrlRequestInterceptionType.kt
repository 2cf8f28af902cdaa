// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.main):
// how requests through the SDK's interceptor are handled.
package com.evreren.mobile_sdk.main

enum class PXPolicyUrlRequestInterceptionType {
    /** Headers only; native requests are not intercepted. */
    NONE,
    INTERCEPT,
    INTERCEPT_WITH_DELAYED_RESPONSE,
    INTERCEPT_AND_RETRY_REQUEST
}
