package com.galneria.ui;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class UiLayoutRes {
    private UiLayoutRes() {}

    public static final int item_attachment_file = R.layout.item_attachment_file;
    public static final int item_bottom_sheet_attachment = R.layout.item_bottom_sheet_attachment;
    public static final int item_radio_button = R.layout.item_radio_button;
    public static final int item_table_view = R.layout.item_table_view;
    public static final int view_alert = R.layout.view_alert;
    public static final int view_attachments = R.layout.view_attachments;
    public static final int view_loading_button = R.layout.view_loading_button;
    public static final int view_selectable_card = R.layout.view_selectable_card;
}
