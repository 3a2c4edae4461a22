/*
 * Holds the int identifiers of drawable resources, which calling code hands to Android's resource
 * APIs to obtain a Drawable. By their names these include static images, animated vector
 * drawables, state selectors and backgrounds. All share the 0x7f08 upper half, and the values rise
 * with the alphabetical order of the names while skipping many numbers. The fields therefore act
 * as a lookup table keyed by name rather than a numbered sequence.
 */
package com.ralnevex.permission;

/**
 * Fields are static final int constants, so their values are inlined into callers and are usable
 * as switch labels. None of them is 0, so 0 can still mean "no drawable" in code that stores an
 * optional identifier.
 */
public final class R$drawable {
  /**
   * The block starts at 0x7f080029, not 0x7f080000. The abc_ entries then run without a gap from
   * here to 0x7f080077, 79 values in a row.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080029;
  public static final int abc_action_bar_item_background_material = 0x7f08002a;
  public static final int abc_btn_borderless_material = 0x7f08002b;
  public static final int abc_btn_check_material = 0x7f08002c;
  public static final int abc_btn_check_material_anim = 0x7f08002d;
  /**
   * The _000 and _015 suffixes are part of the names, and each of these entries has its own
   * identifier: 0x7f08002e and 0x7f08002f are one apart.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08002e;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08002f;
  public static final int abc_btn_colored_material = 0x7f080030;
  public static final int abc_btn_default_mtrl_shape = 0x7f080031;
  public static final int abc_btn_radio_material = 0x7f080032;
  public static final int abc_btn_radio_material_anim = 0x7f080033;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080034;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080035;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080036;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080037;
  public static final int abc_cab_background_internal_bg = 0x7f080038;
  public static final int abc_cab_background_top_material = 0x7f080039;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003a;
  public static final int abc_control_background_material = 0x7f08003b;
  public static final int abc_dialog_material_background = 0x7f08003c;
  public static final int abc_edit_text_material = 0x7f08003d;
  public static final int abc_ic_ab_back_material = 0x7f08003e;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08003f;
  public static final int abc_ic_clear_material = 0x7f080040;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080041;
  public static final int abc_ic_go_search_api_material = 0x7f080042;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080043;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080044;
  public static final int abc_ic_menu_overflow_material = 0x7f080045;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080046;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080047;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080048;
  public static final int abc_ic_search_api_material = 0x7f080049;
  public static final int abc_ic_voice_search_api_material = 0x7f08004a;
  /**
   * The holo entries come in dark and light variants with adjacent values. Code choosing between
   * them needs both constants, because neither value is derived from the other.
   */
  public static final int abc_item_background_holo_dark = 0x7f08004b;
  public static final int abc_item_background_holo_light = 0x7f08004c;
  public static final int abc_list_divider_material = 0x7f08004d;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08004e;
  public static final int abc_list_focused_holo = 0x7f08004f;
  public static final int abc_list_longpressed_holo = 0x7f080050;
  public static final int abc_list_pressed_holo_dark = 0x7f080051;
  public static final int abc_list_pressed_holo_light = 0x7f080052;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080053;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080054;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080055;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080056;
  public static final int abc_list_selector_holo_dark = 0x7f080057;
  public static final int abc_list_selector_holo_light = 0x7f080058;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;
  public static final int abc_popup_background_mtrl_mult = 0x7f08005a;
  public static final int abc_ratingbar_indicator_material = 0x7f08005b;
  public static final int abc_ratingbar_material = 0x7f08005c;
  public static final int abc_ratingbar_small_material = 0x7f08005d;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005e;
  /**
   * Neighbouring identifiers name different drawables, here 0x7f08005f and 0x7f080060, so an
   * off-by-one value loads a different image instead of failing.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005f;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080060;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080061;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080062;
  public static final int abc_seekbar_thumb_material = 0x7f080063;
  public static final int abc_seekbar_tick_mark_material = 0x7f080064;
  public static final int abc_seekbar_track_material = 0x7f080065;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080066;
  public static final int abc_spinner_textfield_background_material = 0x7f080067;
  public static final int abc_star_black_48dp = 0x7f080068;
  public static final int abc_star_half_black_48dp = 0x7f080069;
  public static final int abc_switch_thumb_material = 0x7f08006a;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08006b;
  public static final int abc_tab_indicator_material = 0x7f08006c;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006d;
  public static final int abc_text_cursor_material = 0x7f08006e;
  public static final int abc_text_select_handle_left_mtrl = 0x7f08006f;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080070;
  public static final int abc_text_select_handle_right_mtrl = 0x7f080071;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080072;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080073;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080074;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080075;
  public static final int abc_textfield_search_material = 0x7f080076;
  public static final int abc_vector_test = 0x7f080077;
  /**
   * The value jumps from 0x7f080077 to 0x7f08008b, a difference of 20, so 19 numbers between them
   * are not declared in this class.
   */
  public static final int avd_hide_password = 0x7f08008b;
  public static final int avd_show_password = 0x7f08008c;
  /**
   * The only entry with the br_lib_permission prefix sits alone at 0x7f08018f. That is 259 above
   * avd_show_password at 0x7f08008c and 606 below the next field at 0x7f0803ed.
   */
  public static final int br_lib_permission_bg_permission_tips = 0x7f08018f;
  /**
   * By name, the checkbox entries pair a resting state with a change to the other state, and their
   * four values run from 0x7f0803ed to 0x7f0803f0 without a gap.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0803ed;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0803ee;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0803ef;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0803f0;
  /**
   * The radio entries start at 0x7f0803f5, five above the last checkbox value, and follow the same
   * naming: off, off to on, on, on to off.
   */
  public static final int btn_radio_off_mtrl = 0x7f0803f5;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0803f6;
  public static final int btn_radio_on_mtrl = 0x7f0803f7;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0803f8;
  /**
   * A jump of 28, from 0x7f0803f8 to 0x7f080414, comes before the design_ entries, which then run
   * contiguously through 0x7f080418.
   */
  public static final int design_fab_background = 0x7f080414;
  public static final int design_ic_visibility = 0x7f080415;
  public static final int design_ic_visibility_off = 0x7f080416;
  public static final int design_password_eye = 0x7f080417;
  public static final int design_snackbar_background = 0x7f080418;
  /**
   * The ic_ entries are sparse: 0x7f080438, 0x7f08043d, 0x7f08043e and 0x7f080447. Neighbouring
   * fields here may differ by 1 or by 9.
   */
  public static final int ic_arrow_back_black_24 = 0x7f080438;
  public static final int ic_clear_black_24 = 0x7f08043d;
  public static final int ic_clock_black_24dp = 0x7f08043e;
  public static final int ic_keyboard_black_24dp = 0x7f080447;
  /**
   * The chip icons under the m3 and mtrl prefixes are distinct entries, 0x7f08044a to 0x7f08044c
   * and 0x7f08044f to 0x7f080452, with two numbers skipped between the groups.
   */
  public static final int ic_m3_chip_check = 0x7f08044a;
  public static final int ic_m3_chip_checked_circle = 0x7f08044b;
  public static final int ic_m3_chip_close = 0x7f08044c;
  public static final int ic_mtrl_checked_circle = 0x7f08044f;
  public static final int ic_mtrl_chip_checked_black = 0x7f080450;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080451;
  public static final int ic_mtrl_chip_close_circle = 0x7f080452;
  /**
   * This entry sits at 0x7f080472, 32 above the last chip icon.
   */
  public static final int ic_search_black_24 = 0x7f080472;
  /**
   * The m3_ and material_ entries form one unbroken run from 0x7f080483 through 0x7f080497,
   * twenty-one values.
   */
  public static final int m3_appbar_background = 0x7f080483;
  public static final int m3_avd_hide_password = 0x7f080484;
  public static final int m3_avd_show_password = 0x7f080485;
  public static final int m3_password_eye = 0x7f080486;
  public static final int m3_popupmenu_background_overlay = 0x7f080487;
  public static final int m3_radiobutton_ripple = 0x7f080488;
  public static final int m3_selection_control_ripple = 0x7f080489;
  public static final int m3_tabs_background = 0x7f08048a;
  public static final int m3_tabs_line_indicator = 0x7f08048b;
  public static final int m3_tabs_rounded_line_indicator = 0x7f08048c;
  public static final int m3_tabs_transparent_background = 0x7f08048d;
  public static final int material_cursor_drawable = 0x7f08048e;
  public static final int material_ic_calendar_black_24dp = 0x7f08048f;
  public static final int material_ic_clear_black_24dp = 0x7f080490;
  public static final int material_ic_edit_black_24dp = 0x7f080491;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080492;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080493;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080494;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080495;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080496;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080497;
  /**
   * After 0x7f080497 the next value is 0x7f0804a1, ten higher. From here the mtrl_ entries and
   * navigation_empty_icon run unbroken to 0x7f0804c6.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0804a1;
  /**
   * The checkbox button names hold pairs of states in both orders, such as checked_unchecked and
   * unchecked_checked. Each order has its own value, so swapping the two constants selects the
   * other drawable.
   */
  public static final int mtrl_checkbox_button = 0x7f0804a2;
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0804a3;
  public static final int mtrl_checkbox_button_icon = 0x7f0804a4;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0804a5;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0804a6;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0804a7;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0804a8;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0804a9;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0804aa;
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0804ab;
  public static final int mtrl_dialog_background = 0x7f0804ac;
  public static final int mtrl_dropdown_arrow = 0x7f0804ad;
  public static final int mtrl_ic_arrow_drop_down = 0x7f0804ae;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0804af;
  public static final int mtrl_ic_cancel = 0x7f0804b0;
  public static final int mtrl_ic_check_mark = 0x7f0804b1;
  public static final int mtrl_ic_checkbox_checked = 0x7f0804b2;
  public static final int mtrl_ic_checkbox_unchecked = 0x7f0804b3;
  public static final int mtrl_ic_error = 0x7f0804b4;
  public static final int mtrl_ic_indeterminate = 0x7f0804b5;
  public static final int mtrl_navigation_bar_item_background = 0x7f0804b6;
  public static final int mtrl_popupmenu_background = 0x7f0804b7;
  public static final int mtrl_popupmenu_background_overlay = 0x7f0804b8;
  /**
   * Ten mtrl_switch_thumb entries, from 0x7f0804b9 to 0x7f0804c2, cover single states and ordered
   * pairs of states by name. For example, pressed_checked is 0x7f0804be while checked_pressed is
   * 0x7f0804bb.
   */
  public static final int mtrl_switch_thumb = 0x7f0804b9;
  public static final int mtrl_switch_thumb_checked = 0x7f0804ba;
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0804bb;
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0804bc;
  public static final int mtrl_switch_thumb_pressed = 0x7f0804bd;
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0804be;
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0804bf;
  public static final int mtrl_switch_thumb_unchecked = 0x7f0804c0;
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0804c1;
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0804c2;
  public static final int mtrl_switch_track = 0x7f0804c3;
  public static final int mtrl_switch_track_decoration = 0x7f0804c4;
  public static final int mtrl_tabs_default_indicator = 0x7f0804c5;
  public static final int navigation_empty_icon = 0x7f0804c6;
  /**
   * A one-number gap follows 0x7f0804c6. The notification_ and notify_ entries then run
   * contiguously from 0x7f0804c8 to 0x7f0804d3, twelve values.
   */
  public static final int notification_action_background = 0x7f0804c8;
  public static final int notification_bg = 0x7f0804c9;
  public static final int notification_bg_low = 0x7f0804ca;
  public static final int notification_bg_low_normal = 0x7f0804cb;
  public static final int notification_bg_low_pressed = 0x7f0804cc;
  public static final int notification_bg_normal = 0x7f0804cd;
  public static final int notification_bg_normal_pressed = 0x7f0804ce;
  public static final int notification_icon_background = 0x7f0804cf;
  public static final int notification_template_icon_bg = 0x7f0804d0;
  public static final int notification_template_icon_low_bg = 0x7f0804d1;
  public static final int notification_tile_bg = 0x7f0804d2;
  public static final int notify_panel_notification_icon_bg = 0x7f0804d3;
  /**
   * This value is 0x7f08050b, 56 above notify_panel_notification_icon_bg.
   */
  public static final int test_level_drawable = 0x7f08050b;
  /**
   * The two tooltip frames differ only by dark and light, and their values are adjacent,
   * 0x7f08050d and 0x7f08050e, with 0x7f08050c left undeclared before them.
   */
  public static final int tooltip_frame_dark = 0x7f08050d;
  public static final int tooltip_frame_light = 0x7f08050e;

  /**
   * The private constructor prevents instances, so every use goes through the static fields, for
   * example R$drawable.tooltip_frame_dark.
   */
  private R$drawable() {}
}
