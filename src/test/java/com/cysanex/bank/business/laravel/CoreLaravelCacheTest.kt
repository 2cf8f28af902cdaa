/*
 * Tests CoreLaravelCache, which stores responses under the string from
 * LaravelRequestKey.toCacheKey(). put and remove take the key object, while lookups use the
 * string. removeAll drops every entry of one endpoint and leaves the entries of other endpoints.
 */
package com.cysanex.bank.business.laravel

import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CoreLaravelCacheTest {

    @Test
    fun responsesAreKeptPerEndpointAndParametersAndNeverWithoutParameters() {
        val cache = CoreLaravelCache()
        val cer = LaravelRequestKey(ApiEndpoint.GET_TAX_SITUATION, mapOf("accountNumber" to "63323585000"))
        val elc = LaravelRequestKey(ApiEndpoint.GET_TAX_SITUATION, mapOf("accountNumber" to "63323585018"))
        // This key has null parameters.
        val noParams = LaravelRequestKey(ApiEndpoint.GET_PANORAMA_BANQUE, null)

        cache.put(cer, "cer")
        cache.put(elc, "elc")
        cache.put(noParams, "panorama")

        // The key is the endpoint name, a dash, then each parameter written as name:value inside
        // parentheses.
        assertEquals("GET_TAX_SITUATION-(accountNumber:63323585000)", cer.toCacheKey())
        assertEquals("cer", cache[cer.toCacheKey()])
        assertEquals("elc", cache[elc.toCacheKey()])
        // The entry put without parameters was not stored, so its lookup gives null.
        assertNull(cache[noParams.toCacheKey()])
    }

    @Test
    fun clearingBySequenceDropsOneEntryAndByMethodAllOfItsEntries() {
        val cache = CoreLaravelCache()
        val cer = LaravelRequestKey(ApiEndpoint.GET_TAX_SITUATION, mapOf("accountNumber" to "1"))
        val elc = LaravelRequestKey(ApiEndpoint.GET_TAX_SITUATION, mapOf("accountNumber" to "2"))
        val pass = LaravelRequestKey(ApiEndpoint.GET_CREDIT_PASS, mapOf("accountNumber" to "1"))
        // Each value is its own cache key, so the asserts can compare a lookup with the key.
        listOf(cer, elc, pass).forEach { cache.put(it, it.toCacheKey()) }

        cache.remove(cer)
        assertNull(cache[cer.toCacheKey()])
        assertEquals(elc.toCacheKey(), cache[elc.toCacheKey()])

        // The GET_CREDIT_PASS entry uses the same account number, yet it survives, because
        // removeAll matches only the endpoint.
        cache.removeAll(ApiEndpoint.GET_TAX_SITUATION)
        assertNull(cache[elc.toCacheKey()])
        assertEquals(pass.toCacheKey(), cache[pass.toCacheKey()])
    }
}
