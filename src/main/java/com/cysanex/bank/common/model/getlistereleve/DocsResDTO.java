/*
 * Response DTO that carries a list of EReleveDTO items plus the data, digest and size strings
 * between Android components as a Parcelable. The Parcel constructor must read the fields in the
 * order writeToParcel writes them: the list, then data, digest and size. If a field moves or is
 * added on one side only, every later value is read into the wrong field.
 */
package com.cysanex.bank.common.model.getlistereleve;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.ArrayList;

public class DocsResDTO extends AbstractDTO implements Parcelable {
	/**
	 * Starts as an empty list so the Parcel constructor can fill it in place with readList.
	 */
	public ArrayList<EReleveDTO> item = new ArrayList<EReleveDTO>();
	public String data = null;
	public String digest = null;
    public String size = null;

    public DocsResDTO() {
    }

    public static final Parcelable.Creator<DocsResDTO> CREATOR = new Parcelable.Creator<DocsResDTO>() {
        @Override
        public DocsResDTO createFromParcel(Parcel parcel) {
            return new DocsResDTO(parcel);
        }

        @Override
        public DocsResDTO[] newArray(int size) {
            return new DocsResDTO[size];
        }
    };

    /**
     * This constructor is for instantiation from a Parcel. The parameter is the source parcelable from which to reconstruct the object.
     */
    public DocsResDTO(Parcel in) {
        // readList appends to the existing item list, and EReleveDTO's class loader lets the
        // Parcel rebuild its elements.
        in.readList(item, EReleveDTO.class.getClassLoader());
        data = in.readString();
        digest = in.readString();
        size = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(item);
        dest.writeString(data);
        dest.writeString(digest);
        dest.writeString(size);
    }
}
