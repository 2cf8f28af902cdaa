package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.common.CardStatusResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.CardStatusApi
import com.cysanex.bank.business.laravel.models.ApimCardsBlocDeblocInputDto
import com.cysanex.bank.business.laravel.models.ApimCardsRequestInputDto
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

class DemoApimCardsApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), CardStatusApi {

    /** The states set by the demo user (Etat by IdService, "PaieWeb" to "0"), kept while the demo scope lives. */
    private val states = ConcurrentHashMap<String, String>()

    /** The demo response with the states set so far in place of the file's. */
    private fun loadWithStates(resourceId: Int): Single<CardStatusResponseDto> =
        loadJsonResource(resourceId, JsonObject::class.java).map { json ->
            states.forEach { (service, state) -> json.addProperty(service, state) }
            mapper.fromJson(json, CardStatusResponseDto::class.java)
        }

    /**
     * panJWT is never read, so any string, empty included, is accepted. Blocking and unblocking
     * share one response, which holds the state just set.
     */
    override fun blockOrUnblockCard(panJWT: String, apimCardsBlocDeblocInputDto: ApimCardsBlocDeblocInputDto): Single<CardStatusResponseDto> {
        states[apimCardsBlocDeblocInputDto.IdService] = apimCardsBlocDeblocInputDto.Etat
        return loadWithStates(R.raw.demo_apim_bloc_debloc)
    }

    /**
     * Every card action gets demo_apim_cards_request with the states set so far, whatever the
     * input holds.
     */
    override fun requestCardAction(panJWT: String, apimCardsRequestInputDto: ApimCardsRequestInputDto): Single<CardStatusResponseDto> {
        return loadWithStates(R.raw.demo_apim_cards_request)
    }
}
