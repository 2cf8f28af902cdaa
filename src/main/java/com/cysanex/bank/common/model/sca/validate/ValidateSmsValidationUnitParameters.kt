/*
 * Holds a code plus factors of a generic type; Jackson writes it through the named custom
 * serializer, not by default field mapping.
 */
package com.cysanex.bank.common.model.sca.validate

import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonSerialize(using = ValidateSmsValidationUnitParametersSerializer::class)
data class ValidateSmsValidationUnitParameters<T>(
    val code: String,
    val factors: List<T>
)
