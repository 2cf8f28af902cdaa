/*
 * Pairs each contact kind that a profile edit can target with a string code in value, and the
 * names and codes can differ, as EMAIL does with "MAIL". A parcel carries only the constant's
 * ordinal.
 */
package com.cysanex.bank.rgpd.model.editing;

import android.os.Parcel;
import android.os.Parcelable;

public enum EditingProfilStrategy implements android.os.Parcelable
{
    MOBILE("MOBILE"),/*Numéro de téléphone portable*/
    EMAIL("MAIL"),/*Email*/
    TEL_FIX("FIXE"),/*Numéro de téléphone fixe*/
    TEL_PRO("PROFESSIONNEL");/*Numéro de téléphone professionnel*/

    public final String value;

    EditingProfilStrategy(String value)
    {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Reordering or inserting constants changes which constant an existing parcel decodes to.
        parcel.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final android.os.Parcelable.Creator<EditingProfilStrategy> CREATOR = new android.os.Parcelable.Creator<EditingProfilStrategy>() {
        @Override
        public EditingProfilStrategy createFromParcel(Parcel parcel) {
            // An int outside 0..3 throws ArrayIndexOutOfBoundsException.
            return EditingProfilStrategy.values()[parcel.readInt()];
        }

        @Override
        public EditingProfilStrategy[] newArray(int size) {
            return new EditingProfilStrategy[size];
        }
    };
}
