package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.common.CardStatusResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.CardStatusApi
import com.cysanex.bank.business.laravel.models.ApimCardsBlocDeblocInputDto
import com.cysanex.bank.business.laravel.models.ApimCardsRequestInputDto
import com.google.gson.Gson
import io.reactivex.Single

class DemoApimCardsApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), CardStatusApi {

    /**
     * panJWT is never read, so any string, empty included, is accepted. Blocking and unblocking
     * share one response.
     */
    override fun blockOrUnblockCard(panJWT: String, apimCardsBlocDeblocInputDto: ApimCardsBlocDeblocInputDto): Single<CardStatusResponseDto> {
        return loadJsonResource(R.raw.demo_apim_bloc_debloc, CardStatusResponseDto::class.java)
    }

    /**
     * Every card action gets demo_apim_cards_request, whatever the input holds.
     */
    override fun requestCardAction(panJWT: String, apimCardsRequestInputDto: ApimCardsRequestInputDto): Single<CardStatusResponseDto> {
        return loadJsonResource(R.raw.demo_apim_cards_request, CardStatusResponseDto::class.java)
    }
}
