package com.cysanex.bank.passwin.offres;

import com.cysanex.bank.R;

/** The header configuration shared by the Pass Win screens. */
final class HeaderTitles {

    private HeaderTitles() {
    }

    static int getConfig() {
        return R.string.header_offres_pass_win;
    }
}
