/*
 * Maps readable names to int string-resource ids through public static final fields of one final
 * class, so callers can refer to a string by field rather than by a bare number. Most fields are
 * initialised inline and are therefore compile-time constants that javac copies into every class
 * that reads them. The fields marked MFA HARD CODE are blank finals whose values are set only in
 * the static initializer at the end, so callers fetch them from this class at run time, and the
 * first such read runs that initializer. Across the list the values climb as the names go down,
 * and each marked value fills the slot between its inline neighbours.
 */
package com.cysanex.cbankmfa;

/**
 * String resource ids, kept sorted by name.
 * Ids marked "MFA HARD CODE" are assigned in the static initializer.
 */

public final class StringResourceIds {
    /**
     * The abc_ run is contiguous: its 27 ids go from 2131951630 here to 2131951656 on
     * abc_toolbar_collapse_description in steps of one. The first value, the last value and the
     * count are therefore enough to check that no entry in the run was dropped or reordered.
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
     * The value jumps by 81 between the two groups, from 2131951656 to 2131951737. This class
     * declares nothing in that range, and the compiler accepts two fields holding the same int.
     * When adding an id, check by hand that its value is not already taken.
     */
    public static final int app_name = 2131951737;
    public static final int appbar_scrolling_view_behavior = 2131951738;
    public static final int attachments_bottom_sheet_item_other = 2131951741;
    public static final int attachments_bottom_sheet_item_photo = 2131951742;
    public static final int attachments_bottom_sheet_item_take_photo = 2131951743;
    public static final int attachments_delete_dialog_message = 2131951744;
    public static final int authorisation_imei_title = 2131951747;
    public static final int bottom_sheet_behavior = 2131951775;
    public static final int bottomsheet_action_expand_halfway = 2131951776;

    /**
     * The button_ ids run from 2131951784 to 2131951786. The next four ids, 2131951788 to
     * 2131951791, are split between inline constants and blank finals. The MFA HARD CODE mark
     * changes how a value is set, not where the field or its value sits in the sorted order.
     */
    public static final int button_add_prefixed = 2131951784;
    public static final int button_no = 2131951785;
    public static final int button_yes = 2131951786;
    /**
     * Blank final: it has no initializer, so Java requires exactly one assignment in the static
     * block, and removing that assignment or adding a second one is a compile error. Its value,
     * 2131951788, is one below call_center_description and two below call_center_number, which
     * keeps the name order.
     */
    public static final int call_center_bottom_description; // ✔ MFA HARD CODE
    public static final int call_center_description; // ✔ MFA HARD CODE
    /**
     * Inline constant: because the initializer is a literal, any class that reads
     * call_center_number gets 2131951790 built in at its own compile time. Changing this value has
     * no effect on already-compiled callers until they are rebuilt, unlike the blank finals on
     * either side.
     */
    public static final int call_center_number = 2131951790;
    /**
     * The static block sets this to 2131951791, one above call_center_number. Being a blank final,
     * it cannot serve as a switch case label or an annotation element value, since both need
     * constant expressions; the inline ids around it can.
     */
    public static final int call_center_title; // ✔ MFA HARD CODE
    public static final int character_counter_content_description = 2131951931;
    public static final int character_counter_overflowed_content_description = 2131951932;
    public static final int character_counter_pattern = 2131951933;
    public static final int chip_text = 2131951942;
    public static final int clear_text_end_icon_content_description = 2131951944;
    /**
     * The static block gives close 2131951946. That places it between
     * clear_text_end_icon_content_description at 2131951944 and
     * common_google_play_services_enable_button at 2131951994, in line with its name.
     */
    public static final int close; // ✔ MFA HARD CODE
    /**
     * This run of 15 ids, 2131951994 through 2131952008, has no gaps, and common_open_on_phone
     * follows directly at 2131952009. Because name order and value order move together, a
     * misplaced entry shows up as a number out of sequence.
     */
    public static final int common_google_play_services_enable_button = 2131951994;
    public static final int common_google_play_services_enable_text = 2131951995;
    public static final int common_google_play_services_enable_title = 2131951996;
    public static final int common_google_play_services_install_button = 2131951997;
    public static final int common_google_play_services_install_text = 2131951998;
    public static final int common_google_play_services_install_title = 2131951999;
    public static final int common_google_play_services_notification_channel_name = 2131952000;
    public static final int common_google_play_services_notification_ticker = 2131952001;
    public static final int common_google_play_services_unknown_issue = 2131952002;
    public static final int common_google_play_services_unsupported_text = 2131952003;
    public static final int common_google_play_services_update_button = 2131952004;
    public static final int common_google_play_services_update_text = 2131952005;
    public static final int common_google_play_services_update_title = 2131952006;
    public static final int common_google_play_services_updating_text = 2131952007;
    public static final int common_google_play_services_wear_update_text = 2131952008;
    public static final int common_open_on_phone = 2131952009;
    public static final int common_signin_button_text = 2131952010;
    public static final int common_signin_button_text_long = 2131952011;
    public static final int content_description_attachment_delete = 2131952058;
    public static final int content_description_snackbar_close_button = 2131952066;
    public static final int content_description_toolbar_navigation = 2131952067;
    public static final int copy_toast_msg = 2131952070;
    /**
     * The four err_ott_ ids are consecutive, from 2131952344 to 2131952347. They sort before
     * error_ names because '_' has a lower character code than 'o'. The next field,
     * error_icon_content_description, jumps to 2131952350, so names sharing a prefix are not
     * guaranteed to be adjacent in value.
     */
    public static final int err_ott_callback_failure = 2131952344;
    public static final int err_ott_empty_parameters = 2131952345;
    public static final int err_ott_geoloc_callback_failure = 2131952346;
    public static final int err_ott_invalid_language_code = 2131952347;
    public static final int error_icon_content_description = 2131952350;
    public static final int error_title = 2131952359;
    public static final int error_unavailable_service_title = 2131952362;
    public static final int exposed_dropdown_menu_content_description = 2131952365;
    public static final int fab_transformation_scrim_behavior = 2131952389;
    public static final int fab_transformation_sheet_behavior = 2131952390;
    public static final int fallback_menu_item_copy_link = 2131952392;
    public static final int fallback_menu_item_open_in_browser = 2131952393;
    public static final int fallback_menu_item_share_link = 2131952394;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952553;
    public static final int icon_content_description = 2131952608;
    public static final int information = 2131952611;
    public static final int item_view_role_description = 2131952615;
    public static final int label = 2131952621;
    /**
     * The m3_ ids come before the material_ ids because the digit '3' has a lower character code
     * than 'a'. The order throughout follows character codes, not a case-insensitive or natural
     * sort, so insert new names by the same rule.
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
    public static final int menu_action_close = 2131952701;
    /**
     * The capital 'A' puts this name ahead of every mfa_authentication_ field, since uppercase
     * letters have lower character codes than lowercase ones. Its value, 2131952746, is
     * correspondingly one below mfa_authentication_description at 2131952747. It is a separate
     * field from mfa_authentication_popin_description, whose value is 2131952750.
     */
    public static final int mfa_Authentication_popin_desc = 2131952746;
    /**
     * From here to mfa_authentication_underline_button the values run from 2131952747 to
     * 2131952753 without gaps, with marked and inline fields interleaved. The static block sets
     * 747 to 750 and 752; 751 and 753 are inline.
     */
    public static final int mfa_authentication_description; // ✔ MFA HARD CODE
    public static final int mfa_authentication_forgotten_id_description; // ✔ MFA HARD CODE
    public static final int mfa_authentication_forgotten_pwd_description; // ✔ MFA HARD CODE
    public static final int mfa_authentication_popin_description; // ✔ MFA HARD CODE
    public static final int mfa_authentication_popin_number_change = 2131952751;
    public static final int mfa_authentication_popin_retry; // ✔ MFA HARD CODE
    public static final int mfa_authentication_underline_button = 2131952753;
    public static final int mtrl_badge_numberless_content_description = 2131952771;
    public static final int mtrl_chip_close_icon_content_description = 2131952772;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952773;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952774;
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
    public static final int nav_app_bar_navigate_up_description = 2131952811;
    public static final int nav_app_bar_open_drawer_description = 2131952812;
    public static final int notification_block_btn = 2131952826;
    public static final int notification_block_description = 2131952827;
    public static final int notification_block_footer = 2131952828;
    public static final int notification_block_header = 2131952829;
    public static final int notification_block_title = 2131952830;
    /**
     * ot_allow_all and ot_always_active take 2131952885 and 2131952886, then ot_confirm_my_choices
     * jumps to 2131952888. As a result, no field in this class holds 2131952887.
     */
    public static final int ot_all_consent_allowed = 2131952884;
    public static final int ot_allow_all = 2131952885;
    public static final int ot_always_active = 2131952886;
    public static final int ot_confirm_my_choices = 2131952888;
    public static final int ot_cookie_settings = 2131952889;
    public static final int ot_download_sdk_data = 2131952890;
    public static final int ot_filled_bullet = 2131952891;
    public static final int ot_hint_search_vendor = 2131952892;
    public static final int ot_legitimate_interest = 2131952893;
    public static final int ot_manage_cookies_preferences = 2131952894;
    public static final int ot_powered_by_one_trust = 2131952895;
    public static final int ot_privacy_preference_center = 2131952896;
    public static final int ot_save_choices = 2131952897;
    public static final int ot_sdk_filter_message = 2131952898;
    public static final int ot_search = 2131952899;
    public static final int ot_str_reject_all = 2131952900;
    public static final int ot_string_tv_back = 2131952901;
    public static final int ot_title_consent = 2131952902;
    public static final int ot_title_leg_interest = 2131952903;
    public static final int ot_title_vendor_details = 2131952904;
    public static final int ot_title_vendor_list = 2131952905;
    /**
     * ot_vd_LIPurposes_consent_title (2131952906) precedes ot_vd_LI_title (2131952907) because 'P'
     * has a lower character code than '_'. Likewise, the uppercase ot_vd_Sp names come before
     * ot_vd_consent_title at 2131952910.
     */
    public static final int ot_vd_LIPurposes_consent_title = 2131952906;
    public static final int ot_vd_LI_title = 2131952907;
    public static final int ot_vd_SpFeature_consent_title = 2131952908;
    public static final int ot_vd_SpPurposes_consent_title = 2131952909;
    public static final int ot_vd_consent_title = 2131952910;
    public static final int ot_vd_feature_consent_title = 2131952911;
    public static final int ot_vd_purposes_consent_title = 2131952912;
    public static final int ot_vendor_detail_privacy_notice = 2131952913;
    public static final int ot_vendors_list = 2131952914;
    public static final int ot_vendors_name = 2131952915;
    public static final int ot_view_privacy_notice = 2131952916;
    public static final int password_toggle_content_description = 2131952967;
    public static final int path_password_eye = 2131952968;
    public static final int path_password_eye_mask_strike_through = 2131952969;
    public static final int path_password_eye_mask_visible = 2131952970;
    public static final int path_password_strike_through = 2131952971;
    /**
     * The sca_authentification_ group runs unbroken from 2131953378 here to
     * sca_authentification_transaction_blocked_description at 2131953396, which is 19 ids. Eight
     * of them are set in the static block rather than inline.
     */
    public static final int sca_authentification_blocked_btn = 2131953378;
    public static final int sca_authentification_blocked_close_btn = 2131953379;
    public static final int sca_authentification_blocked_description = 2131953380;
    public static final int sca_authentification_blocked_footer = 2131953381;
    public static final int sca_authentification_blocked_header = 2131953382;
    public static final int sca_authentification_blocked_title = 2131953383;
    /**
     * The code_secret pair, 2131953384 and 2131953385, sorts before the secure_key names because
     * 'c' precedes 's'. Their assignments in the static block follow the same order, so the two
     * lists can be compared line by line.
     */
    public static final int sca_authentification_code_secret_secure_key_incorrect_code; // ✔ MFA HARD CODE
    public static final int sca_authentification_code_secret_secure_key_last_trying; // ✔ MFA HARD CODE
    public static final int sca_authentification_secure_key_close = 2131953386;
    public static final int sca_authentification_secure_key_description = 2131953387;
    public static final int sca_authentification_secure_key_exhausted_attempts; // ✔ MFA HARD CODE
    public static final int sca_authentification_secure_key_incorrect_code; // ✔ MFA HARD CODE
    public static final int sca_authentification_secure_key_last_trying; // ✔ MFA HARD CODE
    public static final int sca_authentification_secure_key_password = 2131953391;
    public static final int sca_authentification_secure_key_refused; // ✔ MFA HARD CODE
    public static final int sca_authentification_secure_key_subtitle; // ✔ MFA HARD CODE
    public static final int sca_authentification_secure_key_success; // ✔ MFA HARD CODE
    public static final int sca_authentification_secure_key_title = 2131953395;
    public static final int sca_authentification_transaction_blocked_description = 2131953396;
    public static final int sca_authorisation_imei_content_first_part = 2131953397;
    public static final int sca_authorisation_imei_logout_button = 2131953398;
    /**
     * The six imei permanent and temporary fields take 2131953399 to 2131953404 in the static
     * block. They sit between sca_authorisation_imei_logout_button at 2131953398 and
     * sca_authorisation_imei_title at 2131953405, because 'permanent' sorts before 'temporary' and
     * 'title' sorts after both.
     */
    public static final int sca_authorisation_imei_permanent_button_setting; // ✔ MFA HARD CODE
    public static final int sca_authorisation_imei_permanent_content_second_part; // ✔ MFA HARD CODE
    public static final int sca_authorisation_imei_permanent_content_third_part; // ✔ MFA HARD CODE
    public static final int sca_authorisation_imei_temporary_button_setting; // ✔ MFA HARD CODE
    public static final int sca_authorisation_imei_temporary_content_second_part; // ✔ MFA HARD CODE
    public static final int sca_authorisation_imei_temporary_content_third_part; // ✔ MFA HARD CODE
    public static final int sca_authorisation_imei_title = 2131953405;
    /**
     * sca_blocked_des and the two online_payment fields take 2131953406 to 2131953408.
     * sca_blocked_title is 2131953414, after the five inline phone ids from 2131953409 to
     * 2131953413.
     */
    public static final int sca_blocked_des; // ✔ MFA HARD CODE
    public static final int sca_blocked_online_payment_des; // ✔ MFA HARD CODE
    public static final int sca_blocked_online_payment_title; // ✔ MFA HARD CODE
    public static final int sca_blocked_phone = 2131953409;
    public static final int sca_blocked_phone_footer = 2131953410;
    public static final int sca_blocked_phone_legend = 2131953411;
    public static final int sca_blocked_service_phone_footer = 2131953412;
    public static final int sca_blocked_service_phone_gmp_footer = 2131953413;
    public static final int sca_blocked_title; // ✔ MFA HARD CODE
    public static final int sca_empty_footer = 2131953415;
    public static final int sca_enrollment_confirmed_button = 2131953416;
    public static final int sca_enrollment_confirmed_description = 2131953417;
    public static final int sca_enrollment_confirmed_footer = 2131953418;
    public static final int sca_enrollment_confirmed_title = 2131953419;
    public static final int sca_enrollment_error_page_button = 2131953420;
    public static final int sca_enrollment_error_page_sub_title = 2131953421;
    public static final int sca_enrollment_error_page_title = 2131953422;
    /**
     * The three forced fields, 2131953423 to 2131953425, come right after
     * sca_enrollment_error_page_title at 2131953422, since 'error' sorts before 'forced'.
     */
    public static final int sca_enrollment_forced_button_label; // ✔ MFA HARD CODE
    public static final int sca_enrollment_forced_subtitle; // ✔ MFA HARD CODE
    public static final int sca_enrollment_forced_title; // ✔ MFA HARD CODE
    public static final int sca_enrollment_phone_check_fragment_code_button = 2131953426;
    /**
     * The static block sets device to 2131953427 and instruction to 2131953428. The inline
     * modification_button takes 2131953429, then the static block sets secure_key and title to
     * 2131953430 and 2131953431. The gaps in the inline values are exactly where the marked fields
     * fit.
     */
    public static final int sca_enrollment_phone_check_fragment_device; // ✔ MFA HARD CODE
    public static final int sca_enrollment_phone_check_fragment_instruction; // ✔ MFA HARD CODE
    public static final int sca_enrollment_phone_check_fragment_modification_button = 2131953429;
    public static final int sca_enrollment_phone_check_fragment_secure_key; // ✔ MFA HARD CODE
    public static final int sca_enrollment_phone_check_fragment_title; // ✔ MFA HARD CODE
    public static final int sca_enrollment_phone_edit_fragment_contact = 2131953432;
    public static final int sca_enrollment_phone_edit_fragment_instruction = 2131953433;
    public static final int sca_enrollment_phone_edit_fragment_title = 2131953434;
    public static final int sca_enrollment_phone_edit_title = 2131953435;
    public static final int sca_enrollment_phone_inform_fragment_title = 2131953436;
    public static final int sca_enrollment_phone_inform_title = 2131953437;
    public static final int sca_enrollment_secure_key_confirm_action_error; // ✔ MFA HARD CODE
    public static final int sca_enrollment_secure_key_confirm_action_text; // ✔ MFA HARD CODE
    public static final int sca_enrollment_secure_key_confirm_button = 2131953440;
    public static final int sca_enrollment_secure_key_confirm_title = 2131953441;
    public static final int sca_enrollment_secure_key_create_button = 2131953442;
    public static final int sca_enrollment_secure_key_create_error = 2131953443;
    /**
     * The three create_error_ names extend sca_enrollment_secure_key_create_error, which is
     * 2131953443, so they follow it at 2131953444 to 2131953446. Under character-code order, a
     * name that is a prefix of another sorts first.
     */
    public static final int sca_enrollment_secure_key_create_error_birthday; // ✔ MFA HARD CODE
    public static final int sca_enrollment_secure_key_create_error_password_code; // ✔ MFA HARD CODE
    public static final int sca_enrollment_secure_key_create_error_successive_number; // ✔ MFA HARD CODE
    public static final int sca_enrollment_secure_key_create_subtitle_first = 2131953447;
    public static final int sca_enrollment_secure_key_create_subtitle_second; // ✔ MFA HARD CODE
    public static final int sca_enrollment_secure_key_create_subtitle_second_light; // ✔ MFA HARD CODE
    public static final int sca_enrollment_secure_key_create_subtitle_third = 2131953450;
    public static final int sca_enrollment_secure_key_create_title = 2131953451;
    public static final int sca_enrollment_service_timeout_page_button = 2131953452;
    public static final int sca_enrollment_service_timeout_page_sub_title = 2131953453;
    public static final int sca_enrollment_service_timeout_page_title = 2131953454;
    public static final int sca_enrollment_sms_otp_button = 2131953455;
    /**
     * The error, footer and sending_in_progress fields take 2131953456 to 2131953458. They sit
     * between the inline button at 2131953455 and the inline subtitle at 2131953459.
     */
    public static final int sca_enrollment_sms_otp_error; // ✔ MFA HARD CODE
    public static final int sca_enrollment_sms_otp_footer; // ✔ MFA HARD CODE
    public static final int sca_enrollment_sms_otp_sending_in_progress; // ✔ MFA HARD CODE
    public static final int sca_enrollment_sms_otp_subtitle = 2131953459;
    public static final int sca_enrollment_sms_otp_title = 2131953460;
    public static final int sca_enrollment_update_info_title = 2131953461;
    public static final int sca_forgotten_code_btn = 2131953462;
    public static final int sca_forgotten_code_description = 2131953463;
    public static final int sca_forgotten_code_footer = 2131953464;
    public static final int sca_forgotten_code_header = 2131953465;
    public static final int sca_forgotten_code_title = 2131953466;
    public static final int sca_forgotten_code_transaction_description2 = 2131953467;
    public static final int sca_forgotten_code_transaction_opentimes = 2131953468;
    public static final int sca_ko_technique_gmp_phone = 2131953469;
    public static final int sca_not_provisionned_des = 2131953470;
    public static final int sca_not_provisionned_phone_footer = 2131953471;
    public static final int sca_not_provisionned_phone_legend = 2131953472;
    public static final int sca_not_provisionned_title = 2131953473;
    public static final int sca_online_payment_phone_check_fragment_instruction; // ✔ MFA HARD CODE
    public static final int sca_online_payment_phone_check_fragment_secure_key; // ✔ MFA HARD CODE
    public static final int sca_online_payment_phone_check_fragment_title; // ✔ MFA HARD CODE
    public static final int sca_register_number_button = 2131953477;
    public static final int sca_register_number_title = 2131953478;
    public static final int sca_second_tutorial_button = 2131953479;
    public static final int sca_second_tutorial_first_step_indicator = 2131953480;
    public static final int sca_second_tutorial_first_step_title = 2131953481;
    /**
     * The four second-tutorial popin fields take 2131953482 to 2131953485, after first_step_title
     * at 2131953481. The step names sort by their words, so 'first', 'popin', 'second' and 'third'
     * appear in that order, not in step order.
     */
    public static final int sca_second_tutorial_popin_cancel_button; // ✔ MFA HARD CODE
    public static final int sca_second_tutorial_popin_des; // ✔ MFA HARD CODE
    public static final int sca_second_tutorial_popin_logout_button; // ✔ MFA HARD CODE
    public static final int sca_second_tutorial_popin_title; // ✔ MFA HARD CODE
    public static final int sca_second_tutorial_second_step_indicator = 2131953486;
    public static final int sca_second_tutorial_second_step_subtitle = 2131953487;
    public static final int sca_second_tutorial_second_step_title = 2131953488;
    public static final int sca_second_tutorial_third_step_indicator = 2131953489;
    public static final int sca_second_tutorial_third_step_title = 2131953490;
    public static final int sca_second_tutorial_title = 2131953491;
    public static final int sca_secure_key_blocked_button = 2131953492;
    public static final int sca_secure_key_blocked_description = 2131953493;
    public static final int sca_secure_key_blocked_help_button = 2131953494;
    public static final int sca_secure_key_blocked_title = 2131953495;
    public static final int sca_secure_key_installed_button = 2131953496;
    public static final int sca_secure_key_installed_description = 2131953497;
    public static final int sca_secure_key_installed_description_withreturn = 2131953498;
    public static final int sca_secure_key_installed_help_button = 2131953499;
    /**
     * The installed popin fields, 2131953500 to 2131953502, sit after installed_help_button at
     * 2131953499 and before installed_title at 2131953503.
     */
    public static final int sca_secure_key_installed_popin_button; // ✔ MFA HARD CODE
    public static final int sca_secure_key_installed_popin_subtitle; // ✔ MFA HARD CODE
    public static final int sca_secure_key_installed_popin_title; // ✔ MFA HARD CODE
    public static final int sca_secure_key_installed_title = 2131953503;
    public static final int sca_service_unavailable_close = 2131953504;
    public static final int sca_service_unavailable_description = 2131953505;
    public static final int sca_service_unavailable_header = 2131953506;
    public static final int sca_service_unavailable_title = 2131953507;
    public static final int sca_start_tutorial_description = 2131953508;
    public static final int sca_start_tutorial_next_button = 2131953509;
    public static final int sca_start_tutorial_title = 2131953510;
    /**
     * address_title and authentication take 2131953511 and 2131953512, then come two inline button
     * ids. Seven more detail titles follow, which the static block sets to 2131953515 through
     * 2131953521.
     */
    public static final int sca_transaction_detail_address_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_authentication; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_button_cancel = 2131953513;
    public static final int sca_transaction_detail_button_confirm = 2131953514;
    public static final int sca_transaction_detail_buy_online_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_connection_client_space_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_connection_retrieve_identifier_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_connection_update_secret_code_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_personal_data_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_rib_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_right_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_detail_subtitle_buyer = 2131953522;
    public static final int sca_transaction_detail_subtitle_card_number = 2131953523;
    public static final int sca_transaction_detail_subtitle_money = 2131953524;
    public static final int sca_transaction_detail_subtitle_time = 2131953525;
    public static final int sca_transaction_expired_close_button = 2131953526;
    public static final int sca_transaction_expired_subtitle = 2131953527;
    public static final int sca_transaction_expired_title = 2131953528;
    /**
     * sca_transaction_item_empty is 2131953531 and sca_transaction_item_status_success is
     * 2131953533. The values 2131953529, 2131953530 and 2131953532 fall between their neighbours,
     * yet no field here holds them.
     */
    public static final int sca_transaction_item_empty = 2131953531;
    public static final int sca_transaction_item_status_success = 2131953533;
    public static final int sca_transaction_item_status_waiting_confirm = 2131953534;
    /**
     * The static block sets thirteen of the fourteen item_type_ fields, to 2131953535 through
     * 2131953546 and to 2131953548. Only sca_transaction_item_type_unknown, at 2131953547, is
     * inline, and update_secret_code follows it because 'un' sorts before 'up'.
     */
    public static final int sca_transaction_item_type_address; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_augmentation_plafond; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_augmentation_plafond_id; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_authentication; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_connection_client_space; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_forgot_id; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_forgot_id_title; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_online_payment; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_personal_data; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_retrieve_identifier; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_rib; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_right; // ✔ MFA HARD CODE
    public static final int sca_transaction_item_type_unknown = 2131953547;
    public static final int sca_transaction_item_type_update_secret_code; // ✔ MFA HARD CODE
    public static final int sca_transaction_pishing_message = 2131953551;
    public static final int sca_transaction_pishing_title = 2131953552;
    /**
     * The four transaction popin fields take 2131953553 to 2131953556, after
     * sca_transaction_pishing_title at 2131953552, since 'pi' sorts before 'po'.
     */
    public static final int sca_transaction_popin_cancel_button; // ✔ MFA HARD CODE
    public static final int sca_transaction_popin_des; // ✔ MFA HARD CODE
    public static final int sca_transaction_popin_logout_button; // ✔ MFA HARD CODE
    public static final int sca_transaction_popin_title; // ✔ MFA HARD CODE
    public static final int search_menu_title = 2131953558;
    public static final int sms_otp_title = 2131953646;
    public static final int status_bar_notification_info_overflow = 2131953650;
    public static final int str_ot_close_icon_desc = 2131953662;
    public static final int str_ot_logo_description = 2131953663;
    public static final int str_ot_vl_back_desc = 2131953664;
    public static final int tutorial_title = 2131953924;
    /**
     * This is the last blank final. Its value, 2131954028, places it after tutorial_title at
     * 2131953924 and before warn_invalid_lang at 2131954072.
     */
    public static final int validate_cle_secure_title; // ✔ MFA HARD CODE
    public static final int warn_invalid_lang = 2131954072;
    public static final int warn_ot_failure = 2131954073;
    public static final int warning = 2131954074;

    // Assigned here rather than inline, so these ids are not compile-time constants.
    static {
        // The static initializer runs once, when the class is first initialized, and assigns in
        // source order. Reading any marked field from another class makes the JVM run this block
        // before the read returns. Reading only inline constants never initializes the class,
        // because their values are already copied into the caller.
        call_center_bottom_description = 2131951788;
        call_center_description = 2131951789;
        call_center_title = 2131951791;
        // The assignments here follow the same alphabetical order as the declarations, so each one
        // can be matched to its field by position. The compiler checks only that each blank final
        // is assigned exactly once, not the order or the value.
        close = 2131951946;
        mfa_authentication_description = 2131952747;
        mfa_authentication_forgotten_id_description = 2131952748;
        mfa_authentication_forgotten_pwd_description = 2131952749;
        mfa_authentication_popin_description = 2131952750;
        mfa_authentication_popin_retry = 2131952752;
        // Each value here must match the slot between its inline neighbours; for example,
        // 2131953384 sits just above sca_authentification_blocked_title at 2131953383. Nothing
        // checks this, so a typo would give the field another id without any error.
        sca_authentification_code_secret_secure_key_incorrect_code = 2131953384;
        sca_authentification_code_secret_secure_key_last_trying = 2131953385;
        sca_authentification_secure_key_exhausted_attempts = 2131953388;
        sca_authentification_secure_key_incorrect_code = 2131953389;
        sca_authentification_secure_key_last_trying = 2131953390;
        sca_authentification_secure_key_refused = 2131953392;
        sca_authentification_secure_key_subtitle = 2131953393;
        sca_authentification_secure_key_success = 2131953394;
        sca_authorisation_imei_permanent_button_setting = 2131953399;
        sca_authorisation_imei_permanent_content_second_part = 2131953400;
        sca_authorisation_imei_permanent_content_third_part = 2131953401;
        sca_authorisation_imei_temporary_button_setting = 2131953402;
        sca_authorisation_imei_temporary_content_second_part = 2131953403;
        sca_authorisation_imei_temporary_content_third_part = 2131953404;
        sca_blocked_des = 2131953406;
        sca_blocked_online_payment_des = 2131953407;
        sca_blocked_online_payment_title = 2131953408;
        sca_blocked_title = 2131953414;
        sca_enrollment_forced_button_label = 2131953423;
        sca_enrollment_forced_subtitle = 2131953424;
        sca_enrollment_forced_title = 2131953425;
        sca_enrollment_phone_check_fragment_device = 2131953427;
        sca_enrollment_phone_check_fragment_instruction = 2131953428;
        sca_enrollment_phone_check_fragment_secure_key = 2131953430;
        sca_enrollment_phone_check_fragment_title = 2131953431;
        sca_enrollment_secure_key_confirm_action_error = 2131953438;
        sca_enrollment_secure_key_confirm_action_text = 2131953439;
        sca_enrollment_secure_key_create_error_birthday = 2131953444;
        sca_enrollment_secure_key_create_error_password_code = 2131953445;
        sca_enrollment_secure_key_create_error_successive_number = 2131953446;
        sca_enrollment_secure_key_create_subtitle_second = 2131953448;
        sca_enrollment_secure_key_create_subtitle_second_light = 2131953449;
        sca_enrollment_sms_otp_error = 2131953456;
        sca_enrollment_sms_otp_footer = 2131953457;
        sca_enrollment_sms_otp_sending_in_progress = 2131953458;
        sca_online_payment_phone_check_fragment_instruction = 2131953474;
        sca_online_payment_phone_check_fragment_secure_key = 2131953475;
        sca_online_payment_phone_check_fragment_title = 2131953476;
        sca_second_tutorial_popin_cancel_button = 2131953482;
        sca_second_tutorial_popin_des = 2131953483;
        sca_second_tutorial_popin_logout_button = 2131953484;
        sca_second_tutorial_popin_title = 2131953485;
        sca_secure_key_installed_popin_button = 2131953500;
        sca_secure_key_installed_popin_subtitle = 2131953501;
        sca_secure_key_installed_popin_title = 2131953502;
        sca_transaction_detail_address_title = 2131953511;
        sca_transaction_detail_authentication = 2131953512;
        sca_transaction_detail_buy_online_title = 2131953515;
        sca_transaction_detail_connection_client_space_title = 2131953516;
        sca_transaction_detail_connection_retrieve_identifier_title = 2131953517;
        sca_transaction_detail_connection_update_secret_code_title = 2131953518;
        sca_transaction_detail_personal_data_title = 2131953519;
        sca_transaction_detail_rib_title = 2131953520;
        sca_transaction_detail_right_title = 2131953521;
        // The item_type_ assignments run from 2131953535 through 2131953546 without a break, then
        // jump to 2131953548 for update_secret_code. That leaves 2131953547 to the inline
        // sca_transaction_item_type_unknown.
        sca_transaction_item_type_address = 2131953535;
        sca_transaction_item_type_augmentation_plafond = 2131953536;
        sca_transaction_item_type_augmentation_plafond_id = 2131953537;
        sca_transaction_item_type_authentication = 2131953538;
        sca_transaction_item_type_connection_client_space = 2131953539;
        sca_transaction_item_type_forgot_id = 2131953540;
        sca_transaction_item_type_forgot_id_title = 2131953541;
        sca_transaction_item_type_online_payment = 2131953542;
        sca_transaction_item_type_personal_data = 2131953543;
        sca_transaction_item_type_retrieve_identifier = 2131953544;
        sca_transaction_item_type_rib = 2131953545;
        sca_transaction_item_type_right = 2131953546;
        sca_transaction_item_type_update_secret_code = 2131953548;
        sca_transaction_popin_cancel_button = 2131953553;
        sca_transaction_popin_des = 2131953554;
        sca_transaction_popin_logout_button = 2131953555;
        sca_transaction_popin_title = 2131953556;
        // This last assignment sets the largest value in the block, 2131954028. Any new blank
        // final must also get its single assignment inside this block, because a static final
        // field cannot be assigned from a constructor, an instance method or another class.
        validate_cle_secure_title = 2131954028;
    }
}
