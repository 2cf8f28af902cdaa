package com.galneria.ui;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class TextStyles {
    private TextStyles() {}

    public static final int body = R.dimen.body;
    public static final int corner_radius_default = R.dimen.corner_radius_default;
    public static final int margin_component = R.dimen.margin_component;
    public static final int title_s = R.dimen.title_s;
}
