// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network):
// IServerUrl, what ServerUrl implements (its overridden accessors), with ServerUrlType.
package morpho.ccmid.android.sdk.network;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public interface IServerUrl extends Parcelable {

    /** UNKNWON is the SDK's spelling of the default type. */
    enum ServerUrlType {
        UNKNWON,
        CCMID,
        IDP
    }

    String getInternalId();

    JSONObject getJSON() throws JSONException;

    String getUrl();

    ServerUrlType getUrlType();

    String getUserExternalId();

    void setInternalId(String internalId);

    void setUrl(String url);

    void setUrlType(ServerUrlType urlType);

    void setUserExternalId(String userExternalId);
}
