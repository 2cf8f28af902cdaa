/*
 * Maps the version document: one version object with integer minimal and recommended versions,
 * their download messages, and one more minimal version kept as text.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

/**
 * The version document: the minimal and recommended application versions and their messages.
 */
data class VersionResponseDto(
    @SerializedName("version") val version: VersionDto?
) {
    /**
     * Every field is nullable, so a missing key reads as null.
     */
    data class VersionDto(
        @SerializedName("minimalVersion") val minimalVersion: Int?,
        @SerializedName("minimalVersionDownloadMessage") val minimalVersionDownloadMessage: String?,
        @SerializedName("recommendedVersion") val recommendedVersion: Int?,
        @SerializedName("recommendedVersionDownloadMessage") val recommendedVersionDownloadMessage: String?,
        @SerializedName("carrefourEtMoiMinimalVersionForCPay") val carrefourEtMoiMinimalVersionForCPay: String?
    )
}
