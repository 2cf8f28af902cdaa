/*
 * Carries an ErrorCodeResponse code and an optional message, built from server JSON or a Parcel
 * and written to a Parcel as the code name followed by the message.
 */
package morpho.ccmid.android.sdk.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class ErrorResponse implements IErrorResponse {
    /**
     * Stays AUTH_ERROR_UNKNOWN when the JSON constructor finds no "message" key.
     */
    public ErrorCodeResponse errorCode = ErrorCodeResponse.AUTH_ERROR_UNKNOWN;
    public String errorMessage;

    public ErrorResponse() {
        this(ErrorCodeResponse.AUTH_ERROR_UNKNOWN);
    }

    public ErrorResponse(ErrorCodeResponse errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Produces "CODE,message"; string concatenation turns a null message into the text "null".
        String res = "";
        res += errorCode.name();
        res += "," + errorMessage;
        return res;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor: code name first, then
        // message.
        dest.writeString(errorCode.name());
        dest.writeString(errorMessage);
    }

    public ErrorResponse(JSONObject jsonOb) throws JSONException {
        if (jsonOb.has("message")) {
            // The "message" value is upper-cased with Locale.ROOT and matched to a constant name,
            // so "auth_error_unknown" becomes AUTH_ERROR_UNKNOWN; a value with no matching
            // constant makes valueOf throw IllegalArgumentException. The text is not copied into
            // errorMessage.
            errorCode = ErrorCodeResponse.valueOf(new String(jsonOb.getString("message")).toUpperCase(Locale.ROOT));
        }
    }

    public ErrorResponse(Parcel in) {
        errorCode = ErrorCodeResponse.valueOf(in.readString());
        errorMessage = in.readString();
    }

    public static final Parcelable.Creator<IErrorResponse> CREATOR = new Parcelable.Creator<IErrorResponse>() {
        @Override
        public IErrorResponse createFromParcel(Parcel in) {
            return new ErrorResponse(in);
        }

        @Override
        public IErrorResponse[] newArray(int size) {
            return new ErrorResponse[size];
        }
    };
}
