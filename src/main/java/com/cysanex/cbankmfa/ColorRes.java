package com.cysanex.cbankmfa;

import com.cysanex.bank.R;

/**
 * The colour resource ids the secure-key screens read, each the R.color entry of the same
 * name (the app's and this package's R share their ids).
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int animate_progress_color_accent = R.color.animate_progress_color_accent;
    public static final int blue_sending = R.color.blue_sending;
}
