/*
 * Serves the card PAN and card opposition calls in demo mode from raw resources. Both PAN lookups
 * start from the one stored token reply read by getDemoPanToken. getPanCard also checks that the
 * requested card id appears in the stored PAN, while getPanCardById returns the stored reply
 * unchanged.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.PostCardOppositionResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.CardOppositionApi
import com.cysanex.bank.business.laravel.models.CardOppositionInputDto
import com.cysanex.bank.business.laravel.models.PostPanCardDto
import com.cysanex.bank.business.models.exceptions.PanCardException
import com.google.gson.Gson
import io.reactivex.Single

class PanCardDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context,mapper),
        CardOppositionApi {

    override fun getPanCard(accountNumber: String, cardId: String): Single<PostPanCardDto> {
        return getDemoPanToken()
                .map {
                    // This is a plain substring test: card id "1234" passes for any PAN that
                    // contains those four characters, and an empty card id always passes. The
                    // exception thrown inside map reaches subscribers as onError.
                    if (!it.pan.contains(cardId)) {
                        throw PanCardException()
                    }
                    it
                }
    }

    override fun requestCardOpposition(
        panJWT: String,
        cardOppositionInput: CardOppositionInputDto):
            Single<PostCardOppositionResponseDto> {
        return loadJsonResource(R.raw.demo_post_card_opposition,
                PostCardOppositionResponseDto::class.java)
    }

    override fun getPanCardById(accountNumber: String): Single<PostPanCardDto> {
        return getDemoPanToken()
    }

    fun getDemoPanToken(): Single<PostPanCardDto> {
        return loadJsonResource( R.raw.demo_get_pan_token, PostPanCardDto::class.java)
    }
}
