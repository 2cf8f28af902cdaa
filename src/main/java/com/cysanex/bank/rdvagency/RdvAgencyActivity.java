/*
 * Shows the agency appointment web page, prefilled with the customer's details taken from the
 * launching Intent. onCreate copies the extras into the public fields, and getBaseUrl turns
 * whichever of them are set into a UTF-8 encoded query string appended to a fixed base address.
 * When the Intent has no extras, every field stays null and getBaseUrl returns the base address
 * alone.
 */
package com.cysanex.bank.rdvagency;

import android.os.Bundle;
import android.text.TextUtils;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RdvAgencyActivity extends WebViewActivity {

    /**
     * These are the extra keys a caller must use when starting this activity.
     * INTENT_PARAMETER_TITLE carries the civility value.
     */
    public static final String INTENT_PARAMETER_NOM = "intentparameternom";
    public static final String INTENT_PARAMETER_PRENOM = "intentparameterprenom";
    public static final String INTENT_PARAMETER_EMAIL = "intentparameteremail";
    public static final String INTENT_PARAMETER_STORE_ID = "intentparameterstoreid";
    public static final String INTENT_PARAMETER_TITLE = "intentparametertitle";
    private static final String BASE_URL_RDV_AGENCY = "https://portal.example/rendez-vous-agence";
    public final String TAG = "ExampleApp - " + RdvAgencyActivity.class.getSimpleName();
    public String lastName;
    public String firstName;
    public String email;
    public String storeId;
    public String civility;

    @Override
    public String getTrackingPage() {
        return TAG;
    }

    @Override
    public int getConnectionLevel() {
        return R.string.rdv_agency_title;
    }

    @Override
    public String getBaseUrl() {
        String url = BASE_URL_RDV_AGENCY;
        StringBuilder stringBuilder = new StringBuilder(url);
        try {
            // One question mark is added when any field is set, and each parameter after nom
            // starts with an ampersand. For example, lastName Smith and firstName Ann Lee give
            // ?nom=Smith&prenom=Ann+Lee, since URLEncoder turns a space into a plus.
            if (lastName != null || firstName != null || email != null || storeId != null || civility != null) {
                stringBuilder.append("?");
            }

            if (lastName != null) {
                stringBuilder.append("nom=").append(URLEncoder.encode(lastName, "UTF-8"));
            }

            if (firstName != null) {
                stringBuilder.append("&");
                stringBuilder.append("prenom=").append(URLEncoder.encode(firstName, "UTF-8"));
            }

            // Email alone is dropped when it is empty as well as when it is null. The other fields
            // are added whenever they are non-null, even if empty.
            if (!TextUtils.isEmpty(email)) {
                stringBuilder.append("&");
                stringBuilder.append("email=").append(URLEncoder.encode(email, "UTF-8"));
            }

            if (storeId != null) {
                stringBuilder.append("&");
                stringBuilder.append("store_id=").append(URLEncoder.encode(storeId, "UTF-8"));
            }

            if (civility != null) {
                stringBuilder.append("&");
                stringBuilder.append("civilite=").append(URLEncoder.encode(civility, "UTF-8"));
            }

            url = stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            lastName = getIntent().getExtras().getString(INTENT_PARAMETER_NOM);
            firstName = getIntent().getExtras().getString(INTENT_PARAMETER_PRENOM);
            email = getIntent().getExtras().getString(INTENT_PARAMETER_EMAIL);
            storeId = getIntent().getExtras().getString(INTENT_PARAMETER_STORE_ID);
            civility = getIntent().getExtras().getString(INTENT_PARAMETER_TITLE);
        }
    }
}
