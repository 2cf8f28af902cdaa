/*
 * Holds the view ids the com.galneria.ui components look up, read from the app's R.id when the
 * class loads. They are grouped by name prefix, among them alert, bottom sheet attachment, card
 * view, file list, radio item, table view item and loading button.
 */
package com.galneria.ui;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class UiIdRes {
    /**
     * Only static constants; never instantiated.
     */
    private UiIdRes() {}

    public static final int alertIcon = R.id.alertIcon;
    public static final int alertMessage = R.id.alertMessage;
    public static final int alertTitle = R.id.alertTitle;
    public static final int bottomSheetAttachmentImageView = R.id.bottomSheetAttachmentImageView;
    public static final int bottomSheetAttachmentLabel = R.id.bottomSheetAttachmentLabel;
    public static final int buttonAdd = R.id.buttonAdd;
    public static final int card_view_checkbox = R.id.card_view_checkbox;
    public static final int card_view_child = R.id.card_view_child;
    /**
     * Same R.id entry as IdRes.card_view_container, so the two constants always hold the same
     * value.
     */
    public static final int card_view_container = R.id.card_view_container;
    public static final int card_view_icon = R.id.card_view_icon;
    public static final int card_view_radio_button = R.id.card_view_radio_button;
    public static final int card_view_start = R.id.card_view_start;
    public static final int card_view_title = R.id.card_view_title;
    /**
     * Read from the same R.id.contentSeparator as IdRes.contentSeparator; either constant gives
     * the same id.
     */
    public static final int contentSeparator = R.id.contentSeparator;
    public static final int fileDelete = R.id.fileDelete;
    public static final int fileDivider = R.id.fileDivider;
    public static final int fileRecyclerView = R.id.fileRecyclerView;
    public static final int fileTextView = R.id.fileTextView;
    public static final int itemRadioButtonRadioButton = R.id.itemRadioButtonRadioButton;
    public static final int item_table_view_label = R.id.item_table_view_label;
    public static final int item_table_view_separator = R.id.item_table_view_separator;
    public static final int item_table_view_value = R.id.item_table_view_value;
    public static final int loadingButtonButton = R.id.loadingButtonButton;
    public static final int loadingButtonProgress = R.id.loadingButtonProgress;
}
