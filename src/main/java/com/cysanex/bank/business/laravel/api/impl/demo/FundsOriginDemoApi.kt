/*
 * Returns a fixed funds origin reply in demo mode, read from one raw resource through the
 * inherited loader.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetFundsOriginResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.FundsOriginApi
import com.cysanex.bank.business.laravel.models.FundsOriginInputDTO
import com.google.gson.Gson
import io.reactivex.Single

class FundsOriginDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context, mapper),
        FundsOriginApi {

    /**
     * The input DTO is ignored, so the same stored reply comes back whatever is asked.
     */
    override fun getFundsOrigin(fundsOriginInputDTO: FundsOriginInputDTO): Single<GetFundsOriginResponseDto> {
        return loadJsonResource( R.raw.demo_get_source_of_funds,
                GetFundsOriginResponseDto::class.java)
    }

}
