/*
 * Appends each entry of a to the HeadersBuilder argument; any other argument type throws
 * ClassCastException.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.http.HeadersBuilder

class d(
    val a: HashMap<String, String>
) : (Any?) -> Unit {
    override fun invoke(requestBuilder: Any?) {
        (requestBuilder as HeadersBuilder).apply {
            a.forEach { (key, value) -> append(key, value) }
        }
    }
}
