/*
 * Builds the JSON payload for a disputed card operation. The secondary constructor turns the
 * dispute enums, the opposition date and the LastOpDTO list into plain strings and nested
 * OperationContestDto objects. The primary constructor's fields are then written under the
 * snake_case names set by SerializedName.
 */
package com.cysanex.bank.business.dto.laravel

import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.DisputeSubReason
import com.cysanex.bank.purchasedispute.enums.MistakenMotif
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The primary constructor takes values that are already strings. When it is called from Kotlin
 * without operations, the list defaults to empty, so the payload holds an empty array rather than
 * null.
 */
data class ComplementaryDataDto(
    @SerializedName("contestation_type") val operationType: String?,
    @SerializedName("contestation_motif") val mistakenMotif: String?,
    @SerializedName("contestation_ssmotif") val mistakenMotifOption: String?,
    @SerializedName("account_number") val accountNumber: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("card_id") val cardId: String?,
    @SerializedName("card_expiration_date") val cardExpirationDate: String?,
    @SerializedName("date_opposition") val oppositionDate: String?,
    @SerializedName("operation_conteste") val operations: List<OperationContestDto> = listOf()
) {
    /**
     * The default option is used only when the mistakenMotifOption enum is null. A null date gives
     * an empty string, not null, and any other date is formatted as MM/yyyy. The same internetId
     * is stamped on every mapped operation.
     */
    constructor(
        internetId: String,
        operationType: DisputeNature,
        mistakenMotif: MistakenMotif?,
        mistakenMotifOption: DisputeSubReason?,
        defaultMistakenMotifOption: String?,
        accountNumber: String,
        lastName: String,
        firstName: String,
        cardId: String,
        cardExpirationDate: String,
        date: Date?,
        operations: List<LastOpDTO>
    ) : this(operationType.value,
        mistakenMotif?.value,
        mistakenMotifOption?.value ?: defaultMistakenMotifOption,
        accountNumber,
        lastName,
        firstName,
        cardId,
        cardExpirationDate,
        date?.let { it.formatDate("MM/yyyy") }.orEmpty(),
        operations.map { OperationContestDto(it, internetId) })
}
