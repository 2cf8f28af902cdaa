/*
 * Gives the last connection data in demo mode from one raw resource, read by the inherited
 * LaravelResourceLoader.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetLastConnexionResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.LastConnectionApi
import com.google.gson.Gson
import io.reactivex.Single

class LastConnexionDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context, mapper),
          LastConnectionApi {

    /**
     * The internet id is not read, so every user gets the same stored last connection.
     */
    override fun getLastConnection(internetId: String): Single<GetLastConnexionResponseDto> {
        return loadJsonResource( R.raw.demo_post_get_derniere_connexion, GetLastConnexionResponseDto::class.java)
    }
}
