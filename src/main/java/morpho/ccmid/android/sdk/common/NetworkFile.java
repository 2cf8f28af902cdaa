package morpho.ccmid.android.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.util.UUID;

/**
 * Represent common file object.
 * 
 * @see morpho.ccmid.android.sdk.common.NetworkTextFile NetworkTextFile
 * @see morpho.ccmid.android.sdk.common.NetworkImageFile NetworkImageFile
 */
public class NetworkFile implements INetworkFile {

	/** Path */
	public String path = "";
	/** Data */
	public byte[] data = null;
	/** Type */
	public FILE_TYPE type = FILE_TYPE.UNKNOWN;
	/** UUID */
	public String uuid = "";
	/** Encrypted */
	public boolean encrypted;
	/** Read only */
	public boolean readOnly;
	/** Hidden */
	public boolean hidden = false;
	/** Shared */
	public boolean shared;
	/** Deleted */
	public boolean deleted = false;
	/** File creation time */
	public long createdTime = 0;
	/** File modification time */
	public long modifiedTime = 0;
	/** File MimeType */
	public String mimeType = "text/plain";
	
	/** Parcelable Creator */
	public static final Parcelable.Creator<INetworkFile> CREATOR = new Parcelable.Creator<INetworkFile>() {
		/**
		 * {@inheritDoc}
		 */
		public INetworkFile createFromParcel(Parcel in) {
			// Always rebuilds a plain NetworkFile. Subclasses declare their own CREATOR to keep
			// their type.
			return new NetworkFile(in);
		}

		/**
		 * {@inheritDoc}
		 */
		public INetworkFile[] newArray(int size) {
			return new NetworkFile[size];
		}
	};

	public NetworkFile() {
		this("");
	}

	/**
	 * 	Constructor for file transfer
	 * @param path file path
	 */
	public NetworkFile(String path) {
		this(path, FILE_TYPE.UNKNOWN);
	}


	/**
	 * Default constructor
	 *
	 * @param path File path
	 * @param type File type
	 */
	public NetworkFile(String path, FILE_TYPE type) {
		this.setPath(path);
		this.type = type;
		// Every instance built this way gets a fresh random uuid. Only the Parcel constructor
		// keeps an existing one.
		this.uuid = UUID.randomUUID().toString();
		this.shared = false;
	}

	/**
	 * Default constructor
	 * 
	 * @param in Parcel containing all datas
	 */
	public NetworkFile(Parcel in) {
		// Fields must be read in exactly the order writeToParcel writes them. Subclass
		// constructors read nothing more after this.
		this.path = in.readString();
		this.data = in.createByteArray();
		// Fails with IllegalArgumentException if the parcel holds a name not in FILE_TYPE.
		this.type = FILE_TYPE.valueOf(in.readString());
		this.uuid = in.readString();
		// Booleans travel as ints, so any nonzero value reads back as true.
		this.encrypted = in.readInt() != 0;
		this.readOnly = in.readInt() != 0;
		this.hidden = in.readInt() != 0;
		this.deleted = in.readInt() != 0;
		this.shared = in.readInt() != 0;
		this.createdTime = in.readLong();
		this.modifiedTime = in.readLong();
		this.mimeType = in.readString();
	}

	/**
	 * Retrieve the part of the path after the last separator.
	 *
	 * @return file name.
	 */
	public String getFileName() {

		String name = "";
		if (path != null) {
			int lastIndexOf = path.lastIndexOf("");
			if (lastIndexOf > -1) {
				name = path.substring(lastIndexOf + 1, path.length());
			}
		}
		return name;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written, so no special contents are reported.
		return 0;
	}
	
	/**
	 * Marshall the parcel
	 * @param parcel parcelable to marshall
	 * @param flags reserved
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Write order is the contract with the Parcel constructor. Changing it means changing
		// both, and type must be non-null here.
		parcel.writeString(this.path);
		parcel.writeByteArray(this.data);
		parcel.writeString(this.type.name());
		parcel.writeString(this.uuid);
		parcel.writeInt(encrypted ? 1 : 0);
		parcel.writeInt(readOnly ? 1 : 0);
		parcel.writeInt(hidden ? 1 : 0);
		parcel.writeInt(deleted ? 1 : 0);
		parcel.writeInt(shared ? 1 : 0);
		parcel.writeLong(createdTime);
		parcel.writeLong(modifiedTime);
		parcel.writeString(mimeType);
	}

	public void setPath(String path) {
		this.path = path;
		String fileName = this.getFileName();
		// With an empty file name, the current mimeType, by default text/plain, is kept.
		if (fileName != null && !fileName.equals("")) {
			this.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName));
		}
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	@Override
	public String toString() {
		return this.path;
	}

}
