/*
 * Lists the status values Gson can read into a ccFactors entry, with VALID as the only constant.
 */
package com.cysanex.bank.business.dto

enum class GetUserInfoFactorCcFactorsStatusDto {
    VALID
}
