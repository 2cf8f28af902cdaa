/*
 * Fetches payment fractions for an account number by splitting it into a ListDTSInputDto for
 * PaymentFractionApi and building a PaymentFraction from each response detail entry.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.GetPaymentFractionResponseDto
import com.cysanex.bank.business.laravel.api.PaymentFractionApi
import com.cysanex.bank.business.laravel.models.ListDTSInputDto
import com.cysanex.bank.business.models.payment.PaymentFraction

import io.reactivex.Single

class PaymentFractionRepository(val paymentFractionApi: PaymentFractionApi) {
    fun getPaymentFractions(accountNumber: String): Single<List<PaymentFraction>> {
        // Numbers under 12 characters emit an empty list without a request; 123456789012 gives
        // 1234567890, 1, 2 and "00", and any later characters are ignored.
        return accountNumber
                .takeIf { it.length >= 12 }
                ?.run {
                    val dto = ListDTSInputDto(
                        this.substring(0, 10),
                        this[10].toString(),
                        this[11].toString(),
                        "00"
                    )
                    paymentFractionApi.getPaymentFractions(dto)
                        .map { it.toPaymentFractions() }
                } ?: Single.just(arrayListOf())
    }

    private companion object {
        /**
         * A null obd or obdTabDetail yields an empty list, and entries that buildFrom maps to null
         * are dropped.
         */
        fun GetPaymentFractionResponseDto.toPaymentFractions(): List<PaymentFraction> =
            this.obd?.obdTabDetail?.mapNotNull { PaymentFraction.buildFrom(it) } ?: arrayListOf()
    }
}
