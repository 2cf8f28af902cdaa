/*
 * Wraps a list of PaymentFractionDto items in a BaseDto, starting empty rather than null.
 */
package com.cysanex.bank.common.model.paymentfraction

import com.cysanex.bank.common.dto.BaseDto

class PaymentFractionListDto : BaseDto(){
    var paymentFractionListDto : List<PaymentFractionDto> = emptyList()
}
