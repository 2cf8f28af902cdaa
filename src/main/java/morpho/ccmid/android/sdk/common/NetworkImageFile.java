package morpho.ccmid.android.sdk.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

/**
 * Represent image file object. This object is compatible with a {@link android.os.Parcelable} object.
 *
 * @see morpho.ccmid.android.sdk.common.NetworkFile NetworkFile
 */
public class NetworkImageFile extends NetworkFile {

	/** Log tag */
	public final static String TAG = NetworkImageFile.class.getSimpleName();

	/** Content of the object */
	public Bitmap bitmap = null;

	/** ParcelableCreator*/
	public static final Parcelable.Creator<INetworkFile> CREATOR = new Parcelable.Creator<INetworkFile>() {
		/**
		 * {@inheritDoc}
		 */
		public INetworkFile createFromParcel(Parcel in) {
			return new NetworkImageFile(in);
		}

		/**
		 * {@inheritDoc}
		 */
		public INetworkFile[] newArray(int size) {
			return new NetworkImageFile[size];
		}
	};

	/**
	 * Default constructor
	 */
	public NetworkImageFile() {
		this("");
	}

	/**
	 * Default constructor to be use for file uploading
	 *
	 * @param path pathname
	 *
	 */
	public NetworkImageFile(String path) {
		this(path, INetworkFile.FILE_TYPE.IMAGE);
	}

	/**
	 * Default constructor to be used for file uploading
	 *
	 * @param path file path
	 * @param type file type
	 */
	public NetworkImageFile(String path, INetworkFile.FILE_TYPE type) {
		super(path, type);
	}

	/**
	 * Default constructor
	 *
	 * @param in Parcelable which contains all datas

	 */
	public NetworkImageFile(Parcel in) {
		super(in);
		try {
			// data holds the JPEG bytes from writeToParcel. Null data throws and is caught here,
			// while bytes that are not an image leave bitmap null.
			this.loadBytes(this.data);
		} catch(Exception e) {
			// Pictures which cannot be loaded are silently ignored
		}
	}

	/**
	 * <p>Write this object to the parcel, with the bitmap encoded as JPEG.</p>
	 * {@inheritDoc}
	 *
	 *
	 * @see morpho.ccmid.android.sdk.common.NetworkImageFile#toJpegBytes() NetworkImageFile.toJpegBytes
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		try {
			// When bitmap is null, toJpegBytes returns null, so data becomes null and any earlier
			// bytes are dropped.
			this.data = this.toJpegBytes();
		} catch(Exception e) {
			// data is left unchanged
		}

		super.writeToParcel(parcel, flags);
	}

	/**
	 * Read the datas into the parcel.
	 *
	 * @param data Datas to load in the object
	 */
	public void loadBytes(byte[] data) throws Exception {
		if (data == null) {
			throw new IllegalArgumentException("The data is null");
		}
		// Returns null rather than throwing when the bytes are not a decodable image.
		this.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Write this object to bytes.
	 *
	 */
	public byte[] toJpegBytes() throws Exception {
		byte[] data = null;

		if (this.bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 is the maximum, but JPEG is lossy and has no alpha, so a round trip does
			// not reproduce the bitmap exactly.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			data = baos.toByteArray();
			baos.close();
		}

		return data;
	}

}
