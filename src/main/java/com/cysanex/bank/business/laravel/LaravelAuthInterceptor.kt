/*
 * Adds authentication headers to every request sent through an OkHttp client that has this
 * interceptor installed.
 */
package com.cysanex.bank.business.laravel

import com.cysanex.bank.common.save.JweTokenStore
import com.cysanex.bank.connexion.LaravelStore
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class LaravelAuthInterceptor(
    private val laravelStore: LaravelStore,
    private val appSecuredSharedPreferences: JweTokenStore
) : Interceptor {

    companion object

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // Each header depends on its own store and is skipped when that value is null, so a
        // request can carry both, one or neither.
        laravelStore.token?.apply { requestBuilder.addHeader("Authorization", "Bearer $this") }
        appSecuredSharedPreferences.jweToken?.apply { requestBuilder.addHeader("Authorization-JWT", this) }
        // The original request is never sent; only the rebuilt copy with the added headers goes
        // down the chain.
        return chain.proceed(requestBuilder.build())
    }
}
