/*
 * Declares 476 int constants, 0x7f0a10b7 through 0x7f0a1292, plus a constructor that stops
 * instances being made. Callers read each constant by its field name. The class holds no mutable
 * state and needs no setup and no call order; reading a field is the whole interaction. Each field
 * is a static final int set from a literal, so it is a compile-time constant that the Java
 * compiler copies into any class that uses it, and a changed value reaches that class only when it
 * is recompiled. The values rise by one per line as the names rise in character-code order.
 */
package com.ralnevex.gsjk;

// This file is an excerpt of the R$id class. It holds the later run of resource identifier
// constants, from tv_state through zxingview, plus the private constructor.
public final class R$id {
  /**
   * tv_state opens the run at 0x7f0a10b7, which a log printing the int shows as 2131366071. Any
   * later constant equals this value plus its position counted from zero. For example, tv_step is
   * at position 4, and 0x7f0a10b7 + 4 = 0x7f0a10bb, which matches its literal. Every value here
   * shares the upper 16 bits 0x7f0a and differs only in the lower 16 bits.
   */
  public static final int tv_state            = 0x7f0a10b7;
  public static final int tv_statistics       = 0x7f0a10b8;
  public static final int tv_status           = 0x7f0a10b9;
  public static final int tv_status_des       = 0x7f0a10ba;
  /**
   * The values are packed with no gaps, so hand-editing one literal is likely to duplicate a
   * neighbour. Raising tv_step by one gives 0x7f0a10bc, which tv_stock_time already holds. If two
   * equal constants are used as case labels in one switch, the compiler rejects it for a duplicate
   * label. Any code that compares these ints can then no longer tell the two names apart.
   */
  public static final int tv_step             = 0x7f0a10bb;
  public static final int tv_stock_time       = 0x7f0a10bc;
  public static final int tv_stock_title      = 0x7f0a10bd;
  /**
   * Ordering is by character code at the first position where two names differ. tv_stock_title and
   * tv_stub_title both begin with st, and 't' is below 'u', so both come before tv_sub_title.
   * Between those two, the 'o' of stock sits below the 'u' of stub.
   */
  public static final int tv_stub_title       = 0x7f0a10be;
  public static final int tv_sub_title        = 0x7f0a10bf;
  public static final int tv_sub_title_1      = 0x7f0a10c0;
  /**
   * tv_submit follows tv_sub_title_1 and precedes tv_subtitle. After the shared sub, underscore
   * (0x5F) is below 'm' (0x6D), and 'm' is below 't' (0x74). This underscore rule recurs through
   * the whole run and places many names where plain alphabetical reading that skips underscores
   * would not expect them.
   */
  public static final int tv_submit           = 0x7f0a10c1;
  public static final int tv_subtitle         = 0x7f0a10c2;
  public static final int tv_success_new_bind_phone = 0x7f0a10c3;
  public static final int tv_success_phone    = 0x7f0a10c4;
  public static final int tv_success_phone_title = 0x7f0a10c5;
  public static final int tv_success_work_num = 0x7f0a10c6;
  public static final int tv_success_work_num_title = 0x7f0a10c7;
  public static final int tv_support_new      = 0x7f0a10c8;
  public static final int tv_support_num      = 0x7f0a10c9;
  public static final int tv_sure             = 0x7f0a10ca;
  public static final int tv_tab_all          = 0x7f0a10cb;
  public static final int tv_tab_ongoing      = 0x7f0a10cc;
  public static final int tv_tab_over         = 0x7f0a10cd;
  public static final int tv_tab_unstart      = 0x7f0a10ce;
  /**
   * tv_tag, tv_tag1 to tv_tag7 and tv_tag_1 to tv_tag_8 are sixteen separate constants, 0x7f0a10cf
   * to 0x7f0a10de. Digits sort below underscore, so tv_tag7 at 0x7f0a10d6 comes right before
   * tv_tag_1 at 0x7f0a10d7. Passing one where the other is meant gives an id one apart, and the
   * compiler cannot catch this because both are plain ints.
   */
  public static final int tv_tag              = 0x7f0a10cf;
  public static final int tv_tag1             = 0x7f0a10d0;
  public static final int tv_tag2             = 0x7f0a10d1;
  public static final int tv_tag3             = 0x7f0a10d2;
  public static final int tv_tag4             = 0x7f0a10d3;
  public static final int tv_tag5             = 0x7f0a10d4;
  public static final int tv_tag6             = 0x7f0a10d5;
  public static final int tv_tag7             = 0x7f0a10d6;
  public static final int tv_tag_1            = 0x7f0a10d7;
  public static final int tv_tag_2            = 0x7f0a10d8;
  public static final int tv_tag_3            = 0x7f0a10d9;
  public static final int tv_tag_4            = 0x7f0a10da;
  public static final int tv_tag_5            = 0x7f0a10db;
  public static final int tv_tag_6            = 0x7f0a10dc;
  public static final int tv_tag_7            = 0x7f0a10dd;
  public static final int tv_tag_8            = 0x7f0a10de;
  /**
   * tv_tag_content and tv_tag_name come after the numbered tags because every digit is below every
   * lowercase letter. That puts tv_tag_8 (0x7f0a10de) directly before tv_tag_content (0x7f0a10df).
   */
  public static final int tv_tag_content      = 0x7f0a10df;
  public static final int tv_tag_name         = 0x7f0a10e0;
  public static final int tv_task             = 0x7f0a10e1;
  public static final int tv_task_tip         = 0x7f0a10e2;
  public static final int tv_team             = 0x7f0a10e3;
  public static final int tv_team_champion    = 0x7f0a10e4;
  public static final int tv_team_date        = 0x7f0a10e5;
  public static final int tv_team_def         = 0x7f0a10e6;
  public static final int tv_team_desc        = 0x7f0a10e7;
  /**
   * tv_team_h sits between tv_team_desc and tv_team_name. A single letter after the prefix still
   * sorts by that letter, and 'h' falls between 'd' and 'n', giving 0x7f0a10e8.
   */
  public static final int tv_team_h           = 0x7f0a10e8;
  public static final int tv_team_name       = 0x7f0a10e9;
  public static final int tv_team_title      = 0x7f0a10ea;
  public static final int tv_temperature      = 0x7f0a10eb;
  public static final int tv_text_left        = 0x7f0a10ec;
  public static final int tv_text_right       = 0x7f0a10ed;
  public static final int tv_theme            = 0x7f0a10ee;
  public static final int tv_third_name       = 0x7f0a10ef;
  /**
   * tv_time and its six suffixed forms take 0x7f0a10f0 to 0x7f0a10f6. The bare name comes first
   * because a prefix sorts before any longer string that begins with it. The same holds for
   * tv_tip, tv_title, tv_top and the other bare names in this run.
   */
  public static final int tv_time             = 0x7f0a10f0;
  public static final int tv_time_begin       = 0x7f0a10f1;
  public static final int tv_time_content     = 0x7f0a10f2;
  public static final int tv_time_desc        = 0x7f0a10f3;
  public static final int tv_time_reminding   = 0x7f0a10f4;
  public static final int tv_time_tag         = 0x7f0a10f5;
  public static final int tv_time_text        = 0x7f0a10f6;
  public static final int tv_tip              = 0x7f0a10f7;
  public static final int tv_tip_1            = 0x7f0a10f8;
  public static final int tv_tip_2            = 0x7f0a10f9;
  public static final int tv_tip_from         = 0x7f0a10fa;
  public static final int tv_tips             = 0x7f0a10fb;
  public static final int tv_title            = 0x7f0a10fc;
  public static final int tv_title_1          = 0x7f0a10fd;
  public static final int tv_title_count      = 0x7f0a10fe;
  /**
   * tv_titlebar_action and tv_titlebar_title sit after tv_title_lv_healthcategory, not beside
   * tv_title, because underscore (0x5F) is below 'b' (0x62). Every tv_title_ name therefore comes
   * first, ending at 0x7f0a10ff, and tv_titlebar_action takes 0x7f0a1100.
   */
  public static final int tv_title_lv_healthcategory = 0x7f0a10ff;
  public static final int tv_titlebar_action  = 0x7f0a1100;
  public static final int tv_titlebar_title   = 0x7f0a1101;
  public static final int tv_to_insurer_name  = 0x7f0a1102;
  public static final int tv_to_insurer_title = 0x7f0a1103;
  public static final int tv_to_interview     = 0x7f0a1104;
  /**
   * tv_to_next (0x7f0a1105) and tv_top (0x7f0a1106) are adjacent. They share the prefix tv_to, and
   * underscore sorts below 'p'. For the same reason, tv_topic_title follows tv_top_tips further
   * on.
   */
  public static final int tv_to_next          = 0x7f0a1105;
  public static final int tv_top              = 0x7f0a1106;
  public static final int tv_top_big_hint     = 0x7f0a1107;
  public static final int tv_top_commonsearch  = 0x7f0a1108;
  public static final int tv_top_des          = 0x7f0a1109;
  public static final int tv_top_hint         = 0x7f0a110a;
  public static final int tv_top_small_hint   = 0x7f0a110b;
  public static final int tv_top_tip          = 0x7f0a110c;
  public static final int tv_top_tips         = 0x7f0a110d;
  public static final int tv_topic_title      = 0x7f0a110e;
  public static final int tv_total            = 0x7f0a110f;
  public static final int tv_total_count      = 0x7f0a1110;
  public static final int tv_total_visit_num  = 0x7f0a1111;
  public static final int tv_touch_distance_tips_1 = 0x7f0a1112;
  public static final int tv_touch_distance_tips_2 = 0x7f0a1113;
  /**
   * tv_touch_result_tips and tv_touch_result_tips_name differ only by a trailing suffix and take
   * the consecutive values 0x7f0a1114 and 0x7f0a1115. Because both are int, nothing in the type
   * stops one being used for the other.
   */
  public static final int tv_touch_result_tips  = 0x7f0a1114;
  public static final int tv_touch_result_tips_name     = 0x7f0a1115;
  public static final int tv_translate_original  = 0x7f0a1116;
  public static final int tv_translate_translation  = 0x7f0a1117;
  public static final int tv_type             = 0x7f0a1118;
  public static final int tv_type_name        = 0x7f0a1119;
  public static final int tv_type_num         = 0x7f0a111a;
  public static final int tv_un_activate      = 0x7f0a111b;
  public static final int tv_un_sleep         = 0x7f0a111c;
  public static final int tv_unit             = 0x7f0a111d;
  /**
   * The four tv_updateversion_download_ names take 0x7f0a111e to 0x7f0a1121. The extra spaces
   * before the equals sign, here and on other lines, are layout only and change no value.
   */
  public static final int tv_updateversion_download_background          = 0x7f0a111e;
  public static final int tv_updateversion_download_msg    = 0x7f0a111f;
  public static final int tv_updateversion_download_progress      = 0x7f0a1120;
  public static final int tv_updateversion_download_title = 0x7f0a1121;
  public static final int tv_upload_progress        = 0x7f0a1122;
  /**
   * tv_use_coin (0x7f0a1123) precedes tv_user_info (0x7f0a1124) because, after use, underscore
   * sorts below 'r'. The tv_user_ group then runs through tv_user_yes_2 at 0x7f0a112d, which is
   * ten values counted inclusively.
   */
  public static final int tv_use_coin = 0x7f0a1123;
  public static final int tv_user_info        = 0x7f0a1124;
  public static final int tv_user_manager     = 0x7f0a1125;
  public static final int tv_user_name        = 0x7f0a1126;
  public static final int tv_user_name_copper       = 0x7f0a1127;
  public static final int tv_user_name_gold   = 0x7f0a1128;
  public static final int tv_user_name_sliver = 0x7f0a1129;
  public static final int tv_user_privacy         = 0x7f0a112a;
  public static final int tv_user_protocol         = 0x7f0a112b;
  public static final int tv_user_yes_1             = 0x7f0a112c;
  public static final int tv_user_yes_2            = 0x7f0a112d;
  public static final int tv_valid_visit           = 0x7f0a112e;
  public static final int tv_valid_visit_count        = 0x7f0a112f;
  public static final int tv_validity_time = 0x7f0a1130;
  public static final int tv_value        = 0x7f0a1131;
  public static final int tv_version      = 0x7f0a1132;
  public static final int tv_video_time        = 0x7f0a1133;
  public static final int tv_videohistory_delete        = 0x7f0a1134;
  public static final int tv_videohistory_selectall       = 0x7f0a1135;
  public static final int tv_vip            = 0x7f0a1136;
  public static final int tv_vip_des_1         = 0x7f0a1137;
  public static final int tv_vip_des_2            = 0x7f0a1138;
  public static final int tv_vip_des_3           = 0x7f0a1139;
  public static final int tv_visceral_fat_desc        = 0x7f0a113a;
  public static final int tv_visceral_fat_number        = 0x7f0a113b;
  public static final int tv_visceral_fat_status       = 0x7f0a113c;
  public static final int tv_viscosity        = 0x7f0a113d;
  public static final int tv_visit_content = 0x7f0a113e;
  public static final int tv_visit_count        = 0x7f0a113f;
  /**
   * tv_visit_count_copper, tv_visit_count_gold and tv_visit_count_sliver follow tv_visit_count in
   * letter order. They mirror the tv_user_name_ trio at 0x7f0a1127 to 0x7f0a1129, but the two
   * trios are separate constants and share no values.
   */
  public static final int tv_visit_count_copper         = 0x7f0a1140;
  public static final int tv_visit_count_gold            = 0x7f0a1141;
  public static final int tv_visit_count_sliver        = 0x7f0a1142;
  public static final int tv_visit_desc          = 0x7f0a1143;
  public static final int tv_visit_info        = 0x7f0a1144;
  public static final int tv_visit_name        = 0x7f0a1145;
  public static final int tv_visit_num        = 0x7f0a1146;
  public static final int tv_visit_result    = 0x7f0a1147;
  public static final int tv_visit_sb_title        = 0x7f0a1148;
  public static final int tv_visit_unit        = 0x7f0a1149;
  public static final int tv_visitor_name      = 0x7f0a114a;
  public static final int tv_visitor_read_time     = 0x7f0a114b;
  public static final int tv_vocation_title      = 0x7f0a114c;
  public static final int tv_vocation_type        = 0x7f0a114d;
  public static final int tv_voice_female         = 0x7f0a114e;
  public static final int tv_voice_hint         = 0x7f0a114f;
  public static final int tv_voice_male                = 0x7f0a1150;
  public static final int tv_voice_message    = 0x7f0a1151;
  public static final int tv_voicesearch_title       = 0x7f0a1152;
  public static final int tv_volume           = 0x7f0a1153;
  public static final int tv_wancheng         = 0x7f0a1154;
  public static final int tv_warning          = 0x7f0a1155;
  public static final int tv_watch_count      = 0x7f0a1156;
  public static final int tv_water            = 0x7f0a1157;
  public static final int tv_water_rate_desc        = 0x7f0a1158;
  public static final int tv_water_rate_number        = 0x7f0a1159;
  public static final int tv_water_rate_status          = 0x7f0a115a;
  /**
   * The nine tv_we_chat names fill 0x7f0a115b to 0x7f0a1163. They come before tv_weather at
   * 0x7f0a1164 because, after tv_we, underscore sorts below the 'a' of weather.
   */
  public static final int tv_we_chat         = 0x7f0a115b;
  public static final int tv_we_chat_bind_name             = 0x7f0a115c;
  public static final int tv_we_chat_bind_status        = 0x7f0a115d;
  public static final int tv_we_chat_extract        = 0x7f0a115e;
  public static final int tv_we_chat_iswechat        = 0x7f0a115f;
  public static final int tv_we_chat_money         = 0x7f0a1160;
  public static final int tv_we_chat_name     = 0x7f0a1161;
  public static final int tv_we_chat_qr       = 0x7f0a1162;
  public static final int tv_we_chat_tip      = 0x7f0a1163;
  public static final int tv_weather          = 0x7f0a1164;
  public static final int tv_weather_city     = 0x7f0a1165;
  public static final int tv_weather_date     = 0x7f0a1166;
  public static final int tv_weather_more     = 0x7f0a1167;
  public static final int tv_weather_temperature  = 0x7f0a1168;
  public static final int tv_weather_tip_content   = 0x7f0a1169;
  public static final int tv_weather_weather  = 0x7f0a116a;
  public static final int tv_weather_wind         = 0x7f0a116b;
  public static final int tv_week             = 0x7f0a116c;
  public static final int tv_weight           = 0x7f0a116d;
  public static final int tv_weight_big_title = 0x7f0a116e;
  public static final int tv_weight_change    = 0x7f0a116f;
  public static final int tv_weight_desc      = 0x7f0a1170;
  public static final int tv_weight_number      = 0x7f0a1171;
  public static final int tv_weight_proposal        = 0x7f0a1172;
  public static final int tv_weight_small_title          = 0x7f0a1173;
  public static final int tv_weight_status        = 0x7f0a1174;
  public static final int tv_weight_title        = 0x7f0a1175;
  public static final int tv_work_num             = 0x7f0a1176;
  public static final int tv_work_num_title   = 0x7f0a1177;
  public static final int tv_wx_name        = 0x7f0a1178;
  public static final int tv_xt_pedestal        = 0x7f0a1179;
  public static final int tv_your_work_num   = 0x7f0a117a;
  public static final int tv_your_work_num_title = 0x7f0a117b;
  public static final int tv_zhu            = 0x7f0a117c;
  public static final int tv_zoom           = 0x7f0a117d;
  /**
   * type_title (0x7f0a117e) is the first name after the tv_ block, which tv_zoom ends at
   * 0x7f0a117d. Comparing tv with ty, 'v' is below 'y'.
   */
  public static final int type_title       = 0x7f0a117e;
  public static final int unchecked        = 0x7f0a117f;
  public static final int uniform         = 0x7f0a1180;
  public static final int unit     = 0x7f0a1181;
  public static final int unlabeled                  = 0x7f0a1182;
  public static final int unlock                  = 0x7f0a1183;
  public static final int up            = 0x7f0a1184;
  public static final int upload_container       = 0x7f0a1185;
  /**
   * The twelve upush_notification names run without a gap from 0x7f0a1186 to 0x7f0a1191. 0x1191
   * minus 0x1186 is 11, and adding one for the inclusive end gives 12.
   */
  public static final int upush_notification1         = 0x7f0a1186;
  public static final int upush_notification2         = 0x7f0a1187;
  public static final int upush_notification_app_name         = 0x7f0a1188;
  public static final int upush_notification_banner        = 0x7f0a1189;
  public static final int upush_notification_content        = 0x7f0a118a;
  public static final int upush_notification_content_layout      = 0x7f0a118b;
  public static final int upush_notification_date     = 0x7f0a118c;
  public static final int upush_notification_large_iv       = 0x7f0a118d;
  public static final int upush_notification_shade_iv      = 0x7f0a118e;
  public static final int upush_notification_small_icon       = 0x7f0a118f;
  public static final int upush_notification_title        = 0x7f0a1190;
  public static final int upush_notification_top_layout       = 0x7f0a1191;
  /**
   * useLogo before user_activity_banner shows that case matters in the ordering. Uppercase 'L'
   * (0x4C) is below lowercase 'r' (0x72), so the mixed-case name comes first.
   */
  public static final int useLogo         = 0x7f0a1192;
  public static final int user_activity_banner         = 0x7f0a1193;
  public static final int user_tool_banner         = 0x7f0a1194;
  /**
   * vCircle and vDotsView come before every v_ name. Uppercase letters (0x41 to 0x5A) sort below
   * underscore (0x5F), which sorts below lowercase. The same three tiers place
   * v_Select_images_bottom_line ahead of v_activation_code_bg.
   */
  public static final int vCircle              = 0x7f0a1195;
  public static final int vDotsView         = 0x7f0a1196;
  public static final int v_Select_images_bottom_line         = 0x7f0a1197;
  public static final int v_activation_code_bg         = 0x7f0a1198;
  public static final int v_add_user_line      = 0x7f0a1199;
  public static final int v_appeal_reason            = 0x7f0a119a;
  public static final int v_arrow       = 0x7f0a119b;
  /**
   * v_b (0x7f0a119c) and v_bg (0x7f0a119d) are distinct constants one apart. The shorter name
   * comes first because it is a prefix of the longer one.
   */
  public static final int v_b           = 0x7f0a119c;
  public static final int v_bg       = 0x7f0a119d;
  public static final int v_birthday_bottom      = 0x7f0a119e;
  public static final int v_birthday_left_margin       = 0x7f0a119f;
  public static final int v_bottom             = 0x7f0a11a0;
  public static final int v_bottom_horizontal_line          = 0x7f0a11a1;
  public static final int v_bottom_line        = 0x7f0a11a2;
  public static final int v_bottom_space              = 0x7f0a11a3;
  public static final int v_bottom_vertical_line         = 0x7f0a11a4;
  public static final int v_bt_line         = 0x7f0a11a5;
  public static final int v_card_bg_in       = 0x7f0a11a6;
  public static final int v_card_bg_out               = 0x7f0a11a7;
  public static final int v_card_ring          = 0x7f0a11a8;
  public static final int v_center_bg              = 0x7f0a11a9;
  public static final int v_center_bottom          = 0x7f0a11aa;
  public static final int v_close                    = 0x7f0a11ab;
  public static final int v_code_bg                = 0x7f0a11ac;
  public static final int v_coin_exchange_bottom_line            = 0x7f0a11ad;
  public static final int v_content_space        = 0x7f0a11ae;
  public static final int v_copy_line          = 0x7f0a11af;
  public static final int v_cover_bt            = 0x7f0a11b0;
  public static final int v_customer_bg    = 0x7f0a11b1;
  public static final int v_delete           = 0x7f0a11b2;
  public static final int v_detail_bg          = 0x7f0a11b3;
  public static final int v_divider                = 0x7f0a11b4;
  public static final int v_divider_1         = 0x7f0a11b5;
  public static final int v_divider_2   = 0x7f0a11b6;
  public static final int v_end                    = 0x7f0a11b7;
  public static final int v_end_time_line       = 0x7f0a11b8;
  public static final int v_example_line      = 0x7f0a11b9;
  public static final int v_example_title_line      = 0x7f0a11ba;
  public static final int v_face_meet_bottom_line      = 0x7f0a11bb;
  public static final int v_fat_line              = 0x7f0a11bc;
  public static final int v_first                  = 0x7f0a11bd;
  public static final int v_footer               = 0x7f0a11be;
  public static final int v_head             = 0x7f0a11bf;
  public static final int v_header_empty      = 0x7f0a11c0;
  public static final int v_header_left       = 0x7f0a11c1;
  public static final int v_header_right      = 0x7f0a11c2;
  public static final int v_header_top         = 0x7f0a11c3;
  public static final int v_holding           = 0x7f0a11c4;
  public static final int v_horizontal_line         = 0x7f0a11c5;
  public static final int v_info_bg           = 0x7f0a11c6;
  public static final int v_info_bottom                = 0x7f0a11c7;
  public static final int v_label_container_bottom_line         = 0x7f0a11c8;
  public static final int v_label_top                  = 0x7f0a11c9;
  public static final int v_layer        = 0x7f0a11ca;
  public static final int v_left             = 0x7f0a11cb;
  public static final int v_left_space      = 0x7f0a11cc;
  /**
   * v_line, v_line_1 to v_line_5 and v_line_bottom take 0x7f0a11cd to 0x7f0a11d3, seven values.
   * Digits sort below lowercase letters, so v_line_5 comes before v_line_bottom.
   */
  public static final int v_line         = 0x7f0a11cd;
  public static final int v_line_1         = 0x7f0a11ce;
  public static final int v_line_2                 = 0x7f0a11cf;
  public static final int v_line_3                 = 0x7f0a11d0;
  public static final int v_line_4         = 0x7f0a11d1;
  public static final int v_line_5              = 0x7f0a11d2;
  public static final int v_line_bottom       = 0x7f0a11d3;
  public static final int v_loading             = 0x7f0a11d4;
  public static final int v_location_bottom_line       = 0x7f0a11d5;
  public static final int v_long_line        = 0x7f0a11d6;
  public static final int v_mainpop_verticalline        = 0x7f0a11d7;
  public static final int v_mask       = 0x7f0a11d8;
  public static final int v_masker                   = 0x7f0a11d9;
  public static final int v_message_indicator             = 0x7f0a11da;
  public static final int v_middle_bg             = 0x7f0a11db;
  public static final int v_middle_light           = 0x7f0a11dc;
  public static final int v_middle_space         = 0x7f0a11dd;
  public static final int v_new_status           = 0x7f0a11de;
  public static final int v_new_use    = 0x7f0a11df;
  public static final int v_news_line          = 0x7f0a11e0;
  public static final int v_no_data          = 0x7f0a11e1;
  public static final int v_officer_name_1         = 0x7f0a11e2;
  public static final int v_officer_name_2           = 0x7f0a11e3;
  public static final int v_officer_no_1               = 0x7f0a11e4;
  public static final int v_phone_bg          = 0x7f0a11e5;
  public static final int v_phone_doctor_status       = 0x7f0a11e6;
  public static final int v_progress          = 0x7f0a11e7;
  public static final int v_published_indicator         = 0x7f0a11e8;
  public static final int v_reason_bg       = 0x7f0a11e9;
  public static final int v_receipt            = 0x7f0a11ea;
  public static final int v_recommend_work_num_bg             = 0x7f0a11eb;
  public static final int v_relevance_bottom_line       = 0x7f0a11ec;
  public static final int v_reply_content_bottom      = 0x7f0a11ed;
  public static final int v_rewards_top_line       = 0x7f0a11ee;
  public static final int v_right             = 0x7f0a11ef;
  public static final int v_scope_bg          = 0x7f0a11f0;
  public static final int v_scope_bottom       = 0x7f0a11f1;
  public static final int v_scope_line        = 0x7f0a11f2;
  public static final int v_select            = 0x7f0a11f3;
  public static final int v_send       = 0x7f0a11f4;
  public static final int v_short_line        = 0x7f0a11f5;
  public static final int v_sim_top           = 0x7f0a11f6;
  public static final int v_space          = 0x7f0a11f7;
  public static final int v_space_1         = 0x7f0a11f8;
  public static final int v_space_2         = 0x7f0a11f9;
  public static final int v_space_3       = 0x7f0a11fa;
  public static final int v_space_4              = 0x7f0a11fb;
  public static final int v_space_5       = 0x7f0a11fc;
  public static final int v_speak             = 0x7f0a11fd;
  public static final int v_start           = 0x7f0a11fe;
  public static final int v_start_space                = 0x7f0a11ff;
  public static final int v_start_time_line        = 0x7f0a1200;
  public static final int v_support_top         = 0x7f0a1201;
  public static final int v_tip_bg       = 0x7f0a1202;
  public static final int v_title                = 0x7f0a1203;
  public static final int v_title_bar            = 0x7f0a1204;
  public static final int v_title_bg    = 0x7f0a1205;
  public static final int v_title_bottom_line    = 0x7f0a1206;
  public static final int v_title_top              = 0x7f0a1207;
  public static final int v_title_top_1      = 0x7f0a1208;
  public static final int v_titlebar_action_new_flag            = 0x7f0a1209;
  public static final int v_titlebar_action_new_image          = 0x7f0a120a;
  public static final int v_titlebar_action_new_text        = 0x7f0a120b;
  public static final int v_titlebar_bg       = 0x7f0a120c;
  public static final int v_titlebar_divider             = 0x7f0a120d;
  public static final int v_top                = 0x7f0a120e;
  public static final int v_top_bg               = 0x7f0a120f;
  public static final int v_top_line         = 0x7f0a1210;
  public static final int v_top_space              = 0x7f0a1211;
  public static final int v_topline    = 0x7f0a1212;
  public static final int v_vertical_line                = 0x7f0a1213;
  public static final int v_vip_bg         = 0x7f0a1214;
  public static final int v_vip_margin_top          = 0x7f0a1215;
  public static final int v_vp_intercept     = 0x7f0a1216;
  public static final int v_weather_line       = 0x7f0a1217;
  public static final int v_weight_line        = 0x7f0a1218;
  public static final int v_width               = 0x7f0a1219;
  public static final int v_words_line       = 0x7f0a121a;
  /**
   * vertical (0x7f0a121b) comes after all v_ names because underscore is below 'e'. vertical_only
   * then follows it directly as an extension of the same name.
   */
  public static final int vertical     = 0x7f0a121b;
  public static final int vertical_only               = 0x7f0a121c;
  public static final int vi_nav  = 0x7f0a121d;
  public static final int video  = 0x7f0a121e;
  public static final int video_error    = 0x7f0a121f;
  public static final int video_player   = 0x7f0a1220;
  /**
   * view, view1 to view3, viewPager, viewStub and view_bg show the full tier order after a shared
   * prefix: nothing, then digits, then uppercase, then underscore, then lowercase. That is why
   * view_bg at 0x7f0a1227 precedes viewfinderView at 0x7f0a124e.
   */
  public static final int view        = 0x7f0a1221;
  public static final int view1   = 0x7f0a1222;
  public static final int view2   = 0x7f0a1223;
  public static final int view3    = 0x7f0a1224;
  public static final int viewPager      = 0x7f0a1225;
  public static final int viewStub     = 0x7f0a1226;
  public static final int view_bg      = 0x7f0a1227;
  public static final int view_bottom_line           = 0x7f0a1228;
  public static final int view_bottom_moddleline           = 0x7f0a1229;
  public static final int view_center                    = 0x7f0a122a;
  public static final int view_center_xian              = 0x7f0a122b;
  public static final int view_code                  = 0x7f0a122c;
  public static final int view_copy                    = 0x7f0a122d;
  public static final int view_download        = 0x7f0a122e;
  public static final int view_et_phone_xian        = 0x7f0a122f;
  public static final int view_get_customer        = 0x7f0a1230;
  public static final int view_get_customer_3        = 0x7f0a1231;
  public static final int view_image_dot        = 0x7f0a1232;
  public static final int view_item_divider       = 0x7f0a1233;
  public static final int view_item_healthcollect_divider       = 0x7f0a1234;
  public static final int view_item_healthcollect_dividerlong       = 0x7f0a1235;
  public static final int view_item_videohistory_line       = 0x7f0a1236;
  public static final int view_line       = 0x7f0a1237;
  /**
   * view_loadingTarget's place among lowercase names is settled at lo against li of view_line.
   * That happens before its uppercase 'T' is ever compared.
   */
  public static final int view_loadingTarget  = 0x7f0a1238;
  public static final int view_null    = 0x7f0a1239;
  public static final int view_num                   = 0x7f0a123a;
  public static final int view_offset_helper                = 0x7f0a123b;
  public static final int view_phone_code_xian             = 0x7f0a123c;
  public static final int view_play               = 0x7f0a123d;
  public static final int view_pop_healthdata_2              = 0x7f0a123e;
  public static final int view_selected                      = 0x7f0a123f;
  public static final int view_share             = 0x7f0a1240;
  public static final int view_share_2                = 0x7f0a1241;
  public static final int view_top_bg                = 0x7f0a1242;
  public static final int view_transition       = 0x7f0a1243;
  /**
   * The four view_tree_ constants take 0x7f0a1244 to 0x7f0a1247 in the order lifecycle, on_back,
   * saved, view_model. This is plain letter order of the word after the shared prefix.
   */
  public static final int view_tree_lifecycle_owner             = 0x7f0a1244;
  public static final int view_tree_on_back_pressed_dispatcher_owner            = 0x7f0a1245;
  public static final int view_tree_saved_state_registry_owner             = 0x7f0a1246;
  public static final int view_tree_view_model_store_owner             = 0x7f0a1247;
  public static final int view_type_bottom_line         = 0x7f0a1248;
  public static final int view_type_bottom_line_max              = 0x7f0a1249;
  public static final int view_videohistory_moddleline             = 0x7f0a124a;
  public static final int view_visit       = 0x7f0a124b;
  public static final int view_visit_1          = 0x7f0a124c;
  public static final int view_xian  = 0x7f0a124d;
  public static final int viewfinderView      = 0x7f0a124e;
  /**
   * viewpager (0x7f0a124f) and viewPager (0x7f0a1225) differ only in the case of one letter. Java
   * names are case-sensitive, so these are two fields whose values are 42 apart, and writing one
   * for the other still compiles. vp_viewpager at 0x7f0a1263 is a third, separate constant.
   */
  public static final int viewpager      = 0x7f0a124f;
  public static final int viewpager_inner        = 0x7f0a1250;
  public static final int visible       = 0x7f0a1251;
  public static final int visible_range              = 0x7f0a1252;
  public static final int visible_removing_fragment_view_tag              = 0x7f0a1253;
  /**
   * visit, visitCount and visited show uppercase sorting below lowercase after the shared visit.
   * 'C' (0x43) is below 'e' (0x65), giving 0x7f0a1254, 0x7f0a1255 and 0x7f0a1256.
   */
  public static final int visit             = 0x7f0a1254;
  public static final int visitCount            = 0x7f0a1255;
  public static final int visited            = 0x7f0a1256;
  public static final int voice           = 0x7f0a1257;
  public static final int voiceBack             = 0x7f0a1258;
  public static final int voiceSend               = 0x7f0a1259;
  public static final int voiceViewContainer          = 0x7f0a125a;
  public static final int volume_imageView           = 0x7f0a125b;
  public static final int volume_progressbar             = 0x7f0a125c;
  public static final int vp_banner             = 0x7f0a125d;
  public static final int vp_cards              = 0x7f0a125e;
  public static final int vp_image              = 0x7f0a125f;
  public static final int vp_items             = 0x7f0a1260;
  public static final int vp_nav  = 0x7f0a1261;
  public static final int vp_practice                      = 0x7f0a1262;
  public static final int vp_viewpager                = 0x7f0a1263;
  /**
   * vpguide (0x7f0a1264) follows vp_viewpager because underscore is below 'g'. It then directly
   * precedes waitActiveCount.
   */
  public static final int vpguide                     = 0x7f0a1264;
  /**
   * waitActiveCount and waitActiveCountClickView take 0x7f0a1265 and 0x7f0a1266. The longer name
   * extends the shorter one, so it follows directly.
   */
  public static final int waitActiveCount             = 0x7f0a1265;
  public static final int waitActiveCountClickView                     = 0x7f0a1266;
  public static final int warning       = 0x7f0a1267;
  public static final int warningGroup               = 0x7f0a1268;
  public static final int water_marker          = 0x7f0a1269;
  public static final int waveform_view     = 0x7f0a126a;
  public static final int weatherStub        = 0x7f0a126b;
  public static final int weatherView           = 0x7f0a126c;
  public static final int webview  = 0x7f0a126d;
  public static final int wechat_login  = 0x7f0a126e;
  public static final int weight        = 0x7f0a126f;
  public static final int west   = 0x7f0a1270;
  public static final int wheelView             = 0x7f0a1271;
  public static final int wide              = 0x7f0a1272;
  public static final int widget_container      = 0x7f0a1273;
  public static final int wifi_preload                  = 0x7f0a1274;
  /**
   * withText, with_icon and withinBounds show all three tiers within one group. 'T' is below '_',
   * which is below 'i', giving 0x7f0a1275, 0x7f0a1276 and 0x7f0a1277.
   */
  public static final int withText              = 0x7f0a1275;
  public static final int with_icon      = 0x7f0a1276;
  public static final int withinBounds             = 0x7f0a1277;
  public static final int wmp_plan            = 0x7f0a1278;
  public static final int womanStatus          = 0x7f0a1279;
  public static final int words_container            = 0x7f0a127a;
  public static final int worm             = 0x7f0a127b;
  public static final int wrap             = 0x7f0a127c;
  public static final int wrap_content     = 0x7f0a127d;
  public static final int wrap_content_constrained      = 0x7f0a127e;
  public static final int wrap_reverse                    = 0x7f0a127f;
  /**
   * The wv_birthday_ trio (0x7f0a1280 to 0x7f0a1282) and the wv_guidebirthday_ trio (0x7f0a1284 to
   * 0x7f0a1286) are separate constants. So are the bare wv_day, wv_month and wv_year. Each group
   * is ordered day, month, year, which is letter order.
   */
  public static final int wv_birthday_day     = 0x7f0a1280;
  public static final int wv_birthday_month          = 0x7f0a1281;
  public static final int wv_birthday_year    = 0x7f0a1282;
  public static final int wv_day              = 0x7f0a1283;
  public static final int wv_guidebirthday_day      = 0x7f0a1284;
  public static final int wv_guidebirthday_month          = 0x7f0a1285;
  public static final int wv_guidebirthday_year     = 0x7f0a1286;
  public static final int wv_hour            = 0x7f0a1287;
  public static final int wv_knowledgecard       = 0x7f0a1288;
  public static final int wv_minute              = 0x7f0a1289;
  public static final int wv_month         = 0x7f0a128a;
  public static final int wv_year    = 0x7f0a128b;
  public static final int wx_copy_name             = 0x7f0a128c;
  public static final int wx_name           = 0x7f0a128d;
  public static final int wx_name_container      = 0x7f0a128e;
  /**
   * x_left and x_right come before xt_container because underscore is below 't'.
   */
  public static final int x_left     = 0x7f0a128f;
  public static final int x_right    = 0x7f0a1290;
  public static final int xt_container               = 0x7f0a1291;
  /**
   * zxingview closes the run at 0x7f0a1292, which is 2131366546 in decimal. 0x1292 minus 0x10b7 is
   * 475, so it is the 476th value counting tv_state as the first. That matches the number of
   * constants declared from tv_state to here.
   */
  public static final int zxingview             = 0x7f0a1292;

  /**
   * Because the constructor is private, no code outside the class can create an instance with new,
   * and because the class is final it cannot be extended. Neither is needed, because every field
   * is static and is read through the class name.
   */
  private R$id() {}
}
