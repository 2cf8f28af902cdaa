/*
 * Returns the card context from one demo raw resource, so every account gets the same context.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.CardContextResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.CardContextApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoCardContextApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), CardContextApi {

    override fun getCardContext(accountNumber: String, refresh: Boolean): Single<CardContextResponseDto> {
        // Neither accountNumber nor refresh is read, so a refresh request yields the same data as
        // a normal call.
        return loadJsonResource(R.raw.demo_get_card_context, CardContextResponseDto::class.java)
    }
}
