/*
 * Lists the type values Gson can read into a ccFactors entry, with PIN_SRP as the only constant.
 */
package com.cysanex.bank.business.dto

enum class GetUserInfoFactorCcFactorsTypeDto {
    PIN_SRP

}
