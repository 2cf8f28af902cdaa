package com.cysanex.bank.components;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int custom_keyboard_layout = R.layout.custom_keyboard_layout;
    public static final int custom_popin_dialog = R.layout.custom_popin_dialog;
    public static final int password_field_template = R.layout.password_field_template;
    public static final int view_password_input = R.layout.view_password_input;
    public static final int view_phone_assist = R.layout.view_phone_assist;
    public static final int view_stepper_item = R.layout.view_stepper_item;
    public static final int view_transaction_cell_form = R.layout.view_transaction_cell_form;
    public static final int view_vector_animation = R.layout.view_vector_animation;
}
