package com.cysanex.cbankmfa;

import com.cysanex.bank.R;

/**
 * The animation resource ids the secure-key screens read, each the R.anim entry of the same
 * name (the app's and this package's R share their ids).
 */
public final class AnimResources {
    private AnimResources() {
    }

    public static final int fade_out = R.anim.fade_out;
}
