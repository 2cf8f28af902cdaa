package com.galneria.ui;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class IdRes {
    private IdRes() {}

    public static final int card_view_container = R.id.card_view_container;
    public static final int closeButton = R.id.closeButton;
    public static final int contentSeparator = R.id.contentSeparator;
    public static final int snackbarAction1 = R.id.snackbarAction1;
    public static final int snackbarIcon = R.id.snackbarIcon;
    public static final int snackbarMessage = R.id.snackbarMessage;
    public static final int snackbarTitle = R.id.snackbarTitle;
}
