/*
 * Models a pub location as an id, an image string and a list of PubAppAction, built from a
 * PubAppLocationDto and passed around as a Parcel. buildFrom fills missing values with defaults
 * and drops unusable actions. writeToParcel and CREATOR share a fixed field order, with each
 * action written inline through PubAppAction's own parcel code.
 */
package com.cysanex.bank.business.models.pubapp

import android.os.Parcel
import android.os.Parcelable
import com.cysanex.bank.business.dto.webapi.PubAppLocationCallToActionDto
import com.cysanex.bank.business.dto.webapi.PubAppLocationDto
import com.cysanex.bank.common.helper.AppInfoHelper

data class PubAppLocation(
    val locationId: Int,
    val image: String,
    val actions: List<PubAppAction>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(locationId)
        parcel.writeString(image)
        // The count goes before the actions so createFromParcel knows how many PubAppAction
        // records follow; a count of 2 is followed by two int-and-string pairs.
        parcel.writeInt(actions.size)
        for (callToAction in actions) callToAction.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PubAppLocation> = object : Parcelable.Creator<PubAppLocation> {
            override fun createFromParcel(parcel: Parcel): PubAppLocation {
                val locationId = parcel.readInt()
                val image = parcel.readString()
                val actionsCount = parcel.readInt()
                val callsToAction = ArrayList<PubAppAction>(actionsCount)
                for (i in 0 until actionsCount)
                    callsToAction.add(PubAppAction.CREATOR.createFromParcel(parcel))
                return PubAppLocation(locationId, image!!, callsToAction)
            }

            override fun newArray(size: Int): Array<PubAppLocation?> {
                return arrayOfNulls(size)
            }
        }

        fun buildFrom(pubAppLocationDto: PubAppLocationDto): PubAppLocation {
            val tabSuffix = AppInfoHelper.getPubTabSuffix()
            val id = pubAppLocationDto.locationId ?: -1
            // A missing id becomes -1 and a missing image becomes an empty string; otherwise the
            // suffix from AppInfoHelper.getPubTabSuffix is appended to the image.
            val image = if (pubAppLocationDto.image == null) "" else pubAppLocationDto.image + tabSuffix
            val callsToAction = pubAppLocationDto.actions ?: emptyList()
            // Null entries are dropped first, then any entry that PubAppAction.buildFrom rejects
            // for lacking a type or url; three DTOs, one null and one without a url, give a
            // one-item list.
            val callsToActionList = callsToAction.filterNotNull().mapNotNull { c: PubAppLocationCallToActionDto -> PubAppAction.buildFrom(c) }
            return PubAppLocation(id, image, callsToActionList)
        }
    }
}
