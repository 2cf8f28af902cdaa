/*
 * Groups back-office input into one immutable value: a required id with optional phone, email,
 * postal address and Optinout entries.
 */
package com.cysanex.bank.business.dto.params

import com.cysanex.bank.business.models.Optinout
import com.cysanex.bank.business.models.enums.PhoneQualificationLevel

/**
 * Only id must be passed; every other property defaults to null when omitted.
 */
data class BackOfficeParamsDto(

    val numeroType: String? = null,

    val id: String,

    val numeroTel: String? = null,

    val level: PhoneQualificationLevel? = null,

    val emailType: String? = null,

    val emailAddress: String? = null,

    val adresse1: String? = null,

    val adresse2: String? = null,

    val adresse3: String? = null,

    val postalCode: String? = null,

    val city: String? = null,

    val country: String? = null,

    val optionOuts: List<Optinout>? = null

)
