/*
 * Copies the drawable ids that the custom views use from R.drawable into static final fields, read
 * by name from one holder; there is no logic and no state beyond these fields.
 */
package com.cysanex.bank.components;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class DrawableRes {
    /**
     * The private constructor keeps the holder from being created; it is only read through its
     * static fields.
     */
    private DrawableRes() {}

    public static final int finger_print = R.drawable.finger_print;
    public static final int ic_back_enter_animated = R.drawable.ic_back_enter_animated;
    public static final int ic_back_leave_animated = R.drawable.ic_back_leave_animated;
    public static final int ic_back_out = R.drawable.ic_back_out;
    public static final int ic_icn_check = R.drawable.ic_icn_check;
    public static final int ic_icn_erreur = R.drawable.ic_icn_erreur;
    public static final int ic_visible_opened_eye_interface_option = R.drawable.ic_visible_opened_eye_interface_option;
    public static final int ic_visible_opened_eye_interface_option_off = R.drawable.ic_visible_opened_eye_interface_option_off;
    public static final int stepper_dotted_circle = R.drawable.stepper_dotted_circle;
    public static final int stepper_dotted_circle_blue = R.drawable.stepper_dotted_circle_blue;
    public static final int stepper_dotted_circle_final_step = R.drawable.stepper_dotted_circle_final_step;
}
