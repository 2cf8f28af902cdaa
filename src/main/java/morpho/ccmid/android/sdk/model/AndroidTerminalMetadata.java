/*
 * Fills the inherited terminal metadata fields from android.os.Build, the friendly name stored in
 * CcmidTerminalPrefs, the push id and notification provider given by the caller, and the
 * application's package name.
 */
package morpho.ccmid.android.sdk.model;

import android.content.Context;
import android.os.Build;

import java.io.Serializable;

import morpho.ccmid.android.sdk.storage.CcmidTerminalPrefs;
import morpho.ccmid.sdk.model.GenericTerminalMetadata;
import morpho.ccmid.utils.StringUtils;

public class AndroidTerminalMetadata extends GenericTerminalMetadata implements Serializable {
    public AndroidTerminalMetadata(Context context, String pushID) {
        this(context, pushID, null);
    }

    public AndroidTerminalMetadata(Context context, String pushID, String notificationServiceProvider) {
        this.terminalManufacturer = Build.MANUFACTURER;
        this.terminalModel = Build.MODEL;
        this.terminalOS = Build.VERSION.RELEASE;
        // A stored friendly name wins; when StringUtils.isEmpty reports none, the name is built
        // from brand and device and upper-cased with the default locale, e.g. brand "acme" and
        // device "x1" give "ACME X1".
        if (StringUtils.isEmpty(CcmidTerminalPrefs.getInstance(context).getTerminalFriendlyName())) {
            this.terminalFriendlyName = Build.BRAND + " " + Build.DEVICE;
            this.terminalFriendlyName = this.terminalFriendlyName.toUpperCase();
        } else {
            this.terminalFriendlyName = CcmidTerminalPrefs.getInstance(context).getTerminalFriendlyName();
        }

        // The provider defaults to "Google" only when none is given and pushID is non-null; with
        // both null, the provider stays null.
        if (notificationServiceProvider == null) {
            // if no notificationServiceProvider is specified and we have a push id, guess
            // it is Google
            if (pushID != null) {
                notificationServiceProvider = "Google";
            }
        }
        this.notificationServiceProvider = notificationServiceProvider;
        this.terminalPushID = pushID;
        // appID is the package name of the given context's application, not a caller-supplied
        // value.
        this.appID = context.getApplicationInfo().packageName;
    }

    /**
     * @deprecated use {@link AndroidTerminalMetadata#AndroidTerminalMetadata(Context, String, String)}
     * instead, to specify the push service provider
     */
    @Deprecated
    public AndroidTerminalMetadata(String pushID, String appID) {
        // Unlike the context-based constructors, this one ignores any stored friendly name and
        // always sets the provider to "Google", even when pushID is null.
        this.terminalManufacturer = Build.MANUFACTURER;
        this.terminalModel = Build.MODEL;
        this.terminalOS = Build.VERSION.RELEASE;
        this.terminalFriendlyName = Build.BRAND + " " + Build.DEVICE;
        this.terminalFriendlyName = this.terminalFriendlyName.toUpperCase();
        this.notificationServiceProvider = "Google";
        this.terminalPushID = pushID;
        this.appID = appID;
    }
}
