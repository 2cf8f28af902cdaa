/*
 * Represents which contact detail a profile edit targets. It converts that choice into a
 * strong-authentication operation value, a phone qualification level and a personal-data edit
 * screen type, and can travel in a Parcel.
 */
package com.cysanex.bank.business.models.enums

import android.os.Parcel
import android.os.Parcelable
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.rgpd.model.PersonalDataEditType

enum class EditingProfilStrategy(val value: String): Parcelable {

    MOBILE("MOBILE"),
    EMAIL("MAIL"),
    TEL_FIX("FIXE"),
    TEL_PRO("PROFESSIONNEL");

    fun toAuthentSensitiveType(): Int {
        return when (this) {

            // TEL_FIX and TEL_PRO resolve to the same operation, so only MOBILE and EMAIL have
            // their own operation value.
            MOBILE -> ScaOperation.MOBILE_PHONE_MODIFICATION.value

            EMAIL -> ScaOperation.EMAIL_MODIFICATION.value

            TEL_FIX -> ScaOperation.HOME_AND_PRO_PHONE_MODIFICATION.value

            TEL_PRO -> ScaOperation.HOME_AND_PRO_PHONE_MODIFICATION.value
        }
    }

    fun toPhoneQualification(): PhoneQualificationLevel? {
        return when (this) {

            // Only MOBILE gets LEVEL_THREE; every other constant gets LEVEL_ZERO, so the nullable
            // result is never actually null.
            MOBILE -> PhoneQualificationLevel.LEVEL_THREE

            else -> PhoneQualificationLevel.LEVEL_ZERO
        }
    }

    fun toScreenRgpd(): PersonalDataEditType {
        return when (this) {
            MOBILE -> PersonalDataEditType.EDIT_MOBILE

            EMAIL -> PersonalDataEditType.EDIT_EMAIL

            TEL_FIX -> PersonalDataEditType.EDIT_FIX

            TEL_PRO -> PersonalDataEditType.EDIT_PRO
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the ordinal is written, so the writing side and the reading side must declare the
        // constants in the same order.
        dest.writeInt(this.ordinal)
    }
    override fun describeContents(): Int = 0

    companion object {

        /**
         * Uppercases the input and compares it with value, not with name: "mail" gives EMAIL,
         * while "email" gives null, as does a null input.
         */
        fun buildFromValue(unformatedPropertyValue: String?): EditingProfilStrategy? {
            val propertValue = unformatedPropertyValue?.uppercase()
            return values().find {
                propertValue == it.value
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EditingProfilStrategy> = object : Parcelable.Creator<EditingProfilStrategy> {
            // Indexes values() by the stored ordinal; an ordinal outside 0..3 throws instead of
            // returning null.
            override fun createFromParcel(source: Parcel): EditingProfilStrategy = values()[source.readInt()]
            override fun newArray(size: Int): Array<EditingProfilStrategy?> = arrayOfNulls(size)
        }
    }
}
