/*
 * Gson model of one SCA step: its phase plus validation units grouped under string keys in maps.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.common.ValidationUnitSCADto
import com.cysanex.bank.business.models.enums.TransactionStatusType
import com.google.gson.annotations.SerializedName

data class AuthRequestSCADataStepDto(
  @SerializedName("phase")
  val phase: AuthRequestSCADataStepPhaseDto?,
  @SerializedName("validationUnits")
  val validationUnits: List<Map<String, List<ValidationUnitSCADto>>>?
) {

  /**
   * Returns the first unit whose type equals the given status, searching the maps in list order,
   * paired with that map's first key; returns null if units are missing or none match.
   */
  fun getValidationUnitByTransactionStatus(transactionStatusType: TransactionStatusType): Pair<String, ValidationUnitSCADto>? {
    return validationUnits?.map { map ->
      map.values.map { list ->
        list.firstOrNull { it.type == transactionStatusType }
          ?.let { dto ->
            map.keys.first() to dto
          }
      }.firstNotNullOfOrNull { it }
    }?.firstNotNullOfOrNull { it }
  }
}
