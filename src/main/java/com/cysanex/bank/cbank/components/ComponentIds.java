package com.cysanex.bank.cbank.components;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class ComponentIds {
    private ComponentIds() {}

    public static final int action = R.id.action;
    public static final int button = R.id.button;
    public static final int disableButtonView = R.id.disableButtonView;
    public static final int message = R.id.message;
    public static final int progress = R.id.progress;
    public static final int progressBarBackgroundContainer = R.id.progressBarBackgroundContainer;
    public static final int progressBarSpinner = R.id.progressBarSpinner;
}
