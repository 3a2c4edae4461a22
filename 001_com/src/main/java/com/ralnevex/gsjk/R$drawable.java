/*
 * Maps every drawable resource name in the app's package to the int id that the packaged resource
 * table uses for it. Java code can then pass a name-checked int to platform calls such as
 * Context.getDrawable, View.setBackgroundResource or ImageView.setImageResource instead of a raw
 * number. Each field is a static final int set from a literal, so javac copies the value into
 * every class that reads it, and those classes must be recompiled whenever these values change.
 * The ids run without gaps from 0x7f080029 to 0x7f08052c in ascending name order, 1284 entries in
 * all. The class holds no state, has no methods and has no instances.
 */
package com.ralnevex.gsjk;

/**
 * The class is final and its only constructor is private, so it serves only as a namespace for the
 * constants below: it can't be subclassed or instantiated. Each value follows the platform
 * resource id layout 0xPPTTEEEE: a package byte (0x7f everywhere here), a type byte (0x08
 * everywhere here) and a 16-bit entry index. Java source must name the class R$drawable exactly,
 * because R.drawable would mean a nested member called drawable inside a class R.
 */
public final class R$drawable {
  /**
   * The names beginning with abc_ are the first block: 79 entries from 0x7f080029 to 0x7f080077
   * (0x77 - 0x29 + 1 = 0x4f = 79). This first value has entry index 0x0029. In decimal it is
   * 2131230761, because 0x7f000000 = 2130706432, plus 0x080000 = 524288, plus 0x29 = 41. That
   * decimal form is what appears when an id is logged with plain integer formatting.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080029;
  /**
   * Every id here has the nonzero package byte 0x7f in its top position, so no constant equals 0,
   * the value platform calls such as setBackgroundResource treat as "no resource". Because 0x7f is
   * below 0x80, the sign bit is also clear, so every id is a positive int and compares as expected
   * with < and >.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08002a;
  public static final int abc_btn_borderless_material = 0x7f08002b;
  public static final int abc_btn_check_material = 0x7f08002c;
  public static final int abc_btn_check_material_anim = 0x7f08002d;
  /**
   * Digit suffixes sort as text, not as numbers. _000 comes before _015 only because '0' is less
   * than '1' at the first differing character, and the ids follow that order: 0x2e, then 0x2f.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08002e;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08002f;
  public static final int abc_btn_colored_material = 0x7f080030;
  public static final int abc_btn_default_mtrl_shape = 0x7f080031;
  public static final int abc_btn_radio_material = 0x7f080032;
  public static final int abc_btn_radio_material_anim = 0x7f080033;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080034;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080035;
  /**
   * These two ids, 0x36 and 0x37, are adjacent even though the numbers inside the names differ by
   * 11. Ids are handed out one per name in sorted order and never depend on numbers embedded in a
   * name.
   */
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
  /**
   * Ids stay consecutive across the whole abc_ block. For example,
   * abc_menu_hardkey_panel_mtrl_mult is 0x59 and the next name, abc_popup_background_mtrl_mult, is
   * 0x5a, so the difference between two ids in one block equals the number of names between them
   * plus one.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;
  public static final int abc_popup_background_mtrl_mult = 0x7f08005a;
  public static final int abc_ratingbar_indicator_material = 0x7f08005b;
  public static final int abc_ratingbar_material = 0x7f08005c;
  public static final int abc_ratingbar_small_material = 0x7f08005d;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005e;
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
  /**
   * abc_vector_test closes the abc_ block at 0x77. The next name in sort order, amap_bus, takes
   * 0x78, so block boundaries are set only by where the names fall alphabetically.
   */
  public static final int abc_vector_test = 0x7f080077;
  /**
   * The amap_ block holds seven entries, 0x78 through 0x7e. Within it, amap_end precedes amap_man
   * and amap_ride because e < m < r at the first differing character.
   */
  public static final int amap_bus = 0x7f080078;
  public static final int amap_car = 0x7f080079;
  public static final int amap_end = 0x7f08007a;
  public static final int amap_man = 0x7f08007b;
  public static final int amap_ride = 0x7f08007c;
  public static final int amap_start = 0x7f08007d;
  public static final int amap_through = 0x7f08007e;
  /**
   * The authsdk_ block holds twelve entries, 0x7f through 0x8a. authsdk_privacy_btn (0x85) comes
   * before authsdk_privacy_btn_normal (0x86) and authsdk_privacy_btn_press (0x87): when one name
   * is a prefix of another, the shorter one always sorts first.
   */
  public static final int authsdk_bg_loading_dialog = 0x7f08007f;
  public static final int authsdk_checkbox_checked_bg = 0x7f080080;
  public static final int authsdk_checkbox_uncheck_bg = 0x7f080081;
  public static final int authsdk_dialog_login_btn_bg = 0x7f080082;
  public static final int authsdk_dialog_shape_corner = 0x7f080083;
  public static final int authsdk_load_dot_white = 0x7f080084;
  public static final int authsdk_privacy_btn = 0x7f080085;
  public static final int authsdk_privacy_btn_normal = 0x7f080086;
  public static final int authsdk_privacy_btn_press = 0x7f080087;
  public static final int authsdk_privacyclose_bg = 0x7f080088;
  public static final int authsdk_return_bg = 0x7f080089;
  public static final int authsdk_waiting_icon = 0x7f08008a;
  /**
   * avd_hide_password (0x8b) and avd_show_password (0x8c) are separate resources from
   * m3_avd_hide_password (0x484) and m3_avd_show_password (0x485). Any difference in the name,
   * even a prefix, yields its own constant with its own id.
   */
  public static final int avd_hide_password = 0x7f08008b;
  public static final int avd_show_password = 0x7f08008c;
  /**
   * The bg_ block is the second largest: 150 entries from 0x8d to 0x122. Names mixing digits and
   * letters sort by character code, and digits (0x30 to 0x39) precede lowercase letters. So
   * bg_00b0f6_stroke_a4daf7_radius_60 through bg_9acdff_radius_8 come before bg_balck_a60_oval.
   * The underscore (0x5f) also precedes lowercase letters, which is why this whole run ends before
   * bga_ starts.
   */
  public static final int bg_00b0f6_stroke_a4daf7_radius_60 = 0x7f08008d;
  public static final int bg_00b6ff_50round = 0x7f08008e;
  public static final int bg_00b6ff_a12_20round = 0x7f08008f;
  public static final int bg_1ba2ec_round = 0x7f080090;
  public static final int bg_1e3c8d_radius_50 = 0x7f080091;
  /**
   * bg_1e3c8d_radius_50 (0x91) sorts before bg_1e82ff_335dff_lr_40round (0x92) because the third
   * characters are '3' and '8'. Only the first differing character decides the order; the length
   * of the rest of the name does not matter.
   */
  public static final int bg_1e82ff_335dff_lr_40round = 0x7f080092;
  public static final int bg_3651e3_round = 0x7f080093;
  public static final int bg_51d1fa_round = 0x7f080094;
  public static final int bg_658cfa_radius_35 = 0x7f080095;
  public static final int bg_7084f2_radius_24 = 0x7f080096;
  public static final int bg_969696_radius_50 = 0x7f080097;
  public static final int bg_9acdff_radius_8 = 0x7f080098;
  public static final int bg_balck_a60_oval = 0x7f080099;
  public static final int bg_bcffee_70bbf8_lr_25round = 0x7f08009a;
  public static final int bg_bed882_round = 0x7f08009b;
  public static final int bg_black_a50_radius_30 = 0x7f08009c;
  public static final int bg_black_a50_radius_50 = 0x7f08009d;
  public static final int bg_black_a6_radius_24 = 0x7f08009e;
  public static final int bg_btn_diseases_selector = 0x7f08009f;
  public static final int bg_btn_downloadapp = 0x7f0800a0;
  public static final int bg_btn_downloadapp_error = 0x7f0800a1;
  public static final int bg_btn_step_card_go_setting = 0x7f0800a2;
  public static final int bg_calendar_alert_head_shape = 0x7f0800a3;
  public static final int bg_calendar_alert_head_xt = 0x7f0800a4;
  public static final int bg_ccff6f00_radius_29 = 0x7f0800a5;
  public static final int bg_cff1ff_round = 0x7f0800a6;
  public static final int bg_course_details_border = 0x7f0800a7;
  public static final int bg_course_details_progress = 0x7f0800a8;
  public static final int bg_d2150b_20round = 0x7f0800a9;
  /**
   * The four news_index entries take 0xaa to 0xad. The suffix _other sorts after _1, _2 and _3
   * because letters follow digits in character order. So bg_daily_reminder_news_index_N equals
   * 0x7f0800a9 + N only for N from 1 to 3.
   */
  public static final int bg_daily_reminder_news_index_1 = 0x7f0800aa;
  public static final int bg_daily_reminder_news_index_2 = 0x7f0800ab;
  public static final int bg_daily_reminder_news_index_3 = 0x7f0800ac;
  public static final int bg_daily_reminder_news_index_other = 0x7f0800ad;
  /**
   * The five news_level entries, 0xae to 0xb2, are in plain alphabetical order of their last word
   * (default, explosive, hot, new, recommend). No other ordering is encoded in these ids.
   */
  public static final int bg_daily_reminder_news_level_default = 0x7f0800ae;
  public static final int bg_daily_reminder_news_level_explosive = 0x7f0800af;
  public static final int bg_daily_reminder_news_level_hot = 0x7f0800b0;
  public static final int bg_daily_reminder_news_level_new = 0x7f0800b1;
  public static final int bg_daily_reminder_news_level_recommend = 0x7f0800b2;
  public static final int bg_dlprogress = 0x7f0800b3;
  public static final int bg_downloadapp_nomemory = 0x7f0800b4;
  public static final int bg_ecf4f8_round20_00b6ff_stroke = 0x7f0800b5;
  public static final int bg_f1746d_round = 0x7f0800b6;
  /**
   * bg_f2f6fa_10round (0xb7), then _bottom (0xb8), then _top (0xb9) again shows the rule that a
   * shorter name that is a prefix of a longer one sorts first. After that, the extra words decide
   * the order.
   */
  public static final int bg_f2f6fa_10round = 0x7f0800b7;
  public static final int bg_f2f6fa_10round_bottom = 0x7f0800b8;
  public static final int bg_f2f6fa_10round_top = 0x7f0800b9;
  public static final int bg_f2f6ff_34round_00b6ff_storke = 0x7f0800ba;
  public static final int bg_f3dec1_60round = 0x7f0800bb;
  public static final int bg_f3f7ff_12round = 0x7f0800bc;
  public static final int bg_f4f5f6_12round = 0x7f0800bd;
  public static final int bg_f4f5f6_34round = 0x7f0800be;
  public static final int bg_f6f5f5_25round = 0x7f0800bf;
  public static final int bg_f7f7f7_12round = 0x7f0800c0;
  public static final int bg_f7f7f7_bottom20round = 0x7f0800c1;
  public static final int bg_f8f8f8_25round_stroke = 0x7f0800c2;
  public static final int bg_f8f8f8_round20 = 0x7f0800c3;
  public static final int bg_f97209_50round = 0x7f0800c4;
  public static final int bg_fba95a_50round_storke = 0x7f0800c5;
  public static final int bg_fbf7fb_16round = 0x7f0800c6;
  public static final int bg_fed8c5_ffffff_lr = 0x7f0800c7;
  public static final int bg_feeb87_fab347 = 0x7f0800c8;
  public static final int bg_ff2b16_50round_storke = 0x7f0800c9;
  public static final int bg_ffb946_round = 0x7f0800ca;
  public static final int bg_ffd35b_circle = 0x7f0800cb;
  public static final int bg_ffe9c1_fffaf1_lr_40round = 0x7f0800cc;
  public static final int bg_fff9f3_25round_stroke = 0x7f0800cd;
  public static final int bg_ffffff_20round = 0x7f0800ce;
  public static final int bg_ffffff_20round_bottom_left_right = 0x7f0800cf;
  public static final int bg_ffffff_20round_left_right = 0x7f0800d0;
  public static final int bg_float_text_left = 0x7f0800d1;
  public static final int bg_float_text_right = 0x7f0800d2;
  public static final int bg_gradient_0093f0_51d8ff_top_radius_12 = 0x7f0800d3;
  public static final int bg_health_card_icon = 0x7f0800d4;
  public static final int bg_health_card_title = 0x7f0800d5;
  public static final int bg_health_evaluate_btn = 0x7f0800d6;
  public static final int bg_health_evaluate_ruler = 0x7f0800d7;
  public static final int bg_hou_scrollbar = 0x7f0800d8;
  public static final int bg_interview_record = 0x7f0800d9;
  public static final int bg_jane_card = 0x7f0800da;
  public static final int bg_jane_card_shadow = 0x7f0800db;
  public static final int bg_jane_head_coins = 0x7f0800dc;
  public static final int bg_line_chart_marker_weight_fat_trend = 0x7f0800dd;
  public static final int bg_login = 0x7f0800de;
  public static final int bg_main_coins = 0x7f0800df;
  public static final int bg_main_white = 0x7f0800e0;
  public static final int bg_my_gs_agent_select_city_btn = 0x7f0800e1;
  public static final int bg_nav_bottom = 0x7f0800e2;
  public static final int bg_news_index = 0x7f0800e3;
  public static final int bg_phone_call_no = 0x7f0800e4;
  public static final int bg_phone_call_yes = 0x7f0800e5;
  public static final int bg_phone_doctor = 0x7f0800e6;
  public static final int bg_physique_card_avatar_above = 0x7f0800e7;
  public static final int bg_physique_card_avatar_ring = 0x7f0800e8;
  public static final int bg_physique_card_avatar_round = 0x7f0800e9;
  public static final int bg_physique_test = 0x7f0800ea;
  public static final int bg_physique_test_commit = 0x7f0800eb;
  public static final int bg_red_packet = 0x7f0800ec;
  public static final int bg_repeat_dot = 0x7f0800ed;
  /**
   * bg_scale_list_normal (0xee), bg_scale_list_pressed (0xef) and bg_scale_list_selector (0xf0)
   * are three independent ids. Any relation between them lives in the resources themselves, not in
   * these values.
   */
  public static final int bg_scale_list_normal = 0x7f0800ee;
  public static final int bg_scale_list_pressed = 0x7f0800ef;
  public static final int bg_scale_list_selector = 0x7f0800f0;
  public static final int bg_scan_bottom_tab_line = 0x7f0800f1;
  public static final int bg_scan_panel_list_item_count = 0x7f0800f2;
  public static final int bg_scan_visit_red_dot = 0x7f0800f3;
  public static final int bg_select_physique_card = 0x7f0800f4;
  public static final int bg_setting_account_normal = 0x7f0800f5;
  public static final int bg_skin_surplus_normal = 0x7f0800f6;
  public static final int bg_solar_term_maintenance_do_exercise = 0x7f0800f7;
  public static final int bg_solar_term_maintenance_see_doctor = 0x7f0800f8;
  public static final int bg_solar_terms_container = 0x7f0800f9;
  public static final int bg_solar_terms_news_title = 0x7f0800fa;
  public static final int bg_solar_terms_web = 0x7f0800fb;
  public static final int bg_solarterm_tiaoyang_doctor = 0x7f0800fc;
  public static final int bg_stroke_969696_radius_50 = 0x7f0800fd;
  public static final int bg_suggest_card_question_tag = 0x7f0800fe;
  /**
   * bg_tab_00b6ff (0xff) precedes bg_tab_food (0x100) because '0' is less than 'f'. This entry is
   * also where the entry index crosses from two hex digits to three; that doesn't affect the
   * layout, since the index field is 16 bits wide.
   */
  public static final int bg_tab_00b6ff = 0x7f0800ff;
  public static final int bg_tab_food = 0x7f080100;
  public static final int bg_tab_physique_test_options_card_checked = 0x7f080101;
  public static final int bg_tab_physique_test_options_card_unchecked = 0x7f080102;
  public static final int bg_tag_ff8c33 = 0x7f080103;
  public static final int bg_today_catering_confirm = 0x7f080104;
  public static final int bg_today_catering_custom_setting_tag = 0x7f080105;
  public static final int bg_today_catering_dot = 0x7f080106;
  public static final int bg_today_catering_jane_speak = 0x7f080107;
  public static final int bg_today_catering_lucky_food_tag = 0x7f080108;
  public static final int bg_today_catering_reply = 0x7f080109;
  public static final int bg_today_catering_title = 0x7f08010a;
  public static final int bg_transparent_969696_border_50round = 0x7f08010b;
  public static final int bg_transparent_storke_00ed71_radius_50 = 0x7f08010c;
  public static final int bg_transparent_storke_969696_radius_50 = 0x7f08010d;
  public static final int bg_transparent_stroke_c0c0c0_20round = 0x7f08010e;
  public static final int bg_transparent_stroke_f2f6fa_radius_8 = 0x7f08010f;
  public static final int bg_transparent_stroke_ff0000_a60_round = 0x7f080110;
  public static final int bg_transparent_whiteborder_50round = 0x7f080111;
  public static final int bg_user_authentication_edittext = 0x7f080112;
  public static final int bg_userinformation_gender_normal = 0x7f080113;
  public static final int bg_userinformation_gender_pressed = 0x7f080114;
  public static final int bg_weather_tag_weather = 0x7f080115;
  public static final int bg_weather_tag_wind = 0x7f080116;
  public static final int bg_welcome_bottom_shadow = 0x7f080117;
  public static final int bg_welcome_open_details = 0x7f080118;
  /**
   * The bg_white_ entries run from 0x119 to 0x122. bg_white_20round precedes bg_white_26round, and
   * bg_white_a10_12_round precedes bg_white_a10_50_round, each decided by the first differing
   * character.
   */
  public static final int bg_white_20round = 0x7f080119;
  public static final int bg_white_26round = 0x7f08011a;
  public static final int bg_white_a10_12_round = 0x7f08011b;
  public static final int bg_white_a10_50_round = 0x7f08011c;
  public static final int bg_white_a30_circle = 0x7f08011d;
  public static final int bg_white_a60_20round = 0x7f08011e;
  public static final int bg_white_bottom20round = 0x7f08011f;
  public static final int bg_white_circle = 0x7f080120;
  public static final int bg_white_stroke_50round = 0x7f080121;
  public static final int bg_white_top_16round = 0x7f080122;
  /**
   * The bga_ block holds eight entries, 0x123 through 0x12a. It starts right after the last bg_
   * entry at 0x122 because "bg_" is less than "bga" ('_' is 0x5f and 'a' is 0x61).
   */
  public static final int bga_baseadapter_divider_shape = 0x7f080123;
  public static final int bga_baseadapter_white_gray = 0x7f080124;
  public static final int bga_pp_rotate_progress_bar = 0x7f080125;
  public static final int bga_pp_selector_btn_confirm = 0x7f080126;
  public static final int bga_pp_selector_item_folder = 0x7f080127;
  public static final int bga_pp_shape_dialog_bg = 0x7f080128;
  public static final int bga_pp_shape_photo_folder_pw_bg = 0x7f080129;
  public static final int bga_sbl_shadow = 0x7f08012a;
  /**
   * big_img_cover_square, the only entry of its kind, takes 0x12b. It lands between bga_ and br_
   * because "bi" is greater than "bg" and less than "br".
   */
  public static final int big_img_cover_square = 0x7f08012b;
  /**
   * The br_bg_ block holds 48 entries from 0x12c to 0x15b. In the five
   * br_bg_36b4ff_3974ff_lr_radius_ entries (0x136 to 0x13a) the radius numbers sort as text: _12,
   * _20, _40, _5, _96. So _5 falls between _40 and _96 rather than first.
   */
  public static final int br_bg_00b6ff_0090ff_lr = 0x7f08012c;
  public static final int br_bg_00b6ff_a10_radius_6 = 0x7f08012d;
  public static final int br_bg_00b6ff_oval = 0x7f08012e;
  public static final int br_bg_00b6ff_radius_50 = 0x7f08012f;
  public static final int br_bg_00b6ff_round = 0x7f080130;
  public static final int br_bg_1664ef_a12_radius_6 = 0x7f080131;
  public static final int br_bg_1e82ff_335dff_lr_radius_40 = 0x7f080132;
  public static final int br_bg_1e82ff_335dff_lr_radius_96 = 0x7f080133;
  public static final int br_bg_335dff_radius_35 = 0x7f080134;
  public static final int br_bg_3373ff_a4_radius_12 = 0x7f080135;
  public static final int br_bg_36b4ff_3974ff_lr_radius_12 = 0x7f080136;
  public static final int br_bg_36b4ff_3974ff_lr_radius_20 = 0x7f080137;
  public static final int br_bg_36b4ff_3974ff_lr_radius_40 = 0x7f080138;
  public static final int br_bg_36b4ff_3974ff_lr_radius_5 = 0x7f080139;
  public static final int br_bg_36b4ff_3974ff_lr_radius_96 = 0x7f08013a;
  public static final int br_bg_404040_radius_12 = 0x7f08013b;
  public static final int br_bg_4c4c4c_50round = 0x7f08013c;
  public static final int br_bg_aaaaaa_a10_radius_5 = 0x7f08013d;
  public static final int br_bg_b8b8b8_radius_50 = 0x7f08013e;
  public static final int br_bg_black_bottom_radius_16 = 0x7f08013f;
  public static final int br_bg_bottom_shadow = 0x7f080140;
  public static final int br_bg_d1e9ff_tl_tr_bl_radius_20 = 0x7f080141;
  public static final int br_bg_e5efff_radius_20 = 0x7f080142;
  public static final int br_bg_eaf4fe_radius_35 = 0x7f080143;
  public static final int br_bg_efeff4_radius_12 = 0x7f080144;
  /**
   * br_bg_f2f2f2_round (0x145) and the other br_bg_ colour names are independent of the similar
   * unprefixed bg_ names above. For example, bg_1e3c8d_radius_50 (0x91) and
   * br_m_insurance_bg_1e3c8d_radius_50 (0x204) share a suffix but are separate entries.
   */
  public static final int br_bg_f2f2f2_round = 0x7f080145;
  public static final int br_bg_f5bf58_stroke_radius_12 = 0x7f080146;
  public static final int br_bg_f8f8f8_radius_16 = 0x7f080147;
  public static final int br_bg_fc7955_ff2e1b_oval = 0x7f080148;
  public static final int br_bg_fcfcfc_stroke_e8e8e8_radius_12 = 0x7f080149;
  public static final int br_bg_ff3838_dot = 0x7f08014a;
  public static final int br_bg_ff3838_oval = 0x7f08014b;
  public static final int br_bg_ff3838_round_stroke = 0x7f08014c;
  public static final int br_bg_fff0e5_radius_20 = 0x7f08014d;
  public static final int br_bg_gradient_black_a5_transparent_tb = 0x7f08014e;
  public static final int br_bg_transparent = 0x7f08014f;
  public static final int br_bg_transparent_storke_00b6ff_radius_50 = 0x7f080150;
  public static final int br_bg_transparent_storke_00b6ff_radius_8 = 0x7f080151;
  public static final int br_bg_transparent_storke_dedede_radius_8 = 0x7f080152;
  public static final int br_bg_transparent_stroke_00b6ff_round = 0x7f080153;
  public static final int br_bg_transparent_stroke_335dff_radius_40 = 0x7f080154;
  public static final int br_bg_transparent_stroke_white_radius_16 = 0x7f080155;
  public static final int br_bg_transparent_stroke_white_radius_30 = 0x7f080156;
  public static final int br_bg_white_a80_5round = 0x7f080157;
  public static final int br_bg_white_bottom_radius_16 = 0x7f080158;
  public static final int br_bg_white_radius_12 = 0x7f080159;
  public static final int br_bg_white_radius_16 = 0x7f08015a;
  public static final int br_bg_white_top_radius_16 = 0x7f08015b;
  /**
   * The br_ic_ entries are three consecutive ids, 0x15c to 0x15e. br_ic_page_indicator precedes
   * br_ic_page_indicator_focused by the prefix rule.
   */
  public static final int br_ic_local_phone_visit_record_notification = 0x7f08015c;
  public static final int br_ic_page_indicator = 0x7f08015d;
  public static final int br_ic_page_indicator_focused = 0x7f08015e;
  /**
   * The br_lib_gsyvideo_ block holds 46 entries from 0x15f to 0x18c. Many of its suffixes also
   * appear in the unprefixed video_ block at the end. For example, br_lib_gsyvideo_back is 0x15f
   * while video_back is 0x510, so switching between the two sets means switching constants, not
   * adjusting a value.
   */
  public static final int br_lib_gsyvideo_back = 0x7f08015f;
  public static final int br_lib_gsyvideo_backward_icon = 0x7f080160;
  public static final int br_lib_gsyvideo_bottom_bg = 0x7f080161;
  public static final int br_lib_gsyvideo_brightness_6_white_36dp = 0x7f080162;
  public static final int br_lib_gsyvideo_click_error_selector = 0x7f080163;
  public static final int br_lib_gsyvideo_click_pause_selector = 0x7f080164;
  public static final int br_lib_gsyvideo_click_play_selector = 0x7f080165;
  public static final int br_lib_gsyvideo_dialog_progress = 0x7f080166;
  public static final int br_lib_gsyvideo_dialog_progress_bg = 0x7f080167;
  public static final int br_lib_gsyvideo_empty_drawable = 0x7f080168;
  public static final int br_lib_gsyvideo_enlarge = 0x7f080169;
  public static final int br_lib_gsyvideo_error_net_unavailable = 0x7f08016a;
  public static final int br_lib_gsyvideo_error_normal = 0x7f08016b;
  public static final int br_lib_gsyvideo_error_pressed = 0x7f08016c;
  public static final int br_lib_gsyvideo_error_retry = 0x7f08016d;
  public static final int br_lib_gsyvideo_forward_icon = 0x7f08016e;
  public static final int br_lib_gsyvideo_ic_seek_thumb = 0x7f08016f;
  public static final int br_lib_gsyvideo_icon_pause = 0x7f080170;
  public static final int br_lib_gsyvideo_icon_start = 0x7f080171;
  public static final int br_lib_gsyvideo_loading = 0x7f080172;
  public static final int br_lib_gsyvideo_loading_progress = 0x7f080173;
  public static final int br_lib_gsyvideo_lock = 0x7f080174;
  public static final int br_lib_gsyvideo_message_tip_bg = 0x7f080175;
  /**
   * br_lib_gsyvideo_pause (0x176), _pause_normal (0x177) and _pause_pressed (0x178) are
   * consecutive because the two longer names extend the shorter one. The same pattern holds for
   * _play_normal and _play_pressed at 0x17b and 0x17c.
   */
  public static final int br_lib_gsyvideo_pause = 0x7f080176;
  public static final int br_lib_gsyvideo_pause_normal = 0x7f080177;
  public static final int br_lib_gsyvideo_pause_pressed = 0x7f080178;
  public static final int br_lib_gsyvideo_physical_key_rect_focused = 0x7f080179;
  public static final int br_lib_gsyvideo_physical_key_rect_selector = 0x7f08017a;
  public static final int br_lib_gsyvideo_play_normal = 0x7f08017b;
  public static final int br_lib_gsyvideo_play_pressed = 0x7f08017c;
  public static final int br_lib_gsyvideo_progress = 0x7f08017d;
  public static final int br_lib_gsyvideo_replay = 0x7f08017e;
  public static final int br_lib_gsyvideo_seek_bg = 0x7f08017f;
  public static final int br_lib_gsyvideo_seek_progress = 0x7f080180;
  public static final int br_lib_gsyvideo_seek_progress_white = 0x7f080181;
  public static final int br_lib_gsyvideo_seek_thumb = 0x7f080182;
  public static final int br_lib_gsyvideo_share_normal = 0x7f080183;
  public static final int br_lib_gsyvideo_share_pressed = 0x7f080184;
  public static final int br_lib_gsyvideo_shrink = 0x7f080185;
  public static final int br_lib_gsyvideo_small_close = 0x7f080186;
  public static final int br_lib_gsyvideo_start = 0x7f080187;
  public static final int br_lib_gsyvideo_title_bg = 0x7f080188;
  public static final int br_lib_gsyvideo_unlock = 0x7f080189;
  public static final int br_lib_gsyvideo_volume_icon = 0x7f08018a;
  public static final int br_lib_gsyvideo_volume_icon_mute = 0x7f08018b;
  public static final int br_lib_gsyvideo_volume_progress_bg = 0x7f08018c;
  /**
   * br_lib_mpchart_bg_f6c07f_50round_storke (0x18d) and br_m_insurance_bg_f6c07f_50round_storke
   * (0x2ea) have identical suffixes but are separate entries with separate ids. Changing one
   * resource leaves the other untouched.
   */
  public static final int br_lib_mpchart_bg_f6c07f_50round_storke = 0x7f08018d;
  public static final int br_lib_mpchart_icon_report_dot = 0x7f08018e;
  /**
   * br_lib_permission_bg_permission_tips is the only entry of its kind, at 0x18f. It follows
   * br_lib_mpchart_ entries because 'p' is greater than 'm'.
   */
  public static final int br_lib_permission_bg_permission_tips = 0x7f08018f;
  /**
   * The br_lib_share_ block holds twelve entries, 0x190 through 0x19b. br_lib_share_bg_post_banner
   * (0x190) is a separate resource from br_m_insurance_bg_post_banner (0x343), even though the
   * tails match.
   */
  public static final int br_lib_share_bg_post_banner = 0x7f080190;
  public static final int br_lib_share_bg_sms_tip_send = 0x7f080191;
  public static final int br_lib_share_default_share_image = 0x7f080192;
  public static final int br_lib_share_shape_textcursor = 0x7f080193;
  public static final int br_lib_share_socialize_copy_url = 0x7f080194;
  public static final int br_lib_share_socialize_qq_on = 0x7f080195;
  public static final int br_lib_share_socialize_qzone_on = 0x7f080196;
  public static final int br_lib_share_socialize_selector_item_background = 0x7f080197;
  public static final int br_lib_share_socialize_shareboard_item_background = 0x7f080198;
  public static final int br_lib_share_socialize_sms_on = 0x7f080199;
  public static final int br_lib_share_socialize_wechat = 0x7f08019a;
  public static final int br_lib_share_socialize_wxcircle = 0x7f08019b;
  /**
   * br_lib_swipeback_shadow (0x19c) and br_lib_utils_shape_bg_transparent_black (0x19d) are single
   * entries. They sit between the share and voice blocks by plain alphabetical order (s, u, v).
   */
  public static final int br_lib_swipeback_shadow = 0x7f08019c;
  public static final int br_lib_utils_shape_bg_transparent_black = 0x7f08019d;
  /**
   * The br_lib_voice_ block holds 16 entries, 0x19e through 0x1ad. The four notification_music
   * entries (0x1a4 to 0x1a7) sort close, next, pause, play, which is alphabetical and carries no
   * playback order.
   */
  public static final int br_lib_voice_bg_music_head_form = 0x7f08019e;
  public static final int br_lib_voice_btn_alarm_dismiss_selector = 0x7f08019f;
  public static final int br_lib_voice_btn_alarm_snooze_selector = 0x7f0801a0;
  public static final int br_lib_voice_custom_progressbar = 0x7f0801a1;
  public static final int br_lib_voice_ic_bg_xiao_jian = 0x7f0801a2;
  public static final int br_lib_voice_icon_defalut_music_author = 0x7f0801a3;
  public static final int br_lib_voice_icon_voice_notification_music_close = 0x7f0801a4;
  public static final int br_lib_voice_icon_voice_notification_music_next = 0x7f0801a5;
  public static final int br_lib_voice_icon_voice_notification_music_pause = 0x7f0801a6;
  public static final int br_lib_voice_icon_voice_notification_music_play = 0x7f0801a7;
  public static final int br_lib_voice_icons_music = 0x7f0801a8;
  public static final int br_lib_voice_notification_update_logo = 0x7f0801a9;
  public static final int br_lib_voice_progress_background = 0x7f0801aa;
  public static final int br_lib_voice_progress_point = 0x7f0801ab;
  public static final int br_lib_voice_stat_notify_alarm = 0x7f0801ac;
  public static final int br_lib_voice_statusbar_logo = 0x7f0801ad;
  /**
   * The br_lib_widget_ block holds 60 entries from 0x1ae to 0x1e9 (0x1e9 - 0x1ae + 1 = 0x3c = 60).
   */
  public static final int br_lib_widget_anim_part_loading = 0x7f0801ae;
  public static final int br_lib_widget_background_tab = 0x7f0801af;
  public static final int br_lib_widget_bg_btn_white = 0x7f0801b0;
  /**
   * The 33 bg_circle_ entries run from 0x1b1 to 0x1d1. Their six-character suffixes sort by
   * character code, digits before letters, so _448aca comes first and _ffddad last. Position in
   * this run follows only from the suffix text.
   */
  public static final int br_lib_widget_bg_circle_448aca = 0x7f0801b1;
  public static final int br_lib_widget_bg_circle_72dcdc = 0x7f0801b2;
  public static final int br_lib_widget_bg_circle_73d1f1 = 0x7f0801b3;
  public static final int br_lib_widget_bg_circle_77b1cc = 0x7f0801b4;
  public static final int br_lib_widget_bg_circle_80a7dc = 0x7f0801b5;
  public static final int br_lib_widget_bg_circle_86cefa = 0x7f0801b6;
  public static final int br_lib_widget_bg_circle_88a867 = 0x7f0801b7;
  public static final int br_lib_widget_bg_circle_89c152 = 0x7f0801b8;
  public static final int br_lib_widget_bg_circle_94d554 = 0x7f0801b9;
  public static final int br_lib_widget_bg_circle_98d1ee = 0x7f0801ba;
  public static final int br_lib_widget_bg_circle_9acdcb = 0x7f0801bb;
  public static final int br_lib_widget_bg_circle_afaae4 = 0x7f0801bc;
  public static final int br_lib_widget_bg_circle_afeeee = 0x7f0801bd;
  public static final int br_lib_widget_bg_circle_b0ce92 = 0x7f0801be;
  public static final int br_lib_widget_bg_circle_b0e0e6 = 0x7f0801bf;
  public static final int br_lib_widget_bg_circle_bfbf39 = 0x7f0801c0;
  public static final int br_lib_widget_bg_circle_c0c9a9 = 0x7f0801c1;
  public static final int br_lib_widget_bg_circle_c38cc1 = 0x7f0801c2;
  public static final int br_lib_widget_bg_circle_c7e8f4 = 0x7f0801c3;
  public static final int br_lib_widget_bg_circle_e1b0df = 0x7f0801c4;
  public static final int br_lib_widget_bg_circle_e4f18c = 0x7f0801c5;
  public static final int br_lib_widget_bg_circle_eaea9b = 0x7f0801c6;
  public static final int br_lib_widget_bg_circle_ecd1ac = 0x7f0801c7;
  public static final int br_lib_widget_bg_circle_f18080 = 0x7f0801c8;
  public static final int br_lib_widget_bg_circle_f19ec2 = 0x7f0801c9;
  public static final int br_lib_widget_bg_circle_f2bba9 = 0x7f0801ca;
  public static final int br_lib_widget_bg_circle_f2d1e4 = 0x7f0801cb;
  public static final int br_lib_widget_bg_circle_f5cfb3 = 0x7f0801cc;
  public static final int br_lib_widget_bg_circle_f7a196 = 0x7f0801cd;
  public static final int br_lib_widget_bg_circle_fbe2bc = 0x7f0801ce;
  public static final int br_lib_widget_bg_circle_ffb34b = 0x7f0801cf;
  public static final int br_lib_widget_bg_circle_ffcf9c = 0x7f0801d0;
  public static final int br_lib_widget_bg_circle_ffddad = 0x7f0801d1;
  public static final int br_lib_widget_bg_dialog = 0x7f0801d2;
  public static final int br_lib_widget_bg_sosdailog = 0x7f0801d3;
  /**
   * br_lib_widget_shape_bg_66000000 (0x1d4) sorts before _shape_bg_transparent_black (0x1d5)
   * because '6' is less than 't'. That in turn precedes _shape_bg_white (0x1d6).
   */
  public static final int br_lib_widget_shape_bg_66000000 = 0x7f0801d4;
  public static final int br_lib_widget_shape_bg_transparent_black = 0x7f0801d5;
  public static final int br_lib_widget_shape_bg_white = 0x7f0801d6;
  public static final int br_lib_widget_shape_retry_blue = 0x7f0801d7;
  public static final int br_lib_widget_shape_retry_white = 0x7f0801d8;
  /**
   * The thirteen br_lib_widget_weather_ entries take 0x1d9 to 0x1e5. cloud_dark_high comes before
   * cloud_dark_normal, and sun, sun_cloud and sunshine fall in that order by the prefix rule, then
   * '_' before 's'.
   */
  public static final int br_lib_widget_weather_cloud_dark_high = 0x7f0801d9;
  public static final int br_lib_widget_weather_cloud_dark_normal = 0x7f0801da;
  public static final int br_lib_widget_weather_foggy = 0x7f0801db;
  /**
   * lightning0 to lightning4 are consecutive, so lightningN equals 0x7f0801dc + N; for example, N
   * = 3 gives 0x7f0801df. This holds only while no other name sorts between them, so code that
   * reads each field by name stays correct if the set of names changes.
   */
  public static final int br_lib_widget_weather_lightning0 = 0x7f0801dc;
  public static final int br_lib_widget_weather_lightning1 = 0x7f0801dd;
  public static final int br_lib_widget_weather_lightning2 = 0x7f0801de;
  public static final int br_lib_widget_weather_lightning3 = 0x7f0801df;
  public static final int br_lib_widget_weather_lightning4 = 0x7f0801e0;
  public static final int br_lib_widget_weather_rain = 0x7f0801e1;
  public static final int br_lib_widget_weather_snow = 0x7f0801e2;
  public static final int br_lib_widget_weather_sun = 0x7f0801e3;
  public static final int br_lib_widget_weather_sun_cloud = 0x7f0801e4;
  public static final int br_lib_widget_weather_sunshine = 0x7f0801e5;
  /**
   * The four wheel entries, 0x1e6 to 0x1e9, close the widget block. _wheel_bg precedes
   * _wheel_bg_date, and _wheel_val precedes _wheel_val_date, by the prefix rule.
   */
  public static final int br_lib_widget_wheel_bg = 0x7f0801e6;
  public static final int br_lib_widget_wheel_bg_date = 0x7f0801e7;
  public static final int br_lib_widget_wheel_val = 0x7f0801e8;
  public static final int br_lib_widget_wheel_val_date = 0x7f0801e9;
  /**
   * The br_m_insurance_ block is the largest: 491 entries from 0x1ea to 0x3d4 (0x3d4 - 0x1ea + 1 =
   * 0x1eb = 491), about 38 percent of the 1284 constants here. Its entries interleave by name
   * alone, so related resources can sit far apart.
   */
  public static final int br_m_insurance_anim_customer_referral = 0x7f0801ea;
  public static final int br_m_insurance_ask_plan_card_progressbar_ver = 0x7f0801eb;
  /**
   * Names starting with a digit after br_m_insurance_bg_ (0x1ec onward) come before names starting
   * with a letter. The first word-named entry, br_m_insurance_bg_activation_excep, is 0x245.
   * Colour-like names beginning with a to f, such as b2b2b2 at 0x255, interleave with the word
   * names.
   */
  public static final int br_m_insurance_bg_001460a3_cc135ea4_lr = 0x7f0801ec;
  public static final int br_m_insurance_bg_0014ff_2386ea_tb = 0x7f0801ed;
  public static final int br_m_insurance_bg_001b1b20_ff1b1b20_lr = 0x7f0801ee;
  public static final int br_m_insurance_bg_006cff_00c0ff_34round = 0x7f0801ef;
  public static final int br_m_insurance_bg_007aff_35round = 0x7f0801f0;
  public static final int br_m_insurance_bg_00b7ee_8round = 0x7f0801f1;
  public static final int br_m_insurance_bg_00d9a9_6fecd0_round = 0x7f0801f2;
  public static final int br_m_insurance_bg_00e4ff_8round_lb_right_angle = 0x7f0801f3;
  public static final int br_m_insurance_bg_00e4ff_8round_rb_right_angle = 0x7f0801f4;
  public static final int br_m_insurance_bg_054eff_10round = 0x7f0801f5;
  public static final int br_m_insurance_bg_054eff_top16round = 0x7f0801f6;
  public static final int br_m_insurance_bg_07c160_8round = 0x7f0801f7;
  /**
   * br_m_insurance_bg_0c_black_16round (0x1f8) precedes br_m_insurance_bg_0cff3838_50round (0x1fa)
   * because '_' (0x5f) is less than 'f' (0x66) at the third character of the suffix.
   */
  public static final int br_m_insurance_bg_0c_black_16round = 0x7f0801f8;
  public static final int br_m_insurance_bg_0c_black_50round = 0x7f0801f9;
  public static final int br_m_insurance_bg_0cff3838_50round = 0x7f0801fa;
  public static final int br_m_insurance_bg_0f646464_8round = 0x7f0801fb;
  public static final int br_m_insurance_bg_1237ff_2562ff_a80_10round = 0x7f0801fc;
  public static final int br_m_insurance_bg_1274ff_123cff_a80_10round = 0x7f0801fd;
  public static final int br_m_insurance_bg_1274ff_123cff_a80_4round = 0x7f0801fe;
  public static final int br_m_insurance_bg_1274ff_126aff_123cff_a80_10round = 0x7f0801ff;
  public static final int br_m_insurance_bg_1274ff_126aff_123cff_a80_top_10round = 0x7f080200;
  public static final int br_m_insurance_bg_12c05c_8ce166_17round = 0x7f080201;
  public static final int br_m_insurance_bg_141e3f_50round_storke = 0x7f080202;
  public static final int br_m_insurance_bg_1954f0_7736f0_lr_40round = 0x7f080203;
  public static final int br_m_insurance_bg_1e3c8d_radius_50 = 0x7f080204;
  public static final int br_m_insurance_bg_1e82ff_335dff_50round = 0x7f080205;
  public static final int br_m_insurance_bg_1e82ff_335dff_lr_96round = 0x7f080206;
  public static final int br_m_insurance_bg_20ffffff_8round = 0x7f080207;
  public static final int br_m_insurance_bg_228be2_16round = 0x7f080208;
  public static final int br_m_insurance_bg_228be2_4round = 0x7f080209;
  public static final int br_m_insurance_bg_237cf5_top_20round = 0x7f08020a;
  public static final int br_m_insurance_bg_2386ea_round = 0x7f08020b;
  public static final int br_m_insurance_bg_27d8d8d8_20round = 0x7f08020c;
  public static final int br_m_insurance_bg_298bff_1236ff_lr_4facfe_border_bottom_18round = 0x7f08020d;
  public static final int br_m_insurance_bg_298bff_1236ff_tb_20round = 0x7f08020e;
  public static final int br_m_insurance_bg_298bff_1236ff_tb_top_20round = 0x7f08020f;
  public static final int br_m_insurance_bg_298bff_1543ff_tb_top_20round = 0x7f080210;
  public static final int br_m_insurance_bg_2d7dff_2159ff_lr_10round = 0x7f080211;
  public static final int br_m_insurance_bg_2e94f1_335dff_12round = 0x7f080212;
  public static final int br_m_insurance_bg_313131_top_20round = 0x7f080213;
  public static final int br_m_insurance_bg_335dff_12round = 0x7f080214;
  public static final int br_m_insurance_bg_335dff_35round = 0x7f080215;
  public static final int br_m_insurance_bg_335dff_50round = 0x7f080216;
  public static final int br_m_insurance_bg_335dff_a20_335dff_50round = 0x7f080217;
  public static final int br_m_insurance_bg_335dff_stroke_21round = 0x7f080218;
  public static final int br_m_insurance_bg_33c8ff_50round = 0x7f080219;
  public static final int br_m_insurance_bg_33ffffff_12round = 0x7f08021a;
  public static final int br_m_insurance_bg_346ff6_roun_40 = 0x7f08021b;
  public static final int br_m_insurance_bg_368dff_50round = 0x7f08021c;
  public static final int br_m_insurance_bg_375ffc_round_6 = 0x7f08021d;
  public static final int br_m_insurance_bg_379fff_10round = 0x7f08021e;
  public static final int br_m_insurance_bg_3974ff_25round = 0x7f08021f;
  public static final int br_m_insurance_bg_3975ff_a10_30round = 0x7f080220;
  public static final int br_m_insurance_bg_3975ff_stroke_30round = 0x7f080221;
  public static final int br_m_insurance_bg_3e76ff_6round = 0x7f080222;
  public static final int br_m_insurance_bg_40bdff_6round = 0x7f080223;
  public static final int br_m_insurance_bg_467ffe_ffffff_border_10round = 0x7f080224;
  public static final int br_m_insurance_bg_4798f5_335dff_a70_tb_15round = 0x7f080225;
  public static final int br_m_insurance_bg_49d7f1_32b4fc_lr_50round = 0x7f080226;
  public static final int br_m_insurance_bg_4d78ff_44a0ff_25round = 0x7f080227;
  public static final int br_m_insurance_bg_4dceebfe_4da8defd_tb_5round = 0x7f080228;
  public static final int br_m_insurance_bg_4dd1d1d1_646464border_6round = 0x7f080229;
  public static final int br_m_insurance_bg_4ddedede_6round = 0x7f08022a;
  public static final int br_m_insurance_bg_505050_15round = 0x7f08022b;
  public static final int br_m_insurance_bg_505050_50round = 0x7f08022c;
  public static final int br_m_insurance_bg_59cfff_a70_10round = 0x7f08022d;
  public static final int br_m_insurance_bg_62b2ff_a30_ffffff_border_a30_12round = 0x7f08022e;
  public static final int br_m_insurance_bg_65d9cf_81e4b7_17round = 0x7f08022f;
  public static final int br_m_insurance_bg_66000000_50round = 0x7f080230;
  public static final int br_m_insurance_bg_6612ff_2f12ff_a80_10round = 0x7f080231;
  public static final int br_m_insurance_bg_6612ff_2f12ff_a80_top_10round = 0x7f080232;
  public static final int br_m_insurance_bg_6612ff_2f12ff_a80_top_right_10round = 0x7f080233;
  public static final int br_m_insurance_bg_6c12ff_2f12ff_a80_10round = 0x7f080234;
  public static final int br_m_insurance_bg_6c12ff_2f12ff_a80_4round = 0x7f080235;
  public static final int br_m_insurance_bg_73747b_10round_storke = 0x7f080236;
  public static final int br_m_insurance_bg_75a5ff_80c1ff_round = 0x7f080237;
  public static final int br_m_insurance_bg_80b6ff_50round = 0x7f080238;
  public static final int br_m_insurance_bg_969696_26round_stroke = 0x7f080239;
  public static final int br_m_insurance_bg_969696_a12_15round = 0x7f08023a;
  public static final int br_m_insurance_bg_969696_a15_50round = 0x7f08023b;
  public static final int br_m_insurance_bg_969696_a40_50round_stroke = 0x7f08023c;
  public static final int br_m_insurance_bg_9888ff_b096ff_round = 0x7f08023d;
  public static final int br_m_insurance_bg_a10_3975ff_30round = 0x7f08023e;
  public static final int br_m_insurance_bg_a30_black_16round = 0x7f08023f;
  public static final int br_m_insurance_bg_a30_black_50round = 0x7f080240;
  public static final int br_m_insurance_bg_a50_black_20round = 0x7f080241;
  public static final int br_m_insurance_bg_a5_black_10round = 0x7f080242;
  public static final int br_m_insurance_bg_a60_black_12round = 0x7f080243;
  public static final int br_m_insurance_bg_a90_3975ff_30round = 0x7f080244;
  public static final int br_m_insurance_bg_activation_excep = 0x7f080245;
  public static final int br_m_insurance_bg_agent_homework_feedback = 0x7f080246;
  public static final int br_m_insurance_bg_ai_meeting_details_pop_single = 0x7f080247;
  public static final int br_m_insurance_bg_ai_meeting_sign_in_commit = 0x7f080248;
  public static final int br_m_insurance_bg_ai_practice_issue_select_cover = 0x7f080249;
  public static final int br_m_insurance_bg_ai_share_channel_item_selected = 0x7f08024a;
  public static final int br_m_insurance_bg_ai_small_meeting_type_item_selector = 0x7f08024b;
  public static final int br_m_insurance_bg_all_tools_switch_version = 0x7f08024c;
  public static final int br_m_insurance_bg_ask_about_content = 0x7f08024d;
  public static final int br_m_insurance_bg_ask_answer = 0x7f08024e;
  public static final int br_m_insurance_bg_ask_answer_button = 0x7f08024f;
  public static final int br_m_insurance_bg_ask_answer_customer_service = 0x7f080250;
  public static final int br_m_insurance_bg_ask_answer_group_button = 0x7f080251;
  public static final int br_m_insurance_bg_ask_answer_group_button_10round = 0x7f080252;
  public static final int br_m_insurance_bg_ask_card = 0x7f080253;
  public static final int br_m_insurance_bg_ask_question = 0x7f080254;
  public static final int br_m_insurance_bg_b2b2b2_17round = 0x7f080255;
  public static final int br_m_insurance_bg_b6fae3_80round_right = 0x7f080256;
  public static final int br_m_insurance_bg_b7b7b7_50round = 0x7f080257;
  public static final int br_m_insurance_bg_b80604_fc5c55 = 0x7f080258;
  public static final int br_m_insurance_bg_black_a10_15round = 0x7f080259;
  public static final int br_m_insurance_bg_black_a20_7round = 0x7f08025a;
  public static final int br_m_insurance_bg_black_a30_44round = 0x7f08025b;
  public static final int br_m_insurance_bg_black_a30_ff3838_border_2_width_20round = 0x7f08025c;
  public static final int br_m_insurance_bg_black_a30_transparent_bt = 0x7f08025d;
  public static final int br_m_insurance_bg_black_a30_transparent_tb = 0x7f08025e;
  public static final int br_m_insurance_bg_black_a40_tl_10round = 0x7f08025f;
  public static final int br_m_insurance_bg_btn_certificationpre = 0x7f080260;
  public static final int br_m_insurance_bg_btn_date_wheel_cancel = 0x7f080261;
  public static final int br_m_insurance_bg_btn_date_wheel_sure_red = 0x7f080262;
  public static final int br_m_insurance_bg_btn_rank_type_normal = 0x7f080263;
  public static final int br_m_insurance_bg_btn_rank_type_selected = 0x7f080264;
  public static final int br_m_insurance_bg_bubble_birthday = 0x7f080265;
  public static final int br_m_insurance_bg_bubble_def = 0x7f080266;
  public static final int br_m_insurance_bg_bubble_festival = 0x7f080267;
  public static final int br_m_insurance_bg_bubble_message_content = 0x7f080268;
  public static final int br_m_insurance_bg_bubble_message_title = 0x7f080269;
  public static final int br_m_insurance_bg_bubble_rewards_content = 0x7f08026a;
  public static final int br_m_insurance_bg_c666e9_f68bf4_17round = 0x7f08026b;
  public static final int br_m_insurance_bg_c9a97d_50round = 0x7f08026c;
  public static final int br_m_insurance_bg_camera_dotted_line_border = 0x7f08026d;
  public static final int br_m_insurance_bg_career_tag_item_selected = 0x7f08026e;
  public static final int br_m_insurance_bg_cccccc_50round = 0x7f08026f;
  public static final int br_m_insurance_bg_cd44ff_top16round = 0x7f080270;
  public static final int br_m_insurance_bg_ceebfe_a8defd_tb_5round = 0x7f080271;
  public static final int br_m_insurance_bg_cloud_activate_share_button = 0x7f080272;
  public static final int br_m_insurance_bg_cloud_active_statistics = 0x7f080273;
  /**
   * The three clue_result_card_ entries 1 to 3 are 0x274 to 0x276. The share_button entry follows
   * at 0x277 because letters sort after digits.
   */
  public static final int br_m_insurance_bg_clue_result_card_1 = 0x7f080274;
  public static final int br_m_insurance_bg_clue_result_card_2 = 0x7f080275;
  public static final int br_m_insurance_bg_clue_result_card_3 = 0x7f080276;
  public static final int br_m_insurance_bg_clue_result_card_share_button = 0x7f080277;
  public static final int br_m_insurance_bg_color_335dff_a20_50round = 0x7f080278;
  public static final int br_m_insurance_bg_color_335dff_top_16round = 0x7f080279;
  public static final int br_m_insurance_bg_color_primary_30round = 0x7f08027a;
  public static final int br_m_insurance_bg_color_primary_50round = 0x7f08027b;
  public static final int br_m_insurance_bg_color_primary_a10_50round = 0x7f08027c;
  public static final int br_m_insurance_bg_color_primary_a20_50round = 0x7f08027d;
  public static final int br_m_insurance_bg_color_primary_top_16round = 0x7f08027e;
  public static final int br_m_insurance_bg_customer_analyse = 0x7f08027f;
  public static final int br_m_insurance_bg_customer_detail_physique_desc_pop = 0x7f080280;
  public static final int br_m_insurance_bg_customer_details_coins = 0x7f080281;
  public static final int br_m_insurance_bg_customer_dial_call = 0x7f080282;
  /**
   * The six customer_interest_label_ entries (0x283 to 0x288) list every _1_ variant before any
   * _2_ variant. Within each number, the size words are alphabetical: big, medium, small.
   */
  public static final int br_m_insurance_bg_customer_interest_label_1_big = 0x7f080283;
  public static final int br_m_insurance_bg_customer_interest_label_1_medium = 0x7f080284;
  public static final int br_m_insurance_bg_customer_interest_label_1_small = 0x7f080285;
  public static final int br_m_insurance_bg_customer_interest_label_2_big = 0x7f080286;
  public static final int br_m_insurance_bg_customer_interest_label_2_medium = 0x7f080287;
  public static final int br_m_insurance_bg_customer_interest_label_2_small = 0x7f080288;
  public static final int br_m_insurance_bg_customer_make_money = 0x7f080289;
  /**
   * The 58 referral animation frames run from 0x28a to 0x2c3, and frame_n equals 0x7f080289 + n:
   * frame_01 is 0x28a, and frame_58 is 0x289 + 0x3a = 0x2c3. The two-digit zero padding makes text
   * order match numeric order. A three-digit suffix such as _100 would sort between _10 and _11.
   */
  public static final int br_m_insurance_bg_customer_referral_anim_frame_01 = 0x7f08028a;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_02 = 0x7f08028b;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_03 = 0x7f08028c;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_04 = 0x7f08028d;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_05 = 0x7f08028e;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_06 = 0x7f08028f;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_07 = 0x7f080290;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_08 = 0x7f080291;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_09 = 0x7f080292;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_10 = 0x7f080293;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_11 = 0x7f080294;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_12 = 0x7f080295;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_13 = 0x7f080296;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_14 = 0x7f080297;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_15 = 0x7f080298;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_16 = 0x7f080299;
  /**
   * frame_17 checks the formula mid-run: 0x289 + 17 = 0x289 + 0x11 = 0x29a, the value below.
   */
  public static final int br_m_insurance_bg_customer_referral_anim_frame_17 = 0x7f08029a;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_18 = 0x7f08029b;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_19 = 0x7f08029c;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_20 = 0x7f08029d;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_21 = 0x7f08029e;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_22 = 0x7f08029f;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_23 = 0x7f0802a0;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_24 = 0x7f0802a1;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_25 = 0x7f0802a2;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_26 = 0x7f0802a3;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_27 = 0x7f0802a4;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_28 = 0x7f0802a5;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_29 = 0x7f0802a6;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_30 = 0x7f0802a7;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_31 = 0x7f0802a8;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_32 = 0x7f0802a9;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_33 = 0x7f0802aa;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_34 = 0x7f0802ab;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_35 = 0x7f0802ac;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_36 = 0x7f0802ad;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_37 = 0x7f0802ae;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_38 = 0x7f0802af;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_39 = 0x7f0802b0;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_40 = 0x7f0802b1;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_41 = 0x7f0802b2;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_42 = 0x7f0802b3;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_43 = 0x7f0802b4;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_44 = 0x7f0802b5;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_45 = 0x7f0802b6;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_46 = 0x7f0802b7;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_47 = 0x7f0802b8;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_48 = 0x7f0802b9;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_49 = 0x7f0802ba;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_50 = 0x7f0802bb;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_51 = 0x7f0802bc;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_52 = 0x7f0802bd;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_53 = 0x7f0802be;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_54 = 0x7f0802bf;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_55 = 0x7f0802c0;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_56 = 0x7f0802c1;
  public static final int br_m_insurance_bg_customer_referral_anim_frame_57 = 0x7f0802c2;
  /**
   * frame_58 is the last frame at 0x2c3. The next name, details_container_blue, takes 0x2c4, so
   * the frame run is bounded only by its neighbours' names.
   */
  public static final int br_m_insurance_bg_customer_referral_anim_frame_58 = 0x7f0802c3;
  /**
   * The five details_container_ colour entries take 0x2c4 to 0x2c8 in alphabetical order of colour
   * word (blue, dark_blue, green, purple, red). dark_blue follows blue because "b" is less than
   * "d".
   */
  public static final int br_m_insurance_bg_customer_referral_details_container_blue = 0x7f0802c4;
  public static final int br_m_insurance_bg_customer_referral_details_container_dark_blue = 0x7f0802c5;
  public static final int br_m_insurance_bg_customer_referral_details_container_green = 0x7f0802c6;
  public static final int br_m_insurance_bg_customer_referral_details_container_purple = 0x7f0802c7;
  public static final int br_m_insurance_bg_customer_referral_details_container_red = 0x7f0802c8;
  public static final int br_m_insurance_bg_customer_referral_details_detail = 0x7f0802c9;
  public static final int br_m_insurance_bg_customer_referral_empty = 0x7f0802ca;
  public static final int br_m_insurance_bg_customer_referral_play = 0x7f0802cb;
  public static final int br_m_insurance_bg_customer_referral_words_container = 0x7f0802cc;
  public static final int br_m_insurance_bg_customer_referral_words_type_action_container = 0x7f0802cd;
  public static final int br_m_insurance_bg_customer_statistical_layer = 0x7f0802ce;
  public static final int br_m_insurance_bg_customer_tag_click_add = 0x7f0802cf;
  /**
   * br_m_insurance_bg_dailog (0x2d0) sorts before br_m_insurance_bg_danmaku_img_round (0x2d1)
   * because 'i' is less than 'n' at the fourth character. The spelling of a name fixes its
   * position.
   */
  public static final int br_m_insurance_bg_dailog = 0x7f0802d0;
  public static final int br_m_insurance_bg_danmaku_img_round = 0x7f0802d1;
  public static final int br_m_insurance_bg_danmaku_item_round = 0x7f0802d2;
  public static final int br_m_insurance_bg_dash_c3c3c3_12round = 0x7f0802d3;
  public static final int br_m_insurance_bg_e6307b_8round = 0x7f0802d4;
  public static final int br_m_insurance_bg_e7503e_a10_25round = 0x7f0802d5;
  public static final int br_m_insurance_bg_e9fcf5_04be81border_50round = 0x7f0802d6;
  public static final int br_m_insurance_bg_e9fcf5_50round_storke = 0x7f0802d7;
  public static final int br_m_insurance_bg_eaf4fe_35round = 0x7f0802d8;
  public static final int br_m_insurance_bg_eb0016_fe5552_17round = 0x7f0802d9;
  public static final int br_m_insurance_bg_eb4b43_50round_storke = 0x7f0802da;
  public static final int br_m_insurance_bg_ee2e96_20round = 0x7f0802db;
  public static final int br_m_insurance_bg_eecf6a_f8eab7_round_30 = 0x7f0802dc;
  public static final int br_m_insurance_bg_eeeeee_50round = 0x7f0802dd;
  public static final int br_m_insurance_bg_efeff4_50round = 0x7f0802de;
  public static final int br_m_insurance_bg_f0c146_12round = 0x7f0802df;
  public static final int br_m_insurance_bg_f0c149_4round = 0x7f0802e0;
  public static final int br_m_insurance_bg_f0f0f0_12round = 0x7f0802e1;
  public static final int br_m_insurance_bg_f0f0f0_20round = 0x7f0802e2;
  public static final int br_m_insurance_bg_f0f0f0_50round = 0x7f0802e3;
  public static final int br_m_insurance_bg_f14a1f_stroke_round = 0x7f0802e4;
  public static final int br_m_insurance_bg_f1f1f1_30round = 0x7f0802e5;
  public static final int br_m_insurance_bg_f25b4d_50round = 0x7f0802e6;
  public static final int br_m_insurance_bg_f2f2f2_56round = 0x7f0802e7;
  public static final int br_m_insurance_bg_f53b1e_50round = 0x7f0802e8;
  public static final int br_m_insurance_bg_f5f5f5_12round = 0x7f0802e9;
  public static final int br_m_insurance_bg_f6c07f_50round_storke = 0x7f0802ea;
  public static final int br_m_insurance_bg_f6e3b8_f3d7a2_lr_25round = 0x7f0802eb;
  public static final int br_m_insurance_bg_f6f5f5_25round = 0x7f0802ec;
  public static final int br_m_insurance_bg_f73a3a_f65f2f_lb_rt_20round = 0x7f0802ed;
  public static final int br_m_insurance_bg_f7e7ce_ecc081_34round = 0x7f0802ee;
  public static final int br_m_insurance_bg_f7f7f7_10round = 0x7f0802ef;
  public static final int br_m_insurance_bg_f7f7f7_lt_20round = 0x7f0802f0;
  public static final int br_m_insurance_bg_f83d5c_fd7790_fa6b64_rl_50round = 0x7f0802f1;
  public static final int br_m_insurance_bg_f8f8f8_25round_stroke = 0x7f0802f2;
  public static final int br_m_insurance_bg_f97209_12round_storke = 0x7f0802f3;
  public static final int br_m_insurance_bg_f97209_50round = 0x7f0802f4;
  public static final int br_m_insurance_bg_fae905_30round = 0x7f0802f5;
  public static final int br_m_insurance_bg_fae905_33dfff_30round = 0x7f0802f6;
  public static final int br_m_insurance_bg_fafafa_c7c7cc_border_14round = 0x7f0802f7;
  public static final int br_m_insurance_bg_fafafa_c7c7cc_border_30round = 0x7f0802f8;
  public static final int br_m_insurance_bg_fc3b3f_50round_storke = 0x7f0802f9;
  public static final int br_m_insurance_bg_fc5f40_50round = 0x7f0802fa;
  public static final int br_m_insurance_bg_fe7165_ff9373_round = 0x7f0802fb;
  public static final int br_m_insurance_bg_fee9e1_right_bottom_30round = 0x7f0802fc;
  public static final int br_m_insurance_bg_ff2921_16round = 0x7f0802fd;
  public static final int br_m_insurance_bg_ff2921_20round = 0x7f0802fe;
  public static final int br_m_insurance_bg_ff2921_4round = 0x7f0802ff;
  public static final int br_m_insurance_bg_ff3333_ffa359_34round = 0x7f080300;
  public static final int br_m_insurance_bg_ff3b42_20round = 0x7f080301;
  public static final int br_m_insurance_bg_ff3b7f_ff6388_17round = 0x7f080302;
  public static final int br_m_insurance_bg_ff4800_ff6b45_17round = 0x7f080303;
  public static final int br_m_insurance_bg_ff4f0b_45_round = 0x7f080304;
  public static final int br_m_insurance_bg_ff607d_ff8cbc_round = 0x7f080305;
  public static final int br_m_insurance_bg_ff6600_ffe16b_34round = 0x7f080306;
  public static final int br_m_insurance_bg_ff7e00_4round_storke = 0x7f080307;
  public static final int br_m_insurance_bg_ff8089_50round = 0x7f080308;
  public static final int br_m_insurance_bg_ff880b_top16round = 0x7f080309;
  public static final int br_m_insurance_bg_ff9074_fc3d58_lr_50round = 0x7f08030a;
  public static final int br_m_insurance_bg_ff9c00_ffbe4c_17round = 0x7f08030b;
  public static final int br_m_insurance_bg_ff9c4a_ff5d3a_lr_r_20round_stroke_fce75c = 0x7f08030c;
  public static final int br_m_insurance_bg_ff9d4a_fc5b3a_lr_50round = 0x7f08030d;
  public static final int br_m_insurance_bg_ff9f4a_fc5939_lr_50round = 0x7f08030e;
  public static final int br_m_insurance_bg_ffa304_ff8400_lr_10round = 0x7f08030f;
  public static final int br_m_insurance_bg_ffa509_ffc314_round = 0x7f080310;
  public static final int br_m_insurance_bg_ffb853_ffffff_border_10round = 0x7f080311;
  public static final int br_m_insurance_bg_ffcb6d_f9d89e_25round = 0x7f080312;
  public static final int br_m_insurance_bg_ffd06c_10round_left = 0x7f080313;
  public static final int br_m_insurance_bg_ffd06c_10round_right = 0x7f080314;
  public static final int br_m_insurance_bg_ffd06c_10round_stroke = 0x7f080315;
  public static final int br_m_insurance_bg_ffe17e_f1a741_l_round = 0x7f080316;
  public static final int br_m_insurance_bg_ffe334_4round_stroke = 0x7f080317;
  public static final int br_m_insurance_bg_ffea00_00d2ff_lr_affeff_border_bottom_18round = 0x7f080318;
  public static final int br_m_insurance_bg_fff6f2_16round = 0x7f080319;
  public static final int br_m_insurance_bg_ffffff_0072ffborder_24round = 0x7f08031a;
  public static final int br_m_insurance_bg_ffffff_04be81border_50round = 0x7f08031b;
  public static final int br_m_insurance_bg_ffffff_12round = 0x7f08031c;
  public static final int br_m_insurance_bg_ffffff_16round_buttom_stroke = 0x7f08031d;
  public static final int br_m_insurance_bg_ffffff_20round = 0x7f08031e;
  public static final int br_m_insurance_bg_ffffff_20round_stroke = 0x7f08031f;
  public static final int br_m_insurance_bg_ffffff_24_50round = 0x7f080320;
  public static final int br_m_insurance_bg_ffffff_33e85660_border_12round = 0x7f080321;
  public static final int br_m_insurance_bg_ffffff_3974ffborder_20round = 0x7f080322;
  public static final int br_m_insurance_bg_ffffff_3974ffborder_50round = 0x7f080323;
  public static final int br_m_insurance_bg_ffffff_c6d3eb_tb = 0x7f080324;
  public static final int br_m_insurance_bg_ffffff_ee3441_border_22round = 0x7f080325;
  /**
   * From br_m_insurance_bg_follow_up_item (0x326) on, the bg_ entries are mostly word-named. They
   * run up to br_m_insurance_bg_wisdom_manage_zybg_center_title at 0x393, the last bg_ entry of
   * this block.
   */
  public static final int br_m_insurance_bg_follow_up_item = 0x7f080326;
  public static final int br_m_insurance_bg_gift_choice_item = 0x7f080327;
  public static final int br_m_insurance_bg_gs_ask_btn_send = 0x7f080328;
  public static final int br_m_insurance_bg_gs_ask_edittext = 0x7f080329;
  public static final int br_m_insurance_bg_gs_ask_feedback = 0x7f08032a;
  public static final int br_m_insurance_bg_gs_ask_receive_feedback = 0x7f08032b;
  public static final int br_m_insurance_bg_gs_ask_suggestion = 0x7f08032c;
  public static final int br_m_insurance_bg_gs_message_content_circle = 0x7f08032d;
  public static final int br_m_insurance_bg_gs_message_today_task_content = 0x7f08032e;
  public static final int br_m_insurance_bg_gs_message_today_task_content_gray = 0x7f08032f;
  public static final int br_m_insurance_bg_gs_wancheng = 0x7f080330;
  public static final int br_m_insurance_bg_gsmessage_content = 0x7f080331;
  public static final int br_m_insurance_bg_gsmessage_content_gray = 0x7f080332;
  public static final int br_m_insurance_bg_individual_content = 0x7f080333;
  public static final int br_m_insurance_bg_insurance_ask_suggestion_tab = 0x7f080334;
  public static final int br_m_insurance_bg_insurance_ask_suggestion_tab_rt20round = 0x7f080335;
  public static final int br_m_insurance_bg_insurance_learn_score = 0x7f080336;
  public static final int br_m_insurance_bg_insurance_visit_search = 0x7f080337;
  public static final int br_m_insurance_bg_interview_answer = 0x7f080338;
  public static final int br_m_insurance_bg_interview_guess_ask = 0x7f080339;
  public static final int br_m_insurance_bg_interview_link = 0x7f08033a;
  public static final int br_m_insurance_bg_interview_question = 0x7f08033b;
  public static final int br_m_insurance_bg_invite_activate = 0x7f08033c;
  public static final int br_m_insurance_bg_item_supervise_message = 0x7f08033d;
  public static final int br_m_insurance_bg_jiandu = 0x7f08033e;
  public static final int br_m_insurance_bg_linechart_marker = 0x7f08033f;
  public static final int br_m_insurance_bg_plan_blur = 0x7f080340;
  public static final int br_m_insurance_bg_pop_issue_location = 0x7f080341;
  public static final int br_m_insurance_bg_pop_upload_contact = 0x7f080342;
  /**
   * The four post_banner entries are 0x343 to 0x346: the base name, then _copy, then _copy_disable
   * and _copy_enable. disable precedes enable because 'd' is less than 'e'.
   */
  public static final int br_m_insurance_bg_post_banner = 0x7f080343;
  public static final int br_m_insurance_bg_post_banner_copy = 0x7f080344;
  public static final int br_m_insurance_bg_post_banner_copy_disable = 0x7f080345;
  public static final int br_m_insurance_bg_post_banner_copy_enable = 0x7f080346;
  public static final int br_m_insurance_bg_practice_card_label = 0x7f080347;
  public static final int br_m_insurance_bg_practice_card_search = 0x7f080348;
  public static final int br_m_insurance_bg_qr_card_header = 0x7f080349;
  public static final int br_m_insurance_bg_recycle_customer_card = 0x7f08034a;
  public static final int br_m_insurance_bg_solid_47f2ff = 0x7f08034b;
  public static final int br_m_insurance_bg_today_task_operate_birthday_bottom = 0x7f08034c;
  public static final int br_m_insurance_bg_today_task_operate_holiday_bottom = 0x7f08034d;
  public static final int br_m_insurance_bg_topic_answer_bang = 0x7f08034e;
  public static final int br_m_insurance_bg_tour_card_small = 0x7f08034f;
  public static final int br_m_insurance_bg_tour_star_card = 0x7f080350;
  public static final int br_m_insurance_bg_transparent_3974ffborder_96round = 0x7f080351;
  public static final int br_m_insurance_bg_transparent_45_round_ff4f0b_strock = 0x7f080352;
  public static final int br_m_insurance_bg_transparent_50round_335dff_stroke = 0x7f080353;
  public static final int br_m_insurance_bg_transparent_50round_color_primary_stroke = 0x7f080354;
  public static final int br_m_insurance_bg_transparent_73747b_border_2_width_12round = 0x7f080355;
  public static final int br_m_insurance_bg_transparent_969696_stroke_50round = 0x7f080356;
  public static final int br_m_insurance_bg_transparent_a60_black_tb = 0x7f080357;
  public static final int br_m_insurance_bg_transparent_color_primary_stroke_50round = 0x7f080358;
  public static final int br_m_insurance_bg_transparent_dedede_border_4round = 0x7f080359;
  public static final int br_m_insurance_bg_transparent_ff3838_border_30round = 0x7f08035a;
  public static final int br_m_insurance_bg_transparent_ff3838_border_3_width_5round = 0x7f08035b;
  public static final int br_m_insurance_bg_transparent_ffffff_border_22round = 0x7f08035c;
  public static final int br_m_insurance_bg_transparent_ffffff_border_24round = 0x7f08035d;
  public static final int br_m_insurance_bg_try_ask_selector = 0x7f08035e;
  public static final int br_m_insurance_bg_ugc_label_edit_text = 0x7f08035f;
  public static final int br_m_insurance_bg_ugc_label_edit_text_tag = 0x7f080360;
  public static final int br_m_insurance_bg_visit_action_name = 0x7f080361;
  public static final int br_m_insurance_bg_visit_article_share_banner = 0x7f080362;
  public static final int br_m_insurance_bg_visit_article_share_banner_link = 0x7f080363;
  public static final int br_m_insurance_bg_visit_article_share_banner_position_selected = 0x7f080364;
  public static final int br_m_insurance_bg_visit_banner_indicator_normal = 0x7f080365;
  public static final int br_m_insurance_bg_visit_banner_indicator_selected = 0x7f080366;
  public static final int br_m_insurance_bg_visit_records_details_image = 0x7f080367;
  public static final int br_m_insurance_bg_visit_records_edit_image = 0x7f080368;
  /**
   * The visit_records_edit_tag entries are 0x369 to 0x36b: the base name, then _normal, then
   * _selected. Likewise, visit_records_submit, _enable and _unable are 0x36c to 0x36e.
   */
  public static final int br_m_insurance_bg_visit_records_edit_tag = 0x7f080369;
  public static final int br_m_insurance_bg_visit_records_edit_tag_normal = 0x7f08036a;
  public static final int br_m_insurance_bg_visit_records_edit_tag_selected = 0x7f08036b;
  public static final int br_m_insurance_bg_visit_records_submit = 0x7f08036c;
  public static final int br_m_insurance_bg_visit_records_submit_enable = 0x7f08036d;
  public static final int br_m_insurance_bg_visit_records_submit_unable = 0x7f08036e;
  public static final int br_m_insurance_bg_white_20round = 0x7f08036f;
  public static final int br_m_insurance_bg_white_40_round = 0x7f080370;
  public static final int br_m_insurance_bg_white_4stroke_0952ff_solid_50round = 0x7f080371;
  public static final int br_m_insurance_bg_white_50round_335dff_stroke = 0x7f080372;
  public static final int br_m_insurance_bg_white_50round_color_primary_stroke = 0x7f080373;
  public static final int br_m_insurance_bg_white_5acdfbborder_50round = 0x7f080374;
  public static final int br_m_insurance_bg_white_5round = 0x7f080375;
  public static final int br_m_insurance_bg_white_72d286border_50round = 0x7f080376;
  public static final int br_m_insurance_bg_white_a20_50round = 0x7f080377;
  public static final int br_m_insurance_bg_white_a30_15round = 0x7f080378;
  public static final int br_m_insurance_bg_white_a30_7round = 0x7f080379;
  public static final int br_m_insurance_bg_white_a40_transparent_lr_12round = 0x7f08037a;
  public static final int br_m_insurance_bg_white_a49_radius_24 = 0x7f08037b;
  public static final int br_m_insurance_bg_white_a50_border_white_bottomleft_20round = 0x7f08037c;
  public static final int br_m_insurance_bg_white_a50_left_round = 0x7f08037d;
  public static final int br_m_insurance_bg_white_a60_lb_20round = 0x7f08037e;
  public static final int br_m_insurance_bg_white_a80_14round = 0x7f08037f;
  public static final int br_m_insurance_bg_white_a80_left_50round = 0x7f080380;
  public static final int br_m_insurance_bg_white_a90_left_round = 0x7f080381;
  public static final int br_m_insurance_bg_white_a90_lr_20round = 0x7f080382;
  public static final int br_m_insurance_bg_white_a90_transprent = 0x7f080383;
  public static final int br_m_insurance_bg_white_bottom_12round = 0x7f080384;
  public static final int br_m_insurance_bg_white_bottom_20round = 0x7f080385;
  public static final int br_m_insurance_bg_white_circle = 0x7f080386;
  public static final int br_m_insurance_bg_white_fba95aborder_50round = 0x7f080387;
  public static final int br_m_insurance_bg_white_round = 0x7f080388;
  public static final int br_m_insurance_bg_white_top_12round = 0x7f080389;
  public static final int br_m_insurance_bg_white_top_20round = 0x7f08038a;
  public static final int br_m_insurance_bg_white_top_30round = 0x7f08038b;
  public static final int br_m_insurance_bg_white_top_shadow = 0x7f08038c;
  public static final int br_m_insurance_bg_wisdom_manage_bubble = 0x7f08038d;
  public static final int br_m_insurance_bg_wisdom_manage_jygjx_empty = 0x7f08038e;
  public static final int br_m_insurance_bg_wisdom_manage_msg_bubble = 0x7f08038f;
  public static final int br_m_insurance_bg_wisdom_manage_msg_bubble_bottom = 0x7f080390;
  public static final int br_m_insurance_bg_wisdom_manage_xzhxx_item_card = 0x7f080391;
  public static final int br_m_insurance_bg_wisdom_manage_xzhxx_messages_container = 0x7f080392;
  public static final int br_m_insurance_bg_wisdom_manage_zybg_center_title = 0x7f080393;
  /**
   * data_progressbar_hor (0x394) and data_progressbar_ver (0x395) follow the last bg_ entry
   * because "bg" is less than "da".
   */
  public static final int br_m_insurance_data_progressbar_hor = 0x7f080394;
  public static final int br_m_insurance_data_progressbar_ver = 0x7f080395;
  public static final int br_m_insurance_divider_ai_interview_answer_guess_item = 0x7f080396;
  public static final int br_m_insurance_divider_ai_interview_answer_radio_options = 0x7f080397;
  public static final int br_m_insurance_divider_customer_referral_share_activity_dialog_fragment = 0x7f080398;
  public static final int br_m_insurance_divider_item_ask_answer_similar = 0x7f080399;
  public static final int br_m_insurance_drawable_item_publish_card = 0x7f08039a;
  /**
   * The br_m_insurance_ic_ entries form a run of 23, 0x39b to 0x3b1. Between them and the selector
   * entries sit progress_insert_local_contact and progress_upload_contact at 0x3b2 and 0x3b3.
   */
  public static final int br_m_insurance_ic_ask_about_left = 0x7f08039b;
  public static final int br_m_insurance_ic_bg_individual_champion_label = 0x7f08039c;
  public static final int br_m_insurance_ic_bg_insurance_visit_read_count = 0x7f08039d;
  public static final int br_m_insurance_ic_customer_filter_bottom = 0x7f08039e;
  public static final int br_m_insurance_ic_customer_tab_top_bg = 0x7f08039f;
  public static final int br_m_insurance_ic_follow_up_add_meet = 0x7f0803a0;
  public static final int br_m_insurance_ic_follow_up_invite_active_selector = 0x7f0803a1;
  public static final int br_m_insurance_ic_follow_up_phone = 0x7f0803a2;
  public static final int br_m_insurance_ic_follow_up_remark = 0x7f0803a3;
  public static final int br_m_insurance_ic_follow_up_setting = 0x7f0803a4;
  public static final int br_m_insurance_ic_insurance_visit_records_meeting_banner_indicator_normal = 0x7f0803a5;
  public static final int br_m_insurance_ic_notification_insurance_message = 0x7f0803a6;
  public static final int br_m_insurance_ic_supervise_message_pop_arrow_start = 0x7f0803a7;
  public static final int br_m_insurance_ic_tag_blue = 0x7f0803a8;
  public static final int br_m_insurance_ic_tag_red = 0x7f0803a9;
  public static final int br_m_insurance_ic_visit_article_share_posts_indicator_normal = 0x7f0803aa;
  public static final int br_m_insurance_ic_visit_article_share_posts_indicator_selected = 0x7f0803ab;
  /**
   * The four visit_article_share_switch entries are 0x3ac to 0x3af: the thumb, then the track base
   * name, then _checked and _normal.
   */
  public static final int br_m_insurance_ic_visit_article_share_switch_thumb = 0x7f0803ac;
  public static final int br_m_insurance_ic_visit_article_share_switch_track = 0x7f0803ad;
  public static final int br_m_insurance_ic_visit_article_share_switch_track_checked = 0x7f0803ae;
  public static final int br_m_insurance_ic_visit_article_share_switch_track_normal = 0x7f0803af;
  public static final int br_m_insurance_ic_water_marker_steal_pic_bg_img = 0x7f0803b0;
  public static final int br_m_insurance_ic_wisdom_manage_jygjx_empty = 0x7f0803b1;
  public static final int br_m_insurance_progress_insert_local_contact = 0x7f0803b2;
  public static final int br_m_insurance_progress_upload_contact = 0x7f0803b3;
  /**
   * The five br_m_insurance_selector_ entries are 0x3b4 to 0x3b8. The 26 shape_ entries that
   * follow run from 0x3b9 to 0x3d2.
   */
  public static final int br_m_insurance_selector_bg_wenwen_btn_send = 0x7f0803b4;
  public static final int br_m_insurance_selector_cloud_add = 0x7f0803b5;
  public static final int br_m_insurance_selector_cloud_remove = 0x7f0803b6;
  public static final int br_m_insurance_selector_ic_ai_interview_answer_ask_option = 0x7f0803b7;
  public static final int br_m_insurance_selector_radio_vocation = 0x7f0803b8;
  public static final int br_m_insurance_shape_ai_insurance_visit_article_share_banner_select_tab_indicator = 0x7f0803b9;
  public static final int br_m_insurance_shape_ai_insurance_visit_tab_indicator = 0x7f0803ba;
  public static final int br_m_insurance_shape_ai_meeting_details_pop_divider = 0x7f0803bb;
  public static final int br_m_insurance_shape_bg_customer_star_info = 0x7f0803bc;
  public static final int br_m_insurance_shape_bg_customer_tag_969696 = 0x7f0803bd;
  public static final int br_m_insurance_shape_bg_customer_tag_selected = 0x7f0803be;
  public static final int br_m_insurance_shape_bg_insurance_case_tag_normal = 0x7f0803bf;
  public static final int br_m_insurance_shape_bg_insurance_case_tag_selected = 0x7f0803c0;
  public static final int br_m_insurance_shape_circle_008cff_12round = 0x7f0803c1;
  public static final int br_m_insurance_shape_circle_f99911 = 0x7f0803c2;
  public static final int br_m_insurance_shape_circle_ff3737 = 0x7f0803c3;
  public static final int br_m_insurance_shape_customer_details_tab_indicator = 0x7f0803c4;
  public static final int br_m_insurance_shape_customer_visit_record_tab_indicator = 0x7f0803c5;
  public static final int br_m_insurance_shape_divider_gray_h2 = 0x7f0803c6;
  public static final int br_m_insurance_shape_divider_trans_w10 = 0x7f0803c7;
  public static final int br_m_insurance_shape_divider_trans_w20 = 0x7f0803c8;
  public static final int br_m_insurance_shape_dot_b2b2b2 = 0x7f0803c9;
  public static final int br_m_insurance_shape_dot_color_335dff = 0x7f0803ca;
  public static final int br_m_insurance_shape_dot_color_primary = 0x7f0803cb;
  public static final int br_m_insurance_shape_dot_d81e06 = 0x7f0803cc;
  public static final int br_m_insurance_shape_gs_ask_textcursor = 0x7f0803cd;
  public static final int br_m_insurance_shape_history_forwarding_tab_indicator = 0x7f0803ce;
  public static final int br_m_insurance_shape_hot_topic_tab_indicator = 0x7f0803cf;
  public static final int br_m_insurance_shape_insurance_visit_tag = 0x7f0803d0;
  public static final int br_m_insurance_shape_ring_white_stroke_10 = 0x7f0803d1;
  public static final int br_m_insurance_shape_ugc_label_edit_shadow = 0x7f0803d2;
  /**
   * The two br_m_insurance_video_ entries, 0x3d3 and 0x3d4, end the block. The next name,
   * br_m_signin_back_black, takes 0x3d5 because "m_s" follows "m_i".
   */
  public static final int br_m_insurance_video_little_seek_progress = 0x7f0803d3;
  public static final int br_m_insurance_video_seek_progress = 0x7f0803d4;
  /**
   * The br_m_signin_ block holds 14 entries, 0x3d5 through 0x3e2. Its btn_sex_selection and
   * btn_sex_selection_ok entries (0x3dd, 0x3de) are separate resources from the unprefixed
   * btn_sex_selection and btn_sex_selection_ok at 0x3fa and 0x3fb.
   */
  public static final int br_m_signin_back_black = 0x7f0803d5;
  public static final int br_m_signin_bg_00b6ff_50round = 0x7f0803d6;
  public static final int br_m_signin_bg_969696_radius_50 = 0x7f0803d7;
  public static final int br_m_signin_bg_activation_section_frame = 0x7f0803d8;
  public static final int br_m_signin_bg_login = 0x7f0803d9;
  public static final int br_m_signin_btn_login = 0x7f0803da;
  public static final int br_m_signin_btn_next = 0x7f0803db;
  public static final int br_m_signin_btn_next_disable = 0x7f0803dc;
  public static final int br_m_signin_btn_sex_selection = 0x7f0803dd;
  public static final int br_m_signin_btn_sex_selection_ok = 0x7f0803de;
  public static final int br_m_signin_ic_verify = 0x7f0803df;
  public static final int br_m_signin_icon_no_xieyi = 0x7f0803e0;
  public static final int br_m_signin_icon_yes_xieyi = 0x7f0803e1;
  public static final int br_m_signin_selector_btn_activation = 0x7f0803e2;
  /**
   * Nine br_ entries follow from 0x3e3 to 0x3eb: the progress_, selector_ and shape_ families.
   * They sort after every br_m_ name because 'p' and 's' are greater than 'm'.
   */
  public static final int br_progress_horizontal_009b62 = 0x7f0803e3;
  public static final int br_progress_horizontal_00b6ff = 0x7f0803e4;
  public static final int br_progress_voice_search_loading_blue = 0x7f0803e5;
  public static final int br_progress_voice_search_loading_red = 0x7f0803e6;
  public static final int br_selector_btn_normal_00b6ff_disable_b8b8b8 = 0x7f0803e7;
  public static final int br_selector_btn_normal_00b6ff_pressed_42daff = 0x7f0803e8;
  public static final int br_selector_btn_normal_1e82ff_335dff_lr_40round_disable_b8b8b8 = 0x7f0803e9;
  public static final int br_shape_ring_dedede = 0x7f0803ea;
  public static final int br_shape_textcursor = 0x7f0803eb;
  /**
   * The btn_ block holds 16 entries, 0x3ec through 0x3fb. The checkbox and radio entries come in
   * pairs, for example btn_checkbox_checked_mtrl (0x3ed) and its checked-to-unchecked counterpart
   * (0x3ee), ordered by the prefix rule.
   */
  public static final int btn_back_selector = 0x7f0803ec;
  public static final int btn_checkbox_checked_mtrl = 0x7f0803ed;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0803ee;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0803ef;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0803f0;
  public static final int btn_foreground_selector = 0x7f0803f1;
  public static final int btn_green_shape = 0x7f0803f2;
  public static final int btn_phone_doctor = 0x7f0803f3;
  public static final int btn_phone_doctor_ok = 0x7f0803f4;
  public static final int btn_radio_off_mtrl = 0x7f0803f5;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0803f6;
  public static final int btn_radio_on_mtrl = 0x7f0803f7;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0803f8;
  public static final int btn_run_way = 0x7f0803f9;
  public static final int btn_sex_selection = 0x7f0803fa;
  public static final int btn_sex_selection_ok = 0x7f0803fb;
  /**
   * color_my_gs_agent_select_city_btn (0x3fc) and bg_my_gs_agent_select_city_btn (0xe1) share
   * everything after their first word but are separate drawables with separate ids.
   */
  public static final int color_my_gs_agent_select_city_btn = 0x7f0803fc;
  /**
   * The common_ block holds 19 entries, 0x3fd through 0x40f. The signin_btn entries come in icon
   * and text sets, each ordered dark, then disabled, then light, with each colour word followed by
   * its _focused, _normal and _normal_background variants.
   */
  public static final int common_full_open_on_phone = 0x7f0803fd;
  public static final int common_google_signin_btn_icon_dark = 0x7f0803fe;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0803ff;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080400;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080401;
  public static final int common_google_signin_btn_icon_disabled = 0x7f080402;
  public static final int common_google_signin_btn_icon_light = 0x7f080403;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f080404;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080405;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080406;
  public static final int common_google_signin_btn_text_dark = 0x7f080407;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080408;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080409;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08040a;
  public static final int common_google_signin_btn_text_disabled = 0x7f08040b;
  public static final int common_google_signin_btn_text_light = 0x7f08040c;
  public static final int common_google_signin_btn_text_light_focused = 0x7f08040d;
  public static final int common_google_signin_btn_text_light_normal = 0x7f08040e;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08040f;
  /**
   * compat_splash_screen (0x410) and compat_splash_screen_no_icon_background (0x411) sort after
   * every common_ name because "comp" is greater than "comm".
   */
  public static final int compat_splash_screen = 0x7f080410;
  public static final int compat_splash_screen_no_icon_background = 0x7f080411;
  /**
   * dafault_indexBar_background (0x412) contains an uppercase letter. Uppercase codes 0x41 to 0x5a
   * sort before '_' and before all lowercase letters, but that matters only against names that
   * match it up to that character, and there are none here.
   */
  public static final int dafault_indexBar_background = 0x7f080412;
  public static final int default_art = 0x7f080413;
  public static final int design_fab_background = 0x7f080414;
  public static final int design_ic_visibility = 0x7f080415;
  public static final int design_ic_visibility_off = 0x7f080416;
  public static final int design_password_eye = 0x7f080417;
  public static final int design_snackbar_background = 0x7f080418;
  /**
   * The twelve dir entries, 0x419 to 0x424, sort as text: dir1, dir10, dir11, dir13, then dir2 to
   * dir9. So dirN is not one offset from N: dir1 is 0x419, while dirN for N from 2 to 9 is
   * 0x7f08041b + N (dir2 = 0x41d, dir9 = 0x424). Code that picks one by number needs an explicit
   * mapping.
   */
  public static final int dir1 = 0x7f080419;
  public static final int dir10 = 0x7f08041a;
  public static final int dir11 = 0x7f08041b;
  public static final int dir13 = 0x7f08041c;
  public static final int dir2 = 0x7f08041d;
  public static final int dir3 = 0x7f08041e;
  public static final int dir4 = 0x7f08041f;
  public static final int dir5 = 0x7f080420;
  public static final int dir6 = 0x7f080421;
  public static final int dir7 = 0x7f080422;
  public static final int dir8 = 0x7f080423;
  public static final int dir9 = 0x7f080424;
  /**
   * divider_suggest_card_question_tag (0x425) follows the dir run because "div" is greater than
   * "dir". empty_drawable (0x426) comes next by 'e'.
   */
  public static final int divider_suggest_card_question_tag = 0x7f080425;
  public static final int empty_drawable = 0x7f080426;
  /**
   * The three exo_media_action_repeat_ entries, 0x427 to 0x429, are ordered all, off, one. off
   * precedes one because 'f' is less than 'n'.
   */
  public static final int exo_media_action_repeat_all = 0x7f080427;
  public static final int exo_media_action_repeat_off = 0x7f080428;
  public static final int exo_media_action_repeat_one = 0x7f080429;
  public static final int folder_bg = 0x7f08042a;
  public static final int googleg_disabled_color_18 = 0x7f08042b;
  public static final int googleg_standard_color_18 = 0x7f08042c;
  /**
   * The gradient_color_ block holds eleven entries, 0x42d through 0x437, ordered by the characters
   * after the prefix. gradient_color_7db5f6_335dff_radius_40 falls between the 76eb95 and cf8dfc
   * entries.
   */
  public static final int gradient_color_00e1af_00bcde = 0x7f08042d;
  public static final int gradient_color_1eddf8_3a79f8 = 0x7f08042e;
  public static final int gradient_color_49b0ff_4669ff = 0x7f08042f;
  public static final int gradient_color_5e9eff_7a21ff = 0x7f080430;
  public static final int gradient_color_76eb95_4ac57c = 0x7f080431;
  public static final int gradient_color_7db5f6_335dff_radius_40 = 0x7f080432;
  public static final int gradient_color_cf8dfc_8480ff = 0x7f080433;
  public static final int gradient_color_ff947b_fe5873 = 0x7f080434;
  public static final int gradient_color_ffa286_fc5754 = 0x7f080435;
  public static final int gradient_color_ffa95c_fe655a = 0x7f080436;
  public static final int gradient_color_ffc689_ff6880 = 0x7f080437;
  /**
   * The ic_ block holds 64 entries from 0x438 to 0x477 (0x477 - 0x438 + 1 = 0x40 = 64). It begins
   * with ic_arrow_back_black_24 and ends with ic_voice_chat_left.
   */
  public static final int ic_arrow_back_black_24 = 0x7f080438;
  public static final int ic_bg_color_00b6ff_fillet_stroke = 0x7f080439;
  public static final int ic_bg_item_question_recommend_word = 0x7f08043a;
  public static final int ic_bg_question_recommend = 0x7f08043b;
  public static final int ic_bg_selection_filters = 0x7f08043c;
  public static final int ic_clear_black_24 = 0x7f08043d;
  public static final int ic_clock_black_24dp = 0x7f08043e;
  public static final int ic_coins = 0x7f08043f;
  public static final int ic_daily_reminder_bg = 0x7f080440;
  public static final int ic_dot = 0x7f080441;
  public static final int ic_gif = 0x7f080442;
  public static final int ic_header_expert_detail_right_arrow = 0x7f080443;
  public static final int ic_jane_card_more = 0x7f080444;
  public static final int ic_jane_card_share = 0x7f080445;
  public static final int ic_jane_health_card_share = 0x7f080446;
  public static final int ic_keyboard_black_24dp = 0x7f080447;
  public static final int ic_launcher_background = 0x7f080448;
  public static final int ic_launcher_foreground = 0x7f080449;
  public static final int ic_m3_chip_check = 0x7f08044a;
  public static final int ic_m3_chip_checked_circle = 0x7f08044b;
  public static final int ic_m3_chip_close = 0x7f08044c;
  public static final int ic_main_bg_top_footer = 0x7f08044d;
  public static final int ic_main_message = 0x7f08044e;
  public static final int ic_mtrl_checked_circle = 0x7f08044f;
  public static final int ic_mtrl_chip_checked_black = 0x7f080450;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080451;
  public static final int ic_mtrl_chip_close_circle = 0x7f080452;
  /**
   * The ic_notification entries start with the base name at 0x453, followed by _close, _default,
   * _down and the others at one id each, all in alphabetical order of their suffix.
   */
  public static final int ic_notification = 0x7f080453;
  public static final int ic_notification_close = 0x7f080454;
  public static final int ic_notification_default = 0x7f080455;
  public static final int ic_notification_down = 0x7f080456;
  public static final int ic_notification_many_people = 0x7f080457;
  public static final int ic_notification_navi = 0x7f080458;
  public static final int ic_notification_navi_small = 0x7f080459;
  public static final int ic_notification_operate_push = 0x7f08045a;
  public static final int ic_notification_scale_message = 0x7f08045b;
  /**
   * ic_notification_solar_terms_N for N from 1 to 7 equals 0x7f08045b + N (0x45c to 0x462). The
   * _r_N entries equal 0x7f080462 + N (0x463 to 0x469), placed after them because 'r' is greater
   * than '7'. For N = 4 these give 0x45f and 0x466.
   */
  public static final int ic_notification_solar_terms_1 = 0x7f08045c;
  public static final int ic_notification_solar_terms_2 = 0x7f08045d;
  public static final int ic_notification_solar_terms_3 = 0x7f08045e;
  public static final int ic_notification_solar_terms_4 = 0x7f08045f;
  public static final int ic_notification_solar_terms_5 = 0x7f080460;
  public static final int ic_notification_solar_terms_6 = 0x7f080461;
  public static final int ic_notification_solar_terms_7 = 0x7f080462;
  public static final int ic_notification_solar_terms_r_1 = 0x7f080463;
  public static final int ic_notification_solar_terms_r_2 = 0x7f080464;
  public static final int ic_notification_solar_terms_r_3 = 0x7f080465;
  public static final int ic_notification_solar_terms_r_4 = 0x7f080466;
  public static final int ic_notification_solar_terms_r_5 = 0x7f080467;
  public static final int ic_notification_solar_terms_r_6 = 0x7f080468;
  public static final int ic_notification_solar_terms_r_7 = 0x7f080469;
  /**
   * ic_notification_tianjin_shouzhan (0x46a) closes the ic_notification run. ic_pause_white_24dp
   * (0x46b) follows because 'p' is greater than 'n'.
   */
  public static final int ic_notification_tianjin_shouzhan = 0x7f08046a;
  public static final int ic_pause_white_24dp = 0x7f08046b;
  public static final int ic_photo_camera = 0x7f08046c;
  public static final int ic_physique_details_no_result = 0x7f08046d;
  public static final int ic_pic_video_status_normal = 0x7f08046e;
  public static final int ic_pic_video_status_pressed = 0x7f08046f;
  public static final int ic_placeholder_food_details_header = 0x7f080470;
  public static final int ic_play_arrow_white_24dp = 0x7f080471;
  public static final int ic_search_black_24 = 0x7f080472;
  public static final int ic_skip_next_white_24dp = 0x7f080473;
  public static final int ic_skip_previous_white_24dp = 0x7f080474;
  public static final int ic_video_big_play = 0x7f080475;
  public static final int ic_video_icon_more = 0x7f080476;
  public static final int ic_voice_chat_left = 0x7f080477;
  /**
   * The icon_ block holds eight entries, 0x478 to 0x47f. It sorts after every ic_ name because
   * "ic_" is less than "ico" ('_' is 0x5f and 'o' is 0x6f). icon_image_select precedes
   * icon_image_un_select because 's' is less than 'u'.
   */
  public static final int icon_back = 0x7f080478;
  public static final int icon_background = 0x7f080479;
  public static final int icon_health_msg_collect_selector = 0x7f08047a;
  public static final int icon_health_msg_share_selector = 0x7f08047b;
  public static final int icon_health_msg_speak_selector = 0x7f08047c;
  public static final int icon_health_msg_textsize_selector = 0x7f08047d;
  public static final int icon_image_select = 0x7f08047e;
  public static final int icon_image_un_select = 0x7f08047f;
  /**
   * The two indexable_ entries are 0x480 and 0x481. lock at 0x482 and unlock at 0x50f are far
   * apart even though the names are related, since only alphabetical position sets an id.
   */
  public static final int indexable_bg_center_overlay = 0x7f080480;
  public static final int indexable_bg_md_overlay = 0x7f080481;
  public static final int lock = 0x7f080482;
  /**
   * The m3_ block holds eleven entries, 0x483 to 0x48d. It sorts before material_ because '3'
   * (0x33) is less than 'a' (0x61).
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
  /**
   * The material_ block holds ten entries, 0x48e to 0x497. In the four keyboard_arrow entries
   * (0x492 to 0x495) left, next, previous and right fall in plain alphabetical order.
   */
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
   * The mn_ block holds nine entries, 0x498 to 0x4a0. mn_icon_scan_ names precede mn_scan_ names
   * because "i" is less than "s".
   */
  public static final int mn_icon_scan_close = 0x7f080498;
  public static final int mn_icon_scan_default_result_point_arrow = 0x7f080499;
  public static final int mn_icon_scan_flash_light_off = 0x7f08049a;
  public static final int mn_icon_scan_flash_light_on = 0x7f08049b;
  public static final int mn_icon_scan_photo = 0x7f08049c;
  public static final int mn_scan_icon_thumb = 0x7f08049d;
  public static final int mn_scan_icon_zoom_in = 0x7f08049e;
  public static final int mn_scan_icon_zoom_out = 0x7f08049f;
  public static final int mn_scan_result_point_default = 0x7f0804a0;
  /**
   * The mtrl_ block holds 37 entries from 0x4a1 to 0x4c5. mtrl_checkbox_button (0x4a2) precedes
   * its _checked_unchecked and _icon variants by the prefix rule.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0804a1;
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
   * The ten mtrl_switch_thumb entries take 0x4b9 to 0x4c2. The base name is followed by the
   * checked, pressed and unchecked variants and their two-word combinations, each placed by the
   * first differing character.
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
  /**
   * navigation_empty_icon (0x4c6) and no_selected_dot (0x4c7) precede the notification_ names
   * because "na" and "no_" sort lower. selected_dot, which pairs with no_selected_dot by name,
   * sits at 0x4d9.
   */
  public static final int navigation_empty_icon = 0x7f0804c6;
  public static final int no_selected_dot = 0x7f0804c7;
  /**
   * The notification_ block holds eleven entries, 0x4c8 to 0x4d2.
   * notify_panel_notification_icon_bg (0x4d3) follows them because "notifi" is less than "notify".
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
   * Five single entries fill 0x4d4 to 0x4d8: pic_video_status_selector,
   * picker_selector_list_item_bg, poi_ratingbar_full, pop_close_selector and
   * progress_health_evaluate. pic_ precedes picker_ because '_' is less than 'k'.
   */
  public static final int pic_video_status_selector = 0x7f0804d4;
  public static final int picker_selector_list_item_bg = 0x7f0804d5;
  public static final int poi_ratingbar_full = 0x7f0804d6;
  public static final int pop_close_selector = 0x7f0804d7;
  public static final int progress_health_evaluate = 0x7f0804d8;
  public static final int selected_dot = 0x7f0804d9;
  /**
   * The selector_ block holds 17 entries, 0x4da through 0x4ea. It starts right after selected_dot
   * (0x4d9) because "selecte" is less than "selecto".
   */
  public static final int selector_bg_blue_btn_card = 0x7f0804da;
  public static final int selector_bg_btn_change_skin = 0x7f0804db;
  public static final int selector_bg_health_evaluate_radio_option = 0x7f0804dc;
  /**
   * selector_bg_health_evaluate_records_score (0x4dd) precedes its five suffixed variants,
   * _habitus through _normal (0x4de to 0x4e2), by the prefix rule. The variants themselves are
   * alphabetical.
   */
  public static final int selector_bg_health_evaluate_records_score = 0x7f0804dd;
  public static final int selector_bg_health_evaluate_records_score_habitus = 0x7f0804de;
  public static final int selector_bg_health_evaluate_records_score_high = 0x7f0804df;
  public static final int selector_bg_health_evaluate_records_score_low = 0x7f0804e0;
  public static final int selector_bg_health_evaluate_records_score_medium = 0x7f0804e1;
  public static final int selector_bg_health_evaluate_records_score_normal = 0x7f0804e2;
  public static final int selector_bg_white_btn_blue_corners_jane = 0x7f0804e3;
  public static final int selector_btn_active = 0x7f0804e4;
  public static final int selector_btn_voice_speed_change = 0x7f0804e5;
  public static final int selector_close_jane_award = 0x7f0804e6;
  public static final int selector_radio_voice_speed_change = 0x7f0804e7;
  public static final int selector_radio_voice_speed_drawableleft_change = 0x7f0804e8;
  public static final int selector_radio_xt_character_drawableleft_change = 0x7f0804e9;
  public static final int selector_tab_physique_test_options_card = 0x7f0804ea;
  /**
   * The shape_ block holds 24 entries, 0x4eb through 0x502 (0x502 - 0x4eb + 1 = 0x18 = 24).
   * Digit-led suffixes such as shape_00b6ff_12round come before letter-led ones such as
   * shape_bg_7e51bd.
   */
  public static final int shape_00b6ff_12round = 0x7f0804eb;
  public static final int shape_3a8ffa_25round = 0x7f0804ec;
  public static final int shape_bg_7e51bd = 0x7f0804ed;
  public static final int shape_bg_expertdes = 0x7f0804ee;
  public static final int shape_bg_fillet_00b6ff_a15 = 0x7f0804ef;
  public static final int shape_bg_leftcircle_00b6ff = 0x7f0804f0;
  public static final int shape_bg_leftcircle_55baff = 0x7f0804f1;
  public static final int shape_bg_rightround_b3ff8f8f = 0x7f0804f2;
  public static final int shape_bg_round_main_action = 0x7f0804f3;
  public static final int shape_bg_white_a80 = 0x7f0804f4;
  public static final int shape_bg_white_full = 0x7f0804f5;
  public static final int shape_circle_00b0f6 = 0x7f0804f6;
  public static final int shape_circle_fea419 = 0x7f0804f7;
  public static final int shape_circle_healthdata_diet = 0x7f0804f8;
  public static final int shape_circle_red = 0x7f0804f9;
  public static final int shape_divider_about_us = 0x7f0804fa;
  public static final int shape_divider_trans_h26 = 0x7f0804fb;
  public static final int shape_eef9ff_25round = 0x7f0804fc;
  public static final int shape_ffffff_a30_circle = 0x7f0804fd;
  public static final int shape_health_evaluate_profile_item = 0x7f0804fe;
  public static final int shape_health_evaluate_records_item = 0x7f0804ff;
  public static final int shape_health_evaluate_records_list_empty_test = 0x7f080500;
  public static final int shape_health_evaluate_records_tab_indicator = 0x7f080501;
  public static final int shape_white_00b6ffborder_biground = 0x7f080502;
  /**
   * The skin_ block holds six entries, 0x503 to 0x508. skin_btn_check precedes skin_btn_check_box,
   * which precedes skin_btn_check_box_outline_blank, by the prefix rule.
   */
  public static final int skin_btn_check = 0x7f080503;
  public static final int skin_btn_check_box = 0x7f080504;
  public static final int skin_btn_check_box_outline_blank = 0x7f080505;
  public static final int skin_btn_radio = 0x7f080506;
  public static final int skin_btn_radio_checked = 0x7f080507;
  public static final int skin_btn_radio_unchecked = 0x7f080508;
  /**
   * Seven single entries fill 0x509 to 0x50f: splash_logo, square_healthinfo_search,
   * test_level_drawable, text_indicator, tooltip_frame_dark, tooltip_frame_light and unlock. Each
   * is placed only by its name.
   */
  public static final int splash_logo = 0x7f080509;
  public static final int square_healthinfo_search = 0x7f08050a;
  public static final int test_level_drawable = 0x7f08050b;
  public static final int text_indicator = 0x7f08050c;
  public static final int tooltip_frame_dark = 0x7f08050d;
  public static final int tooltip_frame_light = 0x7f08050e;
  public static final int unlock = 0x7f08050f;
  /**
   * The video_ block holds 29 entries from 0x510 to 0x52c. Its names largely mirror the
   * br_lib_gsyvideo_ block but map to different ids, for example video_enlarge at 0x518 versus
   * br_lib_gsyvideo_enlarge at 0x169.
   */
  public static final int video_back = 0x7f080510;
  public static final int video_backward_icon = 0x7f080511;
  public static final int video_brightness_6_white_36dp = 0x7f080512;
  public static final int video_click_error_selector = 0x7f080513;
  public static final int video_click_pause_selector = 0x7f080514;
  public static final int video_click_play_selector = 0x7f080515;
  public static final int video_dialog_progress = 0x7f080516;
  public static final int video_dialog_progress_bg = 0x7f080517;
  public static final int video_enlarge = 0x7f080518;
  public static final int video_error_normal = 0x7f080519;
  public static final int video_error_pressed = 0x7f08051a;
  public static final int video_forward_icon = 0x7f08051b;
  public static final int video_jump_btn_bg = 0x7f08051c;
  public static final int video_loading = 0x7f08051d;
  public static final int video_loading_bg = 0x7f08051e;
  public static final int video_pause_normal = 0x7f08051f;
  public static final int video_pause_pressed = 0x7f080520;
  public static final int video_play_normal = 0x7f080521;
  public static final int video_play_pressed = 0x7f080522;
  public static final int video_progress = 0x7f080523;
  public static final int video_seek_progress = 0x7f080524;
  /**
   * video_seek_thumb (0x525), video_seek_thumb_normal (0x526) and video_seek_thumb_pressed (0x527)
   * follow the prefix rule, the base name first and then the suffixed variants alphabetically.
   */
  public static final int video_seek_thumb = 0x7f080525;
  public static final int video_seek_thumb_normal = 0x7f080526;
  public static final int video_seek_thumb_pressed = 0x7f080527;
  public static final int video_shrink = 0x7f080528;
  public static final int video_small_close = 0x7f080529;
  public static final int video_title_bg = 0x7f08052a;
  public static final int video_volume_icon = 0x7f08052b;
  /**
   * The last constant has entry index 0x52c, which is 1324 in decimal. The count is 0x52c - 0x029
   * + 1 = 1284, matching the number of fields. Its full id in decimal is 2130706432 + 524288 +
   * 1324 = 2131232044.
   */
  public static final int video_volume_progress_bg = 0x7f08052c;

  /**
   * The class's only constructor is private and does nothing. Nothing outside the class can create
   * an instance, so all access goes through the static fields.
   */
  private R$drawable() {}
}
