/*
 * Holds named int ids for color resources as public static constants, one per field, so code can
 * name a color instead of writing a raw number. Every field except white is a compile-time
 * constant, which Java copies into each class that reads it at compile time; a changed value
 * reaches those classes only after they are recompiled. Names are listed in ascending character
 * order and their values rise strictly in the same order, so no two names share an id.
 */
package com.cysanex.bank.components;

/**
 * Color resource ids.
 */
public final class ColorResources {

  /**
   * The first run of ids is consecutive, rising by one per field from 0x7f06000d up to 0x7f060027
   * at accent_material_light. The next field then jumps to 0x7f060031, so an id cannot be found by
   * adding one to its neighbour's.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000d;
  public static final int abc_background_cache_hint_selector_material_light = 0x7f06000e;
  public static final int abc_btn_colored_borderless_text_material = 0x7f06000f;
  public static final int abc_btn_colored_text_material = 0x7f060010;
  public static final int abc_color_highlight_material = 0x7f060011;
  public static final int abc_decor_view_status_guard = 0x7f060012;
  public static final int abc_decor_view_status_guard_light = 0x7f060013;
  /**
   * Each _dark and _light pair in this table sits on adjacent values with the dark name first, for
   * example 0x7f060014 and 0x7f060015 here. This follows from the name ordering, and nothing in
   * this class relies on it.
   */
  public static final int abc_hint_foreground_material_dark = 0x7f060014;
  public static final int abc_hint_foreground_material_light = 0x7f060015;
  public static final int abc_primary_text_disable_only_material_dark = 0x7f060016;
  public static final int abc_primary_text_disable_only_material_light = 0x7f060017;
  public static final int abc_primary_text_material_dark = 0x7f060018;
  public static final int abc_primary_text_material_light = 0x7f060019;
  /**
   * A base name and its _normal, _pressed and _selected variants take four consecutive ids,
   * 0x7f06001a to 0x7f06001d, because a shorter name sorts before any longer name that begins with
   * it and the suffixes then sort alphabetically.
   */
  public static final int abc_search_url_text = 0x7f06001a;
  public static final int abc_search_url_text_normal = 0x7f06001b;
  public static final int abc_search_url_text_pressed = 0x7f06001c;
  public static final int abc_search_url_text_selected = 0x7f06001d;
  public static final int abc_secondary_text_material_dark = 0x7f06001e;
  public static final int abc_secondary_text_material_light = 0x7f06001f;
  public static final int abc_tint_btn_checkable = 0x7f060020;
  public static final int abc_tint_default = 0x7f060021;
  public static final int abc_tint_edittext = 0x7f060022;
  public static final int abc_tint_seek_thumb = 0x7f060023;
  public static final int abc_tint_spinner = 0x7f060024;
  public static final int abc_tint_switch_track = 0x7f060025;
  public static final int accent_material_dark = 0x7f060026;
  public static final int accent_material_light = 0x7f060027;
  /**
   * The ids resume ten above accent_material_light: 0x7f060031 minus 0x7f060027 is 0x0a.
   */
  public static final int androidx_core_ripple_material_light = 0x7f060031;
  public static final int androidx_core_secondary_text_default_material_light = 0x7f060032;
  public static final int animate_progress_color_accent = 0x7f060033;
  public static final int background_floating_material_dark = 0x7f06003c;
  public static final int background_floating_material_light = 0x7f06003d;
  public static final int background_material_dark = 0x7f06003e;
  public static final int background_material_light = 0x7f06003f;
  /**
   * Underscore and camelCase names share one sequence ordered by character code. That is why
   * bgLightOT at 0x7f060044 falls between background_material_light at 0x7f06003f and
   * bloc_fond_gris at 0x7f060049.
   */
  public static final int bgLightOT = 0x7f060044;
  public static final int bgTransparentOT = 0x7f060045;
  public static final int bloc_fond_gris = 0x7f060049;
  public static final int blueOT = 0x7f06004b;
  public static final int bright_foreground_disabled_material_dark = 0x7f060053;
  public static final int bright_foreground_disabled_material_light = 0x7f060054;
  public static final int bright_foreground_inverse_material_dark = 0x7f060055;
  public static final int bright_foreground_inverse_material_light = 0x7f060056;
  public static final int bright_foreground_material_dark = 0x7f060057;
  public static final int bright_foreground_material_light = 0x7f060058;
  public static final int browser_actions_bg_grey = 0x7f060059;
  public static final int browser_actions_divider_color = 0x7f06005a;
  public static final int browser_actions_text_color = 0x7f06005b;
  public static final int browser_actions_title_color = 0x7f06005c;
  public static final int button_bg_ottv = 0x7f06005f;
  public static final int button_material_dark = 0x7f060061;
  public static final int button_material_light = 0x7f060062;
  public static final int cardview_dark_background = 0x7f060066;
  public static final int cardview_light_background = 0x7f060067;
  public static final int cardview_shadow_end_color = 0x7f060068;
  public static final int cardview_shadow_start_color = 0x7f060069;
  public static final int checkbox_themeable_attribute_color = 0x7f06006a;
  /**
   * The color-prefixed camelCase block runs from 0x7f060075 to 0x7f060088 with gaps; for example,
   * no field holds 0x7f06007b, between colorBlueGrey50 and colorButtonLoader.
   */
  public static final int colorAccent = 0x7f060075;
  public static final int colorAccentOTUI = 0x7f060076;
  public static final int colorBanner = 0x7f060077;
  public static final int colorBlack = 0x7f060078;
  public static final int colorBlueGrey = 0x7f060079;
  public static final int colorBlueGrey50 = 0x7f06007a;
  public static final int colorButtonLoader = 0x7f06007c;
  public static final int colorDarkBlue = 0x7f06007d;
  public static final int colorDarkBlueGreyHeader = 0x7f06007e;
  public static final int colorError = 0x7f06007f;
  public static final int colorErrorUnderline = 0x7f060080;
  public static final int colorLightGrey = 0x7f060081;
  /**
   * colorPrimary, colorPrimaryDark, colorPrimaryDarkOT and colorPrimaryOT take 0x7f060082 to
   * 0x7f060085 in that order, because each name sorts before the longer names that extend it.
   */
  public static final int colorPrimary = 0x7f060082;
  public static final int colorPrimaryDark = 0x7f060083;
  public static final int colorPrimaryDarkOT = 0x7f060084;
  public static final int colorPrimaryOT = 0x7f060085;
  public static final int colorRippleButtonLoader = 0x7f060086;
  public static final int colorRippleTransparentButtonLoader = 0x7f060087;
  public static final int colorWhite = 0x7f060088;
  public static final int connection_login_label_color = 0x7f060094;
  public static final int connexion_title_color = 0x7f060097;
  public static final int contentTextColorOT = 0x7f060098;
  public static final int darkGreyOT = 0x7f0600a0;
  public static final int defaultDarkTextColor = 0x7f0600a4;
  public static final int design_bottom_navigation_shadow_color = 0x7f0600a9;
  public static final int design_box_stroke_color = 0x7f0600aa;
  /**
   * The design_dark_default_color_ set, 0x7f0600ab to 0x7f0600b7, and the design_default_color_
   * set, 0x7f0600b8 to 0x7f0600c4, list the same thirteen suffixes in the same order. Matching
   * entries therefore differ by 0x0d; for example, primary sits at 0x7f0600b2 and at 0x7f0600bf.
   */
  public static final int design_dark_default_color_background = 0x7f0600ab;
  public static final int design_dark_default_color_error = 0x7f0600ac;
  public static final int design_dark_default_color_on_background = 0x7f0600ad;
  public static final int design_dark_default_color_on_error = 0x7f0600ae;
  public static final int design_dark_default_color_on_primary = 0x7f0600af;
  public static final int design_dark_default_color_on_secondary = 0x7f0600b0;
  public static final int design_dark_default_color_on_surface = 0x7f0600b1;
  public static final int design_dark_default_color_primary = 0x7f0600b2;
  public static final int design_dark_default_color_primary_dark = 0x7f0600b3;
  public static final int design_dark_default_color_primary_variant = 0x7f0600b4;
  public static final int design_dark_default_color_secondary = 0x7f0600b5;
  public static final int design_dark_default_color_secondary_variant = 0x7f0600b6;
  public static final int design_dark_default_color_surface = 0x7f0600b7;
  public static final int design_default_color_background = 0x7f0600b8;
  public static final int design_default_color_error = 0x7f0600b9;
  public static final int design_default_color_on_background = 0x7f0600ba;
  public static final int design_default_color_on_error = 0x7f0600bb;
  public static final int design_default_color_on_primary = 0x7f0600bc;
  public static final int design_default_color_on_secondary = 0x7f0600bd;
  public static final int design_default_color_on_surface = 0x7f0600be;
  public static final int design_default_color_primary = 0x7f0600bf;
  public static final int design_default_color_primary_dark = 0x7f0600c0;
  public static final int design_default_color_primary_variant = 0x7f0600c1;
  public static final int design_default_color_secondary = 0x7f0600c2;
  public static final int design_default_color_secondary_variant = 0x7f0600c3;
  public static final int design_default_color_surface = 0x7f0600c4;
  public static final int design_error = 0x7f0600c5;
  /**
   * The seven design_fab_ ids from 0x7f0600c6 to 0x7f0600cc are consecutive: shadow sorts before
   * stroke, and within stroke end comes before top.
   */
  public static final int design_fab_shadow_end_color = 0x7f0600c6;
  public static final int design_fab_shadow_mid_color = 0x7f0600c7;
  public static final int design_fab_shadow_start_color = 0x7f0600c8;
  public static final int design_fab_stroke_end_inner_color = 0x7f0600c9;
  public static final int design_fab_stroke_end_outer_color = 0x7f0600ca;
  public static final int design_fab_stroke_top_inner_color = 0x7f0600cb;
  public static final int design_fab_stroke_top_outer_color = 0x7f0600cc;
  public static final int design_icon_tint = 0x7f0600cd;
  public static final int design_snackbar_background_color = 0x7f0600ce;
  public static final int dim_foreground_disabled_material_dark = 0x7f0600cf;
  public static final int dim_foreground_disabled_material_light = 0x7f0600d0;
  public static final int dim_foreground_material_dark = 0x7f0600d1;
  public static final int dim_foreground_material_light = 0x7f0600d2;
  public static final int dot_background_color = 0x7f0600d4;
  public static final int edittext_background = 0x7f0600d9;
  public static final int edittext_text_color = 0x7f0600da;
  public static final int error_color_material_dark = 0x7f0600dd;
  public static final int error_color_material_light = 0x7f0600de;
  public static final int foreground_material_dark = 0x7f0600e4;
  public static final int foreground_material_light = 0x7f0600e5;
  /**
   * gray at 0x7f0600ea and gray_alpha at 0x7f0600ed are three apart, another case where
   * neighbouring names do not have neighbouring ids.
   */
  public static final int gray = 0x7f0600ea;
  public static final int gray_alpha = 0x7f0600ed;
  public static final int greenOT = 0x7f0600ef;
  public static final int groupItemBGOT = 0x7f0600f3;
  public static final int groupItemSelectedBGOT = 0x7f0600f4;
  public static final int groupTextOT = 0x7f0600f5;
  public static final int highlightColor = 0x7f0600fe;
  public static final int highlighted_text_material_dark = 0x7f060101;
  public static final int highlighted_text_material_light = 0x7f060102;
  public static final int keyboardDefaultBackground = 0x7f06010a;
  public static final int layoutBgDarkOT = 0x7f06010d;
  public static final int layoutBgLightOT = 0x7f06010e;
  public static final int light_greyOT = 0x7f060114;
  public static final int light_ripple_gray = 0x7f060115;
  /**
   * The largest jump in the table falls here: light_ripple_gray ends at 0x7f060115 and
   * material_blue_grey_800 starts at 0x7f060257, a difference of 0x142.
   */
  public static final int material_blue_grey_800 = 0x7f060257;
  public static final int material_blue_grey_900 = 0x7f060258;
  public static final int material_blue_grey_950 = 0x7f060259;
  public static final int material_cursor_color = 0x7f06025a;
  public static final int material_deep_teal_200 = 0x7f06025b;
  public static final int material_deep_teal_500 = 0x7f06025c;
  /**
   * Numeric suffixes sort as text, not as numbers. material_grey_50 at 0x7f0602a1 comes after
   * material_grey_300 at 0x7f0602a0, because the character 5 follows 3.
   */
  public static final int material_grey_100 = 0x7f06029f;
  public static final int material_grey_300 = 0x7f0602a0;
  public static final int material_grey_50 = 0x7f0602a1;
  public static final int material_grey_600 = 0x7f0602a2;
  public static final int material_grey_800 = 0x7f0602a3;
  public static final int material_grey_850 = 0x7f0602a4;
  public static final int material_grey_900 = 0x7f0602a5;
  public static final int material_on_background_disabled = 0x7f0602aa;
  public static final int material_on_background_emphasis_high_type = 0x7f0602ab;
  public static final int material_on_background_emphasis_medium = 0x7f0602ac;
  public static final int material_on_primary_disabled = 0x7f0602ad;
  public static final int material_on_primary_emphasis_high_type = 0x7f0602ae;
  public static final int material_on_primary_emphasis_medium = 0x7f0602af;
  public static final int material_on_surface_disabled = 0x7f0602b0;
  public static final int material_on_surface_emphasis_high_type = 0x7f0602b1;
  public static final int material_on_surface_emphasis_medium = 0x7f0602b2;
  public static final int material_on_surface_stroke = 0x7f0602b3;
  public static final int material_slider_active_tick_marks_color = 0x7f0602b4;
  public static final int material_slider_active_track_color = 0x7f0602b5;
  public static final int material_slider_halo_color = 0x7f0602b6;
  public static final int material_slider_inactive_tick_marks_color = 0x7f0602b7;
  public static final int material_slider_inactive_track_color = 0x7f0602b8;
  public static final int material_slider_thumb_color = 0x7f0602b9;
  public static final int material_timepicker_button_background = 0x7f0602ba;
  public static final int material_timepicker_button_stroke = 0x7f0602bb;
  public static final int material_timepicker_clock_text_color = 0x7f0602bc;
  public static final int material_timepicker_clockface = 0x7f0602bd;
  public static final int material_timepicker_modebutton_tint = 0x7f0602be;
  /**
   * The mtrl_ block spans 0x7f0602c4 to 0x7f0602f6 with a single gap, between
   * mtrl_indicator_text_color at 0x7f0602de and mtrl_navigation_item_background_color at
   * 0x7f0602e3.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f0602c4;
  public static final int mtrl_btn_ripple_color = 0x7f0602c5;
  public static final int mtrl_btn_stroke_color_selector = 0x7f0602c6;
  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0602c7;
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0602c8;
  public static final int mtrl_btn_text_color_disabled = 0x7f0602c9;
  public static final int mtrl_btn_text_color_selector = 0x7f0602ca;
  public static final int mtrl_btn_transparent_bg_color = 0x7f0602cb;
  public static final int mtrl_calendar_item_stroke_color = 0x7f0602cc;
  public static final int mtrl_calendar_selected_range = 0x7f0602cd;
  public static final int mtrl_card_view_foreground = 0x7f0602ce;
  public static final int mtrl_card_view_ripple = 0x7f0602cf;
  public static final int mtrl_chip_background_color = 0x7f0602d0;
  public static final int mtrl_chip_close_icon_tint = 0x7f0602d1;
  public static final int mtrl_chip_surface_color = 0x7f0602d2;
  public static final int mtrl_chip_text_color = 0x7f0602d3;
  public static final int mtrl_choice_chip_background_color = 0x7f0602d4;
  public static final int mtrl_choice_chip_ripple_color = 0x7f0602d5;
  public static final int mtrl_choice_chip_text_color = 0x7f0602d6;
  public static final int mtrl_error = 0x7f0602d7;
  public static final int mtrl_fab_bg_color_selector = 0x7f0602d8;
  public static final int mtrl_fab_icon_text_color_selector = 0x7f0602d9;
  public static final int mtrl_fab_ripple_color = 0x7f0602da;
  public static final int mtrl_filled_background_color = 0x7f0602db;
  public static final int mtrl_filled_icon_tint = 0x7f0602dc;
  public static final int mtrl_filled_stroke_color = 0x7f0602dd;
  public static final int mtrl_indicator_text_color = 0x7f0602de;
  public static final int mtrl_navigation_item_background_color = 0x7f0602e3;
  public static final int mtrl_navigation_item_icon_tint = 0x7f0602e4;
  public static final int mtrl_navigation_item_text_color = 0x7f0602e5;
  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0602e6;
  public static final int mtrl_on_surface_ripple_color = 0x7f0602e7;
  public static final int mtrl_outlined_icon_tint = 0x7f0602e8;
  public static final int mtrl_outlined_stroke_color = 0x7f0602e9;
  public static final int mtrl_popupmenu_overlay_color = 0x7f0602ea;
  public static final int mtrl_scrim_color = 0x7f0602eb;
  public static final int mtrl_tabs_colored_ripple_color = 0x7f0602ec;
  public static final int mtrl_tabs_icon_color_selector = 0x7f0602ed;
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0602ee;
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0602ef;
  public static final int mtrl_tabs_ripple_color = 0x7f0602f0;
  public static final int mtrl_text_btn_text_color_selector = 0x7f0602f1;
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0602f2;
  public static final int mtrl_textinput_disabled_color = 0x7f0602f3;
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0602f4;
  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0602f5;
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0602f6;
  /**
   * notification_ ids 0x7f060303 to 0x7f060305 are followed by ot_default_text_color at
   * 0x7f060311, since the lowercase prefix ot sorts after n and before p.
   */
  public static final int notification_action_color_filter = 0x7f060303;
  public static final int notification_icon_bg_color = 0x7f060304;
  public static final int notification_material_background_media_default_color = 0x7f060305;
  public static final int ot_default_text_color = 0x7f060311;
  public static final int password_input_number_color = 0x7f060312;
  public static final int primary_dark_material_dark = 0x7f060320;
  public static final int primary_dark_material_light = 0x7f060321;
  public static final int primary_material_dark = 0x7f060322;
  public static final int primary_material_light = 0x7f060323;
  public static final int primary_text_default_material_dark = 0x7f060324;
  public static final int primary_text_default_material_light = 0x7f060325;
  public static final int primary_text_disabled_material_dark = 0x7f060326;
  public static final int primary_text_disabled_material_light = 0x7f060327;
  public static final int radiobutton_themeable_attribute_color = 0x7f060337;
  /**
   * randomkeyboard_color sorts before its _click, _disable and _text variants, which follow at
   * 0x7f060339 to 0x7f06033b.
   */
  public static final int randomkeyboard_color = 0x7f060338;
  public static final int randomkeyboard_color_click = 0x7f060339;
  public static final int randomkeyboard_color_disable = 0x7f06033a;
  public static final int randomkeyboard_color_text = 0x7f06033b;
  /**
   * red and redOT hold adjacent but distinct ids, 0x7f06033c and 0x7f06033d.
   */
  public static final int red = 0x7f06033c;
  public static final int redOT = 0x7f06033d;
  public static final int ripple_material_dark = 0x7f060342;
  public static final int ripple_material_light = 0x7f060343;
  public static final int secondary_text_default_material_dark = 0x7f060344;
  public static final int secondary_text_default_material_light = 0x7f060345;
  public static final int secondary_text_disabled_material_dark = 0x7f060346;
  public static final int secondary_text_disabled_material_light = 0x7f060347;
  /**
   * The six switch_thumb_ ids from 0x7f060357 to 0x7f06035c form three dark/light pairs in the
   * order disabled, material, normal.
   */
  public static final int switch_thumb_disabled_material_dark = 0x7f060357;
  public static final int switch_thumb_disabled_material_light = 0x7f060358;
  public static final int switch_thumb_material_dark = 0x7f060359;
  public static final int switch_thumb_material_light = 0x7f06035a;
  public static final int switch_thumb_normal_material_dark = 0x7f06035b;
  public static final int switch_thumb_normal_material_light = 0x7f06035c;
  public static final int test_mtrl_calendar_day = 0x7f060362;
  public static final int test_mtrl_calendar_day_selected = 0x7f060363;
  public static final int text_hint = 0x7f060366;
  public static final int textcolor_ottv = 0x7f060367;
  public static final int tooltip_background_dark = 0x7f060369;
  public static final int tooltip_background_light = 0x7f06036a;
  public static final int trans_light_greyOT = 0x7f06036b;
  public static final int tvGreyOT = 0x7f06036d;
  /**
   * Unlike every other field, white has no initializer here and gets its value in the static
   * block, so it is not a compile-time constant. Classes that read it load the value at run time,
   * which first initializes ColorResources, and it cannot serve as a case label in a switch.
   */
  public static final int white;
  public static final int whiteOT = 0x7f060371;
  public static final int yellow = 0x7f060376;

  static {
    // The static block runs once, when the class is first initialized, and a blank static final
    // must be assigned exactly once there or compilation fails. The value 0x7f06036f keeps the
    // ascending order, between tvGreyOT at 0x7f06036d and whiteOT at 0x7f060371.
    white = 0x7f06036f;
  }
}
