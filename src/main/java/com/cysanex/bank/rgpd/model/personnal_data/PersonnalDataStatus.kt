/*
 * Five personal-data request kinds, Parcelable through their ordinal: writeToParcel stores it and
 * CREATOR indexes values() with it.
 */
package com.cysanex.bank.rgpd.model.personnal_data

import android.os.Parcel
import android.os.Parcelable

enum class PersonnalDataStatus: Parcelable {

    DELETE,
    ACCESS,
    LIMIT,
    OPPOSITION,
    PORTABILITY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reordering entries would change how existing parcels decode, since only the position is
        // stored.
        dest.writeInt(ordinal)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PersonnalDataStatus> = object : Parcelable.Creator<PersonnalDataStatus> {
            override fun createFromParcel(`in`: Parcel): PersonnalDataStatus {
                // Reading an int outside 0..4 throws.
                return PersonnalDataStatus.values()[`in`.readInt()]
            }

            override fun newArray(size: Int): Array<PersonnalDataStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
