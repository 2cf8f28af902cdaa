package com.cysanex.bank.cbank.components;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class ComponentLayouts {
    private ComponentLayouts() {}

    public static final int view_button_loader = R.layout.view_button_loader;
    public static final int view_message_box = R.layout.view_message_box;
    public static final int view_spinner_loader = R.layout.view_spinner_loader;
}
