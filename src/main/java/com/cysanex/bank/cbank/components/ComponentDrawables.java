package com.cysanex.bank.cbank.components;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class ComponentDrawables {
    private ComponentDrawables() {}

    public static final int opaque_background = R.drawable.opaque_background;
}
