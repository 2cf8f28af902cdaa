/*
 * Kinds of factor that a GetUserInfoFactorDto reports in its type field.
 */
package com.cysanex.bank.business.dto

enum class GetUserInfoFactorTypeDto {
    SMS,
    EMAIL,
    PASSWORD,
    CC
}
