/*
 * Holds, as int constants read from the app's R.drawable when the class loads, the drawable ids
 * used by the UI views: four alert backgrounds, seven icons and one table view background.
 */
package com.galneria.ui;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class Drawables {
    /**
     * No instances; only static ids.
     */
    private Drawables() {}

    /**
     * One background each for error, info, success and warning.
     */
    public static final int alert_background_error = R.drawable.alert_background_error;
    public static final int alert_background_info = R.drawable.alert_background_info;
    public static final int alert_background_success = R.drawable.alert_background_success;
    public static final int alert_background_warning = R.drawable.alert_background_warning;
    public static final int ic_error = R.drawable.ic_error;
    public static final int ic_file = R.drawable.ic_file;
    public static final int ic_gallery = R.drawable.ic_gallery;
    public static final int ic_info = R.drawable.ic_info;
    public static final int ic_photo = R.drawable.ic_photo;
    public static final int ic_success = R.drawable.ic_success;
    public static final int ic_warning = R.drawable.ic_warning;
    public static final int table_view_background = R.drawable.table_view_background;
}
