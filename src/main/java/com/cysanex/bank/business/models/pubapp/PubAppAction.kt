/*
 * Holds one call-to-action of a pub location, a numeric type plus a URL, and carries it in a
 * Parcel. buildFrom yields null when either field is missing, and PubAppLocation nests these
 * records in its own parcel.
 */
package com.cysanex.bank.business.models.pubapp

import android.os.Parcel
import android.os.Parcelable
import com.cysanex.bank.business.dto.webapi.PubAppLocationCallToActionDto

data class PubAppAction(val type: Int, val url: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes type and then url, and createFromParcel reads them back in that same order, so both
     * methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PubAppAction> = object : Parcelable.Creator<PubAppAction> {
            override fun createFromParcel(parcel: Parcel): PubAppAction {
                return PubAppAction(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PubAppAction?> {
                return arrayOfNulls(size)
            }
        }

        fun buildFrom(pubAppLocationCallToActionDto: PubAppLocationCallToActionDto): PubAppAction? {
            val type = pubAppLocationCallToActionDto.type
            val url = pubAppLocationCallToActionDto.url
            return if (type != null && url != null) PubAppAction(type, url) else null
        }
    }
}
