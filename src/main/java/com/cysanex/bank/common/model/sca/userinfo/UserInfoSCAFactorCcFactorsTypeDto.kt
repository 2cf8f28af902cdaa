/*
 * Type values for a ccFactors entry; PIN_SRP is the only constant.
 */
package com.cysanex.bank.common.model.sca.userinfo

enum class UserInfoSCAFactorCcFactorsTypeDto {
    PIN_SRP
}
