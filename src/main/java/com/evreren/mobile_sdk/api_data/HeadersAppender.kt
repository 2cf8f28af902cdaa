/*
 * Appends each map entry to the HeadersBuilder argument; any other argument type throws
 * ClassCastException.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.http.HeadersBuilder

class HeadersAppender(
    val headers: HashMap<String, String>
) : (Any?) -> Unit {
    override fun invoke(requestBuilder: Any?) {
        (requestBuilder as HeadersBuilder).apply {
            headers.forEach { (key, value) -> append(key, value) }
        }
    }
}
