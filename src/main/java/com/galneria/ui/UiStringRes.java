/*
 * Collects static final int identifiers, one per named entry, with no methods or other state. Most
 * fields are initialized where declared, which makes them compile-time constants that javac copies
 * into every class that reads them, so a changed value only reaches callers once they are
 * recompiled. The six fields assigned in the static block are not constant variables, so reads of
 * them go through this class at run time, and the first such read triggers its initialization. In
 * declaration order the values rise as the names go up alphabetically, and the static-block values
 * fit into that same sequence.
 */
package com.galneria.ui;

/**
 * The class is final and declares no constructor, so it cannot be subclassed, though javac still
 * supplies a public no-argument constructor whose instances carry no state.
 */
public final class UiStringRes {
    /**
     * The 27 fields from here through abc_toolbar_collapse_description take consecutive values,
     * 2131951630 up to 2131951656, one step per field.
     */
    public static final int abc_action_bar_home_description = 2131951630;
    public static final int abc_action_bar_up_description = 2131951631;
    public static final int abc_action_menu_overflow_description = 2131951632;
    public static final int abc_action_mode_done = 2131951633;
    public static final int abc_activity_chooser_view_see_all = 2131951634;
    public static final int abc_activitychooserview_choose_application = 2131951635;
    public static final int abc_capital_off = 2131951636;
    public static final int abc_capital_on = 2131951637;
    public static final int abc_menu_alt_shortcut_label = 2131951638;
    public static final int abc_menu_ctrl_shortcut_label = 2131951639;
    public static final int abc_menu_delete_shortcut_label = 2131951640;
    public static final int abc_menu_enter_shortcut_label = 2131951641;
    public static final int abc_menu_function_shortcut_label = 2131951642;
    public static final int abc_menu_meta_shortcut_label = 2131951643;
    public static final int abc_menu_shift_shortcut_label = 2131951644;
    public static final int abc_menu_space_shortcut_label = 2131951645;
    public static final int abc_menu_sym_shortcut_label = 2131951646;
    public static final int abc_prepend_shortcut_label = 2131951647;
    public static final int abc_search_hint = 2131951648;
    public static final int abc_searchview_description_clear = 2131951649;
    public static final int abc_searchview_description_query = 2131951650;
    public static final int abc_searchview_description_search = 2131951651;
    public static final int abc_searchview_description_submit = 2131951652;
    public static final int abc_searchview_description_voice = 2131951653;
    public static final int abc_shareactionprovider_share_with = 2131951654;
    public static final int abc_shareactionprovider_share_with_application = 2131951655;
    public static final int abc_toolbar_collapse_description = 2131951656;
    /**
     * Values jump from this point on: app_name is 81 above abc_toolbar_collapse_description, so
     * adjacent fields need not differ by one.
     */
    public static final int app_name = 2131951737;
    public static final int appbar_scrolling_view_behavior = 2131951738;
    /**
     * These four are declared without a value, so they are blank finals that the static block must
     * assign exactly once each or compilation fails. Because they are not constants, they cannot
     * serve as switch case labels or annotation values.
     */
    public static final int attachments_bottom_sheet_item_other;
    public static final int attachments_bottom_sheet_item_photo;
    public static final int attachments_bottom_sheet_item_take_photo;
    public static final int attachments_delete_dialog_message;
    public static final int bottom_sheet_behavior = 2131951775;
    public static final int bottomsheet_action_expand_halfway = 2131951776;
    public static final int button_add_prefixed = 2131951784;
    /**
     * These are blank finals like the attachments group; the static block gives button_no and
     * button_yes the two values right after button_add_prefixed, 2131951785 and 2131951786.
     */
    public static final int button_no;
    public static final int button_yes;
    public static final int character_counter_content_description = 2131951931;
    public static final int character_counter_overflowed_content_description = 2131951932;
    public static final int character_counter_pattern = 2131951933;
    public static final int chip_text = 2131951942;
    public static final int clear_text_end_icon_content_description = 2131951944;
    public static final int content_description_attachment_delete = 2131952058;
    public static final int content_description_snackbar_close_button = 2131952066;
    public static final int content_description_toolbar_navigation = 2131952067;
    public static final int error_icon_content_description = 2131952350;
    public static final int exposed_dropdown_menu_content_description = 2131952365;
    public static final int fab_transformation_scrim_behavior = 2131952389;
    public static final int fab_transformation_sheet_behavior = 2131952390;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952553;
    public static final int icon_content_description = 2131952608;
    public static final int item_view_role_description = 2131952615;
    public static final int label = 2131952621;
    /**
     * From m3_ref_typeface_brand_medium through m3_sys_motion_easing_standard_decelerate, the
     * fifteen values run without a gap from 2131952656 to 2131952670.
     */
    public static final int m3_ref_typeface_brand_medium = 2131952656;
    public static final int m3_ref_typeface_brand_regular = 2131952657;
    public static final int m3_ref_typeface_plain_medium = 2131952658;
    public static final int m3_ref_typeface_plain_regular = 2131952659;
    public static final int m3_sys_motion_easing_emphasized = 2131952660;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131952661;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131952662;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131952663;
    public static final int m3_sys_motion_easing_legacy = 2131952664;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131952665;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131952666;
    public static final int m3_sys_motion_easing_linear = 2131952667;
    public static final int m3_sys_motion_easing_standard = 2131952668;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131952669;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131952670;
    /**
     * The twenty material_ fields are again consecutive, 2131952673 through 2131952692, starting
     * three above m3_sys_motion_easing_standard_decelerate.
     */
    public static final int material_clock_display_divider = 2131952673;
    public static final int material_clock_toggle_content_description = 2131952674;
    public static final int material_hour_selection = 2131952675;
    public static final int material_hour_suffix = 2131952676;
    public static final int material_minute_selection = 2131952677;
    public static final int material_minute_suffix = 2131952678;
    public static final int material_motion_easing_accelerated = 2131952679;
    public static final int material_motion_easing_decelerated = 2131952680;
    public static final int material_motion_easing_emphasized = 2131952681;
    public static final int material_motion_easing_linear = 2131952682;
    public static final int material_motion_easing_standard = 2131952683;
    public static final int material_slider_range_end = 2131952684;
    public static final int material_slider_range_start = 2131952685;
    public static final int material_timepicker_am = 2131952686;
    public static final int material_timepicker_clock_mode_description = 2131952687;
    public static final int material_timepicker_hour = 2131952688;
    public static final int material_timepicker_minute = 2131952689;
    public static final int material_timepicker_pm = 2131952690;
    public static final int material_timepicker_select_time = 2131952691;
    public static final int material_timepicker_text_input_mode_description = 2131952692;
    /**
     * The 36 mtrl_ fields here run consecutively from 2131952771 to 2131952806. A field named
     * mtrl_badge_content_description exists only in EnrollmentRes, with a value from a different
     * range.
     */
    public static final int mtrl_badge_numberless_content_description = 2131952771;
    public static final int mtrl_chip_close_icon_content_description = 2131952772;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952773;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952774;
    /**
     * The mtrl_picker_ group takes 31 of those values without a break, 2131952775 through
     * 2131952805.
     */
    public static final int mtrl_picker_a11y_next_month = 2131952775;
    public static final int mtrl_picker_a11y_prev_month = 2131952776;
    public static final int mtrl_picker_announce_current_selection = 2131952777;
    public static final int mtrl_picker_cancel = 2131952778;
    public static final int mtrl_picker_confirm = 2131952779;
    public static final int mtrl_picker_date_header_selected = 2131952780;
    public static final int mtrl_picker_date_header_title = 2131952781;
    public static final int mtrl_picker_date_header_unselected = 2131952782;
    public static final int mtrl_picker_day_of_week_column_header = 2131952783;
    public static final int mtrl_picker_invalid_format = 2131952784;
    public static final int mtrl_picker_invalid_format_example = 2131952785;
    public static final int mtrl_picker_invalid_format_use = 2131952786;
    public static final int mtrl_picker_invalid_range = 2131952787;
    public static final int mtrl_picker_navigate_to_year_description = 2131952788;
    public static final int mtrl_picker_out_of_range = 2131952789;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952790;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952791;
    public static final int mtrl_picker_range_header_selected = 2131952792;
    public static final int mtrl_picker_range_header_title = 2131952793;
    public static final int mtrl_picker_range_header_unselected = 2131952794;
    public static final int mtrl_picker_save = 2131952795;
    public static final int mtrl_picker_text_input_date_hint = 2131952796;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952797;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952798;
    public static final int mtrl_picker_text_input_day_abbr = 2131952799;
    public static final int mtrl_picker_text_input_month_abbr = 2131952800;
    public static final int mtrl_picker_text_input_year_abbr = 2131952801;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952802;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952803;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952804;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952805;
    public static final int mtrl_timepicker_confirm = 2131952806;
    /**
     * The two nav_app_bar fields are adjacent, 2131952811 and 2131952812.
     */
    public static final int nav_app_bar_navigate_up_description = 2131952811;
    public static final int nav_app_bar_open_drawer_description = 2131952812;
    /**
     * password_toggle_content_description and the four path_password fields use the five
     * consecutive values 2131952967 to 2131952971.
     */
    public static final int password_toggle_content_description = 2131952967;
    public static final int path_password_eye = 2131952968;
    public static final int path_password_eye_mask_strike_through = 2131952969;
    public static final int path_password_eye_mask_visible = 2131952970;
    public static final int path_password_strike_through = 2131952971;
    /**
     * search_menu_title sits 587 above path_password_strike_through, the widest jump in this
     * class.
     */
    public static final int search_menu_title = 2131953558;
    /**
     * This is the largest value here at 2131953650, still below Integer.MAX_VALUE (2147483647), so
     * none of the fields is negative.
     */
    public static final int status_bar_notification_info_overflow = 2131953650;

    static {
        // The block runs once, when the class is initialized, and is the only place the six blank
        // finals declared above receive their values.
        attachments_bottom_sheet_item_other = 2131951741;
        attachments_bottom_sheet_item_photo = 2131951742;
        attachments_bottom_sheet_item_take_photo = 2131951743;
        attachments_delete_dialog_message = 2131951744;
        button_no = 2131951785;
        button_yes = 2131951786;
    }
}
