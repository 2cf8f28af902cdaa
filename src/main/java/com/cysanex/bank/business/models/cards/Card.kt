/*
 * Models a payment card for display and for passing between Android components, together with a
 * nullable CardStatus that holds live toggles. The companion's build turns a CardDto's key/value
 * entries into a Card, after which status can be set on the mutable property. Derived display
 * values are computed once, at construction, from the constructor fields. writeToParcel and
 * CREATOR must read and write fields in the same order, with status last behind a presence int.
 */
package com.cysanex.bank.business.models.cards

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.CardDto
import com.cysanex.bank.business.models.enums.CardRange
import com.cysanex.bank.common.core.formatDateInParis
import com.cysanex.bank.common.core.getFrenchMonthStartDate
import com.cysanex.bank.common.core.parseDate
import com.cysanex.bank.common.exception.GenericException
import com.cysanex.bank.common.ext.toDateOrNull
import java.util.Date

data class Card(
    val cardId: String,
    val holderBirthDate: Date,
    val blockReferenceCode: String,
    val range: CardRange,
    val holderFirstName: String,
    val flagChangeRange: Boolean,
    val flagBlockCard: Boolean,
    val cardExpirationDate: Date,
    val holderLastName: String,
    var status: CardStatus? = null,
) : Parcelable {
    /**
     * These derived values live in the class body, so they are left out of equals, hashCode and
     * copy. isCardExpired is fixed at the moment the Card is built.
     */
    val isActive = !flagBlockCard
    val isCardExpired = cardExpirationDate.before(getFrenchMonthStartDate())
    /**
     * A blocked card counts as compatible whether or not it has expired; an unblocked card is
     * compatible only while not expired.
     */
    val isCompatible = if (flagBlockCard) {
        true
    } else {
        !isCardExpired
    }
    /**
     * If cardId has fewer than four characters, this holds the whole id.
     */
    val lastDigits: String = cardId.takeLast(4)

    // Groups the card number by four characters and masks the letters
    val formattedCardId: String = cardId.foldIndexed("") { index, accumulator, character ->
        val prefix =
            if (index > CARD_ID_FIRST_SEQUENCE_START && index % CARD_ID_FIRST_SEQUENCE_STOP == CARD_ID_FIRST_SEQUENCE_START) {
                accumulator + separator
            } else {
                accumulator
            }
        prefix + character
    }.replace(Regex("[A-Z]"), hiddenCar)
    val formattedExpirationDate: String = cardExpirationDate.formatDateInParis("MM/yy")

    @DrawableRes
    private fun getBasicPicto() = when (range) {
        CardRange.STANDARD -> R.drawable.picto_card_standard
        CardRange.PREMIUM -> R.drawable.picto_carte_premium
        CardRange.ELITE -> R.drawable.picto_carte_elite
    }

    @DrawableRes
    private fun getBlockPicto() = when (range) {
        CardRange.STANDARD -> R.drawable.carte_standard_opposee
        CardRange.PREMIUM -> R.drawable.carte_premium_opposee
        CardRange.ELITE -> R.drawable.carte_elite_opposee
    }

    @DrawableRes
    private fun getLockPicto() = when (range) {
        CardRange.STANDARD -> R.drawable.carte_standard_verrouillee
        CardRange.PREMIUM -> R.drawable.carte_premium_verrouillee
        CardRange.ELITE -> R.drawable.carte_elite_verrouillee
    }

    @DrawableRes
    fun getCardPicto() = when (flagBlockCard) {
        true -> getBlockPicto()
        false -> if (status?.tempLock == true) getLockPicto() else getBasicPicto()
    }

    /**
     * Needs cardId to have at least 16 characters. Otherwise subSequence throws, and that includes
     * the empty id that build yields when the DTO has none.
     */
    fun getObstructedCardId(context: Context): String = context.getString(
        R.string.cm_card_number,
        cardId.subSequence(CARD_ID_FIRST_SEQUENCE_START, CARD_ID_FIRST_SEQUENCE_STOP),
        cardId.subSequence(CARD_ID_LAST_SEQUENCE_START, CARD_ID_LAST_SEQUENCE_STOP),
    )

    /**
     * A null status, or a null activeCard, makes this false even when the card is not blocked.
     */
    fun isActiveAndNotBlocked() = isActive && status?.activeCard == true

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(cardId)
        writeSerializable(holderBirthDate)
        writeString(blockReferenceCode)
        writeString(range.name)
        writeString(holderFirstName)
        writeInt(if (flagChangeRange) 1 else 0)
        writeInt(if (flagBlockCard) 1 else 0)
        writeSerializable(cardExpirationDate)
        writeString(holderLastName)
        // The presence int lets CREATOR choose between null and reading a CardStatus. The nested
        // status data must come last, because that is where CREATOR reads it.
        status?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
            // Any null string triggers the !! and throws. valueOf throws for a range name that
            // matches no CardRange constant.
            override fun createFromParcel(parcel: Parcel) = Card(
                cardId = parcel.readString()!!,
                holderBirthDate = parcel.readSerializable() as Date,
                blockReferenceCode = parcel.readString()!!,
                range = CardRange.valueOf(parcel.readString()!!),
                holderFirstName = parcel.readString()!!,
                flagChangeRange = parcel.readInt() != 0,
                flagBlockCard = parcel.readInt() != 0,
                cardExpirationDate = parcel.readSerializable() as Date,
                holderLastName = parcel.readString()!!,
                status = when (parcel.readInt() == 0) {
                    true -> null
                    else -> CardStatus.CREATOR.createFromParcel(parcel)
                },
            )

            override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
        }

        /**
         * The match ignores case. Any label not listed throws, so a single unknown range value
         * makes build fail rather than fall back.
         */
        private fun toCardRange(value: String) = when (value.lowercase()) {
            "mc standard" -> CardRange.STANDARD
            "mc gold" -> CardRange.PREMIUM
            "mc platinum" -> CardRange.ELITE
            else -> throw GenericException()
        }

        fun build(dto: CardDto): Card =
            (dto.entries?.mapNotNull { entry -> entry.key?.let { it to (entry.value ?: "") } }
                ?.toMap() ?: emptyMap()).let {
                Card(
                    cardId = dto.cardId.orEmpty(),
                    holderFirstName = it["holderFirstName"].orEmpty(),
                    holderLastName = it["holderLastName"].orEmpty(),
                    blockReferenceCode = it["blockReferenceCode"].orEmpty(),
                    cardExpirationDate = it["cardExpirationDate"]?.parseDate("yyyyMM")
                        ?: Date(),
                    flagBlockCard = it["flagBlockCard"].toBoolean(),
                    flagChangeRange = it["flagChangeRange"].toBoolean(),
                    holderBirthDate = it["holderBirthDate"]?.toDateOrNull("yyyyMMdd") ?: Date(),
                    range = it["range"]?.let { toCardRange(it) } ?: CardRange.STANDARD,
                )
            }

        const val CARD_ID_FIRST_SEQUENCE_START = 0
        const val CARD_ID_FIRST_SEQUENCE_STOP = 4
        const val CARD_ID_LAST_SEQUENCE_START = 12
        const val CARD_ID_LAST_SEQUENCE_STOP = 16
        const val separator = " "
        const val hiddenCar = "*"
    }
}
