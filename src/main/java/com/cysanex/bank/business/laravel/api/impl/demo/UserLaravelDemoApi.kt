/*
 * Builds the demo user reply by loading a GetPanoramaBanqueResponseDto from a raw resource and
 * wrapping it, together with fixed literal identifiers, in a GetUserLaravelResponseDto.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetPanoramaBanqueResponseDto
import com.cysanex.bank.business.dto.GetUserLaravelResponseDto
import com.cysanex.bank.business.dto.UserLaravelResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.UserLaravelApi
import com.google.gson.Gson
import io.reactivex.Single

class UserLaravelDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context, mapper),
        UserLaravelApi {

    override fun getUserLaravel(username: String, password: String): Single<GetUserLaravelResponseDto> {
        // blockingGet subscribes and waits on the calling thread, so the resource is read before
        // this method returns and any load error is thrown from the call. The username and
        // password are never checked.
        val panoramaBanqueResponseDto=loadJsonResource(R.raw.demo_get_panorama_data, GetPanoramaBanqueResponseDto::class.java).blockingGet()
        return Single.just(GetUserLaravelResponseDto("ABCDEFGHIJKLMNOPRSTUV", UserLaravelResponseDto("50966954721","50966954721100",panoramaBanqueResponseDto )))
    }

}
