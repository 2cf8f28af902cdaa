// Stand-in for a missing class of the consent SDK (consent.sdk.core.util.storage):
// DepositCheckData(context) and its prefs field, the consent SDK's shared preferences (the same
// store as the OTPublishersHeadlessSDK stand-in).
package consent.sdk.core.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class DepositCheckData {

    public static final String PREFERENCES = "OTT_DEFAULT_USER";

    public final SharedPreferences prefs;

    public DepositCheckData(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
