/*
 * Holds 639 public static final int fields in one final class that declares no methods; each name
 * maps to a fixed number, from 2131099661 for the first field to 2131100531 for the last. Names
 * and values ascend together: each name sorts after the one above it and each value is higher,
 * though the values skip in places, so a field's value cannot be worked out from its position in
 * the file. Callers read a field by name and pass the int on. Nothing in this class turns a number
 * into a color or checks one, and there is no state, setup step or call order to respect.
 */
package com.galneria.ui;

/**
 * Declared final and with no constructor of its own, so subclassing is ruled out and Java supplies
 * a public no-argument constructor; an instance would hold nothing, since every member is static.
 * Reading any field is a constant-variable access, which by the language rules does not trigger
 * initialization of this class.
 */
public final class ColorResources {
  /**
   * Smallest value in the class. From here each value is strictly greater than the one above it,
   * and each name sorts strictly after the one above it by String.compareTo, so the two orders
   * agree everywhere. This field opens a run of 27 consecutive values that ends at
   * accent_material_light, 2131099687.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099661;

  /**
   * The _dark and _light forms of a name sit side by side with the light value one higher, here
   * 2131099661 and 2131099662, because "dark" sorts before "light". The same one-step pairing
   * recurs through the file, for example abc_hint_foreground_material_dark and _light at
   * 2131099668 and 2131099669.
   */
  public static final int abc_background_cache_hint_selector_material_light = 2131099662;

  /**
   * Being constant variables, these fields may serve as switch case labels, and because no two of
   * the 639 values are equal, any mix of them can share one switch without a duplicate-label
   * compile error.
   */
  public static final int abc_btn_colored_borderless_text_material = 2131099663;

  /**
   * A class compiled against this one keeps its own copy of each value it reads, because Java
   * inlines constant variables; changing a number here reaches that class only after it too is
   * recompiled.
   */
  public static final int abc_btn_colored_text_material = 2131099664;

  public static final int abc_color_highlight_material = 2131099665;

  /**
   * A name that is an exact prefix of another sorts first, so this field, 2131099666, comes just
   * before abc_decor_view_status_guard_light at 2131099667.
   */
  public static final int abc_decor_view_status_guard = 2131099666;

  public static final int abc_decor_view_status_guard_light = 2131099667;

  public static final int abc_hint_foreground_material_dark = 2131099668;

  public static final int abc_hint_foreground_material_light = 2131099669;

  public static final int abc_primary_text_disable_only_material_dark = 2131099670;

  public static final int abc_primary_text_disable_only_material_light = 2131099671;

  public static final int abc_primary_text_material_dark = 2131099672;

  public static final int abc_primary_text_material_light = 2131099673;

  /**
   * Four related names take 2131099674 to 2131099677: the bare name first, then its _normal,
   * _pressed and _selected forms in spelling order. Neighbours here differ by one, so a new suffix
   * sorting between two of them would find no value left between those neighbours.
   */
  public static final int abc_search_url_text = 2131099674;

  public static final int abc_search_url_text_normal = 2131099675;

  public static final int abc_search_url_text_pressed = 2131099676;

  public static final int abc_search_url_text_selected = 2131099677;

  public static final int abc_secondary_text_material_dark = 2131099678;

  public static final int abc_secondary_text_material_light = 2131099679;

  /**
   * Six abc_tint_ names take 2131099680 to 2131099685 in a row; their suffixes btn_checkable,
   * default, edittext, seek_thumb, spinner and switch_track are in spelling order, so "seek"
   * precedes "spinner" because "e" sorts before "p".
   */
  public static final int abc_tint_btn_checkable = 2131099680;

  public static final int abc_tint_default = 2131099681;

  public static final int abc_tint_edittext = 2131099682;

  public static final int abc_tint_seek_thumb = 2131099683;

  public static final int abc_tint_spinner = 2131099684;

  public static final int abc_tint_switch_track = 2131099685;

  public static final int accent_material_dark = 2131099686;

  public static final int accent_material_light = 2131099687;

  /**
   * First value after a break: accent_material_light is 2131099687 and this field is 2131099692,
   * so 2131099688 to 2131099691 belong to no field in this class.
   */
  public static final int add_blue = 2131099692;

  public static final int add_corail = 2131099693;

  public static final int add_orange = 2131099694;

  /**
   * The four add_ names hold 2131099692 to 2131099695, sorted blue, corail, orange, theal_cp; the
   * next field jumps to 2131099697, skipping one value.
   */
  public static final int add_theal_cp = 2131099695;

  public static final int androidx_core_ripple_material_light = 2131099697;

  public static final int androidx_core_secondary_text_default_material_light = 2131099698;

  /**
   * Nine values, 2131099699 to 2131099707, fall between
   * androidx_core_secondary_text_default_material_light and this field. Within the background_
   * names the floating pair precedes the plain material pair because "f" sorts before "m", and
   * each pair again puts dark before light.
   */
  public static final int background_floating_material_dark = 2131099708;

  public static final int background_floating_material_light = 2131099709;

  public static final int background_material_dark = 2131099710;

  public static final int background_material_light = 2131099711;

  /**
   * Short runs split by small breaks begin here: black_content 2131099720, blue_fid 2131099724,
   * border 2131099727, brand_blue 2131099729. "black" precedes "blue" because "a" sorts before
   * "u", and the differences of 4, 3 and 2 show that neighbouring fields need not be one apart.
   */
  public static final int black_content = 2131099720;

  public static final int blue_fid = 2131099724;

  public static final int border = 2131099727;

  public static final int brand_blue = 2131099729;

  public static final int brand_green = 2131099730;

  /**
   * Six bright_foreground_ names run 2131099731 to 2131099736 as three dark/light pairs: disabled,
   * inverse, then plain material, since "disabled" sorts before "inverse" and "inverse" before
   * "material".
   */
  public static final int bright_foreground_disabled_material_dark = 2131099731;

  public static final int bright_foreground_disabled_material_light = 2131099732;

  public static final int bright_foreground_inverse_material_dark = 2131099733;

  public static final int bright_foreground_inverse_material_light = 2131099734;

  public static final int bright_foreground_material_dark = 2131099735;

  public static final int bright_foreground_material_light = 2131099736;

  public static final int button_material_dark = 2131099745;

  public static final int button_material_light = 2131099746;

  /**
   * card_bg, 2131099747, comes before the cardview_ names starting at 2131099750 because the
   * underscore, character code 95, sorts before "v", code 118. The two values between them,
   * 2131099748 and 2131099749, belong to no field here.
   */
  public static final int card_bg = 2131099747;

  public static final int cardview_dark_background = 2131099750;

  public static final int cardview_light_background = 2131099751;

  /**
   * cardview_shadow_end_color and cardview_shadow_start_color are 2131099752 and 2131099753, end
   * first because "e" precedes "s"; placement follows spelling, not any start-to-end meaning.
   */
  public static final int cardview_shadow_end_color = 2131099752;

  public static final int cardview_shadow_start_color = 2131099753;

  public static final int checkbox_themeable_attribute_color = 2131099754;

  /**
   * Widest break in the class: checkbox_themeable_attribute_color is 2131099754 and this field is
   * 2131099802, leaving the 47 values 2131099755 to 2131099801 to no field here. Names ending in
   * _fid are spread by their first word, blue_fid at 2131099724, this one, cyan_fid at 2131099807
   * and red_fid at 2131100480, so finding all of them means scanning every name.
   */
  public static final int corail_fid = 2131099802;

  public static final int cyan_ec = 2131099806;

  public static final int cyan_fid = 2131099807;

  /**
   * dark_grey_body, 2131099809, precedes darker_grey_body, 2131099810, because the underscore
   * after "dark" sorts before the "e" of "darker".
   */
  public static final int dark_grey_body = 2131099809;

  public static final int darker_grey_body = 2131099810;

  /**
   * Opens a run of 43 consecutive values, 2131099817 to 2131099859, that carries every design_
   * name, the four dim_foreground_ names and divider without a break.
   */
  public static final int design_bottom_navigation_shadow_color = 2131099817;

  public static final int design_box_stroke_color = 2131099818;

  /**
   * The 13 design_dark_default_color_ names at 2131099819 to 2131099831 and the 13
   * design_default_color_ names at 2131099832 to 2131099844 use the same suffixes in the same
   * order, so each dark field is exactly 13 below its plain twin: background 2131099819 against
   * 2131099832, surface 2131099831 against 2131099844. The offset holds only while both lists have
   * equal length.
   */
  public static final int design_dark_default_color_background = 2131099819;

  public static final int design_dark_default_color_error = 2131099820;

  public static final int design_dark_default_color_on_background = 2131099821;

  public static final int design_dark_default_color_on_error = 2131099822;

  public static final int design_dark_default_color_on_primary = 2131099823;

  public static final int design_dark_default_color_on_secondary = 2131099824;

  public static final int design_dark_default_color_on_surface = 2131099825;

  public static final int design_dark_default_color_primary = 2131099826;

  public static final int design_dark_default_color_primary_dark = 2131099827;

  public static final int design_dark_default_color_primary_variant = 2131099828;

  public static final int design_dark_default_color_secondary = 2131099829;

  public static final int design_dark_default_color_secondary_variant = 2131099830;

  public static final int design_dark_default_color_surface = 2131099831;

  public static final int design_default_color_background = 2131099832;

  public static final int design_default_color_error = 2131099833;

  public static final int design_default_color_on_background = 2131099834;

  public static final int design_default_color_on_error = 2131099835;

  public static final int design_default_color_on_primary = 2131099836;

  public static final int design_default_color_on_secondary = 2131099837;

  public static final int design_default_color_on_surface = 2131099838;

  public static final int design_default_color_primary = 2131099839;

  public static final int design_default_color_primary_dark = 2131099840;

  public static final int design_default_color_primary_variant = 2131099841;

  public static final int design_default_color_secondary = 2131099842;

  public static final int design_default_color_secondary_variant = 2131099843;

  public static final int design_default_color_surface = 2131099844;

  /**
   * design_error, 2131099845, directly follows design_default_color_surface because "default"
   * sorts before "error", just as "dark" sorts before "default" since "a" precedes "e".
   */
  public static final int design_error = 2131099845;

  /**
   * Seven design_fab_ names hold 2131099846 to 2131099852; shadow_end, shadow_mid and shadow_start
   * follow spelling order, and the stroke names put end before top and inner before outer.
   */
  public static final int design_fab_shadow_end_color = 2131099846;

  public static final int design_fab_shadow_mid_color = 2131099847;

  public static final int design_fab_shadow_start_color = 2131099848;

  public static final int design_fab_stroke_end_inner_color = 2131099849;

  public static final int design_fab_stroke_end_outer_color = 2131099850;

  public static final int design_fab_stroke_top_inner_color = 2131099851;

  public static final int design_fab_stroke_top_outer_color = 2131099852;

  public static final int design_icon_tint = 2131099853;

  public static final int design_snackbar_background_color = 2131099854;

  public static final int dim_foreground_disabled_material_dark = 2131099855;

  public static final int dim_foreground_disabled_material_light = 2131099856;

  public static final int dim_foreground_material_dark = 2131099857;

  public static final int dim_foreground_material_light = 2131099858;

  public static final int divider = 2131099859;

  /**
   * Break of nine values, 2131099860 to 2131099868, after divider. The foreground_material pair
   * and form_bg at 2131099876 to 2131099878 show "fore" sorting before "form" because "e" precedes
   * "m".
   */
  public static final int error_color_material_dark = 2131099869;

  public static final int error_color_material_light = 2131099870;

  public static final int foreground_material_dark = 2131099876;

  public static final int foreground_material_light = 2131099877;

  public static final int form_bg = 2131099878;

  /**
   * green_cp, green_success and green_success_background hold 2131099888 to 2131099890. A base
   * name and its _background form sit one apart with the base first; info at 2131099911,
   * orange_warning at 2131100425 and red_error at 2131100478 follow the same pattern.
   */
  public static final int green_cp = 2131099888;

  public static final int green_success = 2131099889;

  public static final int green_success_background = 2131099890;

  /**
   * highlight_color 2131099903, highlight_color_black 2131099904 and
   * highlighted_text_material_dark 2131099905 show both ordering rules at once: a prefix sorts
   * before its extension, and the underscore after "highlight" sorts before the "e" of
   * "highlighted".
   */
  public static final int highlight_color = 2131099903;

  public static final int highlight_color_black = 2131099904;

  public static final int highlighted_text_material_dark = 2131099905;

  public static final int highlighted_text_material_light = 2131099906;

  public static final int info = 2131099911;

  public static final int info_background = 2131099912;

  /**
   * light_bg, 2131099919, precedes light_blue_bg, 2131099922, because after "light_b" the "g"
   * sorts before "l"; light_gray_bg follows at 2131099923.
   */
  public static final int light_bg = 2131099919;

  public static final int light_blue_bg = 2131099922;

  public static final int light_gray_bg = 2131099923;

  /**
   * Longest unbroken run starts here: 422 values, 2131099929 to 2131100350, cover every m3_ and
   * material_ name without a skip. All m3_ names come before all material_ names because the digit
   * 3, code 51, sorts before the letter a, code 97. Inside this run only, a field's value equals
   * 2131099929 plus its count of fields below this one.
   */
  public static final int m3_appbar_overlay_color = 2131099929;

  public static final int m3_assist_chip_icon_tint_color = 2131099930;

  public static final int m3_assist_chip_stroke_color = 2131099931;

  public static final int m3_button_background_color_selector = 2131099932;

  public static final int m3_button_foreground_color_selector = 2131099933;

  public static final int m3_button_outline_color_selector = 2131099934;

  public static final int m3_button_ripple_color = 2131099935;

  public static final int m3_button_ripple_color_selector = 2131099936;

  public static final int m3_calendar_item_disabled_text = 2131099937;

  public static final int m3_calendar_item_stroke_color = 2131099938;

  public static final int m3_card_foreground_color = 2131099939;

  public static final int m3_card_ripple_color = 2131099940;

  public static final int m3_card_stroke_color = 2131099941;

  public static final int m3_chip_assist_text_color = 2131099942;

  public static final int m3_chip_background_color = 2131099943;

  public static final int m3_chip_ripple_color = 2131099944;

  public static final int m3_chip_stroke_color = 2131099945;

  public static final int m3_chip_text_color = 2131099946;

  public static final int m3_dark_default_color_primary_text = 2131099947;

  public static final int m3_dark_default_color_secondary_text = 2131099948;

  public static final int m3_dark_highlighted_text = 2131099949;

  public static final int m3_dark_hint_foreground = 2131099950;

  public static final int m3_dark_primary_text_disable_only = 2131099951;

  public static final int m3_default_color_primary_text = 2131099952;

  public static final int m3_default_color_secondary_text = 2131099953;

  /**
   * Ten m3_dynamic_ text and hint names run 2131099954 to 2131099963; they sort after
   * m3_default_color_ because "dy" follows "de", and before m3_elevated_chip_background_color at
   * 2131099964.
   */
  public static final int m3_dynamic_dark_default_color_primary_text = 2131099954;

  public static final int m3_dynamic_dark_default_color_secondary_text = 2131099955;

  public static final int m3_dynamic_dark_highlighted_text = 2131099956;

  public static final int m3_dynamic_dark_hint_foreground = 2131099957;

  public static final int m3_dynamic_dark_primary_text_disable_only = 2131099958;

  public static final int m3_dynamic_default_color_primary_text = 2131099959;

  public static final int m3_dynamic_default_color_secondary_text = 2131099960;

  public static final int m3_dynamic_highlighted_text = 2131099961;

  public static final int m3_dynamic_hint_foreground = 2131099962;

  public static final int m3_dynamic_primary_text_disable_only = 2131099963;

  public static final int m3_elevated_chip_background_color = 2131099964;

  public static final int m3_highlighted_text = 2131099965;

  public static final int m3_hint_foreground = 2131099966;

  /**
   * The m3_navigation_ names, 2131099967 to 2131099973, put the three navigation_bar_ names before
   * the four navigation_item_ names because "b" precedes "i".
   */
  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131099967;

  public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131099968;

  public static final int m3_navigation_bar_ripple_color_selector = 2131099969;

  public static final int m3_navigation_item_background_color = 2131099970;

  public static final int m3_navigation_item_icon_tint = 2131099971;

  public static final int m3_navigation_item_ripple_color = 2131099972;

  public static final int m3_navigation_item_text_color = 2131099973;

  public static final int m3_popupmenu_overlay_color = 2131099974;

  public static final int m3_primary_text_disable_only = 2131099975;

  public static final int m3_radiobutton_ripple_tint = 2131099976;

  /**
   * m3_ref_palette_black, 2131099977, and m3_ref_palette_white, 2131100121, bracket 143 palette
   * fields: 11 families of 13 tone suffixes each, filling exactly the values 2131099978 to
   * 2131100120.
   */
  public static final int m3_ref_palette_black = 2131099977;

  /**
   * Tone suffixes sort as strings, not numbers, so each family runs 0, 10, 100, 20, 30, 40, 50,
   * 60, 70, 80, 90, 95, 99. Here neutral0 is 2131099978 and neutral100 is 2131099980, only two
   * higher; the largest tone is the third field of its family, not the last, and any arithmetic
   * from tone to value would have to follow this order.
   */
  public static final int m3_ref_palette_dynamic_neutral0 = 2131099978;

  public static final int m3_ref_palette_dynamic_neutral10 = 2131099979;

  public static final int m3_ref_palette_dynamic_neutral100 = 2131099980;

  public static final int m3_ref_palette_dynamic_neutral20 = 2131099981;

  public static final int m3_ref_palette_dynamic_neutral30 = 2131099982;

  public static final int m3_ref_palette_dynamic_neutral40 = 2131099983;

  public static final int m3_ref_palette_dynamic_neutral50 = 2131099984;

  public static final int m3_ref_palette_dynamic_neutral60 = 2131099985;

  public static final int m3_ref_palette_dynamic_neutral70 = 2131099986;

  public static final int m3_ref_palette_dynamic_neutral80 = 2131099987;

  public static final int m3_ref_palette_dynamic_neutral90 = 2131099988;

  public static final int m3_ref_palette_dynamic_neutral95 = 2131099989;

  public static final int m3_ref_palette_dynamic_neutral99 = 2131099990;

  /**
   * neutral_variant0 is 2131099991, 13 above neutral0, because one whole 13-field family lies
   * between them; the same step of 13 separates each tone from the matching tone of the next
   * family throughout this block.
   */
  public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131099991;

  public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131099992;

  public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131099993;

  public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131099994;

  public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131099995;

  public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131099996;

  public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131099997;

  public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131099998;

  public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131099999;

  public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131100000;

  public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131100001;

  public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131100002;

  public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131100003;

  /**
   * dynamic_primary0 is 2131100004, 26 above dynamic_neutral0, since the neutral and
   * neutral_variant families, 13 fields each, come first.
   */
  public static final int m3_ref_palette_dynamic_primary0 = 2131100004;

  public static final int m3_ref_palette_dynamic_primary10 = 2131100005;

  public static final int m3_ref_palette_dynamic_primary100 = 2131100006;

  public static final int m3_ref_palette_dynamic_primary20 = 2131100007;

  public static final int m3_ref_palette_dynamic_primary30 = 2131100008;

  public static final int m3_ref_palette_dynamic_primary40 = 2131100009;

  public static final int m3_ref_palette_dynamic_primary50 = 2131100010;

  public static final int m3_ref_palette_dynamic_primary60 = 2131100011;

  public static final int m3_ref_palette_dynamic_primary70 = 2131100012;

  public static final int m3_ref_palette_dynamic_primary80 = 2131100013;

  public static final int m3_ref_palette_dynamic_primary90 = 2131100014;

  public static final int m3_ref_palette_dynamic_primary95 = 2131100015;

  public static final int m3_ref_palette_dynamic_primary99 = 2131100016;

  public static final int m3_ref_palette_dynamic_secondary0 = 2131100017;

  public static final int m3_ref_palette_dynamic_secondary10 = 2131100018;

  public static final int m3_ref_palette_dynamic_secondary100 = 2131100019;

  public static final int m3_ref_palette_dynamic_secondary20 = 2131100020;

  public static final int m3_ref_palette_dynamic_secondary30 = 2131100021;

  public static final int m3_ref_palette_dynamic_secondary40 = 2131100022;

  public static final int m3_ref_palette_dynamic_secondary50 = 2131100023;

  public static final int m3_ref_palette_dynamic_secondary60 = 2131100024;

  public static final int m3_ref_palette_dynamic_secondary70 = 2131100025;

  public static final int m3_ref_palette_dynamic_secondary80 = 2131100026;

  public static final int m3_ref_palette_dynamic_secondary90 = 2131100027;

  public static final int m3_ref_palette_dynamic_secondary95 = 2131100028;

  public static final int m3_ref_palette_dynamic_secondary99 = 2131100029;

  public static final int m3_ref_palette_dynamic_tertiary0 = 2131100030;

  public static final int m3_ref_palette_dynamic_tertiary10 = 2131100031;

  public static final int m3_ref_palette_dynamic_tertiary100 = 2131100032;

  public static final int m3_ref_palette_dynamic_tertiary20 = 2131100033;

  public static final int m3_ref_palette_dynamic_tertiary30 = 2131100034;

  public static final int m3_ref_palette_dynamic_tertiary40 = 2131100035;

  public static final int m3_ref_palette_dynamic_tertiary50 = 2131100036;

  public static final int m3_ref_palette_dynamic_tertiary60 = 2131100037;

  public static final int m3_ref_palette_dynamic_tertiary70 = 2131100038;

  public static final int m3_ref_palette_dynamic_tertiary80 = 2131100039;

  public static final int m3_ref_palette_dynamic_tertiary90 = 2131100040;

  public static final int m3_ref_palette_dynamic_tertiary95 = 2131100041;

  public static final int m3_ref_palette_dynamic_tertiary99 = 2131100042;

  /**
   * The error family, 2131100043 to 2131100055, follows all five dynamic_ families because "d"
   * sorts before "e"; no dynamic_error family exists in this block.
   */
  public static final int m3_ref_palette_error0 = 2131100043;

  public static final int m3_ref_palette_error10 = 2131100044;

  public static final int m3_ref_palette_error100 = 2131100045;

  public static final int m3_ref_palette_error20 = 2131100046;

  public static final int m3_ref_palette_error30 = 2131100047;

  public static final int m3_ref_palette_error40 = 2131100048;

  public static final int m3_ref_palette_error50 = 2131100049;

  public static final int m3_ref_palette_error60 = 2131100050;

  public static final int m3_ref_palette_error70 = 2131100051;

  public static final int m3_ref_palette_error80 = 2131100052;

  public static final int m3_ref_palette_error90 = 2131100053;

  public static final int m3_ref_palette_error95 = 2131100054;

  public static final int m3_ref_palette_error99 = 2131100055;

  /**
   * neutral0 is 2131100056, exactly 78 above dynamic_neutral0, the six families of 13 between them
   * being the five dynamic_ ones and error.
   */
  public static final int m3_ref_palette_neutral0 = 2131100056;

  public static final int m3_ref_palette_neutral10 = 2131100057;

  public static final int m3_ref_palette_neutral100 = 2131100058;

  public static final int m3_ref_palette_neutral20 = 2131100059;

  public static final int m3_ref_palette_neutral30 = 2131100060;

  public static final int m3_ref_palette_neutral40 = 2131100061;

  public static final int m3_ref_palette_neutral50 = 2131100062;

  public static final int m3_ref_palette_neutral60 = 2131100063;

  public static final int m3_ref_palette_neutral70 = 2131100064;

  public static final int m3_ref_palette_neutral80 = 2131100065;

  public static final int m3_ref_palette_neutral90 = 2131100066;

  public static final int m3_ref_palette_neutral95 = 2131100067;

  public static final int m3_ref_palette_neutral99 = 2131100068;

  public static final int m3_ref_palette_neutral_variant0 = 2131100069;

  public static final int m3_ref_palette_neutral_variant10 = 2131100070;

  public static final int m3_ref_palette_neutral_variant100 = 2131100071;

  public static final int m3_ref_palette_neutral_variant20 = 2131100072;

  public static final int m3_ref_palette_neutral_variant30 = 2131100073;

  public static final int m3_ref_palette_neutral_variant40 = 2131100074;

  public static final int m3_ref_palette_neutral_variant50 = 2131100075;

  public static final int m3_ref_palette_neutral_variant60 = 2131100076;

  public static final int m3_ref_palette_neutral_variant70 = 2131100077;

  public static final int m3_ref_palette_neutral_variant80 = 2131100078;

  public static final int m3_ref_palette_neutral_variant90 = 2131100079;

  public static final int m3_ref_palette_neutral_variant95 = 2131100080;

  public static final int m3_ref_palette_neutral_variant99 = 2131100081;

  /**
   * Worked position inside a family: primary0 is 2131100082, and primary40 is sixth in string
   * order (0, 10, 100, 20, 30, 40), so its value is 2131100082 plus 5, which is 2131100087.
   */
  public static final int m3_ref_palette_primary0 = 2131100082;

  public static final int m3_ref_palette_primary10 = 2131100083;

  public static final int m3_ref_palette_primary100 = 2131100084;

  public static final int m3_ref_palette_primary20 = 2131100085;

  public static final int m3_ref_palette_primary30 = 2131100086;

  public static final int m3_ref_palette_primary40 = 2131100087;

  public static final int m3_ref_palette_primary50 = 2131100088;

  public static final int m3_ref_palette_primary60 = 2131100089;

  public static final int m3_ref_palette_primary70 = 2131100090;

  public static final int m3_ref_palette_primary80 = 2131100091;

  public static final int m3_ref_palette_primary90 = 2131100092;

  public static final int m3_ref_palette_primary95 = 2131100093;

  public static final int m3_ref_palette_primary99 = 2131100094;

  public static final int m3_ref_palette_secondary0 = 2131100095;

  public static final int m3_ref_palette_secondary10 = 2131100096;

  public static final int m3_ref_palette_secondary100 = 2131100097;

  public static final int m3_ref_palette_secondary20 = 2131100098;

  public static final int m3_ref_palette_secondary30 = 2131100099;

  public static final int m3_ref_palette_secondary40 = 2131100100;

  public static final int m3_ref_palette_secondary50 = 2131100101;

  public static final int m3_ref_palette_secondary60 = 2131100102;

  public static final int m3_ref_palette_secondary70 = 2131100103;

  public static final int m3_ref_palette_secondary80 = 2131100104;

  public static final int m3_ref_palette_secondary90 = 2131100105;

  public static final int m3_ref_palette_secondary95 = 2131100106;

  public static final int m3_ref_palette_secondary99 = 2131100107;

  public static final int m3_ref_palette_tertiary0 = 2131100108;

  public static final int m3_ref_palette_tertiary10 = 2131100109;

  public static final int m3_ref_palette_tertiary100 = 2131100110;

  public static final int m3_ref_palette_tertiary20 = 2131100111;

  public static final int m3_ref_palette_tertiary30 = 2131100112;

  public static final int m3_ref_palette_tertiary40 = 2131100113;

  public static final int m3_ref_palette_tertiary50 = 2131100114;

  public static final int m3_ref_palette_tertiary60 = 2131100115;

  public static final int m3_ref_palette_tertiary70 = 2131100116;

  public static final int m3_ref_palette_tertiary80 = 2131100117;

  public static final int m3_ref_palette_tertiary90 = 2131100118;

  public static final int m3_ref_palette_tertiary95 = 2131100119;

  public static final int m3_ref_palette_tertiary99 = 2131100120;

  /**
   * Ends the palette block because "w" sorts after the "t" of tertiary; the m3_selection_ names
   * continue without a break at 2131100122.
   */
  public static final int m3_ref_palette_white = 2131100121;

  public static final int m3_selection_control_button_tint = 2131100122;

  public static final int m3_selection_control_ripple_color_selector = 2131100123;

  public static final int m3_slider_active_track_color = 2131100124;

  public static final int m3_slider_halo_color = 2131100125;

  public static final int m3_slider_inactive_track_color = 2131100126;

  public static final int m3_slider_thumb_color = 2131100127;

  public static final int m3_switch_thumb_tint = 2131100128;

  public static final int m3_switch_track_tint = 2131100129;

  /**
   * The m3_sys_color_ block holds four lists in this order: dark with 26 names at 2131100130 to
   * 2131100155, dynamic_dark with 22, dynamic_light with 22, and light with 26 ending at
   * 2131100225. "dark" precedes "dynamic" and "dynamic" precedes "light", so the two dynamic lists
   * sit between the plain ones.
   */
  public static final int m3_sys_color_dark_background = 2131100130;

  public static final int m3_sys_color_dark_error = 2131100131;

  public static final int m3_sys_color_dark_error_container = 2131100132;

  public static final int m3_sys_color_dark_inverse_on_surface = 2131100133;

  public static final int m3_sys_color_dark_inverse_primary = 2131100134;

  public static final int m3_sys_color_dark_inverse_surface = 2131100135;

  public static final int m3_sys_color_dark_on_background = 2131100136;

  public static final int m3_sys_color_dark_on_error = 2131100137;

  public static final int m3_sys_color_dark_on_error_container = 2131100138;

  public static final int m3_sys_color_dark_on_primary = 2131100139;

  public static final int m3_sys_color_dark_on_primary_container = 2131100140;

  public static final int m3_sys_color_dark_on_secondary = 2131100141;

  public static final int m3_sys_color_dark_on_secondary_container = 2131100142;

  public static final int m3_sys_color_dark_on_surface = 2131100143;

  public static final int m3_sys_color_dark_on_surface_variant = 2131100144;

  public static final int m3_sys_color_dark_on_tertiary = 2131100145;

  public static final int m3_sys_color_dark_on_tertiary_container = 2131100146;

  public static final int m3_sys_color_dark_outline = 2131100147;

  public static final int m3_sys_color_dark_primary = 2131100148;

  public static final int m3_sys_color_dark_primary_container = 2131100149;

  public static final int m3_sys_color_dark_secondary = 2131100150;

  public static final int m3_sys_color_dark_secondary_container = 2131100151;

  public static final int m3_sys_color_dark_surface = 2131100152;

  public static final int m3_sys_color_dark_surface_variant = 2131100153;

  public static final int m3_sys_color_dark_tertiary = 2131100154;

  public static final int m3_sys_color_dark_tertiary_container = 2131100155;

  /**
   * The dynamic lists lack the four names error, error_container, on_error and on_error_container
   * that the plain lists carry, hence 22 rather than 26. The offset from a dark name to its
   * dynamic_dark twin therefore varies: background is 2131100130 against 2131100156, 26 apart,
   * while outline is 2131100147 against 2131100169, 22 apart.
   */
  public static final int m3_sys_color_dynamic_dark_background = 2131100156;

  public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100157;

  public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100158;

  public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100159;

  public static final int m3_sys_color_dynamic_dark_on_background = 2131100160;

  public static final int m3_sys_color_dynamic_dark_on_primary = 2131100161;

  public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100162;

  public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100163;

  public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100164;

  public static final int m3_sys_color_dynamic_dark_on_surface = 2131100165;

  public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100166;

  public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100167;

  public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100168;

  public static final int m3_sys_color_dynamic_dark_outline = 2131100169;

  public static final int m3_sys_color_dynamic_dark_primary = 2131100170;

  public static final int m3_sys_color_dynamic_dark_primary_container = 2131100171;

  public static final int m3_sys_color_dynamic_dark_secondary = 2131100172;

  public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100173;

  public static final int m3_sys_color_dynamic_dark_surface = 2131100174;

  public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100175;

  public static final int m3_sys_color_dynamic_dark_tertiary = 2131100176;

  public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100177;

  /**
   * Each dynamic_light field is exactly 22 above its dynamic_dark twin because both lists share
   * the same 22 suffixes in the same order: background 2131100156 becomes 2131100178,
   * tertiary_container 2131100177 becomes 2131100199.
   */
  public static final int m3_sys_color_dynamic_light_background = 2131100178;

  public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100179;

  public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100180;

  public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100181;

  public static final int m3_sys_color_dynamic_light_on_background = 2131100182;

  public static final int m3_sys_color_dynamic_light_on_primary = 2131100183;

  public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100184;

  public static final int m3_sys_color_dynamic_light_on_secondary = 2131100185;

  public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100186;

  public static final int m3_sys_color_dynamic_light_on_surface = 2131100187;

  public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100188;

  public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100189;

  public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100190;

  public static final int m3_sys_color_dynamic_light_outline = 2131100191;

  public static final int m3_sys_color_dynamic_light_primary = 2131100192;

  public static final int m3_sys_color_dynamic_light_primary_container = 2131100193;

  public static final int m3_sys_color_dynamic_light_secondary = 2131100194;

  public static final int m3_sys_color_dynamic_light_secondary_container = 2131100195;

  public static final int m3_sys_color_dynamic_light_surface = 2131100196;

  public static final int m3_sys_color_dynamic_light_surface_variant = 2131100197;

  public static final int m3_sys_color_dynamic_light_tertiary = 2131100198;

  public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100199;

  /**
   * Each plain light field is exactly 70 above its plain dark twin, 70 being 26 for the dark list
   * plus 22 for each dynamic list: background 2131100130 becomes 2131100200, tertiary_container
   * 2131100155 becomes 2131100225.
   */
  public static final int m3_sys_color_light_background = 2131100200;

  public static final int m3_sys_color_light_error = 2131100201;

  public static final int m3_sys_color_light_error_container = 2131100202;

  public static final int m3_sys_color_light_inverse_on_surface = 2131100203;

  public static final int m3_sys_color_light_inverse_primary = 2131100204;

  public static final int m3_sys_color_light_inverse_surface = 2131100205;

  public static final int m3_sys_color_light_on_background = 2131100206;

  public static final int m3_sys_color_light_on_error = 2131100207;

  public static final int m3_sys_color_light_on_error_container = 2131100208;

  public static final int m3_sys_color_light_on_primary = 2131100209;

  public static final int m3_sys_color_light_on_primary_container = 2131100210;

  public static final int m3_sys_color_light_on_secondary = 2131100211;

  public static final int m3_sys_color_light_on_secondary_container = 2131100212;

  public static final int m3_sys_color_light_on_surface = 2131100213;

  public static final int m3_sys_color_light_on_surface_variant = 2131100214;

  public static final int m3_sys_color_light_on_tertiary = 2131100215;

  public static final int m3_sys_color_light_on_tertiary_container = 2131100216;

  public static final int m3_sys_color_light_outline = 2131100217;

  public static final int m3_sys_color_light_primary = 2131100218;

  public static final int m3_sys_color_light_primary_container = 2131100219;

  public static final int m3_sys_color_light_secondary = 2131100220;

  public static final int m3_sys_color_light_secondary_container = 2131100221;

  public static final int m3_sys_color_light_surface = 2131100222;

  public static final int m3_sys_color_light_surface_variant = 2131100223;

  public static final int m3_sys_color_light_tertiary = 2131100224;

  public static final int m3_sys_color_light_tertiary_container = 2131100225;

  public static final int m3_tabs_icon_color = 2131100226;

  public static final int m3_tabs_ripple_color = 2131100227;

  public static final int m3_text_button_background_color_selector = 2131100228;

  public static final int m3_text_button_foreground_color_selector = 2131100229;

  public static final int m3_text_button_ripple_color_selector = 2131100230;

  public static final int m3_textfield_filled_background_color = 2131100231;

  public static final int m3_textfield_indicator_text_color = 2131100232;

  public static final int m3_textfield_input_text_color = 2131100233;

  public static final int m3_textfield_label_color = 2131100234;

  public static final int m3_textfield_stroke_color = 2131100235;

  /**
   * Ten m3_timepicker_ names run 2131100236 to 2131100245; the two secondary_text_button_ names
   * come last because "s" follows the "d" of display.
   */
  public static final int m3_timepicker_button_background_color = 2131100236;

  public static final int m3_timepicker_button_ripple_color = 2131100237;

  public static final int m3_timepicker_button_text_color = 2131100238;

  public static final int m3_timepicker_clock_text_color = 2131100239;

  public static final int m3_timepicker_display_background_color = 2131100240;

  public static final int m3_timepicker_display_ripple_color = 2131100241;

  public static final int m3_timepicker_display_stroke_color = 2131100242;

  public static final int m3_timepicker_display_text_color = 2131100243;

  public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100244;

  public static final int m3_timepicker_secondary_text_button_text_color = 2131100245;

  public static final int m3_tonal_button_ripple_color_selector = 2131100246;

  /**
   * First material_ name, 2131100247. The numbers 800, 900 and 950 in the three blue_grey_ names
   * sort the same as strings and as numbers, so their values rise with the number; the grey_ list
   * further down does not.
   */
  public static final int material_blue_grey_800 = 2131100247;

  public static final int material_blue_grey_900 = 2131100248;

  public static final int material_blue_grey_950 = 2131100249;

  public static final int material_cursor_color = 2131100250;

  public static final int material_deep_teal_200 = 2131100251;

  public static final int material_deep_teal_500 = 2131100252;

  public static final int material_divider_color = 2131100253;

  /**
   * Five material_dynamic_ families of 13, 65 fields from 2131100254 to 2131100318, use the same
   * family and tone order as the m3_ref_palette_dynamic_ block, so each lies exactly 276 above the
   * field with the same suffix there: neutral0 is 2131100254 against 2131099978, tertiary99 is
   * 2131100318 against 2131100042.
   */
  public static final int material_dynamic_neutral0 = 2131100254;

  public static final int material_dynamic_neutral10 = 2131100255;

  public static final int material_dynamic_neutral100 = 2131100256;

  public static final int material_dynamic_neutral20 = 2131100257;

  public static final int material_dynamic_neutral30 = 2131100258;

  public static final int material_dynamic_neutral40 = 2131100259;

  public static final int material_dynamic_neutral50 = 2131100260;

  public static final int material_dynamic_neutral60 = 2131100261;

  public static final int material_dynamic_neutral70 = 2131100262;

  public static final int material_dynamic_neutral80 = 2131100263;

  public static final int material_dynamic_neutral90 = 2131100264;

  public static final int material_dynamic_neutral95 = 2131100265;

  public static final int material_dynamic_neutral99 = 2131100266;

  public static final int material_dynamic_neutral_variant0 = 2131100267;

  public static final int material_dynamic_neutral_variant10 = 2131100268;

  public static final int material_dynamic_neutral_variant100 = 2131100269;

  public static final int material_dynamic_neutral_variant20 = 2131100270;

  public static final int material_dynamic_neutral_variant30 = 2131100271;

  public static final int material_dynamic_neutral_variant40 = 2131100272;

  public static final int material_dynamic_neutral_variant50 = 2131100273;

  public static final int material_dynamic_neutral_variant60 = 2131100274;

  public static final int material_dynamic_neutral_variant70 = 2131100275;

  public static final int material_dynamic_neutral_variant80 = 2131100276;

  public static final int material_dynamic_neutral_variant90 = 2131100277;

  public static final int material_dynamic_neutral_variant95 = 2131100278;

  public static final int material_dynamic_neutral_variant99 = 2131100279;

  public static final int material_dynamic_primary0 = 2131100280;

  public static final int material_dynamic_primary10 = 2131100281;

  public static final int material_dynamic_primary100 = 2131100282;

  public static final int material_dynamic_primary20 = 2131100283;

  public static final int material_dynamic_primary30 = 2131100284;

  public static final int material_dynamic_primary40 = 2131100285;

  public static final int material_dynamic_primary50 = 2131100286;

  public static final int material_dynamic_primary60 = 2131100287;

  public static final int material_dynamic_primary70 = 2131100288;

  public static final int material_dynamic_primary80 = 2131100289;

  public static final int material_dynamic_primary90 = 2131100290;

  public static final int material_dynamic_primary95 = 2131100291;

  public static final int material_dynamic_primary99 = 2131100292;

  public static final int material_dynamic_secondary0 = 2131100293;

  public static final int material_dynamic_secondary10 = 2131100294;

  public static final int material_dynamic_secondary100 = 2131100295;

  public static final int material_dynamic_secondary20 = 2131100296;

  public static final int material_dynamic_secondary30 = 2131100297;

  public static final int material_dynamic_secondary40 = 2131100298;

  public static final int material_dynamic_secondary50 = 2131100299;

  public static final int material_dynamic_secondary60 = 2131100300;

  public static final int material_dynamic_secondary70 = 2131100301;

  public static final int material_dynamic_secondary80 = 2131100302;

  public static final int material_dynamic_secondary90 = 2131100303;

  public static final int material_dynamic_secondary95 = 2131100304;

  public static final int material_dynamic_secondary99 = 2131100305;

  public static final int material_dynamic_tertiary0 = 2131100306;

  public static final int material_dynamic_tertiary10 = 2131100307;

  public static final int material_dynamic_tertiary100 = 2131100308;

  public static final int material_dynamic_tertiary20 = 2131100309;

  public static final int material_dynamic_tertiary30 = 2131100310;

  public static final int material_dynamic_tertiary40 = 2131100311;

  public static final int material_dynamic_tertiary50 = 2131100312;

  public static final int material_dynamic_tertiary60 = 2131100313;

  public static final int material_dynamic_tertiary70 = 2131100314;

  public static final int material_dynamic_tertiary80 = 2131100315;

  public static final int material_dynamic_tertiary90 = 2131100316;

  public static final int material_dynamic_tertiary95 = 2131100317;

  public static final int material_dynamic_tertiary99 = 2131100318;

  /**
   * material_grey_ numbers sort as strings, 100, 300, 50, 600, 800, 850, 900, holding 2131100319
   * to 2131100325; grey_50 therefore has a higher value than grey_300.
   */
  public static final int material_grey_100 = 2131100319;

  public static final int material_grey_300 = 2131100320;

  public static final int material_grey_50 = 2131100321;

  public static final int material_grey_600 = 2131100322;

  public static final int material_grey_800 = 2131100323;

  public static final int material_grey_850 = 2131100324;

  public static final int material_grey_900 = 2131100325;

  /**
   * Four material_harmonized_color_ names, 2131100326 to 2131100329, follow the grey_ names
   * because "g" precedes "h"; error comes bare, then with _container, then the on_ forms.
   */
  public static final int material_harmonized_color_error = 2131100326;

  public static final int material_harmonized_color_error_container = 2131100327;

  public static final int material_harmonized_color_on_error = 2131100328;

  public static final int material_harmonized_color_on_error_container = 2131100329;

  /**
   * Ten material_on_ names hold 2131100330 to 2131100339: background, then primary, then surface,
   * each with disabled before its emphasis_ names, and the surface list ending with stroke.
   */
  public static final int material_on_background_disabled = 2131100330;

  public static final int material_on_background_emphasis_high_type = 2131100331;

  public static final int material_on_background_emphasis_medium = 2131100332;

  public static final int material_on_primary_disabled = 2131100333;

  public static final int material_on_primary_emphasis_high_type = 2131100334;

  public static final int material_on_primary_emphasis_medium = 2131100335;

  public static final int material_on_surface_disabled = 2131100336;

  public static final int material_on_surface_emphasis_high_type = 2131100337;

  public static final int material_on_surface_emphasis_medium = 2131100338;

  public static final int material_on_surface_stroke = 2131100339;

  /**
   * Six material_slider_ names, 2131100340 to 2131100345; "tick_marks" precedes "track" because
   * "i" sorts before "r", so each tick-marks field is one below its track field in both the active
   * and inactive pairs.
   */
  public static final int material_slider_active_tick_marks_color = 2131100340;

  public static final int material_slider_active_track_color = 2131100341;

  public static final int material_slider_halo_color = 2131100342;

  public static final int material_slider_inactive_tick_marks_color = 2131100343;

  public static final int material_slider_inactive_track_color = 2131100344;

  public static final int material_slider_thumb_color = 2131100345;

  public static final int material_timepicker_button_background = 2131100346;

  public static final int material_timepicker_button_stroke = 2131100347;

  public static final int material_timepicker_clock_text_color = 2131100348;

  public static final int material_timepicker_clockface = 2131100349;

  /**
   * Last field of the 422-value run. The next field is 2131100355, so 2131100351 to 2131100354
   * belong to no field in this class.
   */
  public static final int material_timepicker_modebutton_tint = 2131100350;

  /**
   * Starts a run of 52 consecutive values, 2131100355 to 2131100406, holding this field and all 51
   * mtrl_ names; "mi" sorts before "mt", which places this name at the head of that block.
   */
  public static final int mid_grey_content = 2131100355;

  public static final int mtrl_btn_bg_color_selector = 2131100356;

  public static final int mtrl_btn_ripple_color = 2131100357;

  public static final int mtrl_btn_stroke_color_selector = 2131100358;

  public static final int mtrl_btn_text_btn_bg_color_selector = 2131100359;

  public static final int mtrl_btn_text_btn_ripple_color = 2131100360;

  public static final int mtrl_btn_text_color_disabled = 2131100361;

  public static final int mtrl_btn_text_color_selector = 2131100362;

  public static final int mtrl_btn_transparent_bg_color = 2131100363;

  public static final int mtrl_calendar_item_stroke_color = 2131100364;

  public static final int mtrl_calendar_selected_range = 2131100365;

  public static final int mtrl_card_view_foreground = 2131100366;

  public static final int mtrl_card_view_ripple = 2131100367;

  /**
   * All mtrl_chip_ names, 2131100368 to 2131100371, precede the mtrl_choice_chip_ names at
   * 2131100372 to 2131100374, since after "ch" the "i" sorts before "o".
   */
  public static final int mtrl_chip_background_color = 2131100368;

  public static final int mtrl_chip_close_icon_tint = 2131100369;

  public static final int mtrl_chip_surface_color = 2131100370;

  public static final int mtrl_chip_text_color = 2131100371;

  public static final int mtrl_choice_chip_background_color = 2131100372;

  public static final int mtrl_choice_chip_ripple_color = 2131100373;

  public static final int mtrl_choice_chip_text_color = 2131100374;

  public static final int mtrl_error = 2131100375;

  public static final int mtrl_fab_bg_color_selector = 2131100376;

  public static final int mtrl_fab_icon_text_color_selector = 2131100377;

  public static final int mtrl_fab_ripple_color = 2131100378;

  public static final int mtrl_filled_background_color = 2131100379;

  public static final int mtrl_filled_icon_tint = 2131100380;

  public static final int mtrl_filled_stroke_color = 2131100381;

  public static final int mtrl_indicator_text_color = 2131100382;

  /**
   * mtrl_navigation_bar_colored_ names precede mtrl_navigation_bar_item_tint because "c" precedes
   * "i", and all navigation_bar_ names precede the navigation_item_ names, giving 2131100383 to
   * 2131100389 in one run.
   */
  public static final int mtrl_navigation_bar_colored_item_tint = 2131100383;

  public static final int mtrl_navigation_bar_colored_ripple_color = 2131100384;

  public static final int mtrl_navigation_bar_item_tint = 2131100385;

  public static final int mtrl_navigation_bar_ripple_color = 2131100386;

  public static final int mtrl_navigation_item_background_color = 2131100387;

  public static final int mtrl_navigation_item_icon_tint = 2131100388;

  public static final int mtrl_navigation_item_text_color = 2131100389;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100390;

  public static final int mtrl_on_surface_ripple_color = 2131100391;

  public static final int mtrl_outlined_icon_tint = 2131100392;

  public static final int mtrl_outlined_stroke_color = 2131100393;

  public static final int mtrl_popupmenu_overlay_color = 2131100394;

  public static final int mtrl_scrim_color = 2131100395;

  public static final int mtrl_tabs_colored_ripple_color = 2131100396;

  public static final int mtrl_tabs_icon_color_selector = 2131100397;

  /**
   * An exact extension of mtrl_tabs_icon_color_selector, so it takes 2131100398, one above that
   * shorter name.
   */
  public static final int mtrl_tabs_icon_color_selector_colored = 2131100398;

  public static final int mtrl_tabs_legacy_text_color_selector = 2131100399;

  public static final int mtrl_tabs_ripple_color = 2131100400;

  public static final int mtrl_text_btn_text_color_selector = 2131100401;

  /**
   * The five mtrl_textinput_ names, 2131100402 to 2131100406, follow
   * mtrl_text_btn_text_color_selector because the underscore after "text" sorts before "i"; the
   * last of them ends the 52-value run.
   */
  public static final int mtrl_textinput_default_box_stroke_color = 2131100402;

  public static final int mtrl_textinput_disabled_color = 2131100403;

  public static final int mtrl_textinput_filled_box_default_background_color = 2131100404;

  public static final int mtrl_textinput_focused_box_stroke_color = 2131100405;

  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100406;

  /**
   * Break of eleven values, 2131100407 to 2131100417, before this field; the notification_ names
   * follow at 2131100419 and 2131100420, "nor" sorting before "not".
   */
  public static final int normal_grey_mention = 2131100418;

  public static final int notification_action_color_filter = 2131100419;

  public static final int notification_icon_bg_color = 2131100420;

  public static final int orange_warning = 2131100425;

  public static final int orange_warning_background = 2131100426;

  /**
   * Follows a break of 18 values after orange_warning_background, 2131100426, the second widest in
   * the class. Eleven primary names run from here to 2131100455: the bare name, primary_dark and
   * its suffixed forms, then primary_material_, then primary_text_.
   */
  public static final int primary = 2131100445;

  public static final int primary_dark = 2131100446;

  /**
   * primary_dark_disabled, 2131100447, precedes primary_dark_material_dark, 2131100448, because
   * "d" sorts before "m".
   */
  public static final int primary_dark_disabled = 2131100447;

  public static final int primary_dark_material_dark = 2131100448;

  public static final int primary_dark_material_light = 2131100449;

  public static final int primary_material_dark = 2131100450;

  public static final int primary_material_light = 2131100451;

  public static final int primary_text_default_material_dark = 2131100452;

  public static final int primary_text_default_material_light = 2131100453;

  public static final int primary_text_disabled_material_dark = 2131100454;

  public static final int primary_text_disabled_material_light = 2131100455;

  /**
   * progress_bar_background and progress_bar_color take 2131100459 and 2131100460 after a
   * three-value break; "pri" sorts before "pro".
   */
  public static final int progress_bar_background = 2131100459;

  public static final int progress_bar_color = 2131100460;

  public static final int purple_pp = 2131100470;

  public static final int radiobutton_themeable_attribute_color = 2131100471;

  /**
   * red_error and red_error_background, 2131100478 and 2131100479, precede red_fid at 2131100480
   * because "e" sorts before "f"; ripple_material_dark then skips 2131100481 and takes 2131100482.
   */
  public static final int red_error = 2131100478;

  public static final int red_error_background = 2131100479;

  public static final int red_fid = 2131100480;

  public static final int ripple_material_dark = 2131100482;

  public static final int ripple_material_light = 2131100483;

  public static final int secondary_text_default_material_dark = 2131100484;

  public static final int secondary_text_default_material_light = 2131100485;

  public static final int secondary_text_disabled_material_dark = 2131100486;

  public static final int secondary_text_disabled_material_light = 2131100487;

  /**
   * Follows the secondary_text_ names because "sec" sorts before "sel"; twelve values pass before
   * status_bar_color at 2131100501.
   */
  public static final int selectable_card_title = 2131100488;

  public static final int status_bar_color = 2131100501;

  /**
   * The six switch_thumb_ names, 2131100503 to 2131100508, order their middle words disabled,
   * material, normal by spelling, each with dark one below light.
   */
  public static final int switch_thumb_disabled_material_dark = 2131100503;

  public static final int switch_thumb_disabled_material_light = 2131100504;

  public static final int switch_thumb_material_dark = 2131100505;

  public static final int switch_thumb_material_light = 2131100506;

  public static final int switch_thumb_normal_material_dark = 2131100507;

  public static final int switch_thumb_normal_material_light = 2131100508;

  /**
   * test_color precedes the two test_mtrl_calendar_day names at 2131100514 and 2131100515 because
   * "c" sorts before "m"; nothing in the declarations sets these three apart from the rest.
   */
  public static final int test_color = 2131100513;

  public static final int test_mtrl_calendar_day = 2131100514;

  public static final int test_mtrl_calendar_day_selected = 2131100515;

  /**
   * tooltip_background_dark and _light, 2131100521 and 2131100522, sit after a five-value break
   * and before the two white_ fields.
   */
  public static final int tooltip_background_dark = 2131100521;

  public static final int tooltip_background_light = 2131100522;

  public static final int white_bg = 2131100530;

  /**
   * Largest value in the class, leaving 16383116 below Integer.MAX_VALUE of 2147483647. Every
   * value here exceeds 1073741823, half that maximum, so adding any two of them as ints overflows
   * to a negative number; 2131099661 plus 2131099662, for instance, wraps to -32767973.
   */
  public static final int white_content = 2131100531;
}
