// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.common):
// INetworkFile, what NetworkFile implements, with FILE_TYPE.
package morpho.ccmid.android.sdk.common;

import android.os.Parcelable;

public interface INetworkFile extends Parcelable {

    enum FILE_TYPE {
        UNKNOWN,
        IMAGE,
        TEXT_DOCUMENT
    }
}
