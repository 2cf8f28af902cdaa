/*
 * Copies each view id it exposes from R.id into a static final field, so code in this package
 * reads the ids from one holder; the class has no state beyond these fields and no logic.
 */
package com.cysanex.bank.components;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class ComponentIds {
    /**
     * The private constructor keeps the holder from being created; it is only read through its
     * static fields.
     */
    private ComponentIds() {}

    public static final int animationLottie = R.id.animationLottie;
    public static final int cancel_button = R.id.cancel_button;
    public static final int closeButton = R.id.closeButton;
    public static final int customPasswordLayout = R.id.customPasswordLayout;
    public static final int description = R.id.description;
    public static final int errorTextView = R.id.errorTextView;
    public static final int imageView2 = R.id.imageView2;
    public static final int key_1 = R.id.key_1;
    public static final int key_10 = R.id.key_10;
    public static final int key_2 = R.id.key_2;
    public static final int key_3 = R.id.key_3;
    public static final int key_4 = R.id.key_4;
    public static final int key_5 = R.id.key_5;
    public static final int key_6 = R.id.key_6;
    public static final int key_7 = R.id.key_7;
    public static final int key_8 = R.id.key_8;
    public static final int key_9 = R.id.key_9;
    public static final int key_del = R.id.key_del;
    public static final int key_touch = R.id.key_touch;
    public static final int logout_button = R.id.logout_button;
    public static final int passwordInput = R.id.passwordInput;
    public static final int title = R.id.title;
}
