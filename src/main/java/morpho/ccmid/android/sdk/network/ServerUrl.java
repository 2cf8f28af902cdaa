/*
 * Describes a server URL by its type, address, user external id and internal id, and converts it
 * to and from JSON and a Parcel. The Parcel form writes, for internalId, userExternalId, urlType
 * and url in that order, an int flag (1 present, 0 null) followed by the string when present. The
 * Parcel constructor reads in the same order. Both reading constructors call this() first, so
 * missing data leaves the default values.
 */
package morpho.ccmid.android.sdk.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUrl implements IServerUrl {
    private static final String TAG = ServerUrl.class.getSimpleName();

    public ServerUrlType mUrlType = null;
    public String mUrl = null;
    public String mUserExternalId = null;
    public String mInternalId = null;

    public ServerUrl() {
        // UNKNWON, spelled as in ServerUrlType, is the type whenever no other type is supplied.
        mUrlType = ServerUrlType.UNKNWON;
    }

    @Override
    public String getInternalId() {
        return mInternalId;
    }

    @Override
    public JSONObject getJSON() throws JSONException {
        JSONObject result = new JSONObject();
        // putOpt leaves out null values, so a null field produces no key instead of a JSON null.
        result.putOpt("user_external_id", mUserExternalId);
        result.putOpt("internal_id", mInternalId);
        result.putOpt("url_type", mUrlType);
        result.putOpt("url", mUrl);
        return result;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public ServerUrlType getUrlType() {
        return mUrlType;
    }

    @Override
    public String getUserExternalId() {
        return mUserExternalId;
    }

    @Override
    public void setInternalId(String internalId) {
        this.mInternalId = internalId;
    }

    @Override
    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void setUrlType(ServerUrlType urlType) {
        this.mUrlType = urlType;
    }

    @Override
    public void setUserExternalId(String userExternalId) {
        this.mUserExternalId = userExternalId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Boolean b;
        // The presence flag lets a null survive the round trip. With only mInternalId null, the
        // output is 0, 1, the external id, 1, the type name, 1, the url.
        b = Boolean.valueOf(mInternalId != null);
        dest.writeInt(b.booleanValue() ? 1 : 0);
        if (b.booleanValue())
            dest.writeString(mInternalId);
        b = Boolean.valueOf(mUserExternalId != null);
        dest.writeInt(b.booleanValue() ? 1 : 0);
        if (b.booleanValue())
            dest.writeString(mUserExternalId);
        b = Boolean.valueOf(mUrlType != null);
        dest.writeInt(b.booleanValue() ? 1 : 0);
        if (b.booleanValue())
            dest.writeString(mUrlType.name());
        b = Boolean.valueOf(mUrl != null);
        dest.writeInt(b.booleanValue() ? 1 : 0);
        if (b.booleanValue())
            dest.writeString(mUrl);
    }

    public ServerUrl(JSONObject o) throws JSONException {
        this();

        // Keys missing from the JSON keep the defaults (null, or UNKNWON for the type); a url_type
        // naming no constant makes valueOf throw IllegalArgumentException.
        if (o.has("url_type"))
            setUrlType(ServerUrlType.valueOf(o.getString("url_type")));
        if (o.has("url"))
            setUrl(o.getString("url"));
        if (o.has("user_external_id"))
            setUserExternalId(o.getString("user_external_id"));
        if (o.has("internal_id"))
            setInternalId(o.getString("internal_id"));
    }

    public ServerUrl(Parcel in) {
        this();

        Boolean b;
        // Reads must follow the write order exactly; a flag of 0 skips the string read and leaves
        // the default.
        b = Boolean.valueOf(in.readInt() != 0);
        if (b.booleanValue())
            mInternalId = in.readString();
        b = Boolean.valueOf(in.readInt() != 0);
        if (b.booleanValue())
            mUserExternalId = in.readString();
        // Because this() ran first, a type written as null comes back as UNKNWON rather than null.
        b = Boolean.valueOf(in.readInt() != 0);
        if (b.booleanValue())
            mUrlType = ServerUrlType.valueOf(in.readString());
        b = Boolean.valueOf(in.readInt() != 0);
        if (b.booleanValue())
            mUrl = in.readString();
    }

    public static final Parcelable.Creator<IServerUrl> CREATOR = new Parcelable.Creator<IServerUrl>() {
        @Override
        public IServerUrl createFromParcel(Parcel in) {
            return new ServerUrl(in);
        }

        @Override
        public IServerUrl[] newArray(int size) {
            // The array has the interface type, matching the Creator's type parameter.
            return new IServerUrl[size];
        }
    };
}
