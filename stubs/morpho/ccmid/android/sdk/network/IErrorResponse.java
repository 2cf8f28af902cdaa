// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network):
// IErrorResponse, what ErrorResponse implements, with its ErrorCodeResponse codes (the server's
// "message" names, upper-cased).
package morpho.ccmid.android.sdk.network;

import android.os.Parcelable;

public interface IErrorResponse extends Parcelable {

    enum ErrorCodeResponse {
        AUTH_ERROR_UNKNOWN,
        AUTH_ERROR_INVALID_CREDENTIALS,
        AUTH_ERROR_ACCOUNT_LOCKED,
        AUTH_ERROR_ACCOUNT_BLOCKED,
        AUTH_ERROR_SESSION_EXPIRED
    }
}
