package com.ralnevex.gsjk;

public final class R {
    public static final class mipmap {

        public static final int activation_scan=0x7f100000;

        public static final int bg_activate_tip_panel=0x7f100001;

        public static final int bg_activate_wait_panel_head_blue=0x7f100002;

        public static final int bg_activate_wait_panel_head_red=0x7f100003;

        public static final int bg_agent_push_customer_head_blue=0x7f100004;

        public static final int bg_agent_push_customer_head_red=0x7f100005;

        public static final int bg_ai_recog_cash_coin=0x7f100006;

        public static final int bg_ai_recog_cash_coin_opened=0x7f100007;

        public static final int bg_ai_recog_gift_opened=0x7f100008;

        public static final int bg_ai_recog_no_chance_thanks_attend=0x7f100009;

        public static final int bg_alarm_top=0x7f10000a;

        public static final int bg_award_coin_des=0x7f10000b;

        public static final int bg_bfs_main_analyze=0x7f10000c;

        public static final int bg_bfs_main_record=0x7f10000d;

        public static final int bg_bfs_main_weight=0x7f10000e;

        public static final int bg_bfs_measurement=0x7f10000f;

        public static final int bg_btn_complete_information_remind=0x7f100010;

        public static final int bg_btn_guide_next=0x7f100011;

        public static final int bg_btn_nav=0x7f100012;

        public static final int bg_bubble=0x7f100013;

        public static final int bg_bubble_bottomleft=0x7f100014;

        public static final int bg_bubble_bottomright=0x7f100015;

        public static final int bg_bubble_edge=0x7f100016;

        public static final int bg_bubble_topleft=0x7f100017;

        public static final int bg_bubble_topright=0x7f100018;

        public static final int bg_call_phone=0x7f100019;

        public static final int bg_call_phone_height=0x7f10001a;

        public static final int bg_complete_information_remind=0x7f10001b;

        public static final int bg_complete_information_reward_know=0x7f10001c;

        public static final int bg_complete_information_reward_top=0x7f10001d;

        public static final int bg_cooking=0x7f10001e;

        public static final int bg_dialog_gs_call=0x7f10001f;

        public static final int bg_downloadapp_top=0x7f100020;

        public static final int bg_font_size_big=0x7f100021;

        public static final int bg_font_size_normal=0x7f100022;

        public static final int bg_font_size_small=0x7f100023;

        public static final int bg_get_goods_now=0x7f100024;

        public static final int bg_goods_congratulations=0x7f100025;

        public static final int bg_goods_details=0x7f100026;

        public static final int bg_got_goods=0x7f100027;

        public static final int bg_guide=0x7f100028;

        public static final int bg_guide_move=0x7f100029;

        public static final int bg_habitus_course=0x7f10002a;

        public static final int bg_health_card=0x7f10002b;

        public static final int bg_health_check_result=0x7f10002c;

        public static final int bg_health_data=0x7f10002d;

        public static final int bg_health_evaluate_ask_xt=0x7f10002e;

        public static final int bg_health_evaluate_prompt_plank=0x7f10002f;

        public static final int bg_health_msg1=0x7f100030;

        public static final int bg_health_msg10=0x7f100031;

        public static final int bg_health_msg2=0x7f100032;

        public static final int bg_health_msg3=0x7f100033;

        public static final int bg_health_msg4=0x7f100034;

        public static final int bg_health_msg5=0x7f100035;

        public static final int bg_health_msg6=0x7f100036;

        public static final int bg_health_msg7=0x7f100037;

        public static final int bg_health_msg8=0x7f100038;

        public static final int bg_health_msg9=0x7f100039;

        public static final int bg_health_result_blue=0x7f10003a;

        public static final int bg_health_result_red=0x7f10003b;

        public static final int bg_health_result_yellow=0x7f10003c;

        public static final int bg_heart_check_dot=0x7f10003d;

        public static final int bg_heart_check_line=0x7f10003e;

        public static final int bg_heart_ring=0x7f10003f;

        public static final int bg_helper_note_1=0x7f100040;

        public static final int bg_helper_note_2=0x7f100041;

        public static final int bg_increase_user_head_blue=0x7f100042;

        public static final int bg_increase_user_head_red=0x7f100043;

        public static final int bg_jane_card=0x7f100044;

        public static final int bg_jane_card_v2=0x7f100045;

        public static final int bg_jane_head_ring_bus=0x7f100046;

        public static final int bg_joke_top=0x7f100047;

        public static final int bg_knowledgecard_share_top=0x7f100048;

        public static final int bg_notification_dialog=0x7f100049;

        public static final int bg_notification_dialog_ok=0x7f10004a;

        public static final int bg_phone_call=0x7f10004b;

        public static final int bg_phone_doctor_call=0x7f10004c;

        public static final int bg_phone_doctor_detail_top=0x7f10004d;

        public static final int bg_phone_doctor_info=0x7f10004e;

        public static final int bg_phone_doctor_info_bottom=0x7f10004f;

        public static final int bg_phone_doctor_info_over_time=0x7f100050;

        public static final int bg_phone_doctor_open_btn=0x7f100051;

        public static final int bg_phone_doctor_pass=0x7f100052;

        public static final int bg_phone_doctor_status=0x7f100053;

        public static final int bg_phone_doctor_vip=0x7f100054;

        public static final int bg_phone_doctor_vip_des=0x7f100055;

        public static final int bg_phone_doctor_vip_pic=0x7f100056;

        public static final int bg_phone_doctor_vip_top=0x7f100057;

        public static final int bg_phone_doctor_yes=0x7f100058;

        public static final int bg_phonedoctor_activate=0x7f100059;

        public static final int bg_poem_top=0x7f10005a;

        public static final int bg_qr_code=0x7f10005b;

        public static final int bg_qr_pop=0x7f10005c;

        public static final int bg_question_recommend_evaluate=0x7f10005d;

        public static final int bg_red_envelopes=0x7f10005e;

        public static final int bg_setting=0x7f10005f;

        public static final int bg_setting_title=0x7f100060;

        public static final int bg_skin_selected=0x7f100061;

        public static final int bg_sms=0x7f100062;

        public static final int bg_solar_terms_1=0x7f100063;

        public static final int bg_solar_terms_2=0x7f100064;

        public static final int bg_solar_terms_3=0x7f100065;

        public static final int bg_solar_terms_4=0x7f100066;

        public static final int bg_solar_terms_5=0x7f100067;

        public static final int bg_solar_terms_6=0x7f100068;

        public static final int bg_solar_terms_7=0x7f100069;

        public static final int bg_statistics_login_check_fail=0x7f10006a;

        public static final int bg_statistics_login_check_success=0x7f10006b;

        public static final int bg_step_card=0x7f10006c;

        public static final int bg_step_card_dial=0x7f10006d;

        public static final int bg_step_card_wave=0x7f10006e;

        public static final int bg_tab_left=0x7f10006f;

        public static final int bg_tab_right=0x7f100070;

        public static final int bg_theme_default=0x7f100071;

        public static final int bg_theme_default_preview=0x7f100072;

        public static final int bg_theme_new_year=0x7f100073;

        public static final int bg_theme_new_year_preview=0x7f100074;

        public static final int bg_today_catering=0x7f100075;

        public static final int bg_today_catering_decoration=0x7f100076;

        public static final int bg_today_nutrition=0x7f100077;

        public static final int bg_translate_top=0x7f100078;

        public static final int bg_view_instant_reminder_message_top=0x7f100079;

        public static final int bg_voice_select=0x7f10007a;

        public static final int bg_voice_select_light=0x7f10007b;

        public static final int bg_weather_item=0x7f10007c;

        public static final int bg_who_watched_my_card=0x7f10007d;

        public static final int bg_xt_character_action_text=0x7f10007e;

        public static final int bg_xt_character_data_text=0x7f10007f;

        public static final int bg_xt_character_health_text=0x7f100080;

        public static final int bg_xt_character_science_text=0x7f100081;

        public static final int bg_xt_voice_sample=0x7f100082;

        public static final int bga_baseadapter_divider_bitmap=0x7f100083;

        public static final int bga_pp_ic_arrow_down=0x7f100084;

        public static final int bga_pp_ic_camera=0x7f100085;

        public static final int bga_pp_ic_cb_checked=0x7f100086;

        public static final int bga_pp_ic_cb_normal=0x7f100087;

        public static final int bga_pp_ic_delete=0x7f100088;

        public static final int bga_pp_ic_download=0x7f100089;

        public static final int bga_pp_ic_holder_dark=0x7f10008a;

        public static final int bga_pp_ic_holder_light=0x7f10008b;

        public static final int bga_pp_ic_plus=0x7f10008c;

        public static final int br_bg_linemarker_point_blue=0x7f10008d;

        public static final int br_bg_linemarker_point_red=0x7f10008e;

        public static final int br_ic_activation_scan=0x7f10008f;

        public static final int br_ic_activation_scan_white=0x7f100090;

        public static final int br_ic_agent_head_def=0x7f100091;

        public static final int br_ic_arrow_down=0x7f100092;

        public static final int br_ic_arrow_right_black=0x7f100093;

        public static final int br_ic_arrow_right_gray=0x7f100094;

        public static final int br_ic_arrow_right_gray_13_23=0x7f100095;

        public static final int br_ic_arrow_right_white=0x7f100096;

        public static final int br_ic_arrow_right_white_24_30=0x7f100097;

        public static final int br_ic_arrow_up=0x7f100098;

        public static final int br_ic_back_black=0x7f100099;

        public static final int br_ic_back_white=0x7f10009a;

        public static final int br_ic_call_phone=0x7f10009b;

        public static final int br_ic_clear_text=0x7f10009c;

        public static final int br_ic_clear_text_white=0x7f10009d;

        public static final int br_ic_close=0x7f10009e;

        public static final int br_ic_close_ring=0x7f10009f;

        public static final int br_ic_close_ring_grey=0x7f1000a0;

        public static final int br_ic_close_white=0x7f1000a1;

        public static final int br_ic_coach=0x7f1000a2;

        public static final int br_ic_face=0x7f1000a3;

        public static final int br_ic_female=0x7f1000a4;

        public static final int br_ic_female_white=0x7f1000a5;

        public static final int br_ic_fen_gallery=0x7f1000a6;

        public static final int br_ic_fen_mini_program=0x7f1000a7;

        public static final int br_ic_fen_py=0x7f1000a8;

        public static final int br_ic_fen_qq=0x7f1000a9;

        public static final int br_ic_fen_sms=0x7f1000aa;

        public static final int br_ic_fen_wx=0x7f1000ab;

        public static final int br_ic_image_circle=0x7f1000ac;

        public static final int br_ic_male=0x7f1000ad;

        public static final int br_ic_male_white=0x7f1000ae;

        public static final int br_ic_my_gs_agent_arrow_blue=0x7f1000af;

        public static final int br_ic_my_gs_agent_arrow_grey=0x7f1000b0;

        public static final int br_ic_new_customers_panel_head_blue=0x7f1000b1;

        public static final int br_ic_new_customers_panel_head_red=0x7f1000b2;

        public static final int br_ic_pirze=0x7f1000b3;

        public static final int br_ic_qr_code_scan_line=0x7f1000b4;

        public static final int br_ic_scan_arrow_down=0x7f1000b5;

        public static final int br_ic_title_tuo=0x7f1000b6;

        public static final int br_ic_vocation=0x7f1000b7;

        public static final int br_ic_voice_chat_arrow=0x7f1000b8;

        public static final int br_ic_voice_search_loading_blue=0x7f1000b9;

        public static final int br_ic_voice_search_loading_red=0x7f1000ba;

        public static final int br_ic_voice_search_not_speak_blue=0x7f1000bb;

        public static final int br_ic_voice_small=0x7f1000bc;

        public static final int br_ic_white_arrow_down=0x7f1000bd;

        public static final int br_ic_white_arrow_up=0x7f1000be;

        public static final int br_ic_wx_picker_arrow_down=0x7f1000bf;

        public static final int br_icon_action_edit=0x7f1000c0;

        public static final int br_icon_arrow_down=0x7f1000c1;

        public static final int br_icon_def_xt_168_168=0x7f1000c2;

        public static final int br_icon_def_xt_200_140=0x7f1000c3;

        public static final int br_icon_def_xt_216_134=0x7f1000c4;

        public static final int br_icon_def_xt_240_160_radius_4=0x7f1000c5;

        public static final int br_icon_def_xt_249_249=0x7f1000c6;

        public static final int br_icon_def_xt_660_300_radius_16=0x7f1000c7;

        public static final int br_icon_def_xt_680_248=0x7f1000c8;

        public static final int br_icon_more_black=0x7f1000c9;

        public static final int br_icon_more_white=0x7f1000ca;

        public static final int br_icon_share_black=0x7f1000cb;

        public static final int br_iv_not_speak_red=0x7f1000cc;

        public static final int br_lib_gsyvideo_loading1=0x7f1000cd;

        public static final int br_lib_gsyvideo_loading2=0x7f1000ce;

        public static final int br_lib_gsyvideo_loading3=0x7f1000cf;

        public static final int br_lib_gsyvideo_loading4=0x7f1000d0;

        public static final int br_lib_gsyvideo_loading5=0x7f1000d1;

        public static final int br_lib_widget_app_out=0x7f1000d2;

        public static final int br_lib_widget_bg_health_progress=0x7f1000d3;

        public static final int br_lib_widget_ic_header_default=0x7f1000d4;

        public static final int br_lib_widget_ic_like_button_heart_off=0x7f1000d5;

        public static final int br_lib_widget_ic_like_button_heart_on=0x7f1000d6;

        public static final int br_lib_widget_ic_like_button_star_off=0x7f1000d7;

        public static final int br_lib_widget_ic_like_button_star_on=0x7f1000d8;

        public static final int br_lib_widget_ic_like_button_thumb_off=0x7f1000d9;

        public static final int br_lib_widget_ic_like_button_thumb_on=0x7f1000da;

        public static final int br_lib_widget_ic_refresh_failed=0x7f1000db;

        public static final int br_lib_widget_ic_refresh_success=0x7f1000dc;

        public static final int br_lib_widget_ic_update_title=0x7f1000dd;

        public static final int br_lib_widget_icon_card_bg_bubble=0x7f1000de;

        public static final int br_lib_widget_icon_card_bg_bubble2=0x7f1000df;

        public static final int br_lib_widget_icon_card_bg_bubble3=0x7f1000e0;

        public static final int br_lib_widget_icon_close=0x7f1000e1;

        public static final int br_lib_widget_icon_loading=0x7f1000e2;

        public static final int br_lib_widget_icon_mainpop_contact=0x7f1000e3;

        public static final int br_lib_widget_icon_network=0x7f1000e4;

        public static final int br_lib_widget_icon_network_part=0x7f1000e5;

        public static final int br_lib_widget_icon_voice_center=0x7f1000e6;

        public static final int br_lib_widget_icon_voice_left_off=0x7f1000e7;

        public static final int br_lib_widget_icon_voice_left_on=0x7f1000e8;

        public static final int br_lib_widget_icon_voice_left_on_side=0x7f1000e9;

        public static final int br_lib_widget_icon_voice_right_off=0x7f1000ea;

        public static final int br_lib_widget_icon_voice_right_on=0x7f1000eb;

        public static final int br_lib_widget_icon_voice_right_on_side=0x7f1000ec;

        public static final int br_lib_widget_link=0x7f1000ed;

        public static final int br_lib_widget_no_data=0x7f1000ee;

        public static final int br_lib_widget_video_start=0x7f1000ef;

        public static final int br_m_insurance_ai_guide_01=0x7f1000f0;

        public static final int br_m_insurance_ai_guide_02=0x7f1000f1;

        public static final int br_m_insurance_ai_guide_03=0x7f1000f2;

        public static final int br_m_insurance_ai_guide_04=0x7f1000f3;

        public static final int br_m_insurance_ai_guide_bg_article_card=0x7f1000f4;

        public static final int br_m_insurance_ai_guide_hand=0x7f1000f5;

        public static final int br_m_insurance_ai_guide_share=0x7f1000f6;

        public static final int br_m_insurance_ai_meeting_details_sign_qr_disable=0x7f1000f7;

        public static final int br_m_insurance_ai_meeting_moments_like_status_like_disable=0x7f1000f8;

        public static final int br_m_insurance_ai_meeting_moments_like_status_liked=0x7f1000f9;

        public static final int br_m_insurance_ai_meeting_moments_like_status_normal=0x7f1000fa;

        public static final int br_m_insurance_ai_meeting_moments_seen=0x7f1000fb;

        public static final int br_m_insurance_ai_meeting_moments_seen_disable=0x7f1000fc;

        public static final int br_m_insurance_ai_meeting_moments_signed=0x7f1000fd;

        public static final int br_m_insurance_arrow_msg_list=0x7f1000fe;

        public static final int br_m_insurance_arrow_right_open_ai_customer=0x7f1000ff;

        public static final int br_m_insurance_bg_activity_qr_code=0x7f100100;

        public static final int br_m_insurance_bg_activity_qr_code_code=0x7f100101;

        public static final int br_m_insurance_bg_add_meeting_success_top=0x7f100102;

        public static final int br_m_insurance_bg_add_member_banner_title=0x7f100103;

        public static final int br_m_insurance_bg_add_member_gs_top=0x7f100104;

        public static final int br_m_insurance_bg_add_member_tip_bubble=0x7f100105;

        public static final int br_m_insurance_bg_add_member_top=0x7f100106;

        public static final int br_m_insurance_bg_agent_homework_pop=0x7f100107;

        public static final int br_m_insurance_bg_ai_cloud_content=0x7f100108;

        public static final int br_m_insurance_bg_ai_customer_empty=0x7f100109;

        public static final int br_m_insurance_bg_ai_insurance_1_guide_step_1_bg=0x7f10010a;

        public static final int br_m_insurance_bg_ai_insurance_1_guide_step_1_btn=0x7f10010b;

        public static final int br_m_insurance_bg_ai_insurance_1_guide_step_2_1=0x7f10010c;

        public static final int br_m_insurance_bg_ai_insurance_1_guide_step_2_2=0x7f10010d;

        public static final int br_m_insurance_bg_ai_insurance_1_guide_step_2_3=0x7f10010e;

        public static final int br_m_insurance_bg_ai_insurance_2_guide_step_2_1=0x7f10010f;

        public static final int br_m_insurance_bg_ai_insurance_2_guide_step_2_2=0x7f100110;

        public static final int br_m_insurance_bg_ai_insurance_2_guide_step_2_3=0x7f100111;

        public static final int br_m_insurance_bg_ai_interview_answer_bottom=0x7f100112;

        public static final int br_m_insurance_bg_ai_interview_answer_center=0x7f100113;

        public static final int br_m_insurance_bg_ai_interview_answer_top=0x7f100114;

        public static final int br_m_insurance_bg_ai_meeting_details_pop=0x7f100115;

        public static final int br_m_insurance_bg_ai_meeting_moments_approve_status_error=0x7f100116;

        public static final int br_m_insurance_bg_ai_meeting_moments_approve_status_warning=0x7f100117;

        public static final int br_m_insurance_bg_ai_meeting_moments_item_essence=0x7f100118;

        public static final int br_m_insurance_bg_ai_practice_card=0x7f100119;

        public static final int br_m_insurance_bg_ai_practice_card_grey=0x7f10011a;

        public static final int br_m_insurance_bg_ai_practice_card_grey_preview=0x7f10011b;

        public static final int br_m_insurance_bg_ai_practice_card_preview=0x7f10011c;

        public static final int br_m_insurance_bg_ai_tourcard=0x7f10011d;

        public static final int br_m_insurance_bg_aiinsurance_coins_center=0x7f10011e;

        public static final int br_m_insurance_bg_aiinsurance_coins_desc=0x7f10011f;

        public static final int br_m_insurance_bg_aiinsurance_coins_pop=0x7f100120;

        public static final int br_m_insurance_bg_aiinsurance_coins_see_details=0x7f100121;

        public static final int br_m_insurance_bg_all_tools=0x7f100122;

        public static final int br_m_insurance_bg_appeal_status_l_bubble=0x7f100123;

        public static final int br_m_insurance_bg_appeal_status_r_bubble=0x7f100124;

        public static final int br_m_insurance_bg_ask=0x7f100125;

        public static final int br_m_insurance_bg_ask_about=0x7f100126;

        public static final int br_m_insurance_bg_ask_answer_similar_title=0x7f100127;

        public static final int br_m_insurance_bg_ask_card_title=0x7f100128;

        public static final int br_m_insurance_bg_baike_water_marker_content=0x7f100129;

        public static final int br_m_insurance_bg_baike_water_marker_title=0x7f10012a;

        public static final int br_m_insurance_bg_banner_def=0x7f10012b;

        public static final int br_m_insurance_bg_banner_text_box=0x7f10012c;

        public static final int br_m_insurance_bg_bubble_def_left=0x7f10012d;

        public static final int br_m_insurance_bg_bubble_rewards_title=0x7f10012e;

        public static final int br_m_insurance_bg_bubble_rewards_title_left=0x7f10012f;

        public static final int br_m_insurance_bg_bubble_rewards_title_right=0x7f100130;

        public static final int br_m_insurance_bg_certificationpre=0x7f100131;

        public static final int br_m_insurance_bg_change_version=0x7f100132;

        public static final int br_m_insurance_bg_cloud_activate_status_inactive=0x7f100133;

        public static final int br_m_insurance_bg_cloud_activate_status_overdue=0x7f100134;

        public static final int br_m_insurance_bg_cloud_activate_title=0x7f100135;

        public static final int br_m_insurance_bg_cloud_active_active_now=0x7f100136;

        public static final int br_m_insurance_bg_cloud_active_dash=0x7f100137;

        public static final int br_m_insurance_bg_cloud_active_recycler_btn=0x7f100138;

        public static final int br_m_insurance_bg_cloud_declare_success=0x7f100139;

        public static final int br_m_insurance_bg_cloud_elder=0x7f10013a;

        public static final int br_m_insurance_bg_cloud_enjoy=0x7f10013b;

        public static final int br_m_insurance_bg_cloud_family=0x7f10013c;

        public static final int br_m_insurance_bg_cloud_invite_bottom=0x7f10013d;

        public static final int br_m_insurance_bg_cloud_top=0x7f10013e;

        public static final int br_m_insurance_bg_cloud_top_text=0x7f10013f;

        public static final int br_m_insurance_bg_clue_customer_today=0x7f100140;

        public static final int br_m_insurance_bg_clue_result_card_bottom=0x7f100141;

        public static final int br_m_insurance_bg_clue_result_card_lb=0x7f100142;

        public static final int br_m_insurance_bg_clue_result_card_rt=0x7f100143;

        public static final int br_m_insurance_bg_clue_result_card_title=0x7f100144;

        public static final int br_m_insurance_bg_clue_result_card_top=0x7f100145;

        public static final int br_m_insurance_bg_clue_result_dialog=0x7f100146;

        public static final int br_m_insurance_bg_clue_result_v2=0x7f100147;

        public static final int br_m_insurance_bg_create_activity_tip=0x7f100148;

        public static final int br_m_insurance_bg_customer_details_top=0x7f100149;

        public static final int br_m_insurance_bg_customer_interest=0x7f10014a;

        public static final int br_m_insurance_bg_customer_interest_common=0x7f10014b;

        public static final int br_m_insurance_bg_customer_interest_in_1=0x7f10014c;

        public static final int br_m_insurance_bg_customer_interest_in_2=0x7f10014d;

        public static final int br_m_insurance_bg_customer_interest_out_1=0x7f10014e;

        public static final int br_m_insurance_bg_customer_interest_out_2=0x7f10014f;

        public static final int br_m_insurance_bg_customer_interest_tab_1_normal=0x7f100150;

        public static final int br_m_insurance_bg_customer_interest_tab_1_select=0x7f100151;

        public static final int br_m_insurance_bg_customer_interest_tab_2_normal=0x7f100152;

        public static final int br_m_insurance_bg_customer_interest_tab_2_select=0x7f100153;

        public static final int br_m_insurance_bg_customer_interest_tip=0x7f100154;

        public static final int br_m_insurance_bg_customer_record_guide_step_1_button=0x7f100155;

        public static final int br_m_insurance_bg_customer_record_guide_step_1_top=0x7f100156;

        public static final int br_m_insurance_bg_customer_record_guide_step_2_button=0x7f100157;

        public static final int br_m_insurance_bg_customer_record_guide_step_2_top=0x7f100158;

        public static final int br_m_insurance_bg_customer_referral_details_add_info=0x7f100159;

        public static final int br_m_insurance_bg_customer_referral_details_phone_visit=0x7f10015a;

        public static final int br_m_insurance_bg_customer_resource_recycle_top=0x7f10015b;

        public static final int br_m_insurance_bg_customer_star=0x7f10015c;

        public static final int br_m_insurance_bg_customer_star_blue=0x7f10015d;

        public static final int br_m_insurance_bg_customer_star_red=0x7f10015e;

        public static final int br_m_insurance_bg_customer_statistical_header=0x7f10015f;

        public static final int br_m_insurance_bg_customer_tabloid_reminder=0x7f100160;

        public static final int br_m_insurance_bg_customer_top=0x7f100161;

        public static final int br_m_insurance_bg_customer_valuable_1=0x7f100162;

        public static final int br_m_insurance_bg_customer_valuable_2=0x7f100163;

        public static final int br_m_insurance_bg_customer_valuable_3=0x7f100164;

        public static final int br_m_insurance_bg_customer_valuable_4=0x7f100165;

        public static final int br_m_insurance_bg_customer_voice=0x7f100166;

        public static final int br_m_insurance_bg_enter_new_ai_v2=0x7f100167;

        public static final int br_m_insurance_bg_gs_ask_supervise_details_empty=0x7f100168;

        public static final int br_m_insurance_bg_gs_ask_supervise_details_shadow1=0x7f100169;

        public static final int br_m_insurance_bg_gs_ask_supervise_details_shadow2=0x7f10016a;

        public static final int br_m_insurance_bg_holiday=0x7f10016b;

        public static final int br_m_insurance_bg_hot_sublist_guest=0x7f10016c;

        public static final int br_m_insurance_bg_hot_sublist_new_article=0x7f10016d;

        public static final int br_m_insurance_bg_hot_sublist_share=0x7f10016e;

        public static final int br_m_insurance_bg_hou_icon=0x7f10016f;

        public static final int br_m_insurance_bg_insurance_main_ai_health_1=0x7f100170;

        public static final int br_m_insurance_bg_insurance_main_ai_health_2=0x7f100171;

        public static final int br_m_insurance_bg_insurance_main_new_activity=0x7f100172;

        public static final int br_m_insurance_bg_insurance_package_ask=0x7f100173;

        public static final int br_m_insurance_bg_insurance_package_big=0x7f100174;

        public static final int br_m_insurance_bg_insurance_package_message=0x7f100175;

        public static final int br_m_insurance_bg_insurance_package_small=0x7f100176;

        public static final int br_m_insurance_bg_insurance_report=0x7f100177;

        public static final int br_m_insurance_bg_insurance_tip=0x7f100178;

        public static final int br_m_insurance_bg_insurance_top=0x7f100179;

        public static final int br_m_insurance_bg_insurance_visit_bottom=0x7f10017a;

        public static final int br_m_insurance_bg_insurance_visit_low_tag=0x7f10017b;

        public static final int br_m_insurance_bg_insurance_visit_search_text=0x7f10017c;

        public static final int br_m_insurance_bg_insurance_visit_tag=0x7f10017d;

        public static final int br_m_insurance_bg_insurance_visit_top=0x7f10017e;

        public static final int br_m_insurance_bg_interview=0x7f10017f;

        public static final int br_m_insurance_bg_interview_authority_top=0x7f100180;

        public static final int br_m_insurance_bg_interview_bottom=0x7f100181;

        public static final int br_m_insurance_bg_interview_center=0x7f100182;

        public static final int br_m_insurance_bg_invite_share=0x7f100183;

        public static final int br_m_insurance_bg_invite_share_gray=0x7f100184;

        public static final int br_m_insurance_bg_item_all_toos_1_subtitle=0x7f100185;

        public static final int br_m_insurance_bg_item_publish_card=0x7f100186;

        public static final int br_m_insurance_bg_item_publish_card_fail=0x7f100187;

        public static final int br_m_insurance_bg_item_visit_face_meet_top=0x7f100188;

        public static final int br_m_insurance_bg_little_empty=0x7f100189;

        public static final int br_m_insurance_bg_make_money_null=0x7f10018a;

        public static final int br_m_insurance_bg_make_money_top=0x7f10018b;

        public static final int br_m_insurance_bg_my_qr_code=0x7f10018c;

        public static final int br_m_insurance_bg_my_qr_code_card=0x7f10018d;

        public static final int br_m_insurance_bg_new_clue_customer=0x7f10018e;

        public static final int br_m_insurance_bg_new_clue_customer_star_1=0x7f10018f;

        public static final int br_m_insurance_bg_new_clue_customer_star_5=0x7f100190;

        public static final int br_m_insurance_bg_new_clue_customer_total_count=0x7f100191;

        public static final int br_m_insurance_bg_older_invite=0x7f100192;

        public static final int br_m_insurance_bg_package_birthday=0x7f100193;

        public static final int br_m_insurance_bg_package_clue_result=0x7f100194;

        public static final int br_m_insurance_bg_panel_card_title=0x7f100195;

        public static final int br_m_insurance_bg_plan_light_left=0x7f100196;

        public static final int br_m_insurance_bg_plan_light_right=0x7f100197;

        public static final int br_m_insurance_bg_plan_tab_more=0x7f100198;

        public static final int br_m_insurance_bg_plan_tab_more_grey=0x7f100199;

        public static final int br_m_insurance_bg_plan_top_space=0x7f10019a;

        public static final int br_m_insurance_bg_poster_view=0x7f10019b;

        public static final int br_m_insurance_bg_practice_card_my_top=0x7f10019c;

        public static final int br_m_insurance_bg_practice_card_my_top_grey=0x7f10019d;

        public static final int br_m_insurance_bg_practice_card_title=0x7f10019e;

        public static final int br_m_insurance_bg_refresh_done=0x7f10019f;

        public static final int br_m_insurance_bg_report=0x7f1001a0;

        public static final int br_m_insurance_bg_report_bottom=0x7f1001a1;

        public static final int br_m_insurance_bg_report_heart=0x7f1001a2;

        public static final int br_m_insurance_bg_report_heart_bg=0x7f1001a3;

        public static final int br_m_insurance_bg_report_icon=0x7f1001a4;

        public static final int br_m_insurance_bg_report_left=0x7f1001a5;

        public static final int br_m_insurance_bg_report_right=0x7f1001a6;

        public static final int br_m_insurance_bg_report_top=0x7f1001a7;

        public static final int br_m_insurance_bg_season_customers=0x7f1001a8;

        public static final int br_m_insurance_bg_sign_in_end=0x7f1001a9;

        public static final int br_m_insurance_bg_sign_in_not_start=0x7f1001aa;

        public static final int br_m_insurance_bg_sign_in_run=0x7f1001ab;

        public static final int br_m_insurance_bg_skin_light=0x7f1001ac;

        public static final int br_m_insurance_bg_small_meeting_item_prop=0x7f1001ad;

        public static final int br_m_insurance_bg_star_list=0x7f1001ae;

        public static final int br_m_insurance_bg_statisticalcustomer_img_female=0x7f1001af;

        public static final int br_m_insurance_bg_statisticalcustomer_img_male=0x7f1001b0;

        public static final int br_m_insurance_bg_task_v2_activation_exception=0x7f1001b1;

        public static final int br_m_insurance_bg_task_v2_birthday=0x7f1001b2;

        public static final int br_m_insurance_bg_task_v2_birthday_lb=0x7f1001b3;

        public static final int br_m_insurance_bg_task_v2_birthday_rt=0x7f1001b4;

        public static final int br_m_insurance_bg_task_v2_holiday_christmas=0x7f1001b5;

        public static final int br_m_insurance_bg_task_v2_holiday_default=0x7f1001b6;

        public static final int br_m_insurance_bg_task_v2_holiday_new_year=0x7f1001b7;

        public static final int br_m_insurance_bg_task_v2_holiday_thanksgiving=0x7f1001b8;

        public static final int br_m_insurance_bg_task_v2_holiday_xinchun=0x7f1001b9;

        public static final int br_m_insurance_bg_task_v2_holiday_yuanxiao=0x7f1001ba;

        public static final int br_m_insurance_bg_task_v2_make_money=0x7f1001bb;

        public static final int br_m_insurance_bg_task_v2_zhanye=0x7f1001bc;

        public static final int br_m_insurance_bg_today_task_birthday_call=0x7f1001bd;

        public static final int br_m_insurance_bg_today_task_birthday_send_card=0x7f1001be;

        public static final int br_m_insurance_bg_today_task_birthday_send_card_long=0x7f1001bf;

        public static final int br_m_insurance_bg_today_task_holiday_send_card=0x7f1001c0;

        public static final int br_m_insurance_bg_today_task_operate_birthday_top=0x7f1001c1;

        public static final int br_m_insurance_bg_today_task_operate_holiday_top=0x7f1001c2;

        public static final int br_m_insurance_bg_topic_img=0x7f1001c3;

        public static final int br_m_insurance_bg_touch_agent_warning_def=0x7f1001c4;

        public static final int br_m_insurance_bg_touch_close=0x7f1001c5;

        public static final int br_m_insurance_bg_touch_cloud_activate=0x7f1001c6;

        public static final int br_m_insurance_bg_touch_customer_warning_notice=0x7f1001c7;

        public static final int br_m_insurance_bg_user_rank_platform=0x7f1001c8;

        public static final int br_m_insurance_bg_view_starlist_reminder=0x7f1001c9;

        public static final int br_m_insurance_bg_visit_record_img_def=0x7f1001ca;

        public static final int br_m_insurance_bg_wisdom_manage_bubble_circle=0x7f1001cb;

        public static final int br_m_insurance_bg_wisdom_manage_hdlb_empty=0x7f1001cc;

        public static final int br_m_insurance_bg_wisdom_manage_main_bottom=0x7f1001cd;

        public static final int br_m_insurance_bg_wisdom_manage_main_bottom_function=0x7f1001ce;

        public static final int br_m_insurance_bg_wisdom_manage_main_function_in=0x7f1001cf;

        public static final int br_m_insurance_bg_wisdom_manage_main_function_out=0x7f1001d0;

        public static final int br_m_insurance_bg_wisdom_manage_main_middle=0x7f1001d1;

        public static final int br_m_insurance_bg_wisdom_manage_main_middle_light=0x7f1001d2;

        public static final int br_m_insurance_bg_wisdom_manage_main_title=0x7f1001d3;

        public static final int br_m_insurance_bg_wisdom_manage_xzhxx_empty=0x7f1001d4;

        public static final int br_m_insurance_br_m_insurance_ic_card_up=0x7f1001d5;

        public static final int br_m_insurance_bt_make_money=0x7f1001d6;

        public static final int br_m_insurance_btn_i_want_small=0x7f1001d7;

        public static final int br_m_insurance_cloud_active_arrows_right=0x7f1001d8;

        public static final int br_m_insurance_cloud_active_desc=0x7f1001d9;

        public static final int br_m_insurance_cover_ask_plan_card_progress=0x7f1001da;

        public static final int br_m_insurance_customer_dial_delete=0x7f1001db;

        public static final int br_m_insurance_customer_dial_phone=0x7f1001dc;

        public static final int br_m_insurance_customer_interest_banner=0x7f1001dd;

        public static final int br_m_insurance_customer_tabloid=0x7f1001de;

        public static final int br_m_insurance_divider_tour_card_share_activity_bt_data=0x7f1001df;

        public static final int br_m_insurance_gs_ask_more_elements_close=0x7f1001e0;

        public static final int br_m_insurance_gs_ask_voice_small=0x7f1001e1;

        public static final int br_m_insurance_gs_certification_pre_checkbox_checked=0x7f1001e2;

        public static final int br_m_insurance_gs_certification_pre_checkbox_normal=0x7f1001e3;

        public static final int br_m_insurance_ic_activation_excep_icon=0x7f1001e4;

        public static final int br_m_insurance_ic_activity_customer_manage=0x7f1001e5;

        public static final int br_m_insurance_ic_activity_more_no_selected=0x7f1001e6;

        public static final int br_m_insurance_ic_activity_more_selected=0x7f1001e7;

        public static final int br_m_insurance_ic_activity_new=0x7f1001e8;

        public static final int br_m_insurance_ic_activity_note=0x7f1001e9;

        public static final int br_m_insurance_ic_activity_people=0x7f1001ea;

        public static final int br_m_insurance_ic_activity_phone=0x7f1001eb;

        public static final int br_m_insurance_ic_activity_qr_code_hint_1=0x7f1001ec;

        public static final int br_m_insurance_ic_activity_qr_code_hint_2=0x7f1001ed;

        public static final int br_m_insurance_ic_activity_qr_code_hint_3=0x7f1001ee;

        public static final int br_m_insurance_ic_activity_qr_code_over=0x7f1001ef;

        public static final int br_m_insurance_ic_activity_scan_red=0x7f1001f0;

        public static final int br_m_insurance_ic_activity_scan_white=0x7f1001f1;

        public static final int br_m_insurance_ic_activity_sign_in_no_selected=0x7f1001f2;

        public static final int br_m_insurance_ic_activity_sign_in_selected=0x7f1001f3;

        public static final int br_m_insurance_ic_activity_status_1=0x7f1001f4;

        public static final int br_m_insurance_ic_activity_status_2=0x7f1001f5;

        public static final int br_m_insurance_ic_activity_status_3=0x7f1001f6;

        public static final int br_m_insurance_ic_activity_status_4=0x7f1001f7;

        public static final int br_m_insurance_ic_activity_tag_end=0x7f1001f8;

        public static final int br_m_insurance_ic_activity_tag_preheat=0x7f1001f9;

        public static final int br_m_insurance_ic_activity_tag_start=0x7f1001fa;

        public static final int br_m_insurance_ic_add_meet_addr=0x7f1001fb;

        public static final int br_m_insurance_ic_add_member_customer=0x7f1001fc;

        public static final int br_m_insurance_ic_add_member_edge_1=0x7f1001fd;

        public static final int br_m_insurance_ic_add_member_edge_2=0x7f1001fe;

        public static final int br_m_insurance_ic_add_member_float_left=0x7f1001ff;

        public static final int br_m_insurance_ic_add_member_float_right=0x7f100200;

        public static final int br_m_insurance_ic_add_member_gs_left_arrow=0x7f100201;

        public static final int br_m_insurance_ic_add_member_gs_right_arrow=0x7f100202;

        public static final int br_m_insurance_ic_add_member_insurance=0x7f100203;

        public static final int br_m_insurance_ic_add_member_insurance_arrow=0x7f100204;

        public static final int br_m_insurance_ic_add_member_play=0x7f100205;

        public static final int br_m_insurance_ic_add_member_tip_arrow=0x7f100206;

        public static final int br_m_insurance_ic_agent_associated_customer=0x7f100207;

        public static final int br_m_insurance_ic_agent_homework_pop_header=0x7f100208;

        public static final int br_m_insurance_ic_agent_homework_pop_prize_feedback_check=0x7f100209;

        public static final int br_m_insurance_ic_ai_cloud_bottom=0x7f10020a;

        public static final int br_m_insurance_ic_ai_interview_answer_ask_option_normal=0x7f10020b;

        public static final int br_m_insurance_ic_ai_interview_answer_ask_option_selected=0x7f10020c;

        public static final int br_m_insurance_ic_ai_interview_answer_ask_option_unable=0x7f10020d;

        public static final int br_m_insurance_ic_ai_interview_answer_guess_decoration_left=0x7f10020e;

        public static final int br_m_insurance_ic_ai_interview_answer_guess_decoration_right=0x7f10020f;

        public static final int br_m_insurance_ic_ai_interview_answer_guess_item_decoration=0x7f100210;

        public static final int br_m_insurance_ic_ai_interview_answer_guess_item_decoration_selected=0x7f100211;

        public static final int br_m_insurance_ic_ai_interview_answer_keyboard=0x7f100212;

        public static final int br_m_insurance_ic_ai_interview_answer_voice=0x7f100213;

        public static final int br_m_insurance_ic_ai_interview_item_jump=0x7f100214;

        public static final int br_m_insurance_ic_ai_interview_item_link=0x7f100215;

        public static final int br_m_insurance_ic_ai_interview_item_video=0x7f100216;

        public static final int br_m_insurance_ic_ai_interview_reply_error=0x7f100217;

        public static final int br_m_insurance_ic_ai_meeting_cached_post=0x7f100218;

        public static final int br_m_insurance_ic_ai_meeting_details_pop_delete=0x7f100219;

        public static final int br_m_insurance_ic_ai_meeting_details_pop_qr=0x7f10021a;

        public static final int br_m_insurance_ic_ai_meeting_details_pop_visible_range=0x7f10021b;

        public static final int br_m_insurance_ic_ai_meeting_details_sign_code_button=0x7f10021c;

        public static final int br_m_insurance_ic_ai_meeting_guide_1_1=0x7f10021d;

        public static final int br_m_insurance_ic_ai_meeting_guide_1_2=0x7f10021e;

        public static final int br_m_insurance_ic_ai_meeting_guide_1_3=0x7f10021f;

        public static final int br_m_insurance_ic_ai_meeting_guide_2_1=0x7f100220;

        public static final int br_m_insurance_ic_ai_meeting_guide_2_2=0x7f100221;

        public static final int br_m_insurance_ic_ai_meeting_guide_2_3=0x7f100222;

        public static final int br_m_insurance_ic_ai_meeting_guide_3_1=0x7f100223;

        public static final int br_m_insurance_ic_ai_meeting_guide_3_2=0x7f100224;

        public static final int br_m_insurance_ic_ai_meeting_guide_3_3=0x7f100225;

        public static final int br_m_insurance_ic_ai_meeting_guide_3_4=0x7f100226;

        public static final int br_m_insurance_ic_ai_meeting_guide_confirm=0x7f100227;

        public static final int br_m_insurance_ic_ai_meeting_moments_approve_status_error=0x7f100228;

        public static final int br_m_insurance_ic_ai_meeting_moments_approve_status_warning=0x7f100229;

        public static final int br_m_insurance_ic_ai_meeting_moments_details_dots=0x7f10022a;

        public static final int br_m_insurance_ic_ai_meeting_moments_details_sign_in_empty=0x7f10022b;

        public static final int br_m_insurance_ic_ai_meeting_moments_essence=0x7f10022c;

        public static final int br_m_insurance_ic_ai_meeting_moments_image_details_lock=0x7f10022d;

        public static final int br_m_insurance_ic_ai_meeting_moments_images_lock=0x7f10022e;

        public static final int br_m_insurance_ic_ai_meeting_moments_item_part_visible=0x7f10022f;

        public static final int br_m_insurance_ic_ai_meeting_moments_item_private=0x7f100230;

        public static final int br_m_insurance_ic_ai_meeting_moments_location=0x7f100231;

        public static final int br_m_insurance_ic_ai_meeting_moments_sign_in_arrow_right=0x7f100232;

        public static final int br_m_insurance_ic_ai_meeting_panel_dialog_button=0x7f100233;

        public static final int br_m_insurance_ic_ai_meeting_sign_in_empty=0x7f100234;

        public static final int br_m_insurance_ic_ai_meeting_sign_in_share=0x7f100235;

        public static final int br_m_insurance_ic_ai_meeting_sign_in_share_thumb=0x7f100236;

        public static final int br_m_insurance_ic_ai_practice_issue_file_pdf=0x7f100237;

        public static final int br_m_insurance_ic_ai_practice_issue_file_ppt=0x7f100238;

        public static final int br_m_insurance_ic_ai_practice_issue_video=0x7f100239;

        public static final int br_m_insurance_ic_ai_share_web_share=0x7f10023a;

        public static final int br_m_insurance_ic_aiinaurance_coins_desc_coin=0x7f10023b;

        public static final int br_m_insurance_ic_aiinsurance_coins_desc_arrow=0x7f10023c;

        public static final int br_m_insurance_ic_aiinsurance_coins_pop_coin=0x7f10023d;

        public static final int br_m_insurance_ic_all_function=0x7f10023e;

        public static final int br_m_insurance_ic_all_tools_edit=0x7f10023f;

        public static final int br_m_insurance_ic_anniversary=0x7f100240;

        public static final int br_m_insurance_ic_appeal_status_pass=0x7f100241;

        public static final int br_m_insurance_ic_appeal_status_refuse=0x7f100242;

        public static final int br_m_insurance_ic_appeal_status_waiting=0x7f100243;

        public static final int br_m_insurance_ic_appeal_upload_pic=0x7f100244;

        public static final int br_m_insurance_ic_arrow_blue_12_19=0x7f100245;

        public static final int br_m_insurance_ic_arrow_down=0x7f100246;

        public static final int br_m_insurance_ic_arrow_right_black=0x7f100247;

        public static final int br_m_insurance_ic_arrow_up_black=0x7f100248;

        public static final int br_m_insurance_ic_arrow_yellow=0x7f100249;

        public static final int br_m_insurance_ic_ask_about_content=0x7f10024a;

        public static final int br_m_insurance_ic_ask_about_new=0x7f10024b;

        public static final int br_m_insurance_ic_ask_about_question=0x7f10024c;

        public static final int br_m_insurance_ic_ask_about_try_ask=0x7f10024d;

        public static final int br_m_insurance_ic_ask_all_skills_header_arrow_down=0x7f10024e;

        public static final int br_m_insurance_ic_ask_all_skills_header_arrow_up=0x7f10024f;

        public static final int br_m_insurance_ic_ask_answer_customer_service=0x7f100250;

        public static final int br_m_insurance_ic_ask_answer_group_arrow_blue=0x7f100251;

        public static final int br_m_insurance_ic_ask_answer_similar_question_mark=0x7f100252;

        public static final int br_m_insurance_ic_ask_answer_video_play=0x7f100253;

        public static final int br_m_insurance_ic_ask_dislike=0x7f100254;

        public static final int br_m_insurance_ic_ask_dislike_result=0x7f100255;

        public static final int br_m_insurance_ic_ask_like=0x7f100256;

        public static final int br_m_insurance_ic_ask_like_result=0x7f100257;

        public static final int br_m_insurance_ic_ask_suggestion_change=0x7f100258;

        public static final int br_m_insurance_ic_ask_tuo=0x7f100259;

        public static final int br_m_insurance_ic_audit_failed=0x7f10025a;

        public static final int br_m_insurance_ic_audit_failed_tip=0x7f10025b;

        public static final int br_m_insurance_ic_bg_hall_of_honor=0x7f10025c;

        public static final int br_m_insurance_ic_bg_hall_of_honor_data=0x7f10025d;

        public static final int br_m_insurance_ic_bg_hall_of_honor_date=0x7f10025e;

        public static final int br_m_insurance_ic_bg_hall_of_honor_date_selected=0x7f10025f;

        public static final int br_m_insurance_ic_bg_hall_of_honor_tucker=0x7f100260;

        public static final int br_m_insurance_ic_bg_hall_of_honor_tucker_def=0x7f100261;

        public static final int br_m_insurance_ic_bg_individual_champion_leave=0x7f100262;

        public static final int br_m_insurance_ic_bg_my_battle_paper=0x7f100263;

        public static final int br_m_insurance_ic_birthday_header=0x7f100264;

        public static final int br_m_insurance_ic_blue_arrow=0x7f100265;

        public static final int br_m_insurance_ic_bsg_user_manager_delete=0x7f100266;

        public static final int br_m_insurance_ic_bubble_festival=0x7f100267;

        public static final int br_m_insurance_ic_bubble_homework_message_icon=0x7f100268;

        public static final int br_m_insurance_ic_bubble_message_icon=0x7f100269;

        public static final int br_m_insurance_ic_bubble_normal_icon_def=0x7f10026a;

        public static final int br_m_insurance_ic_camera=0x7f10026b;

        public static final int br_m_insurance_ic_career_tag_del=0x7f10026c;

        public static final int br_m_insurance_ic_certification_arrow_right=0x7f10026d;

        public static final int br_m_insurance_ic_certification_arrow_right_red=0x7f10026e;

        public static final int br_m_insurance_ic_check_update_card=0x7f10026f;

        public static final int br_m_insurance_ic_close_gs_ask=0x7f100270;

        public static final int br_m_insurance_ic_cloud_activation=0x7f100271;

        public static final int br_m_insurance_ic_cloud_active_little_arrow=0x7f100272;

        public static final int br_m_insurance_ic_cloud_add=0x7f100273;

        public static final int br_m_insurance_ic_cloud_add_no=0x7f100274;

        public static final int br_m_insurance_ic_cloud_close=0x7f100275;

        public static final int br_m_insurance_ic_cloud_declare_success=0x7f100276;

        public static final int br_m_insurance_ic_cloud_horn=0x7f100277;

        public static final int br_m_insurance_ic_cloud_invite_out_of_date=0x7f100278;

        public static final int br_m_insurance_ic_cloud_invite_valid=0x7f100279;

        public static final int br_m_insurance_ic_cloud_remove=0x7f10027a;

        public static final int br_m_insurance_ic_cloud_remove_no=0x7f10027b;

        public static final int br_m_insurance_ic_clue_result_card_data=0x7f10027c;

        public static final int br_m_insurance_ic_clue_result_card_empty=0x7f10027d;

        public static final int br_m_insurance_ic_clue_result_card_icon=0x7f10027e;

        public static final int br_m_insurance_ic_clue_result_card_next_left=0x7f10027f;

        public static final int br_m_insurance_ic_clue_result_card_next_right=0x7f100280;

        public static final int br_m_insurance_ic_clue_result_card_no_next_left=0x7f100281;

        public static final int br_m_insurance_ic_clue_result_card_no_next_right=0x7f100282;

        public static final int br_m_insurance_ic_clue_result_card_tts=0x7f100283;

        public static final int br_m_insurance_ic_coin_exchange_more=0x7f100284;

        public static final int br_m_insurance_ic_coin_exchange_select=0x7f100285;

        public static final int br_m_insurance_ic_coin_exchange_unavailable=0x7f100286;

        public static final int br_m_insurance_ic_coin_exchange_unselect=0x7f100287;

        public static final int br_m_insurance_ic_coin_exhange=0x7f100288;

        public static final int br_m_insurance_ic_create_activity=0x7f100289;

        public static final int br_m_insurance_ic_customer_add=0x7f10028a;

        public static final int br_m_insurance_ic_customer_arrow_gray_down=0x7f10028b;

        public static final int br_m_insurance_ic_customer_copy=0x7f10028c;

        public static final int br_m_insurance_ic_customer_def=0x7f10028d;

        public static final int br_m_insurance_ic_customer_detail_manage_empty_tip=0x7f10028e;

        public static final int br_m_insurance_ic_customer_detail_question_mark=0x7f10028f;

        public static final int br_m_insurance_ic_customer_detail_relation_generating_tip=0x7f100290;

        public static final int br_m_insurance_ic_customer_detail_twenty_eight_tag_empty_tip=0x7f100291;

        public static final int br_m_insurance_ic_customer_details_call_phone=0x7f100292;

        public static final int br_m_insurance_ic_customer_details_desc=0x7f100293;

        public static final int br_m_insurance_ic_customer_details_header_action_down=0x7f100294;

        public static final int br_m_insurance_ic_customer_details_header_action_up=0x7f100295;

        public static final int br_m_insurance_ic_customer_details_header_insert_contact_arrow=0x7f100296;

        public static final int br_m_insurance_ic_customer_details_invite_active=0x7f100297;

        public static final int br_m_insurance_ic_customer_details_reminder=0x7f100298;

        public static final int br_m_insurance_ic_customer_details_serve_comment=0x7f100299;

        public static final int br_m_insurance_ic_customer_details_touch=0x7f10029a;

        public static final int br_m_insurance_ic_customer_dial_add_customer=0x7f10029b;

        public static final int br_m_insurance_ic_customer_fixed_location=0x7f10029c;

        public static final int br_m_insurance_ic_customer_interest_label_fire=0x7f10029d;

        public static final int br_m_insurance_ic_customer_line=0x7f10029e;

        public static final int br_m_insurance_ic_customer_manage_guide_step1=0x7f10029f;

        public static final int br_m_insurance_ic_customer_manage_guide_step2=0x7f1002a0;

        public static final int br_m_insurance_ic_customer_manage_rename_guide_hand=0x7f1002a1;

        public static final int br_m_insurance_ic_customer_manage_rename_guide_hand_down=0x7f1002a2;

        public static final int br_m_insurance_ic_customer_manage_rename_guide_step1=0x7f1002a3;

        public static final int br_m_insurance_ic_customer_manage_rename_guide_step2=0x7f1002a4;

        public static final int br_m_insurance_ic_customer_manage_rename_guide_step3=0x7f1002a5;

        public static final int br_m_insurance_ic_customer_manager_filter=0x7f1002a6;

        public static final int br_m_insurance_ic_customer_manager_search=0x7f1002a7;

        public static final int br_m_insurance_ic_customer_no=0x7f1002a8;

        public static final int br_m_insurance_ic_customer_record_base_info=0x7f1002a9;

        public static final int br_m_insurance_ic_customer_record_famify=0x7f1002aa;

        public static final int br_m_insurance_ic_customer_record_more_info=0x7f1002ab;

        public static final int br_m_insurance_ic_customer_record_type=0x7f1002ac;

        public static final int br_m_insurance_ic_customer_referral_details_reminder_postpone=0x7f1002ad;

        public static final int br_m_insurance_ic_customer_referral_details_star_gray=0x7f1002ae;

        public static final int br_m_insurance_ic_customer_referral_details_star_half=0x7f1002af;

        public static final int br_m_insurance_ic_customer_referral_details_type_activation=0x7f1002b0;

        public static final int br_m_insurance_ic_customer_referral_details_type_activity_visit=0x7f1002b1;

        public static final int br_m_insurance_ic_customer_referral_details_type_birthday_visit=0x7f1002b2;

        public static final int br_m_insurance_ic_customer_referral_details_type_company_customer=0x7f1002b3;

        public static final int br_m_insurance_ic_customer_referral_details_type_compete_user=0x7f1002b4;

        public static final int br_m_insurance_ic_customer_referral_details_type_daily_visit=0x7f1002b5;

        public static final int br_m_insurance_ic_customer_referral_details_type_gold_visit=0x7f1002b6;

        public static final int br_m_insurance_ic_customer_referral_details_type_increase_user=0x7f1002b7;

        public static final int br_m_insurance_ic_customer_referral_details_type_wx_visit=0x7f1002b8;

        public static final int br_m_insurance_ic_customer_referral_details_visited=0x7f1002b9;

        public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_blue=0x7f1002ba;

        public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_dark_blue=0x7f1002bb;

        public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_green=0x7f1002bc;

        public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_purple=0x7f1002bd;

        public static final int br_m_insurance_ic_customer_referral_details_words_type_tip_red=0x7f1002be;

        public static final int br_m_insurance_ic_customer_referral_empty_cloud_activate=0x7f1002bf;

        public static final int br_m_insurance_ic_customer_referral_empty_decoration=0x7f1002c0;

        public static final int br_m_insurance_ic_customer_referral_empty_desc_title=0x7f1002c1;

        public static final int br_m_insurance_ic_customer_referral_empty_import_phone_book=0x7f1002c2;

        public static final int br_m_insurance_ic_customer_referral_empty_jane_tip=0x7f1002c3;

        public static final int br_m_insurance_ic_customer_referral_empty_share_activity=0x7f1002c4;

        public static final int br_m_insurance_ic_customer_referral_empty_share_article=0x7f1002c5;

        public static final int br_m_insurance_ic_customer_referral_empty_title=0x7f1002c6;

        public static final int br_m_insurance_ic_customer_referral_guide_hand=0x7f1002c7;

        public static final int br_m_insurance_ic_customer_referral_guide_long_arrow=0x7f1002c8;

        public static final int br_m_insurance_ic_customer_referral_guide_normal_step1_component1=0x7f1002c9;

        public static final int br_m_insurance_ic_customer_referral_guide_normal_step2_component1=0x7f1002ca;

        public static final int br_m_insurance_ic_customer_referral_guide_normal_step2_component2=0x7f1002cb;

        public static final int br_m_insurance_ic_customer_referral_guide_normal_step3_component1=0x7f1002cc;

        public static final int br_m_insurance_ic_customer_referral_guide_step4_title=0x7f1002cd;

        public static final int br_m_insurance_ic_customer_referral_guide_swap=0x7f1002ce;

        public static final int br_m_insurance_ic_customer_referral_guide_wx_step1_component1=0x7f1002cf;

        public static final int br_m_insurance_ic_customer_referral_guide_wx_step1_component2=0x7f1002d0;

        public static final int br_m_insurance_ic_customer_referral_guide_wx_step2_component1=0x7f1002d1;

        public static final int br_m_insurance_ic_customer_referral_guide_wx_step2_component2=0x7f1002d2;

        public static final int br_m_insurance_ic_customer_referral_guide_wx_step2_component3=0x7f1002d3;

        public static final int br_m_insurance_ic_customer_referral_name_copy=0x7f1002d4;

        public static final int br_m_insurance_ic_customer_relation_arrow_down=0x7f1002d5;

        public static final int br_m_insurance_ic_customer_relation_arrow_left=0x7f1002d6;

        public static final int br_m_insurance_ic_customer_relation_arrow_right=0x7f1002d7;

        public static final int br_m_insurance_ic_customer_relation_virtual_arrow_right=0x7f1002d8;

        public static final int br_m_insurance_ic_customer_remove=0x7f1002d9;

        public static final int br_m_insurance_ic_customer_source_chekc_red=0x7f1002da;

        public static final int br_m_insurance_ic_customer_speak=0x7f1002db;

        public static final int br_m_insurance_ic_customer_star_info_edit=0x7f1002dc;

        public static final int br_m_insurance_ic_customer_statistical_left=0x7f1002dd;

        public static final int br_m_insurance_ic_customer_statistical_left_gray=0x7f1002de;

        public static final int br_m_insurance_ic_customer_statistical_right=0x7f1002df;

        public static final int br_m_insurance_ic_customer_statistical_right_gray=0x7f1002e0;

        public static final int br_m_insurance_ic_customer_valuable_arrow=0x7f1002e1;

        public static final int br_m_insurance_ic_customer_valuable_pop=0x7f1002e2;

        public static final int br_m_insurance_ic_customer_video=0x7f1002e3;

        public static final int br_m_insurance_ic_customer_visit_record_category_item_selected=0x7f1002e4;

        public static final int br_m_insurance_ic_customer_visit_record_category_normal=0x7f1002e5;

        public static final int br_m_insurance_ic_customer_visit_record_category_selected=0x7f1002e6;

        public static final int br_m_insurance_ic_customer_vocation=0x7f1002e7;

        public static final int br_m_insurance_ic_customer_voice=0x7f1002e8;

        public static final int br_m_insurance_ic_discuss_add_user=0x7f1002e9;

        public static final int br_m_insurance_ic_discuss_like=0x7f1002ea;

        public static final int br_m_insurance_ic_discuss_like_default=0x7f1002eb;

        public static final int br_m_insurance_ic_discuss_reply_path=0x7f1002ec;

        public static final int br_m_insurance_ic_festival=0x7f1002ed;

        public static final int br_m_insurance_ic_follow_up_add_meet_normal=0x7f1002ee;

        public static final int br_m_insurance_ic_follow_up_add_meet_pressed=0x7f1002ef;

        public static final int br_m_insurance_ic_follow_up_invite_active=0x7f1002f0;

        public static final int br_m_insurance_ic_follow_up_invite_active_pressed=0x7f1002f1;

        public static final int br_m_insurance_ic_follow_up_phone_normal=0x7f1002f2;

        public static final int br_m_insurance_ic_follow_up_phone_pressed=0x7f1002f3;

        public static final int br_m_insurance_ic_follow_up_remark_normal=0x7f1002f4;

        public static final int br_m_insurance_ic_follow_up_remark_pressed=0x7f1002f5;

        public static final int br_m_insurance_ic_follow_up_setting_normal=0x7f1002f6;

        public static final int br_m_insurance_ic_follow_up_setting_pressed=0x7f1002f7;

        public static final int br_m_insurance_ic_gender_symbol_white_female=0x7f1002f8;

        public static final int br_m_insurance_ic_gender_symbol_white_male=0x7f1002f9;

        public static final int br_m_insurance_ic_gold_customer=0x7f1002fa;

        public static final int br_m_insurance_ic_gs_ask_all_skills=0x7f1002fb;

        public static final int br_m_insurance_ic_gs_ask_keyboard=0x7f1002fc;

        public static final int br_m_insurance_ic_gs_ask_voice=0x7f1002fd;

        public static final int br_m_insurance_ic_gs_ask_voice_close=0x7f1002fe;

        public static final int br_m_insurance_ic_gs_ask_voice_open=0x7f1002ff;

        public static final int br_m_insurance_ic_gs_hint_bottom_view=0x7f100300;

        public static final int br_m_insurance_ic_gs_show_bottom_view=0x7f100301;

        public static final int br_m_insurance_ic_gsmessage_arrow_right=0x7f100302;

        public static final int br_m_insurance_ic_gsmessage_content=0x7f100303;

        public static final int br_m_insurance_ic_gsmessage_time=0x7f100304;

        public static final int br_m_insurance_ic_guide_activity=0x7f100305;

        public static final int br_m_insurance_ic_hall_of_honor_img_def_female=0x7f100306;

        public static final int br_m_insurance_ic_hall_of_honor_img_def_male=0x7f100307;

        public static final int br_m_insurance_ic_hall_of_honor_like=0x7f100308;

        public static final int br_m_insurance_ic_hall_of_honor_mask=0x7f100309;

        public static final int br_m_insurance_ic_hall_of_honor_unlike=0x7f10030a;

        public static final int br_m_insurance_ic_heart=0x7f10030b;

        public static final int br_m_insurance_ic_holiday_arrow=0x7f10030c;

        public static final int br_m_insurance_ic_hot_topic_hot=0x7f10030d;

        public static final int br_m_insurance_ic_hou_activities_status_end=0x7f10030e;

        public static final int br_m_insurance_ic_hou_activities_status_in=0x7f10030f;

        public static final int br_m_insurance_ic_hou_activities_status_pre=0x7f100310;

        public static final int br_m_insurance_ic_image_viewer_close=0x7f100311;

        public static final int br_m_insurance_ic_image_viewer_download=0x7f100312;

        public static final int br_m_insurance_ic_image_viewer_pause=0x7f100313;

        public static final int br_m_insurance_ic_image_viewer_play=0x7f100314;

        public static final int br_m_insurance_ic_individual_champion_icon=0x7f100315;

        public static final int br_m_insurance_ic_insert_local_contact_dialog_tip_check_checked=0x7f100316;

        public static final int br_m_insurance_ic_insert_local_contact_dialog_tip_check_normal=0x7f100317;

        public static final int br_m_insurance_ic_insurance_learn_tag=0x7f100318;

        public static final int br_m_insurance_ic_insurance_package_tuo=0x7f100319;

        public static final int br_m_insurance_ic_insurance_qr_code=0x7f10031a;

        public static final int br_m_insurance_ic_insurance_switch_version=0x7f10031b;

        public static final int br_m_insurance_ic_insurance_visit_banner_indicator_normal=0x7f10031c;

        public static final int br_m_insurance_ic_insurance_visit_banner_indicator_selected=0x7f10031d;

        public static final int br_m_insurance_ic_insurance_visit_news_play=0x7f10031e;

        public static final int br_m_insurance_ic_insurance_visit_records_meeting_banner_indicator_selected=0x7f10031f;

        public static final int br_m_insurance_ic_insurance_visit_search=0x7f100320;

        public static final int br_m_insurance_ic_insurance_visit_search_clear_history=0x7f100321;

        public static final int br_m_insurance_ic_insurance_visit_search_history_delete=0x7f100322;

        public static final int br_m_insurance_ic_insurance_visit_search_history_hide_all=0x7f100323;

        public static final int br_m_insurance_ic_insurance_visit_search_history_show_all=0x7f100324;

        public static final int br_m_insurance_ic_interview_camera=0x7f100325;

        public static final int br_m_insurance_ic_interview_microphone=0x7f100326;

        public static final int br_m_insurance_ic_interview_title_1=0x7f100327;

        public static final int br_m_insurance_ic_interview_title_2=0x7f100328;

        public static final int br_m_insurance_ic_interview_wifi=0x7f100329;

        public static final int br_m_insurance_ic_invite_share=0x7f10032a;

        public static final int br_m_insurance_ic_issue_video_recorde_back=0x7f10032b;

        public static final int br_m_insurance_ic_issue_video_recorde_change_camera=0x7f10032c;

        public static final int br_m_insurance_ic_issue_video_recorde_complete=0x7f10032d;

        public static final int br_m_insurance_ic_issue_video_recorde_del=0x7f10032e;

        public static final int br_m_insurance_ic_issue_video_recorde_reset=0x7f10032f;

        public static final int br_m_insurance_ic_jane_card_close=0x7f100330;

        public static final int br_m_insurance_ic_keyboard_gs_ask=0x7f100331;

        public static final int br_m_insurance_ic_knowledge_share_name_more=0x7f100332;

        public static final int br_m_insurance_ic_like_heart=0x7f100333;

        public static final int br_m_insurance_ic_make_money_play=0x7f100334;

        public static final int br_m_insurance_ic_make_money_sound=0x7f100335;

        public static final int br_m_insurance_ic_manage_activity_delete=0x7f100336;

        public static final int br_m_insurance_ic_manage_activity_h5_create=0x7f100337;

        public static final int br_m_insurance_ic_manage_activity_modify=0x7f100338;

        public static final int br_m_insurance_ic_manage_activity_qr_code=0x7f100339;

        public static final int br_m_insurance_ic_manage_activity_scan_code=0x7f10033a;

        public static final int br_m_insurance_ic_manage_activity_select_img=0x7f10033b;

        public static final int br_m_insurance_ic_manage_activity_upload_image_title_left=0x7f10033c;

        public static final int br_m_insurance_ic_manage_activity_upload_image_title_right=0x7f10033d;

        public static final int br_m_insurance_ic_manage_activity_upload_img=0x7f10033e;

        public static final int br_m_insurance_ic_meeting_receipt=0x7f10033f;

        public static final int br_m_insurance_ic_meetting_reciept_star_empty=0x7f100340;

        public static final int br_m_insurance_ic_meetting_reciept_star_fill=0x7f100341;

        public static final int br_m_insurance_ic_my_invites_steps_first=0x7f100342;

        public static final int br_m_insurance_ic_my_invites_steps_more=0x7f100343;

        public static final int br_m_insurance_ic_my_qr_code_gender_female=0x7f100344;

        public static final int br_m_insurance_ic_my_qr_code_gender_male=0x7f100345;

        public static final int br_m_insurance_ic_my_topic_answer=0x7f100346;

        public static final int br_m_insurance_ic_plan_change=0x7f100347;

        public static final int br_m_insurance_ic_plan_change_item_select=0x7f100348;

        public static final int br_m_insurance_ic_plan_change_item_unselect=0x7f100349;

        public static final int br_m_insurance_ic_plan_item_expand=0x7f10034a;

        public static final int br_m_insurance_ic_plan_item_pickup=0x7f10034b;

        public static final int br_m_insurance_ic_plan_item_rate_arrow=0x7f10034c;

        public static final int br_m_insurance_ic_plan_item_rate_arrow_star_conference=0x7f10034d;

        public static final int br_m_insurance_ic_plan_tab_more=0x7f10034e;

        public static final int br_m_insurance_ic_pop_contact_edit=0x7f10034f;

        public static final int br_m_insurance_ic_pop_contact_local=0x7f100350;

        public static final int br_m_insurance_ic_poster_arrow_left_handle=0x7f100351;

        public static final int br_m_insurance_ic_poster_arrow_right_handle=0x7f100352;

        public static final int br_m_insurance_ic_poster_handle=0x7f100353;

        public static final int br_m_insurance_ic_potential_line=0x7f100354;

        public static final int br_m_insurance_ic_potentials_necessary=0x7f100355;

        public static final int br_m_insurance_ic_practice_card_dialog_close=0x7f100356;

        public static final int br_m_insurance_ic_practice_card_link=0x7f100357;

        public static final int br_m_insurance_ic_practice_card_search_grey=0x7f100358;

        public static final int br_m_insurance_ic_practice_card_search_white=0x7f100359;

        public static final int br_m_insurance_ic_practice_card_theme=0x7f10035a;

        public static final int br_m_insurance_ic_practice_issue_add_img=0x7f10035b;

        public static final int br_m_insurance_ic_practice_issue_del_img=0x7f10035c;

        public static final int br_m_insurance_ic_practice_issue_location=0x7f10035d;

        public static final int br_m_insurance_ic_practice_issue_location_activity=0x7f10035e;

        public static final int br_m_insurance_ic_practice_issue_location_arrow_blue=0x7f10035f;

        public static final int br_m_insurance_ic_practice_issue_location_arrow_gray=0x7f100360;

        public static final int br_m_insurance_ic_practice_issue_relevance=0x7f100361;

        public static final int br_m_insurance_ic_practice_issue_select_loction=0x7f100362;

        public static final int br_m_insurance_ic_practice_operate_del=0x7f100363;

        public static final int br_m_insurance_ic_practice_operate_discuss=0x7f100364;

        public static final int br_m_insurance_ic_practice_operate_more=0x7f100365;

        public static final int br_m_insurance_ic_practice_operate_msg_new=0x7f100366;

        public static final int br_m_insurance_ic_practice_operate_release=0x7f100367;

        public static final int br_m_insurance_ic_practice_operate_share=0x7f100368;

        public static final int br_m_insurance_ic_practice_share_inside=0x7f100369;

        public static final int br_m_insurance_ic_practice_share_py=0x7f10036a;

        public static final int br_m_insurance_ic_practice_share_qq=0x7f10036b;

        public static final int br_m_insurance_ic_practice_share_wx=0x7f10036c;

        public static final int br_m_insurance_ic_red_arrow=0x7f10036d;

        public static final int br_m_insurance_ic_scan_code_faild=0x7f10036e;

        public static final int br_m_insurance_ic_scan_code_light_close=0x7f10036f;

        public static final int br_m_insurance_ic_scan_code_light_open=0x7f100370;

        public static final int br_m_insurance_ic_scan_code_success=0x7f100371;

        public static final int br_m_insurance_ic_scan_create=0x7f100372;

        public static final int br_m_insurance_ic_scan_manager=0x7f100373;

        public static final int br_m_insurance_ic_scan_share=0x7f100374;

        public static final int br_m_insurance_ic_search_blue=0x7f100375;

        public static final int br_m_insurance_ic_search_white=0x7f100376;

        public static final int br_m_insurance_ic_select_image_type_file=0x7f100377;

        public static final int br_m_insurance_ic_select_image_type_image=0x7f100378;

        public static final int br_m_insurance_ic_select_image_type_photo=0x7f100379;

        public static final int br_m_insurance_ic_select_loction_arrow_up=0x7f10037a;

        public static final int br_m_insurance_ic_select_sign_in_activities_correct=0x7f10037b;

        public static final int br_m_insurance_ic_selection_location_check_1=0x7f10037c;

        public static final int br_m_insurance_ic_selection_location_check_2=0x7f10037d;

        public static final int br_m_insurance_ic_selection_location_check_3=0x7f10037e;

        public static final int br_m_insurance_ic_selection_location_check_4=0x7f10037f;

        public static final int br_m_insurance_ic_selectteam_team=0x7f100380;

        public static final int br_m_insurance_ic_share_activity_lin=0x7f100381;

        public static final int br_m_insurance_ic_share_black=0x7f100382;

        public static final int br_m_insurance_ic_sing_in_down=0x7f100383;

        public static final int br_m_insurance_ic_skin_cg_arrow=0x7f100384;

        public static final int br_m_insurance_ic_skin_select=0x7f100385;

        public static final int br_m_insurance_ic_skin_unselect=0x7f100386;

        public static final int br_m_insurance_ic_small_meeting_create_camera=0x7f100387;

        public static final int br_m_insurance_ic_small_meeting_create_location=0x7f100388;

        public static final int br_m_insurance_ic_small_meeting_create_prop=0x7f100389;

        public static final int br_m_insurance_ic_small_meeting_create_prop_hint=0x7f10038a;

        public static final int br_m_insurance_ic_small_meeting_create_scope=0x7f10038b;

        public static final int br_m_insurance_ic_small_meeting_create_topic=0x7f10038c;

        public static final int br_m_insurance_ic_small_meeting_scope_selected=0x7f10038d;

        public static final int br_m_insurance_ic_star_exponent=0x7f10038e;

        public static final int br_m_insurance_ic_star_exponent_def=0x7f10038f;

        public static final int br_m_insurance_ic_star_exponent_half=0x7f100390;

        public static final int br_m_insurance_ic_star_kxdr=0x7f100391;

        public static final int br_m_insurance_ic_star_left=0x7f100392;

        public static final int br_m_insurance_ic_star_list=0x7f100393;

        public static final int br_m_insurance_ic_star_lrj=0x7f100394;

        public static final int br_m_insurance_ic_star_no_star=0x7f100395;

        public static final int br_m_insurance_ic_star_null=0x7f100396;

        public static final int br_m_insurance_ic_star_right=0x7f100397;

        public static final int br_m_insurance_ic_star_sjdr=0x7f100398;

        public static final int br_m_insurance_ic_star_smr=0x7f100399;

        public static final int br_m_insurance_ic_star_star=0x7f10039a;

        public static final int br_m_insurance_ic_star_team_switch=0x7f10039b;

        public static final int br_m_insurance_ic_star_txl=0x7f10039c;

        public static final int br_m_insurance_ic_star_xddr=0x7f10039d;

        public static final int br_m_insurance_ic_star_xfs=0x7f10039e;

        public static final int br_m_insurance_ic_star_xhq=0x7f10039f;

        public static final int br_m_insurance_ic_star_ysdr=0x7f1003a0;

        public static final int br_m_insurance_ic_supervise_activity_new=0x7f1003a1;

        public static final int br_m_insurance_ic_supervise_message_play=0x7f1003a2;

        public static final int br_m_insurance_ic_supervise_message_stop=0x7f1003a3;

        public static final int br_m_insurance_ic_tab_customer_manager_dial_selected=0x7f1003a4;

        public static final int br_m_insurance_ic_tab_customer_manager_dial_unselected=0x7f1003a5;

        public static final int br_m_insurance_ic_tab_customer_manager_list_selected=0x7f1003a6;

        public static final int br_m_insurance_ic_tab_customer_manager_list_unselected=0x7f1003a7;

        public static final int br_m_insurance_ic_tab_customer_manager_records_selected=0x7f1003a8;

        public static final int br_m_insurance_ic_tab_customer_manager_records_unselected=0x7f1003a9;

        public static final int br_m_insurance_ic_tag_last_seven_days=0x7f1003aa;

        public static final int br_m_insurance_ic_tag_last_seven_days_blue=0x7f1003ab;

        public static final int br_m_insurance_ic_tag_long_ago=0x7f1003ac;

        public static final int br_m_insurance_ic_tag_long_ago_blue=0x7f1003ad;

        public static final int br_m_insurance_ic_tag_today=0x7f1003ae;

        public static final int br_m_insurance_ic_tag_today_blue=0x7f1003af;

        public static final int br_m_insurance_ic_talking_skills=0x7f1003b0;

        public static final int br_m_insurance_ic_task_month_birthday=0x7f1003b1;

        public static final int br_m_insurance_ic_task_v2_xt=0x7f1003b2;

        public static final int br_m_insurance_ic_team_seal=0x7f1003b3;

        public static final int br_m_insurance_ic_topic_answer_head_default=0x7f1003b4;

        public static final int br_m_insurance_ic_topic_support_normal=0x7f1003b5;

        public static final int br_m_insurance_ic_topic_support_selected=0x7f1003b6;

        public static final int br_m_insurance_ic_topic_top_1=0x7f1003b7;

        public static final int br_m_insurance_ic_topic_top_2=0x7f1003b8;

        public static final int br_m_insurance_ic_topic_top_3=0x7f1003b9;

        public static final int br_m_insurance_ic_touch_coin=0x7f1003ba;

        public static final int br_m_insurance_ic_touch_detail_video=0x7f1003bb;

        public static final int br_m_insurance_ic_touch_note_arrow_down=0x7f1003bc;

        public static final int br_m_insurance_ic_touch_note_arrow_up=0x7f1003bd;

        public static final int br_m_insurance_ic_touch_visit_fail_title=0x7f1003be;

        public static final int br_m_insurance_ic_touch_visit_success_title=0x7f1003bf;

        public static final int br_m_insurance_ic_tour_activity_new=0x7f1003c0;

        public static final int br_m_insurance_ic_tour_bt_xt=0x7f1003c1;

        public static final int br_m_insurance_ic_tour_card_no_net=0x7f1003c2;

        public static final int br_m_insurance_ic_tourcard_content_container_package=0x7f1003c3;

        public static final int br_m_insurance_ic_triangle=0x7f1003c4;

        public static final int br_m_insurance_ic_triangle_down_white=0x7f1003c5;

        public static final int br_m_insurance_ic_unlike_heart=0x7f1003c6;

        public static final int br_m_insurance_ic_v2_birthday=0x7f1003c7;

        public static final int br_m_insurance_ic_visit_article_share_aigc=0x7f1003c8;

        public static final int br_m_insurance_ic_visit_article_share_copy_success=0x7f1003c9;

        public static final int br_m_insurance_ic_visit_article_share_tip_ask=0x7f1003ca;

        public static final int br_m_insurance_ic_visit_article_share_tip_line=0x7f1003cb;

        public static final int br_m_insurance_ic_visit_article_share_tip_xia=0x7f1003cc;

        public static final int br_m_insurance_ic_visit_article_share_tip_xt=0x7f1003cd;

        public static final int br_m_insurance_ic_visit_article_share_usage=0x7f1003ce;

        public static final int br_m_insurance_ic_visit_no_activate=0x7f1003cf;

        public static final int br_m_insurance_ic_visit_record_net_error_arrow=0x7f1003d0;

        public static final int br_m_insurance_ic_visit_records_edit_camera=0x7f1003d1;

        public static final int br_m_insurance_ic_visit_records_edit_delete=0x7f1003d2;

        public static final int br_m_insurance_ic_voice_normal_gs_ask=0x7f1003d3;

        public static final int br_m_insurance_ic_water_maker_disable=0x7f1003d4;

        public static final int br_m_insurance_ic_water_maker_meeting_note=0x7f1003d5;

        public static final int br_m_insurance_ic_water_maker_steal_pic_bg_img=0x7f1003d6;

        public static final int br_m_insurance_ic_water_maker_time_line=0x7f1003d7;

        public static final int br_m_insurance_ic_water_maker_time_line2=0x7f1003d8;

        public static final int br_m_insurance_ic_water_marker_camera_guide_component1=0x7f1003d9;

        public static final int br_m_insurance_ic_water_marker_camera_guide_component2=0x7f1003da;

        public static final int br_m_insurance_ic_water_marker_change_camera=0x7f1003db;

        public static final int br_m_insurance_ic_water_marker_community_meeting_top_img=0x7f1003dc;

        public static final int br_m_insurance_ic_water_marker_edit=0x7f1003dd;

        public static final int br_m_insurance_ic_water_marker_face_detect_tou=0x7f1003de;

        public static final int br_m_insurance_ic_water_marker_face_rect=0x7f1003df;

        public static final int br_m_insurance_ic_water_marker_locate=0x7f1003e0;

        public static final int br_m_insurance_ic_wisdom_manage_bubble_double_arrow_right=0x7f1003e1;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_hdlb_unselected=0x7f1003e2;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_jygjx_unselected=0x7f1003e3;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_sjgl_unselected=0x7f1003e4;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_xch_unselected=0x7f1003e5;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_xzh_msg_new=0x7f1003e6;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_xzh_unselected=0x7f1003e7;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_yjkb_unselected=0x7f1003e8;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_function_zybg_unselected=0x7f1003e9;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_xt=0x7f1003ea;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_xt_function_arrow_left=0x7f1003eb;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_xt_function_arrow_right=0x7f1003ec;

        public static final int br_m_insurance_ic_wisdom_manage_main_bottom_xt_pedestal=0x7f1003ed;

        public static final int br_m_insurance_ic_wisdom_manage_main_function_close=0x7f1003ee;

        public static final int br_m_insurance_ic_wisdom_manage_main_middle_xt_pedestal=0x7f1003ef;

        public static final int br_m_insurance_ic_wisdom_manage_plan_rate=0x7f1003f0;

        public static final int br_m_insurance_ic_wisdom_manage_plan_selected_flag=0x7f1003f1;

        public static final int br_m_insurance_ic_wisdom_manage_plan_today_goal_arrow_left=0x7f1003f2;

        public static final int br_m_insurance_ic_wisdom_manage_plan_today_goal_arrow_right=0x7f1003f3;

        public static final int br_m_insurance_ic_wisdom_manage_xzhxx_item_shadow=0x7f1003f4;

        public static final int br_m_insurance_ic_wisdom_manage_xzhxx_message_arrow_right=0x7f1003f5;

        public static final int br_m_insurance_ic_wisdom_manage_zybg_tour_star=0x7f1003f6;

        public static final int br_m_insurance_icon_ai_increase=0x7f1003f7;

        public static final int br_m_insurance_icon_ai_interview=0x7f1003f8;

        public static final int br_m_insurance_icon_airship=0x7f1003f9;

        public static final int br_m_insurance_icon_ask_about_book=0x7f1003fa;

        public static final int br_m_insurance_icon_ask_about_in=0x7f1003fb;

        public static final int br_m_insurance_icon_ask_about_item_in=0x7f1003fc;

        public static final int br_m_insurance_icon_ask_about_list_title=0x7f1003fd;

        public static final int br_m_insurance_icon_ask_about_pengyou=0x7f1003fe;

        public static final int br_m_insurance_icon_ask_about_refresh=0x7f1003ff;

        public static final int br_m_insurance_icon_ask_about_tts_close=0x7f100400;

        public static final int br_m_insurance_icon_ask_about_tts_open=0x7f100401;

        public static final int br_m_insurance_icon_ask_about_we_chart=0x7f100402;

        public static final int br_m_insurance_icon_customer_reminder_text=0x7f100403;

        public static final int br_m_insurance_icon_customer_reminder_time=0x7f100404;

        public static final int br_m_insurance_icon_customer_reminder_voice=0x7f100405;

        public static final int br_m_insurance_icon_customer_stop=0x7f100406;

        public static final int br_m_insurance_icon_def_circular=0x7f100407;

        public static final int br_m_insurance_icon_empty_tour_card=0x7f100408;

        public static final int br_m_insurance_icon_hou_bottom_left=0x7f100409;

        public static final int br_m_insurance_icon_hou_bottom_right=0x7f10040a;

        public static final int br_m_insurance_icon_in=0x7f10040b;

        public static final int br_m_insurance_icon_insurance_ball=0x7f10040c;

        public static final int br_m_insurance_icon_insurance_bg=0x7f10040d;

        public static final int br_m_insurance_icon_insurance_go=0x7f10040e;

        public static final int br_m_insurance_icon_insurance_main_laba=0x7f10040f;

        public static final int br_m_insurance_icon_insurance_msg=0x7f100410;

        public static final int br_m_insurance_icon_insurance_remind=0x7f100411;

        public static final int br_m_insurance_icon_insurance_wenwen=0x7f100412;

        public static final int br_m_insurance_icon_meeting_location=0x7f100413;

        public static final int br_m_insurance_icon_necessary=0x7f100414;

        public static final int br_m_insurance_icon_new_clue_customer=0x7f100415;

        public static final int br_m_insurance_icon_practice_card_me=0x7f100416;

        public static final int br_m_insurance_icon_practice_card_person_more=0x7f100417;

        public static final int br_m_insurance_icon_practice_card_refuse=0x7f100418;

        public static final int br_m_insurance_icon_practice_card_refuse_i_know=0x7f100419;

        public static final int br_m_insurance_icon_practice_card_removed=0x7f10041a;

        public static final int br_m_insurance_icon_practice_card_reviewing=0x7f10041b;

        public static final int br_m_insurance_icon_publish_card_refuse=0x7f10041c;

        public static final int br_m_insurance_icon_publish_card_removed=0x7f10041d;

        public static final int br_m_insurance_icon_publish_card_reviewing=0x7f10041e;

        public static final int br_m_insurance_icon_publish_play=0x7f10041f;

        public static final int br_m_insurance_icon_rank_copper=0x7f100420;

        public static final int br_m_insurance_icon_rank_gold=0x7f100421;

        public static final int br_m_insurance_icon_rank_silver=0x7f100422;

        public static final int br_m_insurance_icon_report_a=0x7f100423;

        public static final int br_m_insurance_icon_report_b=0x7f100424;

        public static final int br_m_insurance_icon_report_big=0x7f100425;

        public static final int br_m_insurance_icon_report_c=0x7f100426;

        public static final int br_m_insurance_icon_report_d=0x7f100427;

        public static final int br_m_insurance_icon_report_decorate=0x7f100428;

        public static final int br_m_insurance_icon_report_progress=0x7f100429;

        public static final int br_m_insurance_icon_report_qq=0x7f10042a;

        public static final int br_m_insurance_icon_report_s=0x7f10042b;

        public static final int br_m_insurance_icon_report_text=0x7f10042c;

        public static final int br_m_insurance_icon_report_wechat=0x7f10042d;

        public static final int br_m_insurance_icon_report_wechat1=0x7f10042e;

        public static final int br_m_insurance_icon_same_card=0x7f10042f;

        public static final int br_m_insurance_icon_selected=0x7f100430;

        public static final int br_m_insurance_icon_share_left=0x7f100431;

        public static final int br_m_insurance_icon_share_right=0x7f100432;

        public static final int br_m_insurance_icon_show_voice_gs=0x7f100433;

        public static final int br_m_insurance_icon_single_parctice_card_play=0x7f100434;

        public static final int br_m_insurance_icon_star_card_xt_arrow=0x7f100435;

        public static final int br_m_insurance_icon_star_crown_first=0x7f100436;

        public static final int br_m_insurance_icon_star_crown_second=0x7f100437;

        public static final int br_m_insurance_icon_star_crown_third=0x7f100438;

        public static final int br_m_insurance_icon_star_def_first=0x7f100439;

        public static final int br_m_insurance_icon_star_def_second=0x7f10043a;

        public static final int br_m_insurance_icon_star_def_third=0x7f10043b;

        public static final int br_m_insurance_icon_star_hot=0x7f10043c;

        public static final int br_m_insurance_icon_star_hot_msg=0x7f10043d;

        public static final int br_m_insurance_icon_star_indicator=0x7f10043e;

        public static final int br_m_insurance_icon_start_touch=0x7f10043f;

        public static final int br_m_insurance_icon_touch_visit_fail=0x7f100440;

        public static final int br_m_insurance_icon_touch_visit_success=0x7f100441;

        public static final int br_m_insurance_icon_tour_card_net_error=0x7f100442;

        public static final int br_m_insurance_icon_tour_card_video_play=0x7f100443;

        public static final int br_m_insurance_icon_visit_gift=0x7f100444;

        public static final int br_m_insurance_icon_visit_health_coin=0x7f100445;

        public static final int br_m_insurance_icon_visit_hot=0x7f100446;

        public static final int br_m_insurance_icon_visit_new=0x7f100447;

        public static final int br_m_insurance_item_meet_shape=0x7f100448;

        public static final int br_m_insurance_item_touch_shape=0x7f100449;

        public static final int br_m_insurance_light_cicle_data_progress=0x7f10044a;

        public static final int br_m_insurance_rotate_guide_next=0x7f10044b;

        public static final int br_m_insurance_rotate_guide_step1_1=0x7f10044c;

        public static final int br_m_insurance_rotate_guide_step1_2=0x7f10044d;

        public static final int br_m_insurance_rotate_guide_step2_1=0x7f10044e;

        public static final int br_m_insurance_rotate_guide_step2_2=0x7f10044f;

        public static final int br_m_insurance_rotate_guide_step2_3=0x7f100450;

        public static final int br_m_insurance_rotate_guide_step2_4=0x7f100451;

        public static final int br_m_insurance_rotate_guide_step2_5=0x7f100452;

        public static final int br_m_insurance_rotate_guide_step2_6=0x7f100453;

        public static final int br_m_insurance_rotate_guide_step3_1=0x7f100454;

        public static final int br_m_insurance_rotate_guide_step3_2=0x7f100455;

        public static final int br_m_insurance_rotate_guide_step3_3=0x7f100456;

        public static final int br_m_insurance_rotate_guide_step3_4=0x7f100457;

        public static final int br_m_insurance_rotate_long_time_not_used_guide_next=0x7f100458;

        public static final int br_m_insurance_rotate_long_time_not_used_guide_step1=0x7f100459;

        public static final int br_m_insurance_rotate_long_time_not_used_guide_step2=0x7f10045a;

        public static final int br_m_insurance_rotate_long_time_not_used_guide_step3_1=0x7f10045b;

        public static final int br_m_insurance_rotate_long_time_not_used_guide_step3_2=0x7f10045c;

        public static final int br_m_insurance_tab_plan_card_arrow_bottom=0x7f10045d;

        public static final int br_m_insurance_tab_plan_card_corner=0x7f10045e;

        public static final int br_m_insurance_thumb_water_marker_community_meeting=0x7f10045f;

        public static final int br_m_insurance_thumb_water_marker_face_detect=0x7f100460;

        public static final int br_m_insurance_thumb_water_marker_freeze=0x7f100461;

        public static final int br_m_insurance_thumb_water_marker_insurance_baike=0x7f100462;

        public static final int br_m_insurance_thumb_water_marker_meeting_note=0x7f100463;

        public static final int br_m_insurance_thumb_water_marker_signin=0x7f100464;

        public static final int br_m_insurance_thumb_water_marker_steal_pic=0x7f100465;

        public static final int br_m_insurance_thumb_water_marker_time=0x7f100466;

        public static final int br_m_insurance_thumb_water_marker_time2=0x7f100467;

        public static final int br_m_insurance_thumb_water_marker_trip=0x7f100468;

        public static final int br_m_insurance_tool_add=0x7f100469;

        public static final int br_m_insurance_tool_added=0x7f10046a;

        public static final int br_m_insurance_tool_delete=0x7f10046b;

        public static final int br_m_insurance_tour_card_activity_default=0x7f10046c;

        public static final int br_m_insurance_tour_card_arrow_left=0x7f10046d;

        public static final int br_m_insurance_tour_card_arrow_right=0x7f10046e;

        public static final int br_m_insurance_video_enlarge=0x7f10046f;

        public static final int br_m_insurance_video_seek_thumb=0x7f100470;

        public static final int br_m_insurance_visit_records_edit_arrow_right_blue=0x7f100471;

        public static final int br_m_insurance_water_marker_community_meeting=0x7f100472;

        public static final int br_m_insurance_water_marker_face_detect=0x7f100473;

        public static final int br_m_insurance_water_marker_freeze=0x7f100474;

        public static final int br_m_insurance_water_marker_insurance_baike=0x7f100475;

        public static final int br_m_insurance_water_marker_meeting_note=0x7f100476;

        public static final int br_m_insurance_water_marker_more=0x7f100477;

        public static final int br_m_insurance_water_marker_signin=0x7f100478;

        public static final int br_m_insurance_water_marker_steal_pic=0x7f100479;

        public static final int br_m_insurance_water_marker_time=0x7f10047a;

        public static final int br_m_insurance_water_marker_trip=0x7f10047b;

        public static final int br_m_insurance_water_marker_trip_top_img=0x7f10047c;

        public static final int br_m_insurance_zhanye_gift_pop_arrow=0x7f10047d;

        public static final int br_m_signin_activation_scan=0x7f10047e;

        public static final int br_m_signin_bg_dialog_protocol=0x7f10047f;

        public static final int br_m_signin_bg_jane_1=0x7f100480;

        public static final int br_m_signin_bg_jane_2=0x7f100481;

        public static final int br_m_signin_ic_activation_arrow_down=0x7f100482;

        public static final int br_m_signin_ic_arrow_right_a50=0x7f100483;

        public static final int br_m_signin_ic_close_white=0x7f100484;

        public static final int br_m_signin_ic_dialog_close=0x7f100485;

        public static final int br_m_signin_ic_gs_call_phone=0x7f100486;

        public static final int br_m_signin_ic_gs_call_wx=0x7f100487;

        public static final int br_m_signin_ic_input_name_sex_checked=0x7f100488;

        public static final int br_m_signin_ic_input_name_sex_default=0x7f100489;

        public static final int br_m_signin_ic_load_head=0x7f10048a;

        public static final int br_m_signin_ic_verify_sim=0x7f10048b;

        public static final int br_m_signin_icon_def=0x7f10048c;

        public static final int br_m_signin_icon_jane_detail_kxdr=0x7f10048d;

        public static final int br_m_signin_icon_jane_detail_sjdr=0x7f10048e;

        public static final int br_m_signin_icon_jane_detail_xddr=0x7f10048f;

        public static final int br_m_signin_icon_jane_detail_ysdr=0x7f100490;

        public static final int br_m_signin_icon_jane_female_after=0x7f100491;

        public static final int br_m_signin_icon_jane_female_front=0x7f100492;

        public static final int br_m_signin_icon_jane_kxdr_after=0x7f100493;

        public static final int br_m_signin_icon_jane_kxdr_front=0x7f100494;

        public static final int br_m_signin_icon_jane_kxdr_tv=0x7f100495;

        public static final int br_m_signin_icon_jane_male_after=0x7f100496;

        public static final int br_m_signin_icon_jane_male_front=0x7f100497;

        public static final int br_m_signin_icon_jane_sjdr_after=0x7f100498;

        public static final int br_m_signin_icon_jane_sjdr_front=0x7f100499;

        public static final int br_m_signin_icon_jane_sjdr_tv=0x7f10049a;

        public static final int br_m_signin_icon_jane_xddr_after=0x7f10049b;

        public static final int br_m_signin_icon_jane_xddr_front=0x7f10049c;

        public static final int br_m_signin_icon_jane_xddr_tv=0x7f10049d;

        public static final int br_m_signin_icon_jane_ysdr_after=0x7f10049e;

        public static final int br_m_signin_icon_jane_ysdr_front=0x7f10049f;

        public static final int br_m_signin_icon_jane_ysdr_tv=0x7f1004a0;

        public static final int br_m_signin_icon_jingyin=0x7f1004a1;

        public static final int br_m_signin_icon_left=0x7f1004a2;

        public static final int br_m_signin_icon_phone=0x7f1004a3;

        public static final int br_m_signin_icon_qq=0x7f1004a4;

        public static final int br_m_signin_icon_right=0x7f1004a5;

        public static final int br_m_signin_icon_select_no=0x7f1004a6;

        public static final int br_m_signin_icon_select_yes=0x7f1004a7;

        public static final int br_m_signin_icon_shengyin=0x7f1004a8;

        public static final int br_m_signin_icon_wechat=0x7f1004a9;

        public static final int br_m_signin_verify_line_left=0x7f1004aa;

        public static final int br_m_signin_verify_line_right=0x7f1004ab;

        public static final int br_pager_no_data=0x7f1004ac;

        public static final int br_pager_no_data_msg=0x7f1004ad;

        public static final int br_pager_no_star=0x7f1004ae;

        public static final int br_pager_search_error=0x7f1004af;

        public static final int bt_super_card_view=0x7f1004b0;

        public static final int bubble_seekbar_thumb=0x7f1004b1;

        public static final int default_expert_desc=0x7f1004b2;

        public static final int default_expert_list=0x7f1004b3;

        public static final int default_expert_list_head_round=0x7f1004b4;

        public static final int default_expert_recom=0x7f1004b5;

        public static final int float_icon_active_left=0x7f1004b6;

        public static final int float_icon_active_right=0x7f1004b7;

        public static final int float_icon_center=0x7f1004b8;

        public static final int guide_1=0x7f1004b9;

        public static final int guide_2=0x7f1004ba;

        public static final int guide_3=0x7f1004bb;

        public static final int holder_skin=0x7f1004bc;

        public static final int holder_skin_large=0x7f1004bd;

        public static final int ic_account_remove_checked=0x7f1004be;

        public static final int ic_account_remove_unchecked=0x7f1004bf;

        public static final int ic_action_gs_service=0x7f1004c0;

        public static final int ic_action_redpacket=0x7f1004c1;

        public static final int ic_action_scan=0x7f1004c2;

        public static final int ic_action_setting=0x7f1004c3;

        public static final int ic_action_tts_close=0x7f1004c4;

        public static final int ic_action_tts_open=0x7f1004c5;

        public static final int ic_ad_video_player_arrow=0x7f1004c6;

        public static final int ic_ad_video_player_close=0x7f1004c7;

        public static final int ic_ai_recog_cash=0x7f1004c8;

        public static final int ic_ai_recog_coin=0x7f1004c9;

        public static final int ic_ai_recog_no_chance=0x7f1004ca;

        public static final int ic_ai_recog_regards=0x7f1004cb;

        public static final int ic_ai_recog_thanks_attend=0x7f1004cc;

        public static final int ic_ai_recognition_ing=0x7f1004cd;

        public static final int ic_all_records_section_head=0x7f1004ce;

        public static final int ic_all_records_section_next=0x7f1004cf;

        public static final int ic_arrow_right_a50=0x7f1004d0;

        public static final int ic_award_coin=0x7f1004d1;

        public static final int ic_bfs_add_user=0x7f1004d2;

        public static final int ic_bfs_main_down=0x7f1004d3;

        public static final int ic_bfs_main_up=0x7f1004d4;

        public static final int ic_bfs_main_user=0x7f1004d5;

        public static final int ic_bfs_main_weight_level_high=0x7f1004d6;

        public static final int ic_bfs_main_weight_level_low=0x7f1004d7;

        public static final int ic_bfs_main_weight_level_norm=0x7f1004d8;

        public static final int ic_bfs_main_weight_level_smallhigh=0x7f1004d9;

        public static final int ic_bfs_select_user=0x7f1004da;

        public static final int ic_bfs_setting=0x7f1004db;

        public static final int ic_bfs_user_selected=0x7f1004dc;

        public static final int ic_bg_news_top=0x7f1004dd;

        public static final int ic_bg_video_play=0x7f1004de;

        public static final int ic_blue_dot=0x7f1004df;

        public static final int ic_body_fat_scale_progress_bar_arrow_high=0x7f1004e0;

        public static final int ic_body_fat_scale_progress_bar_arrow_higher=0x7f1004e1;

        public static final int ic_body_fat_scale_progress_bar_arrow_low=0x7f1004e2;

        public static final int ic_body_fat_scale_progress_bar_arrow_standard=0x7f1004e3;

        public static final int ic_body_fat_scale_progress_bar_progress_high=0x7f1004e4;

        public static final int ic_body_fat_scale_progress_bar_progress_higher=0x7f1004e5;

        public static final int ic_body_fat_scale_progress_bar_progress_low=0x7f1004e6;

        public static final int ic_body_fat_scale_progress_bar_progress_standard=0x7f1004e7;

        public static final int ic_body_measurement_report_arrow_down=0x7f1004e8;

        public static final int ic_body_measurement_report_arrow_up=0x7f1004e9;

        public static final int ic_body_measurement_report_basal_metabolism=0x7f1004ea;

        public static final int ic_body_measurement_report_bmi=0x7f1004eb;

        public static final int ic_body_measurement_report_bone_volume=0x7f1004ec;

        public static final int ic_body_measurement_report_fat=0x7f1004ed;

        public static final int ic_body_measurement_report_fat_free_weight=0x7f1004ee;

        public static final int ic_body_measurement_report_madam=0x7f1004ef;

        public static final int ic_body_measurement_report_man=0x7f1004f0;

        public static final int ic_body_measurement_report_muscle_volume=0x7f1004f1;

        public static final int ic_body_measurement_report_physical_age=0x7f1004f2;

        public static final int ic_body_measurement_report_protein=0x7f1004f3;

        public static final int ic_body_measurement_report_shape_analysis=0x7f1004f4;

        public static final int ic_body_measurement_report_skeletal_muscle_rate=0x7f1004f5;

        public static final int ic_body_measurement_report_visceral_fat=0x7f1004f6;

        public static final int ic_body_measurement_report_water_rate=0x7f1004f7;

        public static final int ic_body_measurement_report_weight=0x7f1004f8;

        public static final int ic_br_launcher=0x7f1004f9;

        public static final int ic_bsg_add_user_female=0x7f1004fa;

        public static final int ic_bsg_add_user_female_selected=0x7f1004fb;

        public static final int ic_bsg_add_user_male=0x7f1004fc;

        public static final int ic_bsg_add_user_male_selected=0x7f1004fd;

        public static final int ic_bsg_user_manager_arrow=0x7f1004fe;

        public static final int ic_bsg_user_manager_delete=0x7f1004ff;

        public static final int ic_btn_ai_recg_open=0x7f100500;

        public static final int ic_btn_ai_recg_view_detail=0x7f100501;

        public static final int ic_bus_info_end=0x7f100502;

        public static final int ic_bus_info_icon=0x7f100503;

        public static final int ic_bus_info_map=0x7f100504;

        public static final int ic_bus_info_start=0x7f100505;

        public static final int ic_capture_recognition=0x7f100506;

        public static final int ic_card_back=0x7f100507;

        public static final int ic_card_back_v2=0x7f100508;

        public static final int ic_card_content_share=0x7f100509;

        public static final int ic_card_share=0x7f10050a;

        public static final int ic_coin=0x7f10050b;

        public static final int ic_coin_exchange_flag=0x7f10050c;

        public static final int ic_core_needs_bmi=0x7f10050d;

        public static final int ic_core_needs_bone_volume=0x7f10050e;

        public static final int ic_core_needs_muscle_volume=0x7f10050f;

        public static final int ic_core_needs_protein=0x7f100510;

        public static final int ic_core_needs_visceral_fat=0x7f100511;

        public static final int ic_core_needs_water_rate=0x7f100512;

        public static final int ic_course_exercise_finish=0x7f100513;

        public static final int ic_daily_reminder_close=0x7f100514;

        public static final int ic_daily_reminder_hint=0x7f100515;

        public static final int ic_daily_reminder_icon=0x7f100516;

        public static final int ic_def_detail_player_head=0x7f100517;

        public static final int ic_default_head_sms=0x7f100518;

        public static final int ic_detail_player_like=0x7f100519;

        public static final int ic_detail_player_share=0x7f10051a;

        public static final int ic_detail_player_unlike=0x7f10051b;

        public static final int ic_dialog_close=0x7f10051c;

        public static final int ic_dialog_close_gray=0x7f10051d;

        public static final int ic_feedback_success=0x7f10051e;

        public static final int ic_gender_m_normal=0x7f10051f;

        public static final int ic_gs_call_phone=0x7f100520;

        public static final int ic_gs_call_wx=0x7f100521;

        public static final int ic_gs_def=0x7f100522;

        public static final int ic_gs_splash_logo=0x7f100523;

        public static final int ic_gs_splash_logo2=0x7f100524;

        public static final int ic_guide_index_current=0x7f100525;

        public static final int ic_guide_index_normal=0x7f100526;

        public static final int ic_health_baike_doctor_head=0x7f100527;

        public static final int ic_health_baike_doctor_play=0x7f100528;

        public static final int ic_health_baike_doctor_title_icon=0x7f100529;

        public static final int ic_health_baike_doctor_top_bg=0x7f10052a;

        public static final int ic_health_card_ornament_left=0x7f10052b;

        public static final int ic_health_card_ornament_right=0x7f10052c;

        public static final int ic_health_card_watched=0x7f10052d;

        public static final int ic_health_check_desc=0x7f10052e;

        public static final int ic_health_evaluate_crown=0x7f10052f;

        public static final int ic_health_evaluate_detail_left_btn=0x7f100530;

        public static final int ic_health_evaluate_detail_tip=0x7f100531;

        public static final int ic_health_evaluate_detail_unlock=0x7f100532;

        public static final int ic_health_evaluate_list_default_cfs=0x7f100533;

        public static final int ic_health_evaluate_list_default_dm=0x7f100534;

        public static final int ic_health_evaluate_list_default_lca=0x7f100535;

        public static final int ic_health_evaluate_list_default_mdd=0x7f100536;

        public static final int ic_health_evaluate_list_default_ncp=0x7f100537;

        public static final int ic_health_evaluate_list_default_op=0x7f100538;

        public static final int ic_health_evaluate_list_default_sad=0x7f100539;

        public static final int ic_health_evaluate_list_guide_step1_component2=0x7f10053a;

        public static final int ic_health_evaluate_list_guide_step1_over=0x7f10053b;

        public static final int ic_health_evaluate_list_guide_step2_component1=0x7f10053c;

        public static final int ic_health_evaluate_list_locked=0x7f10053d;

        public static final int ic_health_evaluate_list_records=0x7f10053e;

        public static final int ic_health_evaluate_list_unlocked=0x7f10053f;

        public static final int ic_health_evaluate_progress_thumb=0x7f100540;

        public static final int ic_health_evaluate_records_list_arrow_right=0x7f100541;

        public static final int ic_health_evaluate_ruler_pointer=0x7f100542;

        public static final int ic_healthcheck_indicator=0x7f100543;

        public static final int ic_healthmsg_pop_bg=0x7f100544;

        public static final int ic_hot_front=0x7f100545;

        public static final int ic_hot_front_default=0x7f100546;

        public static final int ic_hotel_icon=0x7f100547;

        public static final int ic_hou_activities_my_awards=0x7f100548;

        public static final int ic_hou_activities_status_end=0x7f100549;

        public static final int ic_hou_activities_status_in=0x7f10054a;

        public static final int ic_hou_activities_status_pre=0x7f10054b;

        public static final int ic_hou_activities_wait_more=0x7f10054c;

        public static final int ic_input_name_sex_checked=0x7f10054d;

        public static final int ic_input_name_sex_default=0x7f10054e;

        public static final int ic_instant_msg_activation=0x7f10054f;

        public static final int ic_instant_msg_customer=0x7f100550;

        public static final int ic_instant_msg_like=0x7f100551;

        public static final int ic_instant_msg_share=0x7f100552;

        public static final int ic_insurance_homework_panel_dialog_top=0x7f100553;

        public static final int ic_insurance_homework_scroing_tips_close=0x7f100554;

        public static final int ic_jane_card_like_little_normal=0x7f100555;

        public static final int ic_jane_card_like_little_press=0x7f100556;

        public static final int ic_jane_card_like_normal=0x7f100557;

        public static final int ic_jane_card_like_press=0x7f100558;

        public static final int ic_jane_card_more_normal=0x7f100559;

        public static final int ic_jane_card_more_press=0x7f10055a;

        public static final int ic_jane_card_share_normal=0x7f10055b;

        public static final int ic_jane_card_share_press=0x7f10055c;

        public static final int ic_jane_card_tts_close=0x7f10055d;

        public static final int ic_jane_card_tts_open=0x7f10055e;

        public static final int ic_jane_health_card_share_normal=0x7f10055f;

        public static final int ic_jane_health_card_share_pressed=0x7f100560;

        public static final int ic_jane_selection_top_bg=0x7f100561;

        public static final int ic_keyboard=0x7f100562;

        public static final int ic_knowledge_share_name_more=0x7f100563;

        public static final int ic_knowledgecar_guide_xj=0x7f100564;

        public static final int ic_knowledgecard_guide_arrow=0x7f100565;

        public static final int ic_launcher=0x7f100566;

        public static final int ic_launcher_round=0x7f100567;

        public static final int ic_load_head=0x7f100568;

        public static final int ic_main_bg_top=0x7f100569;

        public static final int ic_main_bg_top_building=0x7f10056a;

        public static final int ic_main_bg_top_building_gaussian=0x7f10056b;

        public static final int ic_main_hide_bottom_view=0x7f10056c;

        public static final int ic_main_message_arrow=0x7f10056d;

        public static final int ic_main_show_bottom_view=0x7f10056e;

        public static final int ic_main_sidebar=0x7f10056f;

        public static final int ic_marquee=0x7f100570;

        public static final int ic_message_header=0x7f100571;

        public static final int ic_message_item=0x7f100572;

        public static final int ic_mobile=0x7f100573;

        public static final int ic_my_location=0x7f100574;

        public static final int ic_my_qr=0x7f100575;

        public static final int ic_nav_buslist_back=0x7f100576;

        public static final int ic_nav_title_bus=0x7f100577;

        public static final int ic_nav_title_drive=0x7f100578;

        public static final int ic_nav_title_ride=0x7f100579;

        public static final int ic_nav_title_walk=0x7f10057a;

        public static final int ic_news_more=0x7f10057b;

        public static final int ic_not_bind_agent=0x7f10057c;

        public static final int ic_notification_dialog_line=0x7f10057d;

        public static final int ic_notify=0x7f10057e;

        public static final int ic_notify_new=0x7f10057f;

        public static final int ic_phone_bai=0x7f100580;

        public static final int ic_phone_doctor_audit_sure=0x7f100581;

        public static final int ic_phone_doctor_top_hint=0x7f100582;

        public static final int ic_phone_doctor_vip_flag=0x7f100583;

        public static final int ic_phone_hui=0x7f100584;

        public static final int ic_play=0x7f100585;

        public static final int ic_play_blue=0x7f100586;

        public static final int ic_poi_go=0x7f100587;

        public static final int ic_poi_star_normal=0x7f100588;

        public static final int ic_poi_star_pressed=0x7f100589;

        public static final int ic_pop_close_normal=0x7f10058a;

        public static final int ic_pop_close_paseed=0x7f10058b;

        public static final int ic_question_answer_top_bg=0x7f10058c;

        public static final int ic_question_mark=0x7f10058d;

        public static final int ic_question_recommend_icon=0x7f10058e;

        public static final int ic_question_recommend_index=0x7f10058f;

        public static final int ic_question_recommend_refresh=0x7f100590;

        public static final int ic_recognition_max=0x7f100591;

        public static final int ic_recognition_mid=0x7f100592;

        public static final int ic_recognition_min=0x7f100593;

        public static final int ic_recognition_small=0x7f100594;

        public static final int ic_reference_indicator_body_shape_analysis=0x7f100595;

        public static final int ic_reference_indicator_fat_free_weight=0x7f100596;

        public static final int ic_reference_indicator_skeletal_muscle_rate=0x7f100597;

        public static final int ic_scale=0x7f100598;

        public static final int ic_scale_big=0x7f100599;

        public static final int ic_scale_scan_error=0x7f10059a;

        public static final int ic_scan_light_close=0x7f10059b;

        public static final int ic_scan_light_open=0x7f10059c;

        public static final int ic_scan_visit_agent=0x7f10059d;

        public static final int ic_scan_visit_award=0x7f10059e;

        public static final int ic_scan_visit_award_gray=0x7f10059f;

        public static final int ic_scan_visit_face=0x7f1005a0;

        public static final int ic_scan_visit_face_meet_flag=0x7f1005a1;

        public static final int ic_scan_visit_gifts=0x7f1005a2;

        public static final int ic_scan_visit_talk=0x7f1005a3;

        public static final int ic_scan_visit_title_decoration=0x7f1005a4;

        public static final int ic_scan_visit_top=0x7f1005a5;

        public static final int ic_select_checked=0x7f1005a6;

        public static final int ic_select_coach_touch_type_accompany=0x7f1005a7;

        public static final int ic_select_coach_touch_type_activity=0x7f1005a8;

        public static final int ic_select_coach_touch_type_talk=0x7f1005a9;

        public static final int ic_select_sign_in_activities_correct=0x7f1005aa;

        public static final int ic_selectteam_team=0x7f1005ab;

        public static final int ic_setting_about_us=0x7f1005ac;

        public static final int ic_setting_permission=0x7f1005ad;

        public static final int ic_setting_personal_collect=0x7f1005ae;

        public static final int ic_setting_personal_sheard=0x7f1005af;

        public static final int ic_sign_in_activity_finished=0x7f1005b0;

        public static final int ic_sign_in_scan_reselect=0x7f1005b1;

        public static final int ic_step_card_retry=0x7f1005b2;

        public static final int ic_today_catering_custom=0x7f1005b3;

        public static final int ic_today_catering_habitus=0x7f1005b4;

        public static final int ic_today_catering_info=0x7f1005b5;

        public static final int ic_today_catering_jane_header=0x7f1005b6;

        public static final int ic_today_catering_rating=0x7f1005b7;

        public static final int ic_triangle=0x7f1005b8;

        public static final int ic_tuo_hot_title=0x7f1005b9;

        public static final int ic_video_play=0x7f1005ba;

        public static final int ic_voice_normal=0x7f1005bb;

        public static final int ic_we_chat_extract_list_tip=0x7f1005bc;

        public static final int ic_welcome_details_hand=0x7f1005bd;

        public static final int ic_welcome_volume_no=0x7f1005be;

        public static final int ic_welcome_volume_yes=0x7f1005bf;

        public static final int ic_welcome_wifi_tip=0x7f1005c0;

        public static final int ic_who_watched_card_dot=0x7f1005c1;

        public static final int ic_xt_character_action=0x7f1005c2;

        public static final int ic_xt_character_data=0x7f1005c3;

        public static final int ic_xt_character_health=0x7f1005c4;

        public static final int ic_xt_character_science=0x7f1005c5;

        public static final int icon_activation=0x7f1005c6;

        public static final int icon_bind_phone1=0x7f1005c7;

        public static final int icon_call_error=0x7f1005c8;

        public static final int icon_call_in=0x7f1005c9;

        public static final int icon_call_out=0x7f1005ca;

        public static final int icon_card_coin=0x7f1005cb;

        public static final int icon_card_left_top_1=0x7f1005cc;

        public static final int icon_card_right_bottom_1=0x7f1005cd;

        public static final int icon_card_right_top_1=0x7f1005ce;

        public static final int icon_checkbox_select=0x7f1005cf;

        public static final int icon_checkbox_un_select=0x7f1005d0;

        public static final int icon_coursedownload_close=0x7f1005d1;

        public static final int icon_customer_stop=0x7f1005d2;

        public static final int icon_die=0x7f1005d3;

        public static final int icon_doctor_course=0x7f1005d4;

        public static final int icon_duoxuan=0x7f1005d5;

        public static final int icon_exponent_cyzs=0x7f1005d6;

        public static final int icon_exponent_dyzs=0x7f1005d7;

        public static final int icon_exponent_gmzs=0x7f1005d8;

        public static final int icon_exponent_hzzs=0x7f1005d9;

        public static final int icon_exponent_kqwr=0x7f1005da;

        public static final int icon_exponent_pm25=0x7f1005db;

        public static final int icon_exponent_xczs=0x7f1005dc;

        public static final int icon_exponent_ydzs=0x7f1005dd;

        public static final int icon_exponent_zwx=0x7f1005de;

        public static final int icon_font_size=0x7f1005df;

        public static final int icon_food_ji=0x7f1005e0;

        public static final int icon_food_yi=0x7f1005e1;

        public static final int icon_foods_yi_ji=0x7f1005e2;

        public static final int icon_head_load=0x7f1005e3;

        public static final int icon_health_check_heart_blue=0x7f1005e4;

        public static final int icon_health_check_heart_green=0x7f1005e5;

        public static final int icon_health_check_heart_red=0x7f1005e6;

        public static final int icon_health_coin_laba=0x7f1005e7;

        public static final int icon_health_data_arrow=0x7f1005e8;

        public static final int icon_health_data_weixuan=0x7f1005e9;

        public static final int icon_health_doctor_tag=0x7f1005ea;

        public static final int icon_health_msg_collect=0x7f1005eb;

        public static final int icon_health_msg_collect_p=0x7f1005ec;

        public static final int icon_health_msg_share=0x7f1005ed;

        public static final int icon_health_msg_share_p=0x7f1005ee;

        public static final int icon_health_msg_speak=0x7f1005ef;

        public static final int icon_health_msg_speak_p=0x7f1005f0;

        public static final int icon_health_msg_stop_speak=0x7f1005f1;

        public static final int icon_health_msg_textsize=0x7f1005f2;

        public static final int icon_health_msg_textsize_p=0x7f1005f3;

        public static final int icon_health_tag_select=0x7f1005f4;

        public static final int icon_health_tag_un_select=0x7f1005f5;

        public static final int icon_health_tips=0x7f1005f6;

        public static final int icon_health_tips_decoration=0x7f1005f7;

        public static final int icon_health_xuanzhe=0x7f1005f8;

        public static final int icon_healthcollect_support=0x7f1005f9;

        public static final int icon_healthdata_camera=0x7f1005fa;

        public static final int icon_healthdata_deitext_normal=0x7f1005fb;

        public static final int icon_healthdata_deitext_passed=0x7f1005fc;

        public static final int icon_healthdata_notags=0x7f1005fd;

        public static final int icon_healthdata_selected=0x7f1005fe;

        public static final int icon_healthinfo_mic=0x7f1005ff;

        public static final int icon_healthinfo_search=0x7f100600;

        public static final int icon_healthinfo_search_blue=0x7f100601;

        public static final int icon_home=0x7f100602;

        public static final int icon_in=0x7f100603;

        public static final int icon_in_color_646464=0x7f100604;

        public static final int icon_jane_female_after=0x7f100605;

        public static final int icon_jane_female_front=0x7f100606;

        public static final int icon_jane_guide_jiantou=0x7f100607;

        public static final int icon_jane_male_after=0x7f100608;

        public static final int icon_jane_male_front=0x7f100609;

        public static final int icon_ji=0x7f10060a;

        public static final int icon_map_mylocation=0x7f10060b;

        public static final int icon_map_outlocation=0x7f10060c;

        public static final int icon_msgcategory_diseases=0x7f10060d;

        public static final int icon_my_health_card=0x7f10060e;

        public static final int icon_necessary=0x7f10060f;

        public static final int icon_others=0x7f100610;

        public static final int icon_physique_a=0x7f100611;

        public static final int icon_physique_b=0x7f100612;

        public static final int icon_physique_c=0x7f100613;

        public static final int icon_physique_d=0x7f100614;

        public static final int icon_physique_e=0x7f100615;

        public static final int icon_physique_f=0x7f100616;

        public static final int icon_physique_g=0x7f100617;

        public static final int icon_physique_h=0x7f100618;

        public static final int icon_physique_i=0x7f100619;

        public static final int icon_qr_logo=0x7f10061a;

        public static final int icon_recommend_foods=0x7f10061b;

        public static final int icon_rect_select=0x7f10061c;

        public static final int icon_rect_un_select=0x7f10061d;

        public static final int icon_red_close=0x7f10061e;

        public static final int icon_red_receive=0x7f10061f;

        public static final int icon_red_share=0x7f100620;

        public static final int icon_setting_apple_id=0x7f100621;

        public static final int icon_setting_be=0x7f100622;

        public static final int icon_setting_dangan=0x7f100623;

        public static final int icon_setting_good_app=0x7f100624;

        public static final int icon_setting_health_card=0x7f100625;

        public static final int icon_setting_in=0x7f100626;

        public static final int icon_setting_jibu=0x7f100627;

        public static final int icon_setting_my_collection=0x7f100628;

        public static final int icon_setting_notification=0x7f100629;

        public static final int icon_setting_out=0x7f10062a;

        public static final int icon_setting_qiu=0x7f10062b;

        public static final int icon_setting_qq=0x7f10062c;

        public static final int icon_setting_qr=0x7f10062d;

        public static final int icon_setting_recm=0x7f10062e;

        public static final int icon_setting_view_record=0x7f10062f;

        public static final int icon_setting_wechat=0x7f100630;

        public static final int icon_setting_yijian=0x7f100631;

        public static final int icon_sms=0x7f100632;

        public static final int icon_step_large=0x7f100633;

        public static final int icon_step_small=0x7f100634;

        public static final int icon_studded=0x7f100635;

        public static final int icon_theme_skin=0x7f100636;

        public static final int icon_upload_contact_success=0x7f100637;

        public static final int icon_videohistory_selected=0x7f100638;

        public static final int icon_voice_select_play=0x7f100639;

        public static final int icon_wechat_arrow=0x7f10063a;

        public static final int icon_wechat_logo=0x7f10063b;

        public static final int icon_wechat_money=0x7f10063c;

        public static final int icon_weixuan=0x7f10063d;

        public static final int icon_work=0x7f10063e;

        public static final int icon_xt_character=0x7f10063f;

        public static final int icon_xt_identify=0x7f100640;

        public static final int icon_xt_voice=0x7f100641;

        public static final int icon_yi=0x7f100642;

        public static final int icon_zhang=0x7f100643;

        public static final int img_fast_check_introduction_card=0x7f100644;

        public static final int img_healthcheck_preon_card=0x7f100645;

        public static final int iv_jane_award_close_normal=0x7f100646;

        public static final int iv_jane_award_close_pressed=0x7f100647;

        public static final int lib_step_counter_ic_notification_default=0x7f100648;

        public static final int line_healthcheck_card_scan=0x7f100649;

        public static final int message_setting_bg=0x7f10064a;

        public static final int picker_arrow_down=0x7f10064b;

        public static final int picker_ic_camera=0x7f10064c;

        public static final int picker_icon_back_black=0x7f10064d;

        public static final int picker_icon_close_black=0x7f10064e;

        public static final int picker_icon_fill=0x7f10064f;

        public static final int picker_icon_fit=0x7f100650;

        public static final int picker_icon_full=0x7f100651;

        public static final int picker_icon_haswhite=0x7f100652;

        public static final int picker_icon_item_photo=0x7f100653;

        public static final int picker_icon_unselect=0x7f100654;

        public static final int picker_icon_video=0x7f100655;

        public static final int picker_item_video=0x7f100656;

        public static final int picker_item_video_mask=0x7f100657;

        public static final int picker_text_indicator=0x7f100658;

        public static final int picker_wechat_select=0x7f100659;

        public static final int picker_wechat_unselect=0x7f10065a;

        public static final int pricker_drop_down_checked=0x7f10065b;

        public static final int qrcode_default_grid_scan_line=0x7f10065c;

        public static final int qrcode_default_scan_line=0x7f10065d;

        public static final int shadow_bottom_white=0x7f10065e;

        public static final int video_play_small=0x7f10065f;

        public static final int weather_cloudy=0x7f100660;

        public static final int weather_dust=0x7f100661;

        public static final int weather_foggy=0x7f100662;

        public static final int weather_haze=0x7f100663;

        public static final int weather_na=0x7f100664;

        public static final int weather_null=0x7f100665;

        public static final int weather_rain_big=0x7f100666;

        public static final int weather_rain_frozen=0x7f100667;

        public static final int weather_rain_mid=0x7f100668;

        public static final int weather_rain_small=0x7f100669;

        public static final int weather_rainsnow=0x7f10066a;

        public static final int weather_rainstorm=0x7f10066b;

        public static final int weather_rainstorm_big=0x7f10066c;

        public static final int weather_rainstorm_bigex=0x7f10066d;

        public static final int weather_sand=0x7f10066e;

        public static final int weather_sandstorm=0x7f10066f;

        public static final int weather_sandstorm_ex=0x7f100670;

        public static final int weather_shower=0x7f100671;

        public static final int weather_snow_big=0x7f100672;

        public static final int weather_snow_mid=0x7f100673;

        public static final int weather_snow_shower=0x7f100674;

        public static final int weather_snow_small=0x7f100675;

        public static final int weather_snow_storm=0x7f100676;

        public static final int weather_somber=0x7f100677;

        public static final int weather_sunny=0x7f100678;

        public static final int weather_thunder=0x7f100679;

        public static final int weather_thunder_hail=0x7f10067a;

        public static final int weather_tornado=0x7f10067b;

        private mipmap() {}
    }

}
