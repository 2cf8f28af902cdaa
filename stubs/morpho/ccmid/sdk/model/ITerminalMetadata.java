// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model):
// ITerminalMetadata, the accessors TerminalMetadata implements.
package morpho.ccmid.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface ITerminalMetadata {
    String getAppID();

    String getApplicationInstanceId();

    String getClientVersion();

    String getNotificationServiceProvider();

    String getTerminalFriendlyName();

    String getTerminalManufacturer();

    String getTerminalModel();

    String getTerminalOS();

    String getTerminalPushID();

    JSONObject getJSONObject() throws JSONException;
}
