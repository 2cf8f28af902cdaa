/*
 * Bundles the HTTP client, token store, auth interceptor, cache and Gson mapper as read-only
 * properties.
 */
package com.cysanex.bank.business.laravel

import com.cysanex.bank.connexion.LaravelStore
import com.google.gson.Gson
import okhttp3.OkHttpClient

class LaravelDependencies(
    val okHttpClient: OkHttpClient,
    val laravelStore: LaravelStore,
    val laravelInterceptor: LaravelAuthInterceptor,
    val coreLaravelCache: CoreLaravelCache,
    val mapper: Gson
)
