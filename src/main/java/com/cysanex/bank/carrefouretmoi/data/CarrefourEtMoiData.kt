package com.cysanex.bank.carrefouretmoi.data

import com.cysanex.bank.common.dto.BaseDto

/**
 * State of the mobile payment wallet as the CPay parameters screen shows it: enrolment, wallet,
 * default payment app, payer and mPIN.
 */
class CarrefourEtMoiData(
    val isEnrolled: Boolean = false,
    val isWalletActive: Boolean = false,
    val isDefaultPaymentApp: Boolean = false,
    val isPayerEnabled: Boolean = false,
    val isMpinSet: Boolean = false
) : BaseDto()
