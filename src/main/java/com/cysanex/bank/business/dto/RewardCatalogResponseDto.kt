/*
 * Gson-mapped reward catalogue holding a list of hierarchy entries, null when the key is missing.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class RewardCatalogResponseDto(
    @SerializedName("hierarchy")
    val hierarchy: List<HierarchyDto>?
)
