package com.galneria.ui;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class LayoutRes {
    private LayoutRes() {}

    public static final int view_cb_snackbar = R.layout.view_cb_snackbar;
    public static final int view_cb_snackbar_content = R.layout.view_cb_snackbar_content;
}
