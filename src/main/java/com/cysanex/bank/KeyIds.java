/*
 * Gathers generated view ids from R.id as static int constants under the same names, so callers
 * reach each id through this holder; the class keeps no other state and cannot be instantiated.
 */
package com.cysanex.bank;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class KeyIds {
    /**
     * Private so the holder is never instantiated; only its static fields are meant to be read.
     */
    private KeyIds() {}

    /**
     * Fields follow name order, so key_10 sits right after key_1; the order carries no meaning.
     */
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
    public static final int loading_layout = R.id.loading_layout;
    public static final int spinner = R.id.spinner;
    public static final int suivi_continuer = R.id.suivi_continuer;
    public static final int suivi_date_picker = R.id.suivi_date_picker;
    public static final int suivi_help = R.id.suivi_help;
    public static final int suivi_numero_edittext = R.id.suivi_numero_edittext;
    public static final int suivi_numero_edittext_reset_button = R.id.suivi_numero_edittext_reset_button;
}
