/*
 * Holds a fixed table of 1031 named int constants and nothing else: no methods, no state and no
 * call order to respect. The upper 16 bits are 0x7f10 in every value. The lower half rises
 * strictly from one field to the next, from 0x008d in the first field to 0x065f in the last, so no
 * two fields share a value. The names also run in ascending character order, so a new name slotted
 * into that order takes the value position that matches it. Callers read a field by name and pass
 * the number on. Nothing here checks, resolves or loads it.
 */
package com.ralnevex.insurance;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated. Every member is reached statically, for example R$mipmap.ic_launcher.
 */
public final class R$mipmap {
  /**
   * The first field in the table has a low half of 0x008d, which is 141, not 0. A field's value is
   * therefore not its position. The 1031 fields are spread over a span of 1491 values, from
   * 0x7f10008d to 0x7f10065f, so 460 values in that span are given to no field. Because each field
   * is a static final int set to a literal, it is a compile-time constant. It can serve as a
   * switch case label, and code compiled against it carries the number itself, so changing a value
   * here needs dependants rebuilt.
   */
  public static final int br_bg_linemarker_point_blue = 0x7f10008d;

  /**
   * The two linemarker_point fields differ only in their last word. They sit one apart: 0x7f10008d
   * for blue and 0x7f10008e for red, because "blue" sorts before "red".
   */
  public static final int br_bg_linemarker_point_red = 0x7f10008e;

  public static final int br_ic_activation_scan = 0x7f10008f;

  public static final int br_ic_activation_scan_white = 0x7f100090;

  public static final int br_ic_agent_head_def = 0x7f100091;

  public static final int br_ic_arrow_down = 0x7f100092;

  public static final int br_ic_arrow_right_black = 0x7f100093;

  public static final int br_ic_arrow_right_gray = 0x7f100094;

  /**
   * The digits in _13_23 are only part of the name. This field follows the plain gray arrow,
   * 0x7f100094, with 0x7f100095, because the longer name sorts right after its own prefix.
   */
  public static final int br_ic_arrow_right_gray_13_23 = 0x7f100095;

  public static final int br_ic_arrow_right_white = 0x7f100096;

  /**
   * The same prefix rule holds for the white arrow. The plain name has 0x7f100096 and the _24_30
   * name comes next with 0x7f100097.
   */
  public static final int br_ic_arrow_right_white_24_30 = 0x7f100097;

  public static final int br_ic_arrow_up = 0x7f100098;

  public static final int br_ic_back_black = 0x7f100099;

  public static final int br_ic_back_white = 0x7f10009a;

  public static final int br_ic_call_phone = 0x7f10009b;

  public static final int br_ic_clear_text = 0x7f10009c;

  /**
   * Each _white name follows its plain form by one. br_ic_clear_text is 0x7f10009c and
   * br_ic_clear_text_white is 0x7f10009d. The same goes for close at 0x7f10009e against
   * close_white at 0x7f1000a1, but with close_ring and close_ring_grey between them, since "_r"
   * sorts before "_w". So the gap between a plain name and its _white form is not fixed.
   */
  public static final int br_ic_clear_text_white = 0x7f10009d;

  public static final int br_ic_close = 0x7f10009e;

  public static final int br_ic_close_ring = 0x7f10009f;

  public static final int br_ic_close_ring_grey = 0x7f1000a0;

  public static final int br_ic_close_white = 0x7f1000a1;

  public static final int br_ic_coach = 0x7f1000a2;

  public static final int br_ic_face = 0x7f1000a3;

  public static final int br_ic_female = 0x7f1000a4;

  /**
   * The female pair is 0x7f1000a4 and 0x7f1000a5, and the male pair further down is 0x7f1000ad and
   * 0x7f1000ae. Code that picks between the gender forms should name each field and not add an
   * offset, because the two pairs are eight values apart only because of the names that sort
   * between them.
   */
  public static final int br_ic_female_white = 0x7f1000a5;

  public static final int br_ic_fen_gallery = 0x7f1000a6;

  public static final int br_ic_fen_mini_program = 0x7f1000a7;

  public static final int br_ic_fen_py = 0x7f1000a8;

  public static final int br_ic_fen_qq = 0x7f1000a9;

  public static final int br_ic_fen_sms = 0x7f1000aa;

  /**
   * The six br_ic_fen_ fields take the consecutive values 0x7f1000a6 to 0x7f1000ab, ordered by the
   * text after "fen_". Their order as values follows spelling, not any order in which they might
   * be shown.
   */
  public static final int br_ic_fen_wx = 0x7f1000ab;

  public static final int br_ic_image_circle = 0x7f1000ac;

  public static final int br_ic_male = 0x7f1000ad;

  public static final int br_ic_male_white = 0x7f1000ae;

  public static final int br_ic_my_gs_agent_arrow_blue = 0x7f1000af;

  /**
   * The value after this field, 0x7f1000b0, is 0x7f1000b3. The numbers 0x7f1000b1 and 0x7f1000b2
   * belong to no field in this table, so stepping +1 from a field does not always reach the next
   * field.
   */
  public static final int br_ic_my_gs_agent_arrow_grey = 0x7f1000b0;

  /**
   * The name is used exactly as spelled. Its value, 0x7f1000b3, comes right after the skipped pair
   * noted above.
   */
  public static final int br_ic_pirze = 0x7f1000b3;

  public static final int br_ic_qr_code_scan_line = 0x7f1000b4;

  /**
   * Another skip: br_ic_qr_code_scan_line is 0x7f1000b4 and this field is 0x7f1000b6, so
   * 0x7f1000b5 is unused here.
   */
  public static final int br_ic_title_tuo = 0x7f1000b6;

  public static final int br_ic_vocation = 0x7f1000b7;

  public static final int br_ic_voice_chat_arrow = 0x7f1000b8;

  public static final int br_ic_voice_search_loading_blue = 0x7f1000b9;

  public static final int br_ic_voice_search_loading_red = 0x7f1000ba;

  public static final int br_ic_voice_search_not_speak_blue = 0x7f1000bb;

  public static final int br_ic_voice_small = 0x7f1000bc;

  /**
   * This field jumps from br_ic_voice_small at 0x7f1000bc to 0x7f1000bf, leaving 0x7f1000bd and
   * 0x7f1000be unassigned. Five values are left out among the first 94 fields, which span 99
   * values up to 0x7f1000ef.
   */
  public static final int br_ic_wx_picker_arrow_down = 0x7f1000bf;

  /**
   * The br_icon_ names follow all br_ic_ names because "_" (0x5F) sorts before "o" (0x6F). So
   * br_ic_wx_picker_arrow_down at 0x7f1000bf comes right before br_icon_action_edit at 0x7f1000c0,
   * even though "w" sorts after "a".
   */
  public static final int br_icon_action_edit = 0x7f1000c0;

  public static final int br_icon_arrow_down = 0x7f1000c1;

  /**
   * The digit runs in these br_icon_def_xt_ names are part of the names. Their order as values is
   * character order, not numeric order. The _200_140 field, 0x7f1000c3, comes before _216_134 at
   * 0x7f1000c4, and _660_ at 0x7f1000c7 comes before _680_ at 0x7f1000c8, because the strings
   * compare digit by digit.
   */
  public static final int br_icon_def_xt_168_168 = 0x7f1000c2;

  public static final int br_icon_def_xt_200_140 = 0x7f1000c3;

  public static final int br_icon_def_xt_216_134 = 0x7f1000c4;

  public static final int br_icon_def_xt_240_160_radius_4 = 0x7f1000c5;

  public static final int br_icon_def_xt_249_249 = 0x7f1000c6;

  public static final int br_icon_def_xt_660_300_radius_16 = 0x7f1000c7;

  public static final int br_icon_def_xt_680_248 = 0x7f1000c8;

  public static final int br_icon_more_black = 0x7f1000c9;

  public static final int br_icon_more_white = 0x7f1000ca;

  public static final int br_icon_share_black = 0x7f1000cb;

  public static final int br_iv_not_speak_red = 0x7f1000cc;

  /**
   * The five numbered loading fields run 0x7f1000cd to 0x7f1000d1 without a gap. Single digits 1
   * to 5 sort in numeric order, so loadingN here equals 0x7f1000cc + N. For example, loading3 is
   * 0x7f1000cc + 3 = 0x7f1000cf. That relation holds only inside this run.
   */
  public static final int br_lib_gsyvideo_loading1 = 0x7f1000cd;

  public static final int br_lib_gsyvideo_loading2 = 0x7f1000ce;

  public static final int br_lib_gsyvideo_loading3 = 0x7f1000cf;

  public static final int br_lib_gsyvideo_loading4 = 0x7f1000d0;

  public static final int br_lib_gsyvideo_loading5 = 0x7f1000d1;

  public static final int br_lib_widget_app_out = 0x7f1000d2;

  public static final int br_lib_widget_bg_health_progress = 0x7f1000d3;

  public static final int br_lib_widget_ic_header_default = 0x7f1000d4;

  /**
   * The like_button fields come in off/on pairs, and "off" sorts before "on". Each off value is
   * one below its partner: heart 0x7f1000d5/0x7f1000d6, star 0x7f1000d7/0x7f1000d8, thumb
   * 0x7f1000d9/0x7f1000da. A toggle should still refer to both names, because the pairing rests
   * only on spelling.
   */
  public static final int br_lib_widget_ic_like_button_heart_off = 0x7f1000d5;

  public static final int br_lib_widget_ic_like_button_heart_on = 0x7f1000d6;

  public static final int br_lib_widget_ic_like_button_star_off = 0x7f1000d7;

  public static final int br_lib_widget_ic_like_button_star_on = 0x7f1000d8;

  public static final int br_lib_widget_ic_like_button_thumb_off = 0x7f1000d9;

  public static final int br_lib_widget_ic_like_button_thumb_on = 0x7f1000da;

  public static final int br_lib_widget_ic_refresh_failed = 0x7f1000db;

  public static final int br_lib_widget_ic_refresh_success = 0x7f1000dc;

  public static final int br_lib_widget_ic_update_title = 0x7f1000dd;

  /**
   * bubble, bubble2 and bubble3 take 0x7f1000de, 0x7f1000df and 0x7f1000e0. The name without a
   * digit is the shortest, so it sorts first.
   */
  public static final int br_lib_widget_icon_card_bg_bubble = 0x7f1000de;

  public static final int br_lib_widget_icon_card_bg_bubble2 = 0x7f1000df;

  public static final int br_lib_widget_icon_card_bg_bubble3 = 0x7f1000e0;

  public static final int br_lib_widget_icon_close = 0x7f1000e1;

  public static final int br_lib_widget_icon_loading = 0x7f1000e2;

  public static final int br_lib_widget_icon_mainpop_contact = 0x7f1000e3;

  public static final int br_lib_widget_icon_network = 0x7f1000e4;

  public static final int br_lib_widget_icon_network_part = 0x7f1000e5;

  public static final int br_lib_widget_icon_voice_center = 0x7f1000e6;

  /**
   * The voice fields on each side come as off, on, on_side, for example left 0x7f1000e7,
   * 0x7f1000e8, 0x7f1000e9. The right side repeats the same pattern three values later, from
   * 0x7f1000ea. voice_center comes before both, at 0x7f1000e6.
   */
  public static final int br_lib_widget_icon_voice_left_off = 0x7f1000e7;

  public static final int br_lib_widget_icon_voice_left_on = 0x7f1000e8;

  public static final int br_lib_widget_icon_voice_left_on_side = 0x7f1000e9;

  public static final int br_lib_widget_icon_voice_right_off = 0x7f1000ea;

  public static final int br_lib_widget_icon_voice_right_on = 0x7f1000eb;

  public static final int br_lib_widget_icon_voice_right_on_side = 0x7f1000ec;

  public static final int br_lib_widget_link = 0x7f1000ed;

  public static final int br_lib_widget_no_data = 0x7f1000ee;

  public static final int br_lib_widget_video_start = 0x7f1000ef;

  /**
   * The br_m_insurance_ fields start here at 0x7f1000f0 and end with
   * br_m_insurance_zhanye_gift_pop_arrow at 0x7f10047d. That is 910 fields over exactly 910
   * values, so within this prefix no value is skipped. Inside this run only, a field's value is
   * 0x7f1000f0 plus its index in the run. The zero-padded 01 to 04 keep this guide group in
   * numeric order.
   */
  public static final int br_m_insurance_ai_guide_01 = 0x7f1000f0;

  public static final int br_m_insurance_ai_guide_02 = 0x7f1000f1;

  public static final int br_m_insurance_ai_guide_03 = 0x7f1000f2;

  public static final int br_m_insurance_ai_guide_04 = 0x7f1000f3;

  public static final int br_m_insurance_ai_guide_bg_article_card = 0x7f1000f4;

  public static final int br_m_insurance_ai_guide_hand = 0x7f1000f5;

  public static final int br_m_insurance_ai_guide_share = 0x7f1000f6;

  public static final int br_m_insurance_ai_meeting_details_sign_qr_disable = 0x7f1000f7;

  /**
   * The three like_status names sort as like_disable, liked, normal, giving 0x7f1000f8,
   * 0x7f1000f9, 0x7f1000fa. Their value order comes from spelling alone.
   */
  public static final int br_m_insurance_ai_meeting_moments_like_status_like_disable = 0x7f1000f8;

  public static final int br_m_insurance_ai_meeting_moments_like_status_liked = 0x7f1000f9;

  public static final int br_m_insurance_ai_meeting_moments_like_status_normal = 0x7f1000fa;

  public static final int br_m_insurance_ai_meeting_moments_seen = 0x7f1000fb;

  public static final int br_m_insurance_ai_meeting_moments_seen_disable = 0x7f1000fc;

  public static final int br_m_insurance_ai_meeting_moments_signed = 0x7f1000fd;

  public static final int br_m_insurance_arrow_msg_list = 0x7f1000fe;

  public static final int br_m_insurance_arrow_right_open_ai_customer = 0x7f1000ff;

  public static final int br_m_insurance_bg_activity_qr_code = 0x7f100100;

  public static final int br_m_insurance_bg_activity_qr_code_code = 0x7f100101;

  public static final int br_m_insurance_bg_add_meeting_success_top = 0x7f100102;

  public static final int br_m_insurance_bg_add_member_banner_title = 0x7f100103;

  public static final int br_m_insurance_bg_add_member_gs_top = 0x7f100104;

  public static final int br_m_insurance_bg_add_member_tip_bubble = 0x7f100105;

  public static final int br_m_insurance_bg_add_member_top = 0x7f100106;

  public static final int br_m_insurance_bg_agent_homework_pop = 0x7f100107;

  public static final int br_m_insurance_bg_ai_cloud_content = 0x7f100108;

  public static final int br_m_insurance_bg_ai_customer_empty = 0x7f100109;

  /**
   * The ai_insurance guide names place the 1 or 2 before guide_step_N, so all _1_ fields,
   * 0x7f10010a to 0x7f10010e, precede all _2_ fields, 0x7f10010f to 0x7f100111. Within each, the
   * step and its sub-number order the rest.
   */
  public static final int br_m_insurance_bg_ai_insurance_1_guide_step_1_bg = 0x7f10010a;

  public static final int br_m_insurance_bg_ai_insurance_1_guide_step_1_btn = 0x7f10010b;

  public static final int br_m_insurance_bg_ai_insurance_1_guide_step_2_1 = 0x7f10010c;

  public static final int br_m_insurance_bg_ai_insurance_1_guide_step_2_2 = 0x7f10010d;

  public static final int br_m_insurance_bg_ai_insurance_1_guide_step_2_3 = 0x7f10010e;

  public static final int br_m_insurance_bg_ai_insurance_2_guide_step_2_1 = 0x7f10010f;

  public static final int br_m_insurance_bg_ai_insurance_2_guide_step_2_2 = 0x7f100110;

  public static final int br_m_insurance_bg_ai_insurance_2_guide_step_2_3 = 0x7f100111;

  /**
   * The three answer fields sort as bottom, center, top, so bottom is lowest at 0x7f100112 and top
   * is highest at 0x7f100114. The order as values does not follow any vertical order.
   */
  public static final int br_m_insurance_bg_ai_interview_answer_bottom = 0x7f100112;

  public static final int br_m_insurance_bg_ai_interview_answer_center = 0x7f100113;

  public static final int br_m_insurance_bg_ai_interview_answer_top = 0x7f100114;

  public static final int br_m_insurance_bg_ai_meeting_details_pop = 0x7f100115;

  public static final int br_m_insurance_bg_ai_meeting_moments_approve_status_error = 0x7f100116;

  public static final int br_m_insurance_bg_ai_meeting_moments_approve_status_warning = 0x7f100117;

  public static final int br_m_insurance_bg_ai_meeting_moments_item_essence = 0x7f100118;

  public static final int br_m_insurance_bg_ai_practice_card = 0x7f100119;

  public static final int br_m_insurance_bg_ai_practice_card_grey = 0x7f10011a;

  public static final int br_m_insurance_bg_ai_practice_card_grey_preview = 0x7f10011b;

  public static final int br_m_insurance_bg_ai_practice_card_preview = 0x7f10011c;

  public static final int br_m_insurance_bg_ai_tourcard = 0x7f10011d;

  public static final int br_m_insurance_bg_aiinsurance_coins_center = 0x7f10011e;

  public static final int br_m_insurance_bg_aiinsurance_coins_desc = 0x7f10011f;

  public static final int br_m_insurance_bg_aiinsurance_coins_pop = 0x7f100120;

  public static final int br_m_insurance_bg_aiinsurance_coins_see_details = 0x7f100121;

  public static final int br_m_insurance_bg_all_tools = 0x7f100122;

  /**
   * The l_bubble and r_bubble fields are adjacent, 0x7f100123 and 0x7f100124, because "l" sorts
   * just before "r" here.
   */
  public static final int br_m_insurance_bg_appeal_status_l_bubble = 0x7f100123;

  public static final int br_m_insurance_bg_appeal_status_r_bubble = 0x7f100124;

  public static final int br_m_insurance_bg_ask = 0x7f100125;

  public static final int br_m_insurance_bg_ask_about = 0x7f100126;

  public static final int br_m_insurance_bg_ask_answer_similar_title = 0x7f100127;

  public static final int br_m_insurance_bg_ask_card_title = 0x7f100128;

  public static final int br_m_insurance_bg_baike_water_marker_content = 0x7f100129;

  public static final int br_m_insurance_bg_baike_water_marker_title = 0x7f10012a;

  public static final int br_m_insurance_bg_banner_def = 0x7f10012b;

  public static final int br_m_insurance_bg_banner_text_box = 0x7f10012c;

  public static final int br_m_insurance_bg_bubble_def_left = 0x7f10012d;

  public static final int br_m_insurance_bg_bubble_rewards_title = 0x7f10012e;

  public static final int br_m_insurance_bg_bubble_rewards_title_left = 0x7f10012f;

  public static final int br_m_insurance_bg_bubble_rewards_title_right = 0x7f100130;

  public static final int br_m_insurance_bg_certificationpre = 0x7f100131;

  public static final int br_m_insurance_bg_change_version = 0x7f100132;

  public static final int br_m_insurance_bg_cloud_activate_status_inactive = 0x7f100133;

  public static final int br_m_insurance_bg_cloud_activate_status_overdue = 0x7f100134;

  public static final int br_m_insurance_bg_cloud_activate_title = 0x7f100135;

  public static final int br_m_insurance_bg_cloud_active_active_now = 0x7f100136;

  public static final int br_m_insurance_bg_cloud_active_dash = 0x7f100137;

  public static final int br_m_insurance_bg_cloud_active_recycler_btn = 0x7f100138;

  public static final int br_m_insurance_bg_cloud_declare_success = 0x7f100139;

  public static final int br_m_insurance_bg_cloud_elder = 0x7f10013a;

  public static final int br_m_insurance_bg_cloud_enjoy = 0x7f10013b;

  public static final int br_m_insurance_bg_cloud_family = 0x7f10013c;

  public static final int br_m_insurance_bg_cloud_invite_bottom = 0x7f10013d;

  public static final int br_m_insurance_bg_cloud_top = 0x7f10013e;

  public static final int br_m_insurance_bg_cloud_top_text = 0x7f10013f;

  public static final int br_m_insurance_bg_clue_customer_today = 0x7f100140;

  /**
   * The clue_result_card fields run bottom, lb, rt, title, top, taking 0x7f100141 to 0x7f100145.
   * The two-letter parts are used only as spelled.
   */
  public static final int br_m_insurance_bg_clue_result_card_bottom = 0x7f100141;

  public static final int br_m_insurance_bg_clue_result_card_lb = 0x7f100142;

  public static final int br_m_insurance_bg_clue_result_card_rt = 0x7f100143;

  public static final int br_m_insurance_bg_clue_result_card_title = 0x7f100144;

  public static final int br_m_insurance_bg_clue_result_card_top = 0x7f100145;

  public static final int br_m_insurance_bg_clue_result_dialog = 0x7f100146;

  public static final int br_m_insurance_bg_clue_result_v2 = 0x7f100147;

  public static final int br_m_insurance_bg_create_activity_tip = 0x7f100148;

  public static final int br_m_insurance_bg_customer_details_top = 0x7f100149;

  public static final int br_m_insurance_bg_customer_interest = 0x7f10014a;

  public static final int br_m_insurance_bg_customer_interest_common = 0x7f10014b;

  /**
   * The customer_interest in/out numbered pairs take four consecutive values: in_1 0x7f10014c,
   * in_2 0x7f10014d, out_1 0x7f10014e, out_2 0x7f10014f. The tab_ fields after them alternate
   * normal/select, since "normal" sorts before "select".
   */
  public static final int br_m_insurance_bg_customer_interest_in_1 = 0x7f10014c;

  public static final int br_m_insurance_bg_customer_interest_in_2 = 0x7f10014d;

  public static final int br_m_insurance_bg_customer_interest_out_1 = 0x7f10014e;

  public static final int br_m_insurance_bg_customer_interest_out_2 = 0x7f10014f;

  public static final int br_m_insurance_bg_customer_interest_tab_1_normal = 0x7f100150;

  public static final int br_m_insurance_bg_customer_interest_tab_1_select = 0x7f100151;

  public static final int br_m_insurance_bg_customer_interest_tab_2_normal = 0x7f100152;

  public static final int br_m_insurance_bg_customer_interest_tab_2_select = 0x7f100153;

  public static final int br_m_insurance_bg_customer_interest_tip = 0x7f100154;

  public static final int br_m_insurance_bg_customer_record_guide_step_1_button = 0x7f100155;

  public static final int br_m_insurance_bg_customer_record_guide_step_1_top = 0x7f100156;

  public static final int br_m_insurance_bg_customer_record_guide_step_2_button = 0x7f100157;

  public static final int br_m_insurance_bg_customer_record_guide_step_2_top = 0x7f100158;

  public static final int br_m_insurance_bg_customer_referral_details_add_info = 0x7f100159;

  public static final int br_m_insurance_bg_customer_referral_details_phone_visit = 0x7f10015a;

  public static final int br_m_insurance_bg_customer_resource_recycle_top = 0x7f10015b;

  public static final int br_m_insurance_bg_customer_star = 0x7f10015c;

  public static final int br_m_insurance_bg_customer_star_blue = 0x7f10015d;

  public static final int br_m_insurance_bg_customer_star_red = 0x7f10015e;

  public static final int br_m_insurance_bg_customer_statistical_header = 0x7f10015f;

  public static final int br_m_insurance_bg_customer_tabloid_reminder = 0x7f100160;

  public static final int br_m_insurance_bg_customer_top = 0x7f100161;

  /**
   * valuable_1 to valuable_4 are 0x7f100162 to 0x7f100165, so valuable_N = 0x7f100161 + N inside
   * this run. For example, valuable_3 is 0x7f100161 + 3 = 0x7f100164.
   */
  public static final int br_m_insurance_bg_customer_valuable_1 = 0x7f100162;

  public static final int br_m_insurance_bg_customer_valuable_2 = 0x7f100163;

  public static final int br_m_insurance_bg_customer_valuable_3 = 0x7f100164;

  public static final int br_m_insurance_bg_customer_valuable_4 = 0x7f100165;

  public static final int br_m_insurance_bg_customer_voice = 0x7f100166;

  public static final int br_m_insurance_bg_enter_new_ai_v2 = 0x7f100167;

  public static final int br_m_insurance_bg_gs_ask_supervise_details_empty = 0x7f100168;

  public static final int br_m_insurance_bg_gs_ask_supervise_details_shadow1 = 0x7f100169;

  public static final int br_m_insurance_bg_gs_ask_supervise_details_shadow2 = 0x7f10016a;

  public static final int br_m_insurance_bg_holiday = 0x7f10016b;

  public static final int br_m_insurance_bg_hot_sublist_guest = 0x7f10016c;

  public static final int br_m_insurance_bg_hot_sublist_new_article = 0x7f10016d;

  public static final int br_m_insurance_bg_hot_sublist_share = 0x7f10016e;

  public static final int br_m_insurance_bg_hou_icon = 0x7f10016f;

  public static final int br_m_insurance_bg_insurance_main_ai_health_1 = 0x7f100170;

  public static final int br_m_insurance_bg_insurance_main_ai_health_2 = 0x7f100171;

  public static final int br_m_insurance_bg_insurance_main_new_activity = 0x7f100172;

  public static final int br_m_insurance_bg_insurance_package_ask = 0x7f100173;

  public static final int br_m_insurance_bg_insurance_package_big = 0x7f100174;

  public static final int br_m_insurance_bg_insurance_package_message = 0x7f100175;

  public static final int br_m_insurance_bg_insurance_package_small = 0x7f100176;

  public static final int br_m_insurance_bg_insurance_report = 0x7f100177;

  public static final int br_m_insurance_bg_insurance_tip = 0x7f100178;

  public static final int br_m_insurance_bg_insurance_top = 0x7f100179;

  public static final int br_m_insurance_bg_insurance_visit_bottom = 0x7f10017a;

  public static final int br_m_insurance_bg_insurance_visit_low_tag = 0x7f10017b;

  public static final int br_m_insurance_bg_insurance_visit_search_text = 0x7f10017c;

  public static final int br_m_insurance_bg_insurance_visit_tag = 0x7f10017d;

  public static final int br_m_insurance_bg_insurance_visit_top = 0x7f10017e;

  public static final int br_m_insurance_bg_interview = 0x7f10017f;

  public static final int br_m_insurance_bg_interview_authority_top = 0x7f100180;

  public static final int br_m_insurance_bg_interview_bottom = 0x7f100181;

  public static final int br_m_insurance_bg_interview_center = 0x7f100182;

  public static final int br_m_insurance_bg_invite_share = 0x7f100183;

  public static final int br_m_insurance_bg_invite_share_gray = 0x7f100184;

  public static final int br_m_insurance_bg_item_all_toos_1_subtitle = 0x7f100185;

  public static final int br_m_insurance_bg_item_publish_card = 0x7f100186;

  public static final int br_m_insurance_bg_item_publish_card_fail = 0x7f100187;

  public static final int br_m_insurance_bg_item_visit_face_meet_top = 0x7f100188;

  public static final int br_m_insurance_bg_little_empty = 0x7f100189;

  public static final int br_m_insurance_bg_make_money_null = 0x7f10018a;

  public static final int br_m_insurance_bg_make_money_top = 0x7f10018b;

  public static final int br_m_insurance_bg_my_qr_code = 0x7f10018c;

  public static final int br_m_insurance_bg_my_qr_code_card = 0x7f10018d;

  public static final int br_m_insurance_bg_new_clue_customer = 0x7f10018e;

  /**
   * The star_1 and star_5 fields are adjacent, 0x7f10018f and 0x7f100190, because no star_2 to
   * star_4 names exist. The number in a name is not an offset from any base.
   */
  public static final int br_m_insurance_bg_new_clue_customer_star_1 = 0x7f10018f;

  public static final int br_m_insurance_bg_new_clue_customer_star_5 = 0x7f100190;

  public static final int br_m_insurance_bg_new_clue_customer_total_count = 0x7f100191;

  public static final int br_m_insurance_bg_older_invite = 0x7f100192;

  public static final int br_m_insurance_bg_package_birthday = 0x7f100193;

  public static final int br_m_insurance_bg_package_clue_result = 0x7f100194;

  public static final int br_m_insurance_bg_panel_card_title = 0x7f100195;

  public static final int br_m_insurance_bg_plan_light_left = 0x7f100196;

  public static final int br_m_insurance_bg_plan_light_right = 0x7f100197;

  public static final int br_m_insurance_bg_plan_tab_more = 0x7f100198;

  public static final int br_m_insurance_bg_plan_tab_more_grey = 0x7f100199;

  public static final int br_m_insurance_bg_plan_top_space = 0x7f10019a;

  public static final int br_m_insurance_bg_poster_view = 0x7f10019b;

  public static final int br_m_insurance_bg_practice_card_my_top = 0x7f10019c;

  public static final int br_m_insurance_bg_practice_card_my_top_grey = 0x7f10019d;

  public static final int br_m_insurance_bg_practice_card_title = 0x7f10019e;

  public static final int br_m_insurance_bg_refresh_done = 0x7f10019f;

  public static final int br_m_insurance_bg_report = 0x7f1001a0;

  public static final int br_m_insurance_bg_report_bottom = 0x7f1001a1;

  public static final int br_m_insurance_bg_report_heart = 0x7f1001a2;

  public static final int br_m_insurance_bg_report_heart_bg = 0x7f1001a3;

  public static final int br_m_insurance_bg_report_icon = 0x7f1001a4;

  public static final int br_m_insurance_bg_report_left = 0x7f1001a5;

  public static final int br_m_insurance_bg_report_right = 0x7f1001a6;

  public static final int br_m_insurance_bg_report_top = 0x7f1001a7;

  public static final int br_m_insurance_bg_season_customers = 0x7f1001a8;

  public static final int br_m_insurance_bg_sign_in_end = 0x7f1001a9;

  public static final int br_m_insurance_bg_sign_in_not_start = 0x7f1001aa;

  public static final int br_m_insurance_bg_sign_in_run = 0x7f1001ab;

  public static final int br_m_insurance_bg_skin_light = 0x7f1001ac;

  public static final int br_m_insurance_bg_small_meeting_item_prop = 0x7f1001ad;

  public static final int br_m_insurance_bg_star_list = 0x7f1001ae;

  public static final int br_m_insurance_bg_statisticalcustomer_img_female = 0x7f1001af;

  public static final int br_m_insurance_bg_statisticalcustomer_img_male = 0x7f1001b0;

  public static final int br_m_insurance_bg_task_v2_activation_exception = 0x7f1001b1;

  /**
   * The task_v2 birthday group sorts birthday, birthday_lb, birthday_rt, giving 0x7f1001b2,
   * 0x7f1001b3, 0x7f1001b4. A bare name precedes every longer name that starts with it.
   */
  public static final int br_m_insurance_bg_task_v2_birthday = 0x7f1001b2;

  public static final int br_m_insurance_bg_task_v2_birthday_lb = 0x7f1001b3;

  public static final int br_m_insurance_bg_task_v2_birthday_rt = 0x7f1001b4;

  /**
   * The six holiday_ fields run 0x7f1001b5 to 0x7f1001ba in spelling order of the text after
   * "holiday_", with default second at 0x7f1001b6. Code that falls back to the default form must
   * name that field directly, because its position among the others is set by spelling.
   */
  public static final int br_m_insurance_bg_task_v2_holiday_christmas = 0x7f1001b5;

  public static final int br_m_insurance_bg_task_v2_holiday_default = 0x7f1001b6;

  public static final int br_m_insurance_bg_task_v2_holiday_new_year = 0x7f1001b7;

  public static final int br_m_insurance_bg_task_v2_holiday_thanksgiving = 0x7f1001b8;

  public static final int br_m_insurance_bg_task_v2_holiday_xinchun = 0x7f1001b9;

  public static final int br_m_insurance_bg_task_v2_holiday_yuanxiao = 0x7f1001ba;

  public static final int br_m_insurance_bg_task_v2_make_money = 0x7f1001bb;

  public static final int br_m_insurance_bg_task_v2_zhanye = 0x7f1001bc;

  /**
   * The today_task fields sort birthday_call, birthday_send_card, birthday_send_card_long,
   * holiday_send_card, operate_birthday_top, operate_holiday_top. That gives 0x7f1001bd to
   * 0x7f1001c2, with _long right after the name it extends.
   */
  public static final int br_m_insurance_bg_today_task_birthday_call = 0x7f1001bd;

  public static final int br_m_insurance_bg_today_task_birthday_send_card = 0x7f1001be;

  public static final int br_m_insurance_bg_today_task_birthday_send_card_long = 0x7f1001bf;

  public static final int br_m_insurance_bg_today_task_holiday_send_card = 0x7f1001c0;

  public static final int br_m_insurance_bg_today_task_operate_birthday_top = 0x7f1001c1;

  public static final int br_m_insurance_bg_today_task_operate_holiday_top = 0x7f1001c2;

  public static final int br_m_insurance_bg_topic_img = 0x7f1001c3;

  public static final int br_m_insurance_bg_touch_agent_warning_def = 0x7f1001c4;

  public static final int br_m_insurance_bg_touch_close = 0x7f1001c5;

  public static final int br_m_insurance_bg_touch_cloud_activate = 0x7f1001c6;

  public static final int br_m_insurance_bg_touch_customer_warning_notice = 0x7f1001c7;

  public static final int br_m_insurance_bg_user_rank_platform = 0x7f1001c8;

  public static final int br_m_insurance_bg_view_starlist_reminder = 0x7f1001c9;

  public static final int br_m_insurance_bg_visit_record_img_def = 0x7f1001ca;

  public static final int br_m_insurance_bg_wisdom_manage_bubble_circle = 0x7f1001cb;

  public static final int br_m_insurance_bg_wisdom_manage_hdlb_empty = 0x7f1001cc;

  public static final int br_m_insurance_bg_wisdom_manage_main_bottom = 0x7f1001cd;

  public static final int br_m_insurance_bg_wisdom_manage_main_bottom_function = 0x7f1001ce;

  public static final int br_m_insurance_bg_wisdom_manage_main_function_in = 0x7f1001cf;

  public static final int br_m_insurance_bg_wisdom_manage_main_function_out = 0x7f1001d0;

  public static final int br_m_insurance_bg_wisdom_manage_main_middle = 0x7f1001d1;

  public static final int br_m_insurance_bg_wisdom_manage_main_middle_light = 0x7f1001d2;

  public static final int br_m_insurance_bg_wisdom_manage_main_title = 0x7f1001d3;

  public static final int br_m_insurance_bg_wisdom_manage_xzhxx_empty = 0x7f1001d4;

  /**
   * The name repeats its own prefix and is used exactly as spelled. It sorts after every
   * br_m_insurance_bg_ name because "br" follows "bg", and it takes 0x7f1001d5 right after the
   * last bg_ field at 0x7f1001d4.
   */
  public static final int br_m_insurance_br_m_insurance_ic_card_up = 0x7f1001d5;

  public static final int br_m_insurance_bt_make_money = 0x7f1001d6;

  public static final int br_m_insurance_btn_i_want_small = 0x7f1001d7;

  public static final int br_m_insurance_cloud_active_arrows_right = 0x7f1001d8;

  public static final int br_m_insurance_cloud_active_desc = 0x7f1001d9;

  public static final int br_m_insurance_cover_ask_plan_card_progress = 0x7f1001da;

  public static final int br_m_insurance_customer_dial_delete = 0x7f1001db;

  public static final int br_m_insurance_customer_dial_phone = 0x7f1001dc;

  public static final int br_m_insurance_customer_interest_banner = 0x7f1001dd;

  public static final int br_m_insurance_customer_tabloid = 0x7f1001de;

  public static final int br_m_insurance_divider_tour_card_share_activity_bt_data = 0x7f1001df;

  public static final int br_m_insurance_gs_ask_more_elements_close = 0x7f1001e0;

  public static final int br_m_insurance_gs_ask_voice_small = 0x7f1001e1;

  /**
   * The certification checkbox pair sorts checked before normal: 0x7f1001e2 and 0x7f1001e3.
   */
  public static final int br_m_insurance_gs_certification_pre_checkbox_checked = 0x7f1001e2;

  public static final int br_m_insurance_gs_certification_pre_checkbox_normal = 0x7f1001e3;

  public static final int br_m_insurance_ic_activation_excep_icon = 0x7f1001e4;

  public static final int br_m_insurance_ic_activity_customer_manage = 0x7f1001e5;

  public static final int br_m_insurance_ic_activity_more_no_selected = 0x7f1001e6;

  public static final int br_m_insurance_ic_activity_more_selected = 0x7f1001e7;

  public static final int br_m_insurance_ic_activity_new = 0x7f1001e8;

  public static final int br_m_insurance_ic_activity_note = 0x7f1001e9;

  public static final int br_m_insurance_ic_activity_people = 0x7f1001ea;

  public static final int br_m_insurance_ic_activity_phone = 0x7f1001eb;

  /**
   * The qr_code_hint_1 to _3 fields are 0x7f1001ec to 0x7f1001ee. qr_code_over follows at
   * 0x7f1001ef because "h" sorts before "o".
   */
  public static final int br_m_insurance_ic_activity_qr_code_hint_1 = 0x7f1001ec;

  public static final int br_m_insurance_ic_activity_qr_code_hint_2 = 0x7f1001ed;

  public static final int br_m_insurance_ic_activity_qr_code_hint_3 = 0x7f1001ee;

  public static final int br_m_insurance_ic_activity_qr_code_over = 0x7f1001ef;

  public static final int br_m_insurance_ic_activity_scan_red = 0x7f1001f0;

  public static final int br_m_insurance_ic_activity_scan_white = 0x7f1001f1;

  public static final int br_m_insurance_ic_activity_sign_in_no_selected = 0x7f1001f2;

  public static final int br_m_insurance_ic_activity_sign_in_selected = 0x7f1001f3;

  /**
   * The activity_status_1 to _4 fields are 0x7f1001f4 to 0x7f1001f7, so status_N = 0x7f1001f3 + N
   * within this run. The tag_ fields after them sort end, preheat, start, at 0x7f1001f8 to
   * 0x7f1001fa, not in any sequence of states.
   */
  public static final int br_m_insurance_ic_activity_status_1 = 0x7f1001f4;

  public static final int br_m_insurance_ic_activity_status_2 = 0x7f1001f5;

  public static final int br_m_insurance_ic_activity_status_3 = 0x7f1001f6;

  public static final int br_m_insurance_ic_activity_status_4 = 0x7f1001f7;

  public static final int br_m_insurance_ic_activity_tag_end = 0x7f1001f8;

  public static final int br_m_insurance_ic_activity_tag_preheat = 0x7f1001f9;

  public static final int br_m_insurance_ic_activity_tag_start = 0x7f1001fa;

  public static final int br_m_insurance_ic_add_meet_addr = 0x7f1001fb;

  public static final int br_m_insurance_ic_add_member_customer = 0x7f1001fc;

  public static final int br_m_insurance_ic_add_member_edge_1 = 0x7f1001fd;

  public static final int br_m_insurance_ic_add_member_edge_2 = 0x7f1001fe;

  public static final int br_m_insurance_ic_add_member_float_left = 0x7f1001ff;

  public static final int br_m_insurance_ic_add_member_float_right = 0x7f100200;

  public static final int br_m_insurance_ic_add_member_gs_left_arrow = 0x7f100201;

  public static final int br_m_insurance_ic_add_member_gs_right_arrow = 0x7f100202;

  public static final int br_m_insurance_ic_add_member_insurance = 0x7f100203;

  public static final int br_m_insurance_ic_add_member_insurance_arrow = 0x7f100204;

  public static final int br_m_insurance_ic_add_member_play = 0x7f100205;

  public static final int br_m_insurance_ic_add_member_tip_arrow = 0x7f100206;

  public static final int br_m_insurance_ic_agent_associated_customer = 0x7f100207;

  public static final int br_m_insurance_ic_agent_homework_pop_header = 0x7f100208;

  public static final int br_m_insurance_ic_agent_homework_pop_prize_feedback_check = 0x7f100209;

  public static final int br_m_insurance_ic_ai_cloud_bottom = 0x7f10020a;

  /**
   * The ask_option trio sorts normal, selected, unable, at 0x7f10020b to 0x7f10020d. A state
   * chosen at run time must be mapped to these names one by one, not by arithmetic.
   */
  public static final int br_m_insurance_ic_ai_interview_answer_ask_option_normal = 0x7f10020b;

  public static final int br_m_insurance_ic_ai_interview_answer_ask_option_selected = 0x7f10020c;

  public static final int br_m_insurance_ic_ai_interview_answer_ask_option_unable = 0x7f10020d;

  public static final int br_m_insurance_ic_ai_interview_answer_guess_decoration_left = 0x7f10020e;

  public static final int br_m_insurance_ic_ai_interview_answer_guess_decoration_right = 0x7f10020f;

  public static final int br_m_insurance_ic_ai_interview_answer_guess_item_decoration = 0x7f100210;

  public static final int br_m_insurance_ic_ai_interview_answer_guess_item_decoration_selected = 0x7f100211;

  public static final int br_m_insurance_ic_ai_interview_answer_keyboard = 0x7f100212;

  public static final int br_m_insurance_ic_ai_interview_answer_voice = 0x7f100213;

  public static final int br_m_insurance_ic_ai_interview_item_jump = 0x7f100214;

  public static final int br_m_insurance_ic_ai_interview_item_link = 0x7f100215;

  public static final int br_m_insurance_ic_ai_interview_item_video = 0x7f100216;

  public static final int br_m_insurance_ic_ai_interview_reply_error = 0x7f100217;

  public static final int br_m_insurance_ic_ai_meeting_cached_post = 0x7f100218;

  public static final int br_m_insurance_ic_ai_meeting_details_pop_delete = 0x7f100219;

  public static final int br_m_insurance_ic_ai_meeting_details_pop_qr = 0x7f10021a;

  public static final int br_m_insurance_ic_ai_meeting_details_pop_visible_range = 0x7f10021b;

  public static final int br_m_insurance_ic_ai_meeting_details_sign_code_button = 0x7f10021c;

  /**
   * The meeting guide_G_S fields run 0x7f10021d to 0x7f100226: groups 1 and 2 have three steps and
   * group 3 has four. So guide_3_1 is 0x7f100223, not base + 3×3 plus some fixed stride for every
   * group. The confirm field after them, 0x7f100227, sorts after the digits.
   */
  public static final int br_m_insurance_ic_ai_meeting_guide_1_1 = 0x7f10021d;

  public static final int br_m_insurance_ic_ai_meeting_guide_1_2 = 0x7f10021e;

  public static final int br_m_insurance_ic_ai_meeting_guide_1_3 = 0x7f10021f;

  public static final int br_m_insurance_ic_ai_meeting_guide_2_1 = 0x7f100220;

  public static final int br_m_insurance_ic_ai_meeting_guide_2_2 = 0x7f100221;

  public static final int br_m_insurance_ic_ai_meeting_guide_2_3 = 0x7f100222;

  public static final int br_m_insurance_ic_ai_meeting_guide_3_1 = 0x7f100223;

  public static final int br_m_insurance_ic_ai_meeting_guide_3_2 = 0x7f100224;

  public static final int br_m_insurance_ic_ai_meeting_guide_3_3 = 0x7f100225;

  public static final int br_m_insurance_ic_ai_meeting_guide_3_4 = 0x7f100226;

  public static final int br_m_insurance_ic_ai_meeting_guide_confirm = 0x7f100227;

  public static final int br_m_insurance_ic_ai_meeting_moments_approve_status_error = 0x7f100228;

  public static final int br_m_insurance_ic_ai_meeting_moments_approve_status_warning = 0x7f100229;

  public static final int br_m_insurance_ic_ai_meeting_moments_details_dots = 0x7f10022a;

  public static final int br_m_insurance_ic_ai_meeting_moments_details_sign_in_empty = 0x7f10022b;

  public static final int br_m_insurance_ic_ai_meeting_moments_essence = 0x7f10022c;

  public static final int br_m_insurance_ic_ai_meeting_moments_image_details_lock = 0x7f10022d;

  public static final int br_m_insurance_ic_ai_meeting_moments_images_lock = 0x7f10022e;

  public static final int br_m_insurance_ic_ai_meeting_moments_item_part_visible = 0x7f10022f;

  public static final int br_m_insurance_ic_ai_meeting_moments_item_private = 0x7f100230;

  public static final int br_m_insurance_ic_ai_meeting_moments_location = 0x7f100231;

  public static final int br_m_insurance_ic_ai_meeting_moments_sign_in_arrow_right = 0x7f100232;

  public static final int br_m_insurance_ic_ai_meeting_panel_dialog_button = 0x7f100233;

  public static final int br_m_insurance_ic_ai_meeting_sign_in_empty = 0x7f100234;

  public static final int br_m_insurance_ic_ai_meeting_sign_in_share = 0x7f100235;

  public static final int br_m_insurance_ic_ai_meeting_sign_in_share_thumb = 0x7f100236;

  /**
   * file_pdf, file_ppt and video take 0x7f100237, 0x7f100238, 0x7f100239. "pdf" precedes "ppt" at
   * the second letter.
   */
  public static final int br_m_insurance_ic_ai_practice_issue_file_pdf = 0x7f100237;

  public static final int br_m_insurance_ic_ai_practice_issue_file_ppt = 0x7f100238;

  public static final int br_m_insurance_ic_ai_practice_issue_video = 0x7f100239;

  public static final int br_m_insurance_ic_ai_share_web_share = 0x7f10023a;

  public static final int br_m_insurance_ic_aiinaurance_coins_desc_coin = 0x7f10023b;

  public static final int br_m_insurance_ic_aiinsurance_coins_desc_arrow = 0x7f10023c;

  public static final int br_m_insurance_ic_aiinsurance_coins_pop_coin = 0x7f10023d;

  public static final int br_m_insurance_ic_all_function = 0x7f10023e;

  public static final int br_m_insurance_ic_all_tools_edit = 0x7f10023f;

  public static final int br_m_insurance_ic_anniversary = 0x7f100240;

  /**
   * The appeal_status fields sort pass, refuse, waiting, at 0x7f100241 to 0x7f100243. The
   * upload_pic field after them, 0x7f100244, belongs to the same prefix but not to the status set.
   */
  public static final int br_m_insurance_ic_appeal_status_pass = 0x7f100241;

  public static final int br_m_insurance_ic_appeal_status_refuse = 0x7f100242;

  public static final int br_m_insurance_ic_appeal_status_waiting = 0x7f100243;

  public static final int br_m_insurance_ic_appeal_upload_pic = 0x7f100244;

  public static final int br_m_insurance_ic_arrow_blue_12_19 = 0x7f100245;

  public static final int br_m_insurance_ic_arrow_down = 0x7f100246;

  public static final int br_m_insurance_ic_arrow_right_black = 0x7f100247;

  public static final int br_m_insurance_ic_arrow_up_black = 0x7f100248;

  public static final int br_m_insurance_ic_arrow_yellow = 0x7f100249;

  public static final int br_m_insurance_ic_ask_about_content = 0x7f10024a;

  public static final int br_m_insurance_ic_ask_about_new = 0x7f10024b;

  public static final int br_m_insurance_ic_ask_about_question = 0x7f10024c;

  public static final int br_m_insurance_ic_ask_about_try_ask = 0x7f10024d;

  public static final int br_m_insurance_ic_ask_all_skills_header_arrow_down = 0x7f10024e;

  public static final int br_m_insurance_ic_ask_all_skills_header_arrow_up = 0x7f10024f;

  public static final int br_m_insurance_ic_ask_answer_customer_service = 0x7f100250;

  public static final int br_m_insurance_ic_ask_answer_group_arrow_blue = 0x7f100251;

  public static final int br_m_insurance_ic_ask_answer_similar_question_mark = 0x7f100252;

  public static final int br_m_insurance_ic_ask_answer_video_play = 0x7f100253;

  public static final int br_m_insurance_ic_ask_dislike = 0x7f100254;

  public static final int br_m_insurance_ic_ask_dislike_result = 0x7f100255;

  public static final int br_m_insurance_ic_ask_like = 0x7f100256;

  public static final int br_m_insurance_ic_ask_like_result = 0x7f100257;

  public static final int br_m_insurance_ic_ask_suggestion_change = 0x7f100258;

  public static final int br_m_insurance_ic_ask_tuo = 0x7f100259;

  public static final int br_m_insurance_ic_audit_failed = 0x7f10025a;

  public static final int br_m_insurance_ic_audit_failed_tip = 0x7f10025b;

  /**
   * The hall_of_honor fields show the bare-name-first rule twice: date 0x7f10025e before
   * date_selected 0x7f10025f, and tucker 0x7f100260 before tucker_def 0x7f100261.
   */
  public static final int br_m_insurance_ic_bg_hall_of_honor = 0x7f10025c;

  public static final int br_m_insurance_ic_bg_hall_of_honor_data = 0x7f10025d;

  public static final int br_m_insurance_ic_bg_hall_of_honor_date = 0x7f10025e;

  public static final int br_m_insurance_ic_bg_hall_of_honor_date_selected = 0x7f10025f;

  public static final int br_m_insurance_ic_bg_hall_of_honor_tucker = 0x7f100260;

  public static final int br_m_insurance_ic_bg_hall_of_honor_tucker_def = 0x7f100261;

  public static final int br_m_insurance_ic_bg_individual_champion_leave = 0x7f100262;

  public static final int br_m_insurance_ic_bg_my_battle_paper = 0x7f100263;

  public static final int br_m_insurance_ic_birthday_header = 0x7f100264;

  public static final int br_m_insurance_ic_blue_arrow = 0x7f100265;

  public static final int br_m_insurance_ic_bsg_user_manager_delete = 0x7f100266;

  public static final int br_m_insurance_ic_bubble_festival = 0x7f100267;

  public static final int br_m_insurance_ic_bubble_homework_message_icon = 0x7f100268;

  public static final int br_m_insurance_ic_bubble_message_icon = 0x7f100269;

  public static final int br_m_insurance_ic_bubble_normal_icon_def = 0x7f10026a;

  public static final int br_m_insurance_ic_camera = 0x7f10026b;

  public static final int br_m_insurance_ic_career_tag_del = 0x7f10026c;

  public static final int br_m_insurance_ic_certification_arrow_right = 0x7f10026d;

  public static final int br_m_insurance_ic_certification_arrow_right_red = 0x7f10026e;

  public static final int br_m_insurance_ic_check_update_card = 0x7f10026f;

  public static final int br_m_insurance_ic_close_gs_ask = 0x7f100270;

  public static final int br_m_insurance_ic_cloud_activation = 0x7f100271;

  public static final int br_m_insurance_ic_cloud_active_little_arrow = 0x7f100272;

  public static final int br_m_insurance_ic_cloud_add = 0x7f100273;

  public static final int br_m_insurance_ic_cloud_add_no = 0x7f100274;

  public static final int br_m_insurance_ic_cloud_close = 0x7f100275;

  public static final int br_m_insurance_ic_cloud_declare_success = 0x7f100276;

  public static final int br_m_insurance_ic_cloud_horn = 0x7f100277;

  public static final int br_m_insurance_ic_cloud_invite_out_of_date = 0x7f100278;

  public static final int br_m_insurance_ic_cloud_invite_valid = 0x7f100279;

  public static final int br_m_insurance_ic_cloud_remove = 0x7f10027a;

  public static final int br_m_insurance_ic_cloud_remove_no = 0x7f10027b;

  public static final int br_m_insurance_ic_clue_result_card_data = 0x7f10027c;

  public static final int br_m_insurance_ic_clue_result_card_empty = 0x7f10027d;

  public static final int br_m_insurance_ic_clue_result_card_icon = 0x7f10027e;

  /**
   * The next_ and no_next_ arrows sort next_left, next_right, no_next_left, no_next_right, at
   * 0x7f10027f to 0x7f100282. The left/right pairs sit one apart, but a next field and its no_next
   * partner sit two apart.
   */
  public static final int br_m_insurance_ic_clue_result_card_next_left = 0x7f10027f;

  public static final int br_m_insurance_ic_clue_result_card_next_right = 0x7f100280;

  public static final int br_m_insurance_ic_clue_result_card_no_next_left = 0x7f100281;

  public static final int br_m_insurance_ic_clue_result_card_no_next_right = 0x7f100282;

  public static final int br_m_insurance_ic_clue_result_card_tts = 0x7f100283;

  public static final int br_m_insurance_ic_coin_exchange_more = 0x7f100284;

  /**
   * The coin_exchange fields sort more, select, unavailable, unselect, at 0x7f100284 to
   * 0x7f100287. The differently spelled coin_exhange comes after all of them at 0x7f100288,
   * because "exc" sorts before "exh".
   */
  public static final int br_m_insurance_ic_coin_exchange_select = 0x7f100285;

  public static final int br_m_insurance_ic_coin_exchange_unavailable = 0x7f100286;

  public static final int br_m_insurance_ic_coin_exchange_unselect = 0x7f100287;

  public static final int br_m_insurance_ic_coin_exhange = 0x7f100288;

  public static final int br_m_insurance_ic_create_activity = 0x7f100289;

  public static final int br_m_insurance_ic_customer_add = 0x7f10028a;

  public static final int br_m_insurance_ic_customer_arrow_gray_down = 0x7f10028b;

  public static final int br_m_insurance_ic_customer_copy = 0x7f10028c;

  public static final int br_m_insurance_ic_customer_def = 0x7f10028d;

  public static final int br_m_insurance_ic_customer_detail_manage_empty_tip = 0x7f10028e;

  public static final int br_m_insurance_ic_customer_detail_question_mark = 0x7f10028f;

  public static final int br_m_insurance_ic_customer_detail_relation_generating_tip = 0x7f100290;

  public static final int br_m_insurance_ic_customer_detail_twenty_eight_tag_empty_tip = 0x7f100291;

  public static final int br_m_insurance_ic_customer_details_call_phone = 0x7f100292;

  public static final int br_m_insurance_ic_customer_details_desc = 0x7f100293;

  /**
   * The header_action pair sorts down before up: 0x7f100294 and 0x7f100295. The same order holds
   * for the arrow_down/arrow_up and header arrow_down/arrow_up pairs elsewhere in the table.
   */
  public static final int br_m_insurance_ic_customer_details_header_action_down = 0x7f100294;

  public static final int br_m_insurance_ic_customer_details_header_action_up = 0x7f100295;

  public static final int br_m_insurance_ic_customer_details_header_insert_contact_arrow = 0x7f100296;

  public static final int br_m_insurance_ic_customer_details_invite_active = 0x7f100297;

  public static final int br_m_insurance_ic_customer_details_reminder = 0x7f100298;

  public static final int br_m_insurance_ic_customer_details_serve_comment = 0x7f100299;

  public static final int br_m_insurance_ic_customer_details_touch = 0x7f10029a;

  public static final int br_m_insurance_ic_customer_dial_add_customer = 0x7f10029b;

  public static final int br_m_insurance_ic_customer_fixed_location = 0x7f10029c;

  public static final int br_m_insurance_ic_customer_interest_label_fire = 0x7f10029d;

  public static final int br_m_insurance_ic_customer_line = 0x7f10029e;

  public static final int br_m_insurance_ic_customer_manage_guide_step1 = 0x7f10029f;

  public static final int br_m_insurance_ic_customer_manage_guide_step2 = 0x7f1002a0;

  public static final int br_m_insurance_ic_customer_manage_rename_guide_hand = 0x7f1002a1;

  public static final int br_m_insurance_ic_customer_manage_rename_guide_hand_down = 0x7f1002a2;

  public static final int br_m_insurance_ic_customer_manage_rename_guide_step1 = 0x7f1002a3;

  public static final int br_m_insurance_ic_customer_manage_rename_guide_step2 = 0x7f1002a4;

  public static final int br_m_insurance_ic_customer_manage_rename_guide_step3 = 0x7f1002a5;

  public static final int br_m_insurance_ic_customer_manager_filter = 0x7f1002a6;

  public static final int br_m_insurance_ic_customer_manager_search = 0x7f1002a7;

  public static final int br_m_insurance_ic_customer_no = 0x7f1002a8;

  public static final int br_m_insurance_ic_customer_record_base_info = 0x7f1002a9;

  public static final int br_m_insurance_ic_customer_record_famify = 0x7f1002aa;

  public static final int br_m_insurance_ic_customer_record_more_info = 0x7f1002ab;

  public static final int br_m_insurance_ic_customer_record_type = 0x7f1002ac;

  public static final int br_m_insurance_ic_customer_referral_details_reminder_postpone = 0x7f1002ad;

  public static final int br_m_insurance_ic_customer_referral_details_star_gray = 0x7f1002ae;

  public static final int br_m_insurance_ic_customer_referral_details_star_half = 0x7f1002af;

  /**
   * The nine referral_details_type_ fields take 0x7f1002b0 to 0x7f1002b8 in spelling order of
   * their endings. The five words_type_tip_ colour fields follow from 0x7f1002ba, after the
   * visited field at 0x7f1002b9.
   */
  public static final int br_m_insurance_ic_customer_referral_details_type_activation = 0x7f1002b0;

  public static final int br_m_insurance_ic_customer_referral_details_type_activity_visit = 0x7f1002b1;

  public static final int br_m_insurance_ic_customer_referral_details_type_birthday_visit = 0x7f1002b2;

  public static final int br_m_insurance_ic_customer_referral_details_type_company_customer = 0x7f1002b3;

  public static final int br_m_insurance_ic_customer_referral_details_type_compete_user = 0x7f1002b4;

  public static final int br_m_insurance_ic_customer_referral_details_type_daily_visit = 0x7f1002b5;

  public static final int br_m_insurance_ic_customer_referral_details_type_gold_visit = 0x7f1002b6;

  public static final int br_m_insurance_ic_customer_referral_details_type_increase_user = 0x7f1002b7;

  public static final int br_m_insurance_ic_customer_referral_details_type_wx_visit = 0x7f1002b8;

  public static final int br_m_insurance_ic_customer_referral_details_visited = 0x7f1002b9;

  public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_blue = 0x7f1002ba;

  public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_dark_blue = 0x7f1002bb;

  public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_green = 0x7f1002bc;

  public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_purple = 0x7f1002bd;

  public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_red = 0x7f1002be;

  public static final int br_m_insurance_ic_customer_referral_empty_cloud_activate = 0x7f1002bf;

  public static final int br_m_insurance_ic_customer_referral_empty_decoration = 0x7f1002c0;

  public static final int br_m_insurance_ic_customer_referral_empty_desc_title = 0x7f1002c1;

  public static final int br_m_insurance_ic_customer_referral_empty_import_phone_book = 0x7f1002c2;

  public static final int br_m_insurance_ic_customer_referral_empty_jane_tip = 0x7f1002c3;

  public static final int br_m_insurance_ic_customer_referral_empty_share_activity = 0x7f1002c4;

  public static final int br_m_insurance_ic_customer_referral_empty_share_article = 0x7f1002c5;

  public static final int br_m_insurance_ic_customer_referral_empty_title = 0x7f1002c6;

  public static final int br_m_insurance_ic_customer_referral_guide_hand = 0x7f1002c7;

  public static final int br_m_insurance_ic_customer_referral_guide_long_arrow = 0x7f1002c8;

  /**
   * The referral guide_normal_stepN_componentM fields come before the wx_ ones because "n" sorts
   * before "w". step4_title and swap fall between them at 0x7f1002cd and 0x7f1002ce, and the five
   * wx_ fields run 0x7f1002cf to 0x7f1002d3.
   */
  public static final int br_m_insurance_ic_customer_referral_guide_normal_step1_component1 = 0x7f1002c9;

  public static final int br_m_insurance_ic_customer_referral_guide_normal_step2_component1 = 0x7f1002ca;

  public static final int br_m_insurance_ic_customer_referral_guide_normal_step2_component2 = 0x7f1002cb;

  public static final int br_m_insurance_ic_customer_referral_guide_normal_step3_component1 = 0x7f1002cc;

  public static final int br_m_insurance_ic_customer_referral_guide_step4_title = 0x7f1002cd;

  public static final int br_m_insurance_ic_customer_referral_guide_swap = 0x7f1002ce;

  public static final int br_m_insurance_ic_customer_referral_guide_wx_step1_component1 = 0x7f1002cf;

  public static final int br_m_insurance_ic_customer_referral_guide_wx_step1_component2 = 0x7f1002d0;

  public static final int br_m_insurance_ic_customer_referral_guide_wx_step2_component1 = 0x7f1002d1;

  public static final int br_m_insurance_ic_customer_referral_guide_wx_step2_component2 = 0x7f1002d2;

  public static final int br_m_insurance_ic_customer_referral_guide_wx_step2_component3 = 0x7f1002d3;

  public static final int br_m_insurance_ic_customer_referral_name_copy = 0x7f1002d4;

  public static final int br_m_insurance_ic_customer_relation_arrow_down = 0x7f1002d5;

  public static final int br_m_insurance_ic_customer_relation_arrow_left = 0x7f1002d6;

  public static final int br_m_insurance_ic_customer_relation_arrow_right = 0x7f1002d7;

  public static final int br_m_insurance_ic_customer_relation_virtual_arrow_right = 0x7f1002d8;

  public static final int br_m_insurance_ic_customer_remove = 0x7f1002d9;

  /**
   * The name is used exactly as spelled. Its value, 0x7f1002da, follows customer_remove at
   * 0x7f1002d9.
   */
  public static final int br_m_insurance_ic_customer_source_chekc_red = 0x7f1002da;

  public static final int br_m_insurance_ic_customer_speak = 0x7f1002db;

  public static final int br_m_insurance_ic_customer_star_info_edit = 0x7f1002dc;

  /**
   * The statistical arrows pair each side with a _gray form one value higher: left
   * 0x7f1002dd/0x7f1002de and right 0x7f1002df/0x7f1002e0.
   */
  public static final int br_m_insurance_ic_customer_statistical_left = 0x7f1002dd;

  public static final int br_m_insurance_ic_customer_statistical_left_gray = 0x7f1002de;

  public static final int br_m_insurance_ic_customer_statistical_right = 0x7f1002df;

  public static final int br_m_insurance_ic_customer_statistical_right_gray = 0x7f1002e0;

  public static final int br_m_insurance_ic_customer_valuable_arrow = 0x7f1002e1;

  public static final int br_m_insurance_ic_customer_valuable_pop = 0x7f1002e2;

  public static final int br_m_insurance_ic_customer_video = 0x7f1002e3;

  public static final int br_m_insurance_ic_customer_visit_record_category_item_selected = 0x7f1002e4;

  public static final int br_m_insurance_ic_customer_visit_record_category_normal = 0x7f1002e5;

  public static final int br_m_insurance_ic_customer_visit_record_category_selected = 0x7f1002e6;

  public static final int br_m_insurance_ic_customer_vocation = 0x7f1002e7;

  public static final int br_m_insurance_ic_customer_voice = 0x7f1002e8;

  public static final int br_m_insurance_ic_discuss_add_user = 0x7f1002e9;

  public static final int br_m_insurance_ic_discuss_like = 0x7f1002ea;

  public static final int br_m_insurance_ic_discuss_like_default = 0x7f1002eb;

  public static final int br_m_insurance_ic_discuss_reply_path = 0x7f1002ec;

  public static final int br_m_insurance_ic_festival = 0x7f1002ed;

  /**
   * Each follow_up action pairs normal with pressed, one value apart, since "normal" sorts before
   * "pressed": add_meet 0x7f1002ee/0x7f1002ef, phone 0x7f1002f2/0x7f1002f3, remark
   * 0x7f1002f4/0x7f1002f5, setting 0x7f1002f6/0x7f1002f7.
   */
  public static final int br_m_insurance_ic_follow_up_add_meet_normal = 0x7f1002ee;

  public static final int br_m_insurance_ic_follow_up_add_meet_pressed = 0x7f1002ef;

  /**
   * This pair has no "normal" word. The bare name takes the lower value, 0x7f1002f0, and _pressed
   * takes 0x7f1002f1, which keeps the one-apart spacing without a matching suffix. A helper that
   * builds names as base + "_normal" would not find this field.
   */
  public static final int br_m_insurance_ic_follow_up_invite_active = 0x7f1002f0;

  public static final int br_m_insurance_ic_follow_up_invite_active_pressed = 0x7f1002f1;

  public static final int br_m_insurance_ic_follow_up_phone_normal = 0x7f1002f2;

  public static final int br_m_insurance_ic_follow_up_phone_pressed = 0x7f1002f3;

  public static final int br_m_insurance_ic_follow_up_remark_normal = 0x7f1002f4;

  public static final int br_m_insurance_ic_follow_up_remark_pressed = 0x7f1002f5;

  public static final int br_m_insurance_ic_follow_up_setting_normal = 0x7f1002f6;

  public static final int br_m_insurance_ic_follow_up_setting_pressed = 0x7f1002f7;

  public static final int br_m_insurance_ic_gender_symbol_white_female = 0x7f1002f8;

  public static final int br_m_insurance_ic_gender_symbol_white_male = 0x7f1002f9;

  public static final int br_m_insurance_ic_gold_customer = 0x7f1002fa;

  public static final int br_m_insurance_ic_gs_ask_all_skills = 0x7f1002fb;

  public static final int br_m_insurance_ic_gs_ask_keyboard = 0x7f1002fc;

  public static final int br_m_insurance_ic_gs_ask_voice = 0x7f1002fd;

  /**
   * voice_close and voice_open are 0x7f1002fe and 0x7f1002ff. They come right after the plain
   * voice field at 0x7f1002fd.
   */
  public static final int br_m_insurance_ic_gs_ask_voice_close = 0x7f1002fe;

  public static final int br_m_insurance_ic_gs_ask_voice_open = 0x7f1002ff;

  public static final int br_m_insurance_ic_gs_hint_bottom_view = 0x7f100300;

  public static final int br_m_insurance_ic_gs_show_bottom_view = 0x7f100301;

  public static final int br_m_insurance_ic_gsmessage_arrow_right = 0x7f100302;

  public static final int br_m_insurance_ic_gsmessage_content = 0x7f100303;

  public static final int br_m_insurance_ic_gsmessage_time = 0x7f100304;

  public static final int br_m_insurance_ic_guide_activity = 0x7f100305;

  public static final int br_m_insurance_ic_hall_of_honor_img_def_female = 0x7f100306;

  public static final int br_m_insurance_ic_hall_of_honor_img_def_male = 0x7f100307;

  public static final int br_m_insurance_ic_hall_of_honor_like = 0x7f100308;

  public static final int br_m_insurance_ic_hall_of_honor_mask = 0x7f100309;

  public static final int br_m_insurance_ic_hall_of_honor_unlike = 0x7f10030a;

  public static final int br_m_insurance_ic_heart = 0x7f10030b;

  public static final int br_m_insurance_ic_holiday_arrow = 0x7f10030c;

  public static final int br_m_insurance_ic_hot_topic_hot = 0x7f10030d;

  /**
   * The activities_status fields sort end, in, pre, at 0x7f10030e to 0x7f100310. As with the other
   * status sets, their value order comes from spelling, not from any order of states.
   */
  public static final int br_m_insurance_ic_hou_activities_status_end = 0x7f10030e;

  public static final int br_m_insurance_ic_hou_activities_status_in = 0x7f10030f;

  public static final int br_m_insurance_ic_hou_activities_status_pre = 0x7f100310;

  public static final int br_m_insurance_ic_image_viewer_close = 0x7f100311;

  public static final int br_m_insurance_ic_image_viewer_download = 0x7f100312;

  /**
   * pause and play are adjacent, 0x7f100313 and 0x7f100314, so a play/pause toggle moves between
   * neighbouring values here. That neighbourhood is still only a result of spelling.
   */
  public static final int br_m_insurance_ic_image_viewer_pause = 0x7f100313;

  public static final int br_m_insurance_ic_image_viewer_play = 0x7f100314;

  public static final int br_m_insurance_ic_individual_champion_icon = 0x7f100315;

  public static final int br_m_insurance_ic_insert_local_contact_dialog_tip_check_checked = 0x7f100316;

  public static final int br_m_insurance_ic_insert_local_contact_dialog_tip_check_normal = 0x7f100317;

  public static final int br_m_insurance_ic_insurance_learn_tag = 0x7f100318;

  public static final int br_m_insurance_ic_insurance_package_tuo = 0x7f100319;

  public static final int br_m_insurance_ic_insurance_qr_code = 0x7f10031a;

  public static final int br_m_insurance_ic_insurance_switch_version = 0x7f10031b;

  /**
   * The banner indicator pair sorts normal before selected, 0x7f10031c and 0x7f10031d. The
   * records_meeting field at 0x7f10031f has only a selected form.
   */
  public static final int br_m_insurance_ic_insurance_visit_banner_indicator_normal = 0x7f10031c;

  public static final int br_m_insurance_ic_insurance_visit_banner_indicator_selected = 0x7f10031d;

  public static final int br_m_insurance_ic_insurance_visit_news_play = 0x7f10031e;

  public static final int br_m_insurance_ic_insurance_visit_records_meeting_banner_indicator_selected = 0x7f10031f;

  public static final int br_m_insurance_ic_insurance_visit_search = 0x7f100320;

  public static final int br_m_insurance_ic_insurance_visit_search_clear_history = 0x7f100321;

  /**
   * The search_history fields sort delete, hide_all, show_all, at 0x7f100322 to 0x7f100324, so the
   * hide/show pair sits one apart.
   */
  public static final int br_m_insurance_ic_insurance_visit_search_history_delete = 0x7f100322;

  public static final int br_m_insurance_ic_insurance_visit_search_history_hide_all = 0x7f100323;

  public static final int br_m_insurance_ic_insurance_visit_search_history_show_all = 0x7f100324;

  public static final int br_m_insurance_ic_interview_camera = 0x7f100325;

  public static final int br_m_insurance_ic_interview_microphone = 0x7f100326;

  public static final int br_m_insurance_ic_interview_title_1 = 0x7f100327;

  public static final int br_m_insurance_ic_interview_title_2 = 0x7f100328;

  public static final int br_m_insurance_ic_interview_wifi = 0x7f100329;

  public static final int br_m_insurance_ic_invite_share = 0x7f10032a;

  public static final int br_m_insurance_ic_issue_video_recorde_back = 0x7f10032b;

  public static final int br_m_insurance_ic_issue_video_recorde_change_camera = 0x7f10032c;

  public static final int br_m_insurance_ic_issue_video_recorde_complete = 0x7f10032d;

  public static final int br_m_insurance_ic_issue_video_recorde_del = 0x7f10032e;

  public static final int br_m_insurance_ic_issue_video_recorde_reset = 0x7f10032f;

  public static final int br_m_insurance_ic_jane_card_close = 0x7f100330;

  public static final int br_m_insurance_ic_keyboard_gs_ask = 0x7f100331;

  public static final int br_m_insurance_ic_knowledge_share_name_more = 0x7f100332;

  public static final int br_m_insurance_ic_like_heart = 0x7f100333;

  public static final int br_m_insurance_ic_make_money_play = 0x7f100334;

  public static final int br_m_insurance_ic_make_money_sound = 0x7f100335;

  public static final int br_m_insurance_ic_manage_activity_delete = 0x7f100336;

  public static final int br_m_insurance_ic_manage_activity_h5_create = 0x7f100337;

  public static final int br_m_insurance_ic_manage_activity_modify = 0x7f100338;

  public static final int br_m_insurance_ic_manage_activity_qr_code = 0x7f100339;

  public static final int br_m_insurance_ic_manage_activity_scan_code = 0x7f10033a;

  public static final int br_m_insurance_ic_manage_activity_select_img = 0x7f10033b;

  public static final int br_m_insurance_ic_manage_activity_upload_image_title_left = 0x7f10033c;

  public static final int br_m_insurance_ic_manage_activity_upload_image_title_right = 0x7f10033d;

  public static final int br_m_insurance_ic_manage_activity_upload_img = 0x7f10033e;

  public static final int br_m_insurance_ic_meeting_receipt = 0x7f10033f;

  /**
   * The name is used exactly as spelled. The empty and fill forms are 0x7f100340 and 0x7f100341,
   * so a rating row chooses between two adjacent values.
   */
  public static final int br_m_insurance_ic_meetting_reciept_star_empty = 0x7f100340;

  public static final int br_m_insurance_ic_meetting_reciept_star_fill = 0x7f100341;

  public static final int br_m_insurance_ic_my_invites_steps_first = 0x7f100342;

  public static final int br_m_insurance_ic_my_invites_steps_more = 0x7f100343;

  public static final int br_m_insurance_ic_my_qr_code_gender_female = 0x7f100344;

  public static final int br_m_insurance_ic_my_qr_code_gender_male = 0x7f100345;

  public static final int br_m_insurance_ic_my_topic_answer = 0x7f100346;

  public static final int br_m_insurance_ic_plan_change = 0x7f100347;

  /**
   * The plan_change item pair sorts select before unselect: 0x7f100348 and 0x7f100349. The bare
   * plan_change sits one below, at 0x7f100347.
   */
  public static final int br_m_insurance_ic_plan_change_item_select = 0x7f100348;

  public static final int br_m_insurance_ic_plan_change_item_unselect = 0x7f100349;

  public static final int br_m_insurance_ic_plan_item_expand = 0x7f10034a;

  public static final int br_m_insurance_ic_plan_item_pickup = 0x7f10034b;

  public static final int br_m_insurance_ic_plan_item_rate_arrow = 0x7f10034c;

  public static final int br_m_insurance_ic_plan_item_rate_arrow_star_conference = 0x7f10034d;

  public static final int br_m_insurance_ic_plan_tab_more = 0x7f10034e;

  public static final int br_m_insurance_ic_pop_contact_edit = 0x7f10034f;

  public static final int br_m_insurance_ic_pop_contact_local = 0x7f100350;

  public static final int br_m_insurance_ic_poster_arrow_left_handle = 0x7f100351;

  public static final int br_m_insurance_ic_poster_arrow_right_handle = 0x7f100352;

  public static final int br_m_insurance_ic_poster_handle = 0x7f100353;

  public static final int br_m_insurance_ic_potential_line = 0x7f100354;

  public static final int br_m_insurance_ic_potentials_necessary = 0x7f100355;

  public static final int br_m_insurance_ic_practice_card_dialog_close = 0x7f100356;

  public static final int br_m_insurance_ic_practice_card_link = 0x7f100357;

  public static final int br_m_insurance_ic_practice_card_search_grey = 0x7f100358;

  public static final int br_m_insurance_ic_practice_card_search_white = 0x7f100359;

  public static final int br_m_insurance_ic_practice_card_theme = 0x7f10035a;

  public static final int br_m_insurance_ic_practice_issue_add_img = 0x7f10035b;

  public static final int br_m_insurance_ic_practice_issue_del_img = 0x7f10035c;

  public static final int br_m_insurance_ic_practice_issue_location = 0x7f10035d;

  public static final int br_m_insurance_ic_practice_issue_location_activity = 0x7f10035e;

  public static final int br_m_insurance_ic_practice_issue_location_arrow_blue = 0x7f10035f;

  public static final int br_m_insurance_ic_practice_issue_location_arrow_gray = 0x7f100360;

  public static final int br_m_insurance_ic_practice_issue_relevance = 0x7f100361;

  public static final int br_m_insurance_ic_practice_issue_select_loction = 0x7f100362;

  public static final int br_m_insurance_ic_practice_operate_del = 0x7f100363;

  public static final int br_m_insurance_ic_practice_operate_discuss = 0x7f100364;

  public static final int br_m_insurance_ic_practice_operate_more = 0x7f100365;

  public static final int br_m_insurance_ic_practice_operate_msg_new = 0x7f100366;

  public static final int br_m_insurance_ic_practice_operate_release = 0x7f100367;

  public static final int br_m_insurance_ic_practice_operate_share = 0x7f100368;

  /**
   * The four practice_share fields take 0x7f100369 to 0x7f10036c in spelling order: inside, py,
   * qq, wx.
   */
  public static final int br_m_insurance_ic_practice_share_inside = 0x7f100369;

  public static final int br_m_insurance_ic_practice_share_py = 0x7f10036a;

  public static final int br_m_insurance_ic_practice_share_qq = 0x7f10036b;

  public static final int br_m_insurance_ic_practice_share_wx = 0x7f10036c;

  public static final int br_m_insurance_ic_red_arrow = 0x7f10036d;

  public static final int br_m_insurance_ic_scan_code_faild = 0x7f10036e;

  /**
   * The light_close and light_open pair is 0x7f10036f and 0x7f100370. It sits between
   * scan_code_faild and scan_code_success because of spelling, so the scan result fields are not
   * neighbours.
   */
  public static final int br_m_insurance_ic_scan_code_light_close = 0x7f10036f;

  public static final int br_m_insurance_ic_scan_code_light_open = 0x7f100370;

  public static final int br_m_insurance_ic_scan_code_success = 0x7f100371;

  public static final int br_m_insurance_ic_scan_create = 0x7f100372;

  public static final int br_m_insurance_ic_scan_manager = 0x7f100373;

  public static final int br_m_insurance_ic_scan_share = 0x7f100374;

  public static final int br_m_insurance_ic_search_blue = 0x7f100375;

  public static final int br_m_insurance_ic_search_white = 0x7f100376;

  public static final int br_m_insurance_ic_select_image_type_file = 0x7f100377;

  public static final int br_m_insurance_ic_select_image_type_image = 0x7f100378;

  public static final int br_m_insurance_ic_select_image_type_photo = 0x7f100379;

  public static final int br_m_insurance_ic_select_loction_arrow_up = 0x7f10037a;

  public static final int br_m_insurance_ic_select_sign_in_activities_correct = 0x7f10037b;

  /**
   * The selection_location check_1 to check_4 fields are 0x7f10037c to 0x7f10037f. Inside that run
   * check_N = 0x7f10037b + N.
   */
  public static final int br_m_insurance_ic_selection_location_check_1 = 0x7f10037c;

  public static final int br_m_insurance_ic_selection_location_check_2 = 0x7f10037d;

  public static final int br_m_insurance_ic_selection_location_check_3 = 0x7f10037e;

  public static final int br_m_insurance_ic_selection_location_check_4 = 0x7f10037f;

  public static final int br_m_insurance_ic_selectteam_team = 0x7f100380;

  public static final int br_m_insurance_ic_share_activity_lin = 0x7f100381;

  public static final int br_m_insurance_ic_share_black = 0x7f100382;

  public static final int br_m_insurance_ic_sing_in_down = 0x7f100383;

  public static final int br_m_insurance_ic_skin_cg_arrow = 0x7f100384;

  public static final int br_m_insurance_ic_skin_select = 0x7f100385;

  public static final int br_m_insurance_ic_skin_unselect = 0x7f100386;

  public static final int br_m_insurance_ic_small_meeting_create_camera = 0x7f100387;

  public static final int br_m_insurance_ic_small_meeting_create_location = 0x7f100388;

  public static final int br_m_insurance_ic_small_meeting_create_prop = 0x7f100389;

  public static final int br_m_insurance_ic_small_meeting_create_prop_hint = 0x7f10038a;

  public static final int br_m_insurance_ic_small_meeting_create_scope = 0x7f10038b;

  public static final int br_m_insurance_ic_small_meeting_create_topic = 0x7f10038c;

  public static final int br_m_insurance_ic_small_meeting_scope_selected = 0x7f10038d;

  /**
   * The star_exponent set sorts bare, def, half, at 0x7f10038e to 0x7f100390. The other star_
   * fields that follow keep strict spelling order, so the short-letter names are mixed in with
   * left, list, right and the rest.
   */
  public static final int br_m_insurance_ic_star_exponent = 0x7f10038e;

  public static final int br_m_insurance_ic_star_exponent_def = 0x7f10038f;

  public static final int br_m_insurance_ic_star_exponent_half = 0x7f100390;

  public static final int br_m_insurance_ic_star_kxdr = 0x7f100391;

  public static final int br_m_insurance_ic_star_left = 0x7f100392;

  public static final int br_m_insurance_ic_star_list = 0x7f100393;

  public static final int br_m_insurance_ic_star_lrj = 0x7f100394;

  public static final int br_m_insurance_ic_star_no_star = 0x7f100395;

  public static final int br_m_insurance_ic_star_null = 0x7f100396;

  public static final int br_m_insurance_ic_star_right = 0x7f100397;

  public static final int br_m_insurance_ic_star_sjdr = 0x7f100398;

  public static final int br_m_insurance_ic_star_smr = 0x7f100399;

  public static final int br_m_insurance_ic_star_star = 0x7f10039a;

  public static final int br_m_insurance_ic_star_team_switch = 0x7f10039b;

  public static final int br_m_insurance_ic_star_txl = 0x7f10039c;

  public static final int br_m_insurance_ic_star_xddr = 0x7f10039d;

  public static final int br_m_insurance_ic_star_xfs = 0x7f10039e;

  public static final int br_m_insurance_ic_star_xhq = 0x7f10039f;

  public static final int br_m_insurance_ic_star_ysdr = 0x7f1003a0;

  public static final int br_m_insurance_ic_supervise_activity_new = 0x7f1003a1;

  public static final int br_m_insurance_ic_supervise_message_play = 0x7f1003a2;

  public static final int br_m_insurance_ic_supervise_message_stop = 0x7f1003a3;

  /**
   * The customer_manager tab fields pair selected before unselected, one apart: dial
   * 0x7f1003a4/0x7f1003a5, list 0x7f1003a6/0x7f1003a7, records 0x7f1003a8/0x7f1003a9.
   */
  public static final int br_m_insurance_ic_tab_customer_manager_dial_selected = 0x7f1003a4;

  public static final int br_m_insurance_ic_tab_customer_manager_dial_unselected = 0x7f1003a5;

  public static final int br_m_insurance_ic_tab_customer_manager_list_selected = 0x7f1003a6;

  public static final int br_m_insurance_ic_tab_customer_manager_list_unselected = 0x7f1003a7;

  public static final int br_m_insurance_ic_tab_customer_manager_records_selected = 0x7f1003a8;

  public static final int br_m_insurance_ic_tab_customer_manager_records_unselected = 0x7f1003a9;

  /**
   * Each tag_ name pairs a plain form with a _blue form one higher: last_seven_days
   * 0x7f1003aa/0x7f1003ab, long_ago 0x7f1003ac/0x7f1003ad, today 0x7f1003ae/0x7f1003af.
   */
  public static final int br_m_insurance_ic_tag_last_seven_days = 0x7f1003aa;

  public static final int br_m_insurance_ic_tag_last_seven_days_blue = 0x7f1003ab;

  public static final int br_m_insurance_ic_tag_long_ago = 0x7f1003ac;

  public static final int br_m_insurance_ic_tag_long_ago_blue = 0x7f1003ad;

  public static final int br_m_insurance_ic_tag_today = 0x7f1003ae;

  public static final int br_m_insurance_ic_tag_today_blue = 0x7f1003af;

  public static final int br_m_insurance_ic_talking_skills = 0x7f1003b0;

  public static final int br_m_insurance_ic_task_month_birthday = 0x7f1003b1;

  public static final int br_m_insurance_ic_task_v2_xt = 0x7f1003b2;

  public static final int br_m_insurance_ic_team_seal = 0x7f1003b3;

  public static final int br_m_insurance_ic_topic_answer_head_default = 0x7f1003b4;

  public static final int br_m_insurance_ic_topic_support_normal = 0x7f1003b5;

  public static final int br_m_insurance_ic_topic_support_selected = 0x7f1003b6;

  /**
   * topic_top_1 to _3 are 0x7f1003b7 to 0x7f1003b9. Inside this run topic_top_N = 0x7f1003b6 + N.
   */
  public static final int br_m_insurance_ic_topic_top_1 = 0x7f1003b7;

  public static final int br_m_insurance_ic_topic_top_2 = 0x7f1003b8;

  public static final int br_m_insurance_ic_topic_top_3 = 0x7f1003b9;

  public static final int br_m_insurance_ic_touch_coin = 0x7f1003ba;

  public static final int br_m_insurance_ic_touch_detail_video = 0x7f1003bb;

  public static final int br_m_insurance_ic_touch_note_arrow_down = 0x7f1003bc;

  public static final int br_m_insurance_ic_touch_note_arrow_up = 0x7f1003bd;

  public static final int br_m_insurance_ic_touch_visit_fail_title = 0x7f1003be;

  public static final int br_m_insurance_ic_touch_visit_success_title = 0x7f1003bf;

  public static final int br_m_insurance_ic_tour_activity_new = 0x7f1003c0;

  public static final int br_m_insurance_ic_tour_bt_xt = 0x7f1003c1;

  public static final int br_m_insurance_ic_tour_card_no_net = 0x7f1003c2;

  public static final int br_m_insurance_ic_tourcard_content_container_package = 0x7f1003c3;

  public static final int br_m_insurance_ic_triangle = 0x7f1003c4;

  public static final int br_m_insurance_ic_triangle_down_white = 0x7f1003c5;

  public static final int br_m_insurance_ic_unlike_heart = 0x7f1003c6;

  public static final int br_m_insurance_ic_v2_birthday = 0x7f1003c7;

  public static final int br_m_insurance_ic_visit_article_share_aigc = 0x7f1003c8;

  public static final int br_m_insurance_ic_visit_article_share_copy_success = 0x7f1003c9;

  public static final int br_m_insurance_ic_visit_article_share_tip_ask = 0x7f1003ca;

  public static final int br_m_insurance_ic_visit_article_share_tip_line = 0x7f1003cb;

  public static final int br_m_insurance_ic_visit_article_share_tip_xia = 0x7f1003cc;

  public static final int br_m_insurance_ic_visit_article_share_tip_xt = 0x7f1003cd;

  public static final int br_m_insurance_ic_visit_article_share_usage = 0x7f1003ce;

  public static final int br_m_insurance_ic_visit_no_activate = 0x7f1003cf;

  public static final int br_m_insurance_ic_visit_record_net_error_arrow = 0x7f1003d0;

  public static final int br_m_insurance_ic_visit_records_edit_camera = 0x7f1003d1;

  public static final int br_m_insurance_ic_visit_records_edit_delete = 0x7f1003d2;

  public static final int br_m_insurance_ic_voice_normal_gs_ask = 0x7f1003d3;

  /**
   * These water_maker_ names, spelled without "r", take 0x7f1003d4 to 0x7f1003d8. They come before
   * every water_marker_ name because "k" sorts before "r", so the two spellings form separate
   * runs.
   */
  public static final int br_m_insurance_ic_water_maker_disable = 0x7f1003d4;

  public static final int br_m_insurance_ic_water_maker_meeting_note = 0x7f1003d5;

  public static final int br_m_insurance_ic_water_maker_steal_pic_bg_img = 0x7f1003d6;

  public static final int br_m_insurance_ic_water_maker_time_line = 0x7f1003d7;

  public static final int br_m_insurance_ic_water_maker_time_line2 = 0x7f1003d8;

  public static final int br_m_insurance_ic_water_marker_camera_guide_component1 = 0x7f1003d9;

  public static final int br_m_insurance_ic_water_marker_camera_guide_component2 = 0x7f1003da;

  public static final int br_m_insurance_ic_water_marker_change_camera = 0x7f1003db;

  public static final int br_m_insurance_ic_water_marker_community_meeting_top_img = 0x7f1003dc;

  public static final int br_m_insurance_ic_water_marker_edit = 0x7f1003dd;

  public static final int br_m_insurance_ic_water_marker_face_detect_tou = 0x7f1003de;

  public static final int br_m_insurance_ic_water_marker_face_rect = 0x7f1003df;

  public static final int br_m_insurance_ic_water_marker_locate = 0x7f1003e0;

  public static final int br_m_insurance_ic_wisdom_manage_bubble_double_arrow_right = 0x7f1003e1;

  /**
   * The bottom_function fields are ordered by the letters before _unselected. The lone xzh_msg_new
   * at 0x7f1003e6 falls just before xzh_unselected at 0x7f1003e7, because "m" sorts before "u".
   */
  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_hdlb_unselected = 0x7f1003e2;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_jygjx_unselected = 0x7f1003e3;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_sjgl_unselected = 0x7f1003e4;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_xch_unselected = 0x7f1003e5;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_xzh_msg_new = 0x7f1003e6;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_xzh_unselected = 0x7f1003e7;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_yjkb_unselected = 0x7f1003e8;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_zybg_unselected = 0x7f1003e9;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_xt = 0x7f1003ea;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_xt_function_arrow_left = 0x7f1003eb;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_xt_function_arrow_right = 0x7f1003ec;

  public static final int br_m_insurance_ic_wisdom_manage_main_bottom_xt_pedestal = 0x7f1003ed;

  public static final int br_m_insurance_ic_wisdom_manage_main_function_close = 0x7f1003ee;

  public static final int br_m_insurance_ic_wisdom_manage_main_middle_xt_pedestal = 0x7f1003ef;

  public static final int br_m_insurance_ic_wisdom_manage_plan_rate = 0x7f1003f0;

  public static final int br_m_insurance_ic_wisdom_manage_plan_selected_flag = 0x7f1003f1;

  public static final int br_m_insurance_ic_wisdom_manage_plan_today_goal_arrow_left = 0x7f1003f2;

  public static final int br_m_insurance_ic_wisdom_manage_plan_today_goal_arrow_right = 0x7f1003f3;

  public static final int br_m_insurance_ic_wisdom_manage_xzhxx_item_shadow = 0x7f1003f4;

  public static final int br_m_insurance_ic_wisdom_manage_xzhxx_message_arrow_right = 0x7f1003f5;

  public static final int br_m_insurance_ic_wisdom_manage_zybg_tour_star = 0x7f1003f6;

  public static final int br_m_insurance_icon_ai_increase = 0x7f1003f7;

  public static final int br_m_insurance_icon_ai_interview = 0x7f1003f8;

  public static final int br_m_insurance_icon_airship = 0x7f1003f9;

  public static final int br_m_insurance_icon_ask_about_book = 0x7f1003fa;

  public static final int br_m_insurance_icon_ask_about_in = 0x7f1003fb;

  public static final int br_m_insurance_icon_ask_about_item_in = 0x7f1003fc;

  public static final int br_m_insurance_icon_ask_about_list_title = 0x7f1003fd;

  public static final int br_m_insurance_icon_ask_about_pengyou = 0x7f1003fe;

  public static final int br_m_insurance_icon_ask_about_refresh = 0x7f1003ff;

  public static final int br_m_insurance_icon_ask_about_tts_close = 0x7f100400;

  public static final int br_m_insurance_icon_ask_about_tts_open = 0x7f100401;

  public static final int br_m_insurance_icon_ask_about_we_chart = 0x7f100402;

  public static final int br_m_insurance_icon_customer_reminder_text = 0x7f100403;

  public static final int br_m_insurance_icon_customer_reminder_time = 0x7f100404;

  public static final int br_m_insurance_icon_customer_reminder_voice = 0x7f100405;

  public static final int br_m_insurance_icon_customer_stop = 0x7f100406;

  public static final int br_m_insurance_icon_def_circular = 0x7f100407;

  public static final int br_m_insurance_icon_empty_tour_card = 0x7f100408;

  public static final int br_m_insurance_icon_hou_bottom_left = 0x7f100409;

  public static final int br_m_insurance_icon_hou_bottom_right = 0x7f10040a;

  public static final int br_m_insurance_icon_in = 0x7f10040b;

  public static final int br_m_insurance_icon_insurance_ball = 0x7f10040c;

  public static final int br_m_insurance_icon_insurance_bg = 0x7f10040d;

  public static final int br_m_insurance_icon_insurance_go = 0x7f10040e;

  public static final int br_m_insurance_icon_insurance_main_laba = 0x7f10040f;

  public static final int br_m_insurance_icon_insurance_msg = 0x7f100410;

  public static final int br_m_insurance_icon_insurance_remind = 0x7f100411;

  public static final int br_m_insurance_icon_insurance_wenwen = 0x7f100412;

  public static final int br_m_insurance_icon_meeting_location = 0x7f100413;

  public static final int br_m_insurance_icon_necessary = 0x7f100414;

  public static final int br_m_insurance_icon_new_clue_customer = 0x7f100415;

  public static final int br_m_insurance_icon_practice_card_me = 0x7f100416;

  public static final int br_m_insurance_icon_practice_card_person_more = 0x7f100417;

  public static final int br_m_insurance_icon_practice_card_refuse = 0x7f100418;

  public static final int br_m_insurance_icon_practice_card_refuse_i_know = 0x7f100419;

  public static final int br_m_insurance_icon_practice_card_removed = 0x7f10041a;

  public static final int br_m_insurance_icon_practice_card_reviewing = 0x7f10041b;

  public static final int br_m_insurance_icon_publish_card_refuse = 0x7f10041c;

  public static final int br_m_insurance_icon_publish_card_removed = 0x7f10041d;

  public static final int br_m_insurance_icon_publish_card_reviewing = 0x7f10041e;

  public static final int br_m_insurance_icon_publish_play = 0x7f10041f;

  /**
   * The three rank fields sort copper, gold, silver, at 0x7f100420 to 0x7f100422. Their value
   * order is alphabetical and matches no ranking.
   */
  public static final int br_m_insurance_icon_rank_copper = 0x7f100420;

  public static final int br_m_insurance_icon_rank_gold = 0x7f100421;

  public static final int br_m_insurance_icon_rank_silver = 0x7f100422;

  /**
   * Single-letter report names are not consecutive values. big falls between b and c, giving a
   * 0x7f100423, b 0x7f100424, big 0x7f100425, c 0x7f100426, d 0x7f100427. s sits further on at
   * 0x7f10042b. Letter arithmetic on values would land on the wrong field.
   */
  public static final int br_m_insurance_icon_report_a = 0x7f100423;

  public static final int br_m_insurance_icon_report_b = 0x7f100424;

  public static final int br_m_insurance_icon_report_big = 0x7f100425;

  public static final int br_m_insurance_icon_report_c = 0x7f100426;

  public static final int br_m_insurance_icon_report_d = 0x7f100427;

  public static final int br_m_insurance_icon_report_decorate = 0x7f100428;

  public static final int br_m_insurance_icon_report_progress = 0x7f100429;

  public static final int br_m_insurance_icon_report_qq = 0x7f10042a;

  public static final int br_m_insurance_icon_report_s = 0x7f10042b;

  public static final int br_m_insurance_icon_report_text = 0x7f10042c;

  public static final int br_m_insurance_icon_report_wechat = 0x7f10042d;

  public static final int br_m_insurance_icon_report_wechat1 = 0x7f10042e;

  public static final int br_m_insurance_icon_same_card = 0x7f10042f;

  public static final int br_m_insurance_icon_selected = 0x7f100430;

  public static final int br_m_insurance_icon_share_left = 0x7f100431;

  public static final int br_m_insurance_icon_share_right = 0x7f100432;

  public static final int br_m_insurance_icon_show_voice_gs = 0x7f100433;

  public static final int br_m_insurance_icon_single_parctice_card_play = 0x7f100434;

  public static final int br_m_insurance_icon_star_card_xt_arrow = 0x7f100435;

  /**
   * crown_first, crown_second, crown_third are 0x7f100436 to 0x7f100438. The def_ set has the same
   * three suffixes at 0x7f100439 to 0x7f10043b, so each def_ value is its crown_ partner plus 3
   * only because the two sets have equal size.
   */
  public static final int br_m_insurance_icon_star_crown_first = 0x7f100436;

  public static final int br_m_insurance_icon_star_crown_second = 0x7f100437;

  public static final int br_m_insurance_icon_star_crown_third = 0x7f100438;

  public static final int br_m_insurance_icon_star_def_first = 0x7f100439;

  public static final int br_m_insurance_icon_star_def_second = 0x7f10043a;

  public static final int br_m_insurance_icon_star_def_third = 0x7f10043b;

  public static final int br_m_insurance_icon_star_hot = 0x7f10043c;

  public static final int br_m_insurance_icon_star_hot_msg = 0x7f10043d;

  public static final int br_m_insurance_icon_star_indicator = 0x7f10043e;

  public static final int br_m_insurance_icon_start_touch = 0x7f10043f;

  public static final int br_m_insurance_icon_touch_visit_fail = 0x7f100440;

  public static final int br_m_insurance_icon_touch_visit_success = 0x7f100441;

  public static final int br_m_insurance_icon_tour_card_net_error = 0x7f100442;

  public static final int br_m_insurance_icon_tour_card_video_play = 0x7f100443;

  public static final int br_m_insurance_icon_visit_gift = 0x7f100444;

  public static final int br_m_insurance_icon_visit_health_coin = 0x7f100445;

  public static final int br_m_insurance_icon_visit_hot = 0x7f100446;

  public static final int br_m_insurance_icon_visit_new = 0x7f100447;

  public static final int br_m_insurance_item_meet_shape = 0x7f100448;

  public static final int br_m_insurance_item_touch_shape = 0x7f100449;

  public static final int br_m_insurance_light_cicle_data_progress = 0x7f10044a;

  /**
   * The rotate_guide_next field, 0x7f10044b, comes before every step because "n" sorts before "s".
   * The steps then run step1_1 at 0x7f10044c to step3_4 at 0x7f100457, with two, six and four
   * sub-steps.
   */
  public static final int br_m_insurance_rotate_guide_next = 0x7f10044b;

  public static final int br_m_insurance_rotate_guide_step1_1 = 0x7f10044c;

  public static final int br_m_insurance_rotate_guide_step1_2 = 0x7f10044d;

  public static final int br_m_insurance_rotate_guide_step2_1 = 0x7f10044e;

  public static final int br_m_insurance_rotate_guide_step2_2 = 0x7f10044f;

  public static final int br_m_insurance_rotate_guide_step2_3 = 0x7f100450;

  public static final int br_m_insurance_rotate_guide_step2_4 = 0x7f100451;

  public static final int br_m_insurance_rotate_guide_step2_5 = 0x7f100452;

  public static final int br_m_insurance_rotate_guide_step2_6 = 0x7f100453;

  public static final int br_m_insurance_rotate_guide_step3_1 = 0x7f100454;

  public static final int br_m_insurance_rotate_guide_step3_2 = 0x7f100455;

  public static final int br_m_insurance_rotate_guide_step3_3 = 0x7f100456;

  public static final int br_m_insurance_rotate_guide_step3_4 = 0x7f100457;

  /**
   * The long_time_not_used guide repeats the next-first order: next 0x7f100458, step1 0x7f100459,
   * step2 0x7f10045a, step3_1 0x7f10045b, step3_2 0x7f10045c.
   */
  public static final int br_m_insurance_rotate_long_time_not_used_guide_next = 0x7f100458;

  public static final int br_m_insurance_rotate_long_time_not_used_guide_step1 = 0x7f100459;

  public static final int br_m_insurance_rotate_long_time_not_used_guide_step2 = 0x7f10045a;

  public static final int br_m_insurance_rotate_long_time_not_used_guide_step3_1 = 0x7f10045b;

  public static final int br_m_insurance_rotate_long_time_not_used_guide_step3_2 = 0x7f10045c;

  public static final int br_m_insurance_tab_plan_card_arrow_bottom = 0x7f10045d;

  public static final int br_m_insurance_tab_plan_card_corner = 0x7f10045e;

  /**
   * The ten thumb_water_marker_ fields do not line up with the eleven water_marker_ fields from
   * 0x7f100472. This run has time2, and the other has more and trip_top_img. community_meeting is
   * 0x7f10045f here and 0x7f100472 there, 19 apart, but signin is 0x7f100464 and 0x7f100478, 20
   * apart. A thumb value cannot be derived from its partner by a fixed offset.
   */
  public static final int br_m_insurance_thumb_water_marker_community_meeting = 0x7f10045f;

  public static final int br_m_insurance_thumb_water_marker_face_detect = 0x7f100460;

  public static final int br_m_insurance_thumb_water_marker_freeze = 0x7f100461;

  public static final int br_m_insurance_thumb_water_marker_insurance_baike = 0x7f100462;

  public static final int br_m_insurance_thumb_water_marker_meeting_note = 0x7f100463;

  public static final int br_m_insurance_thumb_water_marker_signin = 0x7f100464;

  public static final int br_m_insurance_thumb_water_marker_steal_pic = 0x7f100465;

  public static final int br_m_insurance_thumb_water_marker_time = 0x7f100466;

  public static final int br_m_insurance_thumb_water_marker_time2 = 0x7f100467;

  public static final int br_m_insurance_thumb_water_marker_trip = 0x7f100468;

  public static final int br_m_insurance_tool_add = 0x7f100469;

  public static final int br_m_insurance_tool_added = 0x7f10046a;

  public static final int br_m_insurance_tool_delete = 0x7f10046b;

  public static final int br_m_insurance_tour_card_activity_default = 0x7f10046c;

  public static final int br_m_insurance_tour_card_arrow_left = 0x7f10046d;

  public static final int br_m_insurance_tour_card_arrow_right = 0x7f10046e;

  public static final int br_m_insurance_video_enlarge = 0x7f10046f;

  public static final int br_m_insurance_video_seek_thumb = 0x7f100470;

  public static final int br_m_insurance_visit_records_edit_arrow_right_blue = 0x7f100471;

  public static final int br_m_insurance_water_marker_community_meeting = 0x7f100472;

  public static final int br_m_insurance_water_marker_face_detect = 0x7f100473;

  public static final int br_m_insurance_water_marker_freeze = 0x7f100474;

  public static final int br_m_insurance_water_marker_insurance_baike = 0x7f100475;

  public static final int br_m_insurance_water_marker_meeting_note = 0x7f100476;

  /**
   * more falls between meeting_note, 0x7f100476, and signin, 0x7f100478. That one extra name is
   * why the offset from the thumb_ run grows from 19 to 20 at this point.
   */
  public static final int br_m_insurance_water_marker_more = 0x7f100477;

  public static final int br_m_insurance_water_marker_signin = 0x7f100478;

  public static final int br_m_insurance_water_marker_steal_pic = 0x7f100479;

  public static final int br_m_insurance_water_marker_time = 0x7f10047a;

  public static final int br_m_insurance_water_marker_trip = 0x7f10047b;

  public static final int br_m_insurance_water_marker_trip_top_img = 0x7f10047c;

  /**
   * This is the last br_m_insurance_ field and the top of its gap-free run, 0x7f10047d. The next
   * field, br_pager_no_data, is 0x7f1004ac, so the 46 values from 0x7f10047e to 0x7f1004ab belong
   * to no field in this table.
   */
  public static final int br_m_insurance_zhanye_gift_pop_arrow = 0x7f10047d;

  /**
   * The four br_pager_ fields take 0x7f1004ac to 0x7f1004af. no_data sits before no_data_msg by
   * the bare-name-first rule.
   */
  public static final int br_pager_no_data = 0x7f1004ac;

  public static final int br_pager_no_data_msg = 0x7f1004ad;

  public static final int br_pager_no_star = 0x7f1004ae;

  public static final int br_pager_search_error = 0x7f1004af;

  /**
   * ic_launcher jumps from 0x7f1004af to 0x7f100566, so 182 values are unassigned here.
   * ic_launcher_round follows at 0x7f100567.
   */
  public static final int ic_launcher = 0x7f100566;

  public static final int ic_launcher_round = 0x7f100567;

  /**
   * A third jump: from 0x7f100567 to 0x7f100648 leaves 224 values unassigned. This is the only
   * field named with the lib_step_counter_ prefix.
   */
  public static final int lib_step_counter_ic_notification_default = 0x7f100648;

  /**
   * The picker_ fields start at 0x7f10064b, two above the previous field, so 0x7f100649 and
   * 0x7f10064a are unassigned. From here to qrcode_default_scan_line at 0x7f10065d the values are
   * consecutive.
   */
  public static final int picker_arrow_down = 0x7f10064b;

  public static final int picker_ic_camera = 0x7f10064c;

  public static final int picker_icon_back_black = 0x7f10064d;

  public static final int picker_icon_close_black = 0x7f10064e;

  /**
   * fill, fit, full sort by their second letter, giving 0x7f10064f, 0x7f100650, 0x7f100651.
   */
  public static final int picker_icon_fill = 0x7f10064f;

  public static final int picker_icon_fit = 0x7f100650;

  public static final int picker_icon_full = 0x7f100651;

  public static final int picker_icon_haswhite = 0x7f100652;

  public static final int picker_icon_item_photo = 0x7f100653;

  public static final int picker_icon_unselect = 0x7f100654;

  public static final int picker_icon_video = 0x7f100655;

  /**
   * item_video and item_video_mask are adjacent, 0x7f100656 and 0x7f100657, following the
   * bare-name-first rule.
   */
  public static final int picker_item_video = 0x7f100656;

  public static final int picker_item_video_mask = 0x7f100657;

  public static final int picker_text_indicator = 0x7f100658;

  /**
   * The wechat select/unselect pair sits one apart, 0x7f100659 and 0x7f10065a. The pricker_ name,
   * used as spelled, comes next at 0x7f10065b because "pr" sorts after "pi".
   */
  public static final int picker_wechat_select = 0x7f100659;

  public static final int picker_wechat_unselect = 0x7f10065a;

  public static final int pricker_drop_down_checked = 0x7f10065b;

  /**
   * grid_scan_line is 0x7f10065c and scan_line is 0x7f10065d. "g" sorts before "s", so the longer
   * name takes the lower value.
   */
  public static final int qrcode_default_grid_scan_line = 0x7f10065c;

  public static final int qrcode_default_scan_line = 0x7f10065d;

  /**
   * This is the highest value in the table, 0x7f10065f. It skips 0x7f10065e after the qrcode
   * fields, which is the last of the 460 unassigned values inside the span.
   */
  public static final int video_play_small = 0x7f10065f;

  /**
   * Declaring this constructor private stops Java from adding a public default one. It holds no
   * code because the class keeps no instance state.
   */
  private R$mipmap() {}
}
