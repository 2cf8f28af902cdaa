package com.cysanex.cbankmfa;

import com.cysanex.bank.R;

/**
 * The drawable resource ids the secure-key screens read, each the R.drawable entry of the same
 * name (the app's and this package's R share their ids).
 */
public final class Drawables {
    private Drawables() {
    }

    public static final int drawable_error_sms_otp = R.drawable.drawable_error_sms_otp;
    public static final int ic_icn_fail = R.drawable.ic_icn_fail;
    public static final int ic_icn_majeur_check = R.drawable.ic_icn_majeur_check;
    public static final int round_text_red = R.drawable.round_text_red;
    public static final int round_textfield = R.drawable.round_textfield;
}
