/*
 * Parcelable list of EReleveDTO statements together with a token string. The Parcel constructor
 * reads back what writeToParcel writes, the list first and the token second. Any new field must go
 * in the same position in both methods.
 */
package com.cysanex.bank.common.model.getlistereleve;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.ArrayList;

public class EReleveListDTO extends AbstractDTO  implements Parcelable {
    public ArrayList<EReleveDTO> item = new ArrayList<EReleveDTO>();
    public String token = null;

    public EReleveListDTO() {
    }

    public static final Parcelable.Creator<EReleveListDTO> CREATOR = new Parcelable.Creator<EReleveListDTO>() {
        @Override
        public EReleveListDTO createFromParcel(Parcel parcel) {
            return new EReleveListDTO(parcel);
        }

        @Override
        public EReleveListDTO[] newArray(int size) {
            return new EReleveListDTO[size];
        }
    };

    /**
     * This constructor is for instantiation from a Parcel. The parameter is the source parcelable from which to reconstruct the object.
     */
    public EReleveListDTO(Parcel in) {
        // Fills the already allocated item list in place instead of replacing it.
        in.readList(item, EReleveDTO.class.getClassLoader());
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // EReleveDTO implements Serializable, which is the form writeList uses to write its
        // elements.
        dest.writeList(item);
        dest.writeString(token);
    }
}
