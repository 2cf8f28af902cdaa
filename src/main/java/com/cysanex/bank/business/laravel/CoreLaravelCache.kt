package com.cysanex.bank.business.laravel

import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import java.util.Collections

/**
 * Responses of the Laravel APIs kept in memory under [LaravelRequestKey.toCacheKey], shared by
 * every API built from the same [LaravelDependencies]. A key without parameters gives no cache key,
 * so its responses are never stored.
 */
class CoreLaravelCache {

    val data: MutableMap<String?, Any> = Collections.synchronizedMap(HashMap())

    operator fun get(key: String?): Any? = key?.let { data[it] }

    fun put(requestKey: LaravelRequestKey, value: Any?) {
        val key = requestKey.toCacheKey() ?: return
        if (value != null) data[key] = value
    }

    fun remove(requestKey: LaravelRequestKey) {
        requestKey.toCacheKey()?.let { data.remove(it) }
    }

    /** Removes every entry stored for [method], whatever its parameters. */
    fun removeAll(method: ApiEndpoint) {
        synchronized(data) { data.keys.removeAll { it?.startsWith("$method-") == true } }
    }

    fun clear() = data.clear()
}
