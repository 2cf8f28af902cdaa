/*
 * Lists the four address-editing cases and makes them Parcelable by writing only the ordinal,
 * which CREATOR reads back as an index into values().
 */
package com.cysanex.bank.rgpd.model.editingaddress

import android.os.Parcel
import android.os.Parcelable

enum class EditingAddressStatus : Parcelable {
    RESIDENT_FISCAL,
    RESIDENT_UNFISCAL,
    FOREIGN_EPARGNE,
    FOREIGN_CREDIT;


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the position is stored, so reordering or inserting entries changes what previously
        // written parcels decode to.
        dest.writeInt(ordinal)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EditingAddressStatus> = object : Parcelable.Creator<EditingAddressStatus> {
            override fun createFromParcel(`in`: Parcel): EditingAddressStatus {
                // An int outside 0..3 throws ArrayIndexOutOfBoundsException.
                return values()[`in`.readInt()]
            }

            override fun newArray(size: Int): Array<EditingAddressStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

}
