/*
 * Identifies an endpoint call by its parameters and turns it into a cache key string.
 */
package com.cysanex.bank.business.laravel

import com.cysanex.bank.business.laravel.enums.ApiEndpoint

class LaravelRequestKey(val method: ApiEndpoint, private val params: Map<String, String>?) {

    companion object

    fun formatParams(): String? {
        return params?.map { "${it.key}:${it.value}" }?.joinToString(prefix = "(", postfix = ")")
    }

    /**
     * With null params the key is null. With params a=1, b=2 on endpoint X, the key is "X-(a:1,
     * b:2)" in map iteration order.
     */
    fun toCacheKey() = params?.let { "$method-${formatParams()}" }

    fun getEndpoint() = method.sequence
}
