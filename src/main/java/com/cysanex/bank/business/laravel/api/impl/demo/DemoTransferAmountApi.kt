/*
 * Answers transfers to credit and to cash from two demo resources. In both methods the account
 * number, amount, code and rank go unread, so the response depends only on which method is called.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.PostTransferAmountOnCashResponseDto
import com.cysanex.bank.business.dto.PostTransferAmountOnCreditResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.TransferAmountApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoTransferAmountApi (context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), TransferAmountApi {

    override fun transferAmountOnCredit(accountNumber: String, amount: String, code: Int, rank: Int): Single<PostTransferAmountOnCreditResponseDto> {
        // amount is a String that is never parsed, so its format is not checked before the demo
        // response is returned.
        return loadJsonResource(R.raw.demo_post_transfer_amount_on_credit, PostTransferAmountOnCreditResponseDto::class.java)
    }

    override fun transferAmountOnCash(accountNumber: String, amount: String, code: Int, rank: Int): Single<PostTransferAmountOnCashResponseDto> {
        return loadJsonResource(R.raw.demo_post_transfer_amount_on_cash, PostTransferAmountOnCashResponseDto::class.java)
    }

}
