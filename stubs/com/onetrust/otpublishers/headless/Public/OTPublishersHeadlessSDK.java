// Stand-in for the OneTrust headless SDK (com.onetrust.cmp:native-sdk, proprietary, not served by
// any registry here): OTPublishersHeadlessSDK(Context), startSDK, getConsentStatusForGroupId,
// getOTConsentJSForWebView, setupUI and showPreferenceCenterUI, the members the app calls.
// Consent choices are asked in plain dialogs and kept on the device; no OneTrust back end.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OTPublishersHeadlessSDK {

    /** uiType of setupUI that shows the banner when no choice was made yet. */
    public static final int UI_TYPE_BANNER = 0;

    static final String PREFERENCES = "OTT_DEFAULT_USER";
    static final String KEY_CONSENT_DATE = "OT_CONSENT_DATE";
    static final String KEY_DOMAIN = "OT_DOMAIN_URL";
    static final String KEY_DOMAIN_ID = "OT_DOMAIN_ID";
    static final String KEY_LANGUAGE = "OT_LANGUAGE";
    private static final String KEY_GROUP_PREFIX = "OT_GROUP_";

    /** Always active, cannot be refused. */
    static final String STRICTLY_NECESSARY = "C0001";
    /** The purposes the user chooses. */
    static final String[] GROUPS = {"C0002", "C0003", "C0004", "C0007"};
    private static final String[] GROUP_NAMES = {"Performance", "Functional", "Targeting", "Analytics"};
    private static final String[] GROUP_NAMES_FR = {"Performance", "Fonctionnels", "Ciblage", "Mesure d'audience"};

    private final SharedPreferences preferences;

    public OTPublishersHeadlessSDK(@NonNull Context context) {
        this.preferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Records the domain set-up and answers the callback on the main thread; a missing domain
     * URL, domain id or language fails.
     */
    public void startSDK(@NonNull String domainURL, @NonNull String domainId, @NonNull String languageCode,
                         @Nullable Object sdkParams, @Nullable final OTCallback callback) {
        final OTResponse response;
        final boolean ok;
        if (isBlank(domainURL) || isBlank(domainId) || isBlank(languageCode)) {
            ok = false;
            response = new OTResponse("OneTrust", 101, "Invalid domain URL, domain id or language code", "");
        } else {
            preferences.edit()
                    .putString(KEY_DOMAIN, domainURL)
                    .putString(KEY_DOMAIN_ID, domainId)
                    .putString(KEY_LANGUAGE, languageCode)
                    .apply();
            ok = true;
            response = new OTResponse("OneTrust", 200, "Data download successful", "");
        }
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) callback.onSuccess(response);
            else callback.onFailure(response);
        });
    }

    /** 1 consented, 0 refused, -1 unknown group or no choice made yet. */
    public int getConsentStatusForGroupId(@NonNull String customGroupId) {
        if (STRICTLY_NECESSARY.equals(customGroupId)) return 1;
        return preferences.getInt(KEY_GROUP_PREFIX + customGroupId, -1);
    }

    public void updatePurposeConsent(@NonNull String customGroupId, boolean consented) {
        preferences.edit().putInt(KEY_GROUP_PREFIX + customGroupId, consented ? 1 : 0).apply();
    }

    public void saveConsent(@NonNull String interactionType) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        preferences.edit().putString(KEY_CONSENT_DATE, format.format(new Date())).apply();
    }

    public boolean shouldShowBanner() {
        return preferences.getString(KEY_CONSENT_DATE, null) == null;
    }

    /** Script that hands the device's consent to the web pages' consent SDK. */
    @NonNull
    public String getOTConsentJSForWebView() {
        StringBuilder groups = new StringBuilder(STRICTLY_NECESSARY).append(":1");
        for (String group : GROUPS) {
            int status = getConsentStatusForGroupId(group);
            groups.append(',').append(group).append(':').append(status == 1 ? 1 : 0);
        }
        String date = preferences.getString(KEY_CONSENT_DATE, "");
        return "var OTExternalConsent = {consentedDate: '" + date + "', groups: '" + groups + "', tcString: ''};";
    }

    /** Shows the banner for uiType 0 when no consent choice has been saved yet. */
    public void setupUI(@NonNull FragmentActivity activity, int uiType) {
        if (uiType == UI_TYPE_BANNER && shouldShowBanner() && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle("Cookies")
                    .setMessage(text("We use cookies to measure audience and improve the app.",
                            "Nous utilisons des cookies pour mesurer l'audience et améliorer l'application."))
                    .setCancelable(false)
                    .setPositiveButton(text("Accept all", "Tout accepter"), (d, w) -> setAll(true, "BANNER_ALLOW_ALL"))
                    .setNegativeButton(text("Reject all", "Tout refuser"), (d, w) -> setAll(false, "BANNER_REJECT_ALL"))
                    .setNeutralButton(text("Settings", "Paramétrer"), (d, w) -> showPreferenceCenterUI(activity))
                    .show();
        }
    }

    /** Lets the user switch each purpose on or off, then saves the choice. */
    public void showPreferenceCenterUI(@NonNull FragmentActivity activity) {
        final boolean[] checked = new boolean[GROUPS.length];
        for (int i = 0; i < GROUPS.length; i++) {
            checked[i] = getConsentStatusForGroupId(GROUPS[i]) == 1;
        }
        new AlertDialog.Builder(activity)
                .setTitle(text("Privacy preferences", "Préférences de confidentialité"))
                .setMultiChoiceItems(isFrench() ? GROUP_NAMES_FR : GROUP_NAMES, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(text("Confirm my choices", "Confirmer mes choix"), (d, w) -> {
                    for (int i = 0; i < GROUPS.length; i++) {
                        updatePurposeConsent(GROUPS[i], checked[i]);
                    }
                    saveConsent("PC_CONFIRM");
                })
                .setNegativeButton(text("Cancel", "Annuler"), null)
                .show();
    }

    private void setAll(boolean consented, String interactionType) {
        for (String group : GROUPS) {
            updatePurposeConsent(group, consented);
        }
        saveConsent(interactionType);
    }

    /** The banner and preference centre speak the language the SDK was started with: French for "fr". */
    private boolean isFrench() {
        return preferences.getString(KEY_LANGUAGE, "").startsWith("fr");
    }

    private String text(String english, String french) {
        return isFrench() ? french : english;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
