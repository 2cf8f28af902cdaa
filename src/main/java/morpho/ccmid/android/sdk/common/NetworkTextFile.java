package morpho.ccmid.android.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represent text file object. This object is compatible with a {@link Parcelable} object.
 *
 * @see morpho.ccmid.android.sdk.common.NetworkFile NetworkFile
 */
public class NetworkTextFile extends NetworkFile {
	
	/** Log tag */
	public static final String TAG = NetworkTextFile.class.getSimpleName();

	/** Content of this object */
	public String text = "";

	/** ParcelableCreator */
	public static final Parcelable.Creator<INetworkFile> CREATOR = new Parcelable.Creator<INetworkFile>() {
	
		/**
		 * {@inheritDoc}
		 */
		public INetworkFile createFromParcel(Parcel in) {
			return new NetworkTextFile(in);
		}

		/**
		 * {@inheritDoc}
		 */
		public INetworkFile[] newArray(int size) {
			return new NetworkTextFile[size];
		}
	};
	
	public NetworkTextFile() {
		this("");
	}

	/**
	 * Default constructor to be used for uploading operations
	 * @param path file path
	 */
	public NetworkTextFile(String path) {
		this(path, INetworkFile.FILE_TYPE.TEXT_DOCUMENT);
	}
	
	/**
	 * Default constructor to be used for uploading operations
	 * 
	 * @param path file path
	 * @param type file type
	 *
	 */
	public NetworkTextFile(String path, INetworkFile.FILE_TYPE type) {
		super(path, type);
	}
	
	/**
	 * Default constructor
	 *
	 * @param in Parcel containing all datas
	 *
	 */
	public NetworkTextFile(Parcel in) {

		super(in);

		try {
			// Field initializers have run by now, so if loading fails, text stays "".
			this.loadBytes(this.data);
		} catch(Exception e) {
			// Text which cannot be loaded is silently ignored
		}
	}


	/**
	 * <p>Write this object to the parcel, with the text stored as bytes.</p>
	 * {@inheritDoc}
	 *
	 * @see morpho.ccmid.android.sdk.common.NetworkTextFile#toBytes() NetworkTextFile.toBytes
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		try {
			// A null text yields null data, replacing any earlier bytes.
			this.data = this.toBytes();
		} catch(Exception e) {
			// data is left unchanged
		}

		super.writeToParcel(parcel, flags);
	}

	/**
	 * Read the datas into the parcel.
	 *
	 * @param data The datas to load in the object
	 */
	public void loadBytes(byte[] data) throws Exception {
		if (data == null) {
			throw new IllegalArgumentException("The data is null");
		}
		// Decodes with the platform default charset, the same one toBytes uses. Change both
		// together or text will not survive a round trip.
		this.text = new String(data);
	}

	/**
	 * Write this object **as** bytes.
	 * 
	 * @return Bytes representation of this NetworkTextFile
	 * @throws Exception Thrown if unexpected error occurred
	 */
	public byte[] toBytes() throws Exception {

		byte[] data = null;

		if (this.text != null) {
			data = this.text.getBytes();
		}
		return data;
	}

}
