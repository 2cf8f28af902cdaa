/*
 * Holds the user-adjustable states of a card: temporary lock, payment channels, withdrawal and an
 * active flag. Each state is a nullable Boolean where null means unknown. Parcelling writes each
 * one as a presence int followed by a 0/1 value int, and CREATOR reads them back in constructor
 * order. build maps a possibly null response DTO, and buildForOpposition gives a fixed set of
 * values.
 */
package com.cysanex.bank.business.models.cards

import android.os.Parcel
import android.os.Parcelable
import com.cysanex.bank.business.dto.common.CardStatusResponseDto

class CardStatus(
    var tempLock: Boolean?,
    var abroadedPayment: Boolean?,
    var webPayment: Boolean?,
    var withdrawal: Boolean?,
    var contactlessPayment: Boolean?,
    val activeCard: Boolean?,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order here must match the positional argument order in CREATOR. Otherwise values
     * end up in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        tempLock?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        abroadedPayment?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        webPayment?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        withdrawal?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        contactlessPayment?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        activeCard?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
    }

    companion object {
        // Each value is preceded by a presence flag
        @JvmField
        val CREATOR: Parcelable.Creator<CardStatus> = object : Parcelable.Creator<CardStatus> {
            // Arguments are evaluated left to right, so each pair of reads fills the matching
            // constructor slot in sequence.
            override fun createFromParcel(parcel: Parcel) = CardStatus(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<CardStatus?> = arrayOfNulls(size)
        }

        /**
         * A null dto still yields a CardStatus, with every field null, instead of a null result.
         */
        fun build(dto: CardStatusResponseDto?) = dto.let {
            CardStatus(
                tempLock = it?.tempLock,
                abroadedPayment = it?.abroadedPayment,
                webPayment = it?.webPayment,
                withdrawal = it?.withdrawal,
                contactlessPayment = it?.contactlessPayment,
                activeCard = it?.activeCard,
            )
        }

        fun buildForOpposition() = CardStatus(
            tempLock = false,
            abroadedPayment = true,
            webPayment = true,
            withdrawal = true,
            contactlessPayment = false,
            activeCard = false,
        )
    }
}
