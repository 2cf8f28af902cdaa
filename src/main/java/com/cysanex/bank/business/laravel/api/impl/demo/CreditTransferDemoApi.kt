/*
 * Answers the credit pass transfer call in demo mode with a fixed reply, taken from a raw resource
 * through the inherited LaravelResourceLoader.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.PostTransferCreditPassResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.CreditPassTransferApi
import com.cysanex.bank.business.laravel.models.FinancementExpressInputDTO
import com.google.gson.Gson
import io.reactivex.Single

class CreditTransferDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context,mapper),
        CreditPassTransferApi {

    /**
     * The input DTO is not read, so every transfer gets the same stored reply whatever it
     * contains.
     */
    override fun transferCreditPass(financementExpressInputDTO: FinancementExpressInputDTO): Single<PostTransferCreditPassResponseDto> {
        return loadJsonResource(R.raw.demo_post_transfert_credit_pass,
                PostTransferCreditPassResponseDto::class.java)
    }
}
