/*
 * Holds only static int constants, each copied from the R.layout value of the same name when the
 * class is initialised. Callers inflate layouts through these names instead of through R.layout.
 */
package com.cysanex.cbankmfa;

import com.cysanex.bank.R;

/**
 * The layout resource ids the secure-key screens read, each the R.layout entry of the same
 * name (the app's and this package's R share their ids).
 */
public final class LayoutResources {
    /**
     * A private constructor means no instances; callers read the fields statically.
     */
    private LayoutResources() {
    }

    /**
     * Each value is a layout id, ready to pass to LayoutInflater.inflate or setContentView.
     */
    public static final int authentification_factor_blocked = R.layout.authentification_factor_blocked;
    public static final int authentification_forgotten_id_blocked = R.layout.authentification_forgotten_id_blocked;
    public static final int custom_popin_securekey_call_center = R.layout.custom_popin_securekey_call_center;
    public static final int enrollment_error_fragment = R.layout.enrollment_error_fragment;
    public static final int enrollment_phone_edit_fragment = R.layout.enrollment_phone_edit_fragment;
    public static final int enrollment_sms_fragment = R.layout.enrollment_sms_fragment;
    public static final int mfa_authentication_popin_otp = R.layout.mfa_authentication_popin_otp;
    public static final int mfa_otp_authentication = R.layout.mfa_otp_authentication;
    public static final int popin_rgpd_info_data = R.layout.popin_rgpd_info_data;
    public static final int secure_key_forgotten = R.layout.secure_key_forgotten;
    public static final int securekey_blocked_fragment = R.layout.securekey_blocked_fragment;
    public static final int transaction_expired_session_fragment = R.layout.transaction_expired_session_fragment;
    public static final int transaction_notification_fragment = R.layout.transaction_notification_fragment;
    public static final int transaction_result_fragment = R.layout.transaction_result_fragment;
}
