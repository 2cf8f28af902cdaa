/*
 * Shows the phone call-back appointment web page, prefilled with customer details from the
 * launching Intent. onCreate copies six extras into the public fields and then calls
 * refreshSessionData. getBaseUrl builds the page address from a fixed base address plus a UTF-8
 * encoded query parameter for each field that is set. When the Intent has no extras, the fields
 * stay null and the bare base address is used.
 */
package com.cysanex.bank.rdvphone;

import android.os.Bundle;
import android.text.TextUtils;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RdvPhoneActivity extends WebViewActivity {
    /**
     * These are the extra keys callers must use when starting this activity.
     * INTENT_PARAMETER_TITLE carries the civility and INTENT_PARAMETER_REF_CLIENT the client
     * reference.
     */
    public static final String INTENT_PARAMETER_NOM = "intentparameternom";
    public static final String INTENT_PARAMETER_PRENOM = "intentparameterprenom";
    public static final String INTENT_PARAMETER_EMAIL = "intentparameteremail";
    public static final String INTENT_PARAMETER_PHONE = "intentparameterphone";
    public static final String INTENT_PARAMETER_REF_CLIENT = "intentparameterrefclient";
    public static final String INTENT_PARAMETER_TITLE = "intentparametertitle";
    private static final String BASE_URL_RDV_PHONE = "https://portal.example/assurance/web-call-back-securehttps";

    public final String TAG = "ExampleApp - " + RdvPhoneActivity.class.getSimpleName();
    public String lastName;
    public String firstName;
    public String email;
    public String phone;
    public String refClient;
    public String civility;

    @Override
    public String getTrackingPage() {
        return TAG;
    }

    @Override
    public int getConnectionLevel() {
        return R.string.rdv_phone_title;
    }

    @Override
    public String getBaseUrl() {
        String url = BASE_URL_RDV_PHONE;
        StringBuilder stringBuilder = new StringBuilder(url);
        try {
            // One question mark is added when any of the six fields is non-null, and each
            // parameter after nom starts with an ampersand.
            if (lastName != null || firstName != null || email != null || phone != null || refClient != null || civility != null) {
                stringBuilder.append("?");
            }

            if (lastName != null) {
                stringBuilder.append("nom=").append(URLEncoder.encode(lastName, "UTF-8"));
            }

            if (firstName != null) {
                stringBuilder.append("&");
                stringBuilder.append("prenom=").append(URLEncoder.encode(firstName, "UTF-8"));
            }

            // Email, phone, client reference and civility are skipped when empty as well as when
            // null. nom and prenom are added whenever they are non-null.
            if (!TextUtils.isEmpty(email)) {
                stringBuilder.append("&");
                stringBuilder.append("email=").append(URLEncoder.encode(email, "UTF-8"));
            }

            if (!TextUtils.isEmpty(phone)) {
                stringBuilder.append("&");
                // Spaces are removed before encoding, so a phone of 06 12 34 56 78 is sent as
                // phone=0612345678.
                stringBuilder.append("phone=").append(URLEncoder.encode(phone.replace(" ", ""), "UTF-8"));
            }

            if (!TextUtils.isEmpty(refClient)) {
                stringBuilder.append("&");
                stringBuilder.append("refClient=").append(URLEncoder.encode(refClient, "UTF-8"));
            }

            if (!TextUtils.isEmpty(civility)) {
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
            phone = getIntent().getExtras().getString(INTENT_PARAMETER_PHONE);
            refClient = getIntent().getExtras().getString(INTENT_PARAMETER_REF_CLIENT);
            civility = getIntent().getExtras().getString(INTENT_PARAMETER_TITLE);
        }

        // Runs after the fields are filled, on every creation of the activity, including
        // recreation from saved state.
        refreshSessionData();
    }
}
