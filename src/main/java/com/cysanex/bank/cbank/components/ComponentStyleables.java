/*
 * Exposes the ButtonLoader and MessageBox styleable arrays and their attribute indexes as
 * constants, so code in this package can read those XML attributes through obtainStyledAttributes.
 */
package com.cysanex.bank.cbank.components;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class ComponentStyleables {
    private ComponentStyleables() {}

    public static final int[] ButtonLoader = R.styleable.ButtonLoader;
    /**
     * Each ButtonLoader_ value is an index into the ButtonLoader array, valid only in a TypedArray
     * obtained with that array.
     */
    public static final int ButtonLoader_button_loader_enable_loading_mode = R.styleable.ButtonLoader_button_loader_enable_loading_mode;
    public static final int ButtonLoader_button_loader_enable_loading_onclick = R.styleable.ButtonLoader_button_loader_enable_loading_onclick;
    public static final int ButtonLoader_button_loader_enable_overlay = R.styleable.ButtonLoader_button_loader_enable_overlay;
    public static final int[] MessageBox = R.styleable.MessageBox;
    public static final int MessageBox_actionText = R.styleable.MessageBox_actionText;
    public static final int MessageBox_messageText = R.styleable.MessageBox_messageText;
}
