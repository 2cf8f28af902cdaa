/*
 * Holds card data that can be passed between Android components as a Parcelable, with display
 * values derived in the class body. The body properties are computed once at construction and are
 * not part of the data class equals, hashCode or copy parameters; copy recomputes them from the
 * new values.
 */
package com.cysanex.bank.common.dto

import android.os.Parcel
import android.os.Parcelable
import com.cysanex.bank.business.models.enums.CardRange
import com.cysanex.bank.common.utils.DateUtils
import java.util.Date

/**
 * Basic DTO to represent cards mapping data with the repository entities
 */
data class CardDTO(
    /**
     * Card identification number.
     * Type string.
     *
     */
    val cardId: String = "",

    val holderBirthDate: Date = Date(),
    /**
     * Card block reference code
     */
    val blockReferenceCode: String = "",

    val range: CardRange,

    /**
     * holder first name
     */
    val holderFirstName: String = "",

    /**
     * Card Utility flags
     */
    val flagChangeRange: Boolean = false,
    val flagBlockCard: Boolean = false,

    /**
     * Card expiration date,
     */
    val cardExpirationDate: Date = Date(),

    /**
     * holder last name
     */
    val holderLastName: String = "") : Parcelable {

    val flagUnblockCard: Boolean = !flagBlockCard
    /**
     * True when the card is blocked, or when it is unblocked and its expiry is after the moment
     * this object was built.
     */
    val flagBlockedOrValid: Boolean = flagBlockCard || (!flagBlockCard && cardExpirationDate > Date())

    val formattedExpirationDate: String = DateUtils.formatDate(
        "MM/yy",
        cardExpirationDate
    )

    /**
     * Card id split in groups of four characters, with upper-case letters masked
     */
    val maskedCardId: String = (cardId.toCharArray().foldIndexed("") { index, current, c -> current + if (index > 0 && (index % 4 == 0)) " $c" else c.toString() }).replace(
        "[A-Z]".toRegex(),
        "*"
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later field.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readSerializable() as Date,
        source.readString() ?: "",
        CardRange.values()[source.readInt()],
        source.readString() ?: "",
        1 == source.readInt(),
        1 == source.readInt(),
        source.readSerializable() as Date,
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cardId)
        writeSerializable(holderBirthDate)
        writeString(blockReferenceCode)
        // Stored by ordinal, so reordering the CardRange values changes which range a parcel
        // decodes to.
        writeInt(range.ordinal)
        writeString(holderFirstName)
        writeInt((if (flagChangeRange) 1 else 0))
        writeInt((if (flagBlockCard) 1 else 0))
        writeSerializable(cardExpirationDate)
        writeString(holderLastName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardDTO> = object : Parcelable.Creator<CardDTO> {
            override fun createFromParcel(source: Parcel): CardDTO = CardDTO(source)
            override fun newArray(size: Int): Array<CardDTO?> = arrayOfNulls(size)
        }
    }

}
