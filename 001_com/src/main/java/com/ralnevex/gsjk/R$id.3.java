/*
 * Holds a flat table of named int constants and nothing else, with no methods, no mutable state
 * and no order of calls to keep. Every field is public, static and final with a literal
 * hexadecimal initializer, so each one is a compile-time constant that other classes read
 * directly. The 464 values run without a gap from 0x7f0a0972 to 0x7f0a0b41. They rise by one per
 * field in declaration order, so no two fields share a value. Names are sorted by character code,
 * which places the 360 rl_ names first, then 22 roboto_ names, then 19 other names starting with
 * r, then 63 rv_ names.
 */
package com.ralnevex.gsjk;

/**
 * Final and without a declared constructor, so it cannot be subclassed and Java supplies a public
 * no-argument constructor. No instance is needed to use it, since every member is static.
 */
public final class R$id {

	/**
	 * Lowest value in the table and the base of its arithmetic: a field's value is this number
	 * plus the field's zero-based position from the top. For example, rl_bg is at position 6, so
	 * its value is 0x7f0a0972 + 6 = 0x7f0a0978. rl_height is at position 142 (0x8e), so it gets
	 * 0x7f0a0a00.
	 */
	public static final int rl_bank_account = 0x7f0a0972;

	/**
	 * As a static final int with a literal initializer, this is a constant variable, so the Java
	 * compiler copies 0x7f0a0973 into each class that reads it. Changing the literal here affects
	 * those classes only after they are compiled again.
	 */
	public static final int rl_banner_text = 0x7f0a0973;

	public static final int rl_basal_metabolism = 0x7f0a0974;

	/**
	 * Every value is a compile-time constant and all of them differ, so any set of these fields
	 * can serve together as case labels in one switch. Two labels with an equal value would be
	 * rejected at compile time.
	 */
	public static final int rl_before_sale_name = 0x7f0a0975;

	public static final int rl_before_start = 0x7f0a0976;

	public static final int rl_benefit_name = 0x7f0a0977;

	public static final int rl_bg = 0x7f0a0978;

	public static final int rl_big_plate = 0x7f0a0979;

	public static final int rl_bill_result = 0x7f0a097a;

	public static final int rl_bind_phone_code = 0x7f0a097b;

	public static final int rl_bind_phone_complete = 0x7f0a097c;

	public static final int rl_bind_phone_get_code = 0x7f0a097d;

	public static final int rl_bind_phone_ok = 0x7f0a097e;

	public static final int rl_birthday = 0x7f0a097f;

	public static final int rl_birthday_action = 0x7f0a0980;

	public static final int rl_bmi = 0x7f0a0981;

	public static final int rl_body_fat_rate = 0x7f0a0982;

	public static final int rl_body_record = 0x7f0a0983;

	public static final int rl_body_statistics = 0x7f0a0984;

	/**
	 * Follows rl_body_statistics rather than preceding it because the sort compares character
	 * codes. '_' (95) is lower than 'f' (102), so the rl_body_ names come before rl_bodyfat and
	 * rl_bodyscore.
	 */
	public static final int rl_bodyfat = 0x7f0a0985;

	public static final int rl_bodyscore = 0x7f0a0986;

	public static final int rl_bone_volume = 0x7f0a0987;

	public static final int rl_bottom = 0x7f0a0988;

	public static final int rl_bottom_bar = 0x7f0a0989;

	public static final int rl_bubble_container = 0x7f0a098a;

	/**
	 * First of four rl_buslist_title_ fields, ordered bus, drive, ride, walk, with values
	 * 0x7f0a098b to 0x7f0a098e. The rl_nav_title_ fields use the same four suffixes in the same
	 * order but take 0x7f0a0a46 to 0x7f0a0a49, so matching suffixes never mean matching values.
	 */
	public static final int rl_buslist_title_bus = 0x7f0a098b;

	public static final int rl_buslist_title_drive = 0x7f0a098c;

	public static final int rl_buslist_title_ride = 0x7f0a098d;

	public static final int rl_buslist_title_walk = 0x7f0a098e;

	public static final int rl_button = 0x7f0a098f;

	public static final int rl_card_bg = 0x7f0a0990;

	public static final int rl_card_root = 0x7f0a0991;

	public static final int rl_card_title = 0x7f0a0992;

	public static final int rl_career_tags = 0x7f0a0993;

	public static final int rl_center = 0x7f0a0994;

	public static final int rl_center_num = 0x7f0a0995;

	public static final int rl_change_plan = 0x7f0a0996;

	public static final int rl_check = 0x7f0a0997;

	public static final int rl_check_update = 0x7f0a0998;

	public static final int rl_clear_search_words = 0x7f0a0999;

	public static final int rl_close = 0x7f0a099a;

	public static final int rl_coins = 0x7f0a099b;

	public static final int rl_commit = 0x7f0a099c;

	public static final int rl_common = 0x7f0a099d;

	public static final int rl_commonsearch_main = 0x7f0a099e;

	public static final int rl_company = 0x7f0a099f;

	public static final int rl_connect_success = 0x7f0a09a0;

	public static final int rl_contact_edit = 0x7f0a09a1;

	public static final int rl_contact_local = 0x7f0a09a2;

	public static final int rl_contact_result = 0x7f0a09a3;

	public static final int rl_container = 0x7f0a09a4;

	public static final int rl_container_copper = 0x7f0a09a5;

	public static final int rl_container_data = 0x7f0a09a6;

	public static final int rl_container_gold = 0x7f0a09a7;

	public static final int rl_container_img = 0x7f0a09a8;

	public static final int rl_container_sliver = 0x7f0a09a9;

	public static final int rl_content = 0x7f0a09aa;

	public static final int rl_content_content_root = 0x7f0a09ab;

	public static final int rl_content_front = 0x7f0a09ac;

	public static final int rl_content_root = 0x7f0a09ad;

	public static final int rl_content_top = 0x7f0a09ae;

	public static final int rl_copy = 0x7f0a09af;

	public static final int rl_current_season = 0x7f0a09b0;

	public static final int rl_custom_info = 0x7f0a09b1;

	/**
	 * Sits before rl_customer_age because uppercase 'I' (73) has a lower code than lowercase 'a'
	 * (97). A case-insensitive sort would instead put it between rl_customer_height and
	 * rl_customer_income.
	 */
	public static final int rl_customer_ID_number = 0x7f0a09b2;

	public static final int rl_customer_ID_type = 0x7f0a09b3;

	public static final int rl_customer_age = 0x7f0a09b4;

	public static final int rl_customer_birthday = 0x7f0a09b5;

	public static final int rl_customer_children_birthday = 0x7f0a09b6;

	public static final int rl_customer_company = 0x7f0a09b7;

	public static final int rl_customer_container = 0x7f0a09b8;

	public static final int rl_customer_email = 0x7f0a09b9;

	public static final int rl_customer_from = 0x7f0a09ba;

	public static final int rl_customer_height = 0x7f0a09bb;

	public static final int rl_customer_income = 0x7f0a09bc;

	public static final int rl_customer_introduce = 0x7f0a09bd;

	public static final int rl_customer_job = 0x7f0a09be;

	public static final int rl_customer_live_type = 0x7f0a09bf;

	public static final int rl_customer_marital_status = 0x7f0a09c0;

	public static final int rl_customer_meet_dif = 0x7f0a09c1;

	public static final int rl_customer_meet_level = 0x7f0a09c2;

	public static final int rl_customer_meet_time = 0x7f0a09c3;

	public static final int rl_customer_meet_type = 0x7f0a09c4;

	public static final int rl_customer_name = 0x7f0a09c5;

	public static final int rl_customer_on_off = 0x7f0a09c6;

	public static final int rl_customer_parent_birthday = 0x7f0a09c7;

	public static final int rl_customer_phone = 0x7f0a09c8;

	public static final int rl_customer_plate_number = 0x7f0a09c9;

	public static final int rl_customer_qq_number = 0x7f0a09ca;

	public static final int rl_customer_service_phone = 0x7f0a09cb;

	public static final int rl_customer_sex = 0x7f0a09cc;

	public static final int rl_customer_sos_name = 0x7f0a09cd;

	public static final int rl_customer_sos_phone = 0x7f0a09ce;

	public static final int rl_customer_telephone = 0x7f0a09cf;

	public static final int rl_customer_type_info_more = 0x7f0a09d0;

	public static final int rl_customer_wedding = 0x7f0a09d1;

	public static final int rl_customer_weight = 0x7f0a09d2;

	public static final int rl_customer_wx_number = 0x7f0a09d3;

	/**
	 * Comes after the whole rl_customer_ run, including rl_customer_wx_number, because comparing
	 * "customer_" with "customers" is decided by '_' (95) against 's' (115).
	 */
	public static final int rl_customerstatistical = 0x7f0a09d4;

	public static final int rl_date = 0x7f0a09d5;

	public static final int rl_default_menu = 0x7f0a09d6;

	public static final int rl_detail = 0x7f0a09d7;

	public static final int rl_dialog_cancel = 0x7f0a09d8;

	public static final int rl_dialog_title = 0x7f0a09d9;

	public static final int rl_down = 0x7f0a09da;

	public static final int rl_elder = 0x7f0a09db;

	public static final int rl_empty = 0x7f0a09dc;

	public static final int rl_empty_hint = 0x7f0a09dd;

	public static final int rl_end_time = 0x7f0a09de;

	public static final int rl_enjoy = 0x7f0a09df;

	public static final int rl_error = 0x7f0a09e0;

	public static final int rl_evening = 0x7f0a09e1;

	public static final int rl_ext_premium_name = 0x7f0a09e2;

	public static final int rl_face = 0x7f0a09e3;

	public static final int rl_family = 0x7f0a09e4;

	public static final int rl_family_info_more = 0x7f0a09e5;

	public static final int rl_fat_free_weight = 0x7f0a09e6;

	public static final int rl_festival_action = 0x7f0a09e7;

	public static final int rl_filter_tips = 0x7f0a09e8;

	public static final int rl_font_size = 0x7f0a09e9;

	public static final int rl_fragment_center = 0x7f0a09ea;

	public static final int rl_from_insurer = 0x7f0a09eb;

	public static final int rl_fun = 0x7f0a09ec;

	public static final int rl_gender = 0x7f0a09ed;

	public static final int rl_gsmessage_content = 0x7f0a09ee;

	public static final int rl_guide_voice = 0x7f0a09ef;

	public static final int rl_guoshou_call = 0x7f0a09f0;

	public static final int rl_h5_background = 0x7f0a09f1;

	public static final int rl_head = 0x7f0a09f2;

	/**
	 * rl_head and rl_header hold neighbouring values, 0x7f0a09f2 and 0x7f0a09f3, because a name
	 * that is a prefix of another sorts directly ahead of it when nothing else falls between.
	 */
	public static final int rl_header = 0x7f0a09f3;

	public static final int rl_header_expert_mp3 = 0x7f0a09f4;

	public static final int rl_header_title1 = 0x7f0a09f5;

	public static final int rl_health_hou = 0x7f0a09f6;

	public static final int rl_health_tags = 0x7f0a09f7;

	public static final int rl_healthdata = 0x7f0a09f8;

	public static final int rl_healthdata_birthday = 0x7f0a09f9;

	public static final int rl_healthdata_diet = 0x7f0a09fa;

	public static final int rl_healthdata_drinking = 0x7f0a09fb;

	public static final int rl_healthdata_name = 0x7f0a09fc;

	public static final int rl_healthdata_sex = 0x7f0a09fd;

	public static final int rl_healthdata_sleep = 0x7f0a09fe;

	public static final int rl_healthdata_smoking = 0x7f0a09ff;

	/**
	 * Here the value crosses from 0x7f0a09ff (rl_healthdata_smoking) to 0x7f0a0a00, still a rise
	 * of exactly one even though the third hex digit changes. Reading only the last two hex digits
	 * would make this look like a drop from ff back to 00.
	 */
	public static final int rl_height = 0x7f0a0a00;

	public static final int rl_hot_banner = 0x7f0a0a01;

	public static final int rl_hou_share_content = 0x7f0a0a02;

	public static final int rl_icon = 0x7f0a0a03;

	public static final int rl_img_1 = 0x7f0a0a04;

	public static final int rl_img_2 = 0x7f0a0a05;

	public static final int rl_img_3 = 0x7f0a0a06;

	public static final int rl_individual_label = 0x7f0a0a07;

	public static final int rl_info = 0x7f0a0a08;

	public static final int rl_information_rate = 0x7f0a0a09;

	public static final int rl_inner_container = 0x7f0a0a0a;

	public static final int rl_input = 0x7f0a0a0b;

	public static final int rl_input_activation_num = 0x7f0a0a0c;

	public static final int rl_input_activation_sale_code = 0x7f0a0a0d;

	public static final int rl_input_birthday = 0x7f0a0a0e;

	public static final int rl_input_company = 0x7f0a0a0f;

	public static final int rl_input_container = 0x7f0a0a10;

	public static final int rl_input_del = 0x7f0a0a11;

	public static final int rl_input_name = 0x7f0a0a12;

	public static final int rl_input_sex = 0x7f0a0a13;

	public static final int rl_insurance_protocol = 0x7f0a0a14;

	public static final int rl_item_action = 0x7f0a0a15;

	public static final int rl_item_healthcollect = 0x7f0a0a16;

	public static final int rl_item_videohistory = 0x7f0a0a17;

	public static final int rl_item_videohistory_doctor = 0x7f0a0a18;

	/**
	 * The four rl_jane_ fields and the plain rl_kxdr, rl_sjdr, rl_xddr and rl_ysdr fields are
	 * separate constants with separate values. For instance, rl_jane_kxdr is 0x7f0a0a19 while
	 * rl_kxdr is 0x7f0a0a21, eight positions later.
	 */
	public static final int rl_jane_kxdr = 0x7f0a0a19;

	public static final int rl_jane_sjdr = 0x7f0a0a1a;

	public static final int rl_jane_xddr = 0x7f0a0a1b;

	public static final int rl_jane_ysdr = 0x7f0a0a1c;

	public static final int rl_job = 0x7f0a0a1d;

	public static final int rl_job_num = 0x7f0a0a1e;

	public static final int rl_job_time = 0x7f0a0a1f;

	public static final int rl_knowledgecard_guide = 0x7f0a0a20;

	public static final int rl_kxdr = 0x7f0a0a21;

	public static final int rl_layer = 0x7f0a0a22;

	public static final int rl_left = 0x7f0a0a23;

	public static final int rl_like_anim = 0x7f0a0a24;

	public static final int rl_line = 0x7f0a0a25;

	public static final int rl_list_content = 0x7f0a0a26;

	public static final int rl_list_title = 0x7f0a0a27;

	public static final int rl_loading = 0x7f0a0a28;

	public static final int rl_loading_container = 0x7f0a0a29;

	public static final int rl_location = 0x7f0a0a2a;

	public static final int rl_login_customer = 0x7f0a0a2b;

	public static final int rl_main = 0x7f0a0a2c;

	public static final int rl_main_action = 0x7f0a0a2d;

	public static final int rl_main_top = 0x7f0a0a2e;

	public static final int rl_main_view = 0x7f0a0a2f;

	public static final int rl_mainpop_center = 0x7f0a0a30;

	public static final int rl_may_also_ask = 0x7f0a0a31;

	public static final int rl_me = 0x7f0a0a32;

	public static final int rl_measurement_calculate = 0x7f0a0a33;

	public static final int rl_measurement_error = 0x7f0a0a34;

	public static final int rl_meeting_intent = 0x7f0a0a35;

	public static final int rl_meeting_time = 0x7f0a0a36;

	public static final int rl_message = 0x7f0a0a37;

	public static final int rl_message_item_icon = 0x7f0a0a38;

	public static final int rl_message_main = 0x7f0a0a39;

	public static final int rl_more = 0x7f0a0a3a;

	public static final int rl_more_info_more = 0x7f0a0a3b;

	public static final int rl_msg = 0x7f0a0a3c;

	public static final int rl_muscle_volume = 0x7f0a0a3d;

	public static final int rl_my_activation = 0x7f0a0a3e;

	public static final int rl_my_application = 0x7f0a0a3f;

	public static final int rl_my_archives = 0x7f0a0a40;

	public static final int rl_my_feed_back = 0x7f0a0a41;

	public static final int rl_myphone_stepsetting = 0x7f0a0a42;

	public static final int rl_myphone_updatesetting = 0x7f0a0a43;

	/**
	 * A field's position can be recovered by subtracting the base: 0x7f0a0a44 − 0x7f0a0972 = 0xd2
	 * = 210. So rl_name is the 211th field when counting from one.
	 */
	public static final int rl_name = 0x7f0a0a44;

	public static final int rl_nav_route = 0x7f0a0a45;

	public static final int rl_nav_title_bus = 0x7f0a0a46;

	public static final int rl_nav_title_drive = 0x7f0a0a47;

	public static final int rl_nav_title_ride = 0x7f0a0a48;

	public static final int rl_nav_title_walk = 0x7f0a0a49;

	public static final int rl_news = 0x7f0a0a4a;

	public static final int rl_next_left = 0x7f0a0a4b;

	public static final int rl_next_right = 0x7f0a0a4c;

	public static final int rl_nike = 0x7f0a0a4d;

	public static final int rl_normal_action = 0x7f0a0a4e;

	public static final int rl_note = 0x7f0a0a4f;

	public static final int rl_note_exp = 0x7f0a0a50;

	public static final int rl_notice = 0x7f0a0a51;

	public static final int rl_notice_action = 0x7f0a0a52;

	public static final int rl_num = 0x7f0a0a53;

	/**
	 * The officer fields sort on the word before the digit first, giving name_1, name_2, no_1,
	 * no_2 at 0x7f0a0a54 through 0x7f0a0a57. "name" and "no" already differ at their second
	 * letter, 'a' (97) against 'o' (111).
	 */
	public static final int rl_officer_name_1 = 0x7f0a0a54;

	public static final int rl_officer_name_2 = 0x7f0a0a55;

	public static final int rl_officer_no_1 = 0x7f0a0a56;

	public static final int rl_officer_no_2 = 0x7f0a0a57;

	public static final int rl_out_title = 0x7f0a0a58;

	public static final int rl_parent_healthcategory = 0x7f0a0a59;

	public static final int rl_pay_date = 0x7f0a0a5a;

	public static final int rl_pay_type = 0x7f0a0a5b;

	public static final int rl_permission = 0x7f0a0a5c;

	public static final int rl_personal_information_collect = 0x7f0a0a5d;

	public static final int rl_personal_shared = 0x7f0a0a5e;

	public static final int rl_phone = 0x7f0a0a5f;

	public static final int rl_phone_add = 0x7f0a0a60;

	public static final int rl_phone_call = 0x7f0a0a61;

	public static final int rl_phone_code = 0x7f0a0a62;

	public static final int rl_phone_login_container = 0x7f0a0a63;

	public static final int rl_phone_num = 0x7f0a0a64;

	public static final int rl_photo = 0x7f0a0a65;

	public static final int rl_photo_picker_preview_choose = 0x7f0a0a66;

	public static final int rl_physical_age_2 = 0x7f0a0a67;

	public static final int rl_pic_1 = 0x7f0a0a68;

	public static final int rl_pic_2 = 0x7f0a0a69;

	public static final int rl_policy_empty = 0x7f0a0a6a;

	public static final int rl_pop_arrow_up = 0x7f0a0a6b;

	/**
	 * Six rl_pop_healthdata_ fields run from 0x7f0a0a6c to 0x7f0a0a71. Their numeric suffixes land
	 * in numeric order only because each is one digit; a suffix _10 would sort between _1 and _2
	 * under character-code order.
	 */
	public static final int rl_pop_healthdata_diet_1 = 0x7f0a0a6c;

	public static final int rl_pop_healthdata_diet_2 = 0x7f0a0a6d;

	public static final int rl_pop_healthdata_dietext_1 = 0x7f0a0a6e;

	public static final int rl_pop_healthdata_dietext_2 = 0x7f0a0a6f;

	public static final int rl_pop_healthdata_dietext_3 = 0x7f0a0a70;

	public static final int rl_pop_healthdata_dietext_4 = 0x7f0a0a71;

	public static final int rl_pop_knowledgecardshare_name = 0x7f0a0a72;

	public static final int rl_pop_phone_doctor = 0x7f0a0a73;

	public static final int rl_pop_root = 0x7f0a0a74;

	public static final int rl_pop_save = 0x7f0a0a75;

	public static final int rl_premium_cost = 0x7f0a0a76;

	public static final int rl_premium_name = 0x7f0a0a77;

	public static final int rl_premium_no = 0x7f0a0a78;

	public static final int rl_premium_sum = 0x7f0a0a79;

	public static final int rl_previous_season = 0x7f0a0a7a;

	public static final int rl_privacy = 0x7f0a0a7b;

	public static final int rl_progress = 0x7f0a0a7c;

	public static final int rl_prop = 0x7f0a0a7d;

	public static final int rl_protein = 0x7f0a0a7e;

	public static final int rl_protocol = 0x7f0a0a7f;

	public static final int rl_published = 0x7f0a0a80;

	public static final int rl_qq_login = 0x7f0a0a81;

	public static final int rl_qr = 0x7f0a0a82;

	public static final int rl_qr_code = 0x7f0a0a83;

	public static final int rl_radar = 0x7f0a0a84;

	public static final int rl_real_title = 0x7f0a0a85;

	public static final int rl_red_center = 0x7f0a0a86;

	public static final int rl_relation = 0x7f0a0a87;

	public static final int rl_remind = 0x7f0a0a88;

	public static final int rl_report = 0x7f0a0a89;

	public static final int rl_result_root = 0x7f0a0a8a;

	public static final int rl_right_activate = 0x7f0a0a8b;

	/**
	 * Not the same constant as root further down: rl_root is 0x7f0a0a8c and root is 0x7f0a0af0,
	 * exactly 100 (0x64) apart. Swapping the two names changes which number a reader gets.
	 */
	public static final int rl_root = 0x7f0a0a8c;

	public static final int rl_scale_name = 0x7f0a0a8d;

	public static final int rl_scan_code_bg = 0x7f0a0a8e;

	public static final int rl_scan_code_light = 0x7f0a0a8f;

	public static final int rl_scope = 0x7f0a0a90;

	public static final int rl_scope_last = 0x7f0a0a91;

	public static final int rl_scrollcontent = 0x7f0a0a92;

	public static final int rl_search = 0x7f0a0a93;

	public static final int rl_search_container = 0x7f0a0a94;

	public static final int rl_security_bind_num = 0x7f0a0a95;

	public static final int rl_select_arrow = 0x7f0a0a96;

	public static final int rl_select_image = 0x7f0a0a97;

	public static final int rl_service = 0x7f0a0a98;

	public static final int rl_setting_be = 0x7f0a0a99;

	public static final int rl_setting_health_card = 0x7f0a0a9a;

	public static final int rl_setting_look_record = 0x7f0a0a9b;

	public static final int rl_setting_my_collection = 0x7f0a0a9c;

	public static final int rl_setting_qr_code = 0x7f0a0a9d;

	public static final int rl_sex = 0x7f0a0a9e;

	public static final int rl_shape_analysis = 0x7f0a0a9f;

	public static final int rl_share = 0x7f0a0aa0;

	public static final int rl_share_content = 0x7f0a0aa1;

	public static final int rl_share_xml = 0x7f0a0aa2;

	public static final int rl_shares_3 = 0x7f0a0aa3;

	public static final int rl_sign_in = 0x7f0a0aa4;

	public static final int rl_sign_in_search = 0x7f0a0aa5;

	public static final int rl_sign_in_status = 0x7f0a0aa6;

	public static final int rl_sign_up = 0x7f0a0aa7;

	public static final int rl_singout = 0x7f0a0aa8;

	public static final int rl_sjdr = 0x7f0a0aa9;

	public static final int rl_skeletal_muscle_rate = 0x7f0a0aaa;

	public static final int rl_star = 0x7f0a0aab;

	public static final int rl_star_airship = 0x7f0a0aac;

	public static final int rl_star_data = 0x7f0a0aad;

	public static final int rl_start_no_data = 0x7f0a0aae;

	public static final int rl_start_time = 0x7f0a0aaf;

	public static final int rl_stock = 0x7f0a0ab0;

	public static final int rl_submit = 0x7f0a0ab1;

	/**
	 * rl_tab is followed by rl_tab_all, rl_tab_ongoing, rl_tab_over and rl_tab_unstart, at
	 * 0x7f0a0ab2 to 0x7f0a0ab6. ongoing precedes over because their second letters are 'n' (110)
	 * and 'v' (118).
	 */
	public static final int rl_tab = 0x7f0a0ab2;

	public static final int rl_tab_all = 0x7f0a0ab3;

	public static final int rl_tab_ongoing = 0x7f0a0ab4;

	public static final int rl_tab_over = 0x7f0a0ab5;

	public static final int rl_tab_unstart = 0x7f0a0ab6;

	public static final int rl_talk_content = 0x7f0a0ab7;

	public static final int rl_target_count = 0x7f0a0ab8;

	public static final int rl_team = 0x7f0a0ab9;

	public static final int rl_three_login_line = 0x7f0a0aba;

	public static final int rl_time = 0x7f0a0abb;

	public static final int rl_time_big = 0x7f0a0abc;

	public static final int rl_tip = 0x7f0a0abd;

	public static final int rl_title = 0x7f0a0abe;

	public static final int rl_to_insurer = 0x7f0a0abf;

	public static final int rl_top = 0x7f0a0ac0;

	public static final int rl_top_bar = 0x7f0a0ac1;

	public static final int rl_topic = 0x7f0a0ac2;

	public static final int rl_upload_img = 0x7f0a0ac3;

	public static final int rl_user_info = 0x7f0a0ac4;

	public static final int rl_user_protocol = 0x7f0a0ac5;

	public static final int rl_valid_visit = 0x7f0a0ac6;

	public static final int rl_videohistory_bottom = 0x7f0a0ac7;

	public static final int rl_visceral_fat = 0x7f0a0ac8;

	public static final int rl_visit = 0x7f0a0ac9;

	public static final int rl_visit_desc = 0x7f0a0aca;

	public static final int rl_vocation_title = 0x7f0a0acb;

	public static final int rl_vocation_type = 0x7f0a0acc;

	public static final int rl_voice = 0x7f0a0acd;

	public static final int rl_water_rate = 0x7f0a0ace;

	public static final int rl_we_chat = 0x7f0a0acf;

	public static final int rl_we_chat_bind = 0x7f0a0ad0;

	public static final int rl_we_chat_qr = 0x7f0a0ad1;

	/**
	 * Lands between rl_we_chat_qr and rl_wechat_login because 'a' (97) sorts above '_' (95) but
	 * below 'c' (99). That is why the three rl_we_chat fields at 0x7f0a0acf to 0x7f0a0ad1 are not
	 * adjacent to rl_wechat_login at 0x7f0a0ad3.
	 */
	public static final int rl_weather = 0x7f0a0ad2;

	public static final int rl_wechat_login = 0x7f0a0ad3;

	public static final int rl_weight = 0x7f0a0ad4;

	public static final int rl_work_num = 0x7f0a0ad5;

	public static final int rl_xddr = 0x7f0a0ad6;

	public static final int rl_xt_identify = 0x7f0a0ad7;

	public static final int rl_year = 0x7f0a0ad8;

	/**
	 * Last and highest of the rl_ fields, at 0x7f0a0ad9. Since 0x7f0a0ad9 − 0x7f0a0972 = 359, the
	 * base itself plus these 359 steps make 360 rl_ fields.
	 */
	public static final int rl_ysdr = 0x7f0a0ad9;

	/**
	 * Opens the 22 roboto_ fields, which take 0x7f0a0ada through 0x7f0a0aef directly after the rl_
	 * block. Within them, shorter names precede their longer extensions, as roboto_black precedes
	 * roboto_black_italic.
	 */
	public static final int roboto_black = 0x7f0a0ada;

	public static final int roboto_black_italic = 0x7f0a0adb;

	public static final int roboto_bold = 0x7f0a0adc;

	public static final int roboto_bold_italic = 0x7f0a0add;

	public static final int roboto_condensed_bold = 0x7f0a0ade;

	public static final int roboto_condensed_bold_italic = 0x7f0a0adf;

	public static final int roboto_condensed_italic = 0x7f0a0ae0;

	public static final int roboto_condensed_light = 0x7f0a0ae1;

	public static final int roboto_condensed_light_italic = 0x7f0a0ae2;

	public static final int roboto_condensed_regular = 0x7f0a0ae3;

	public static final int roboto_italic = 0x7f0a0ae4;

	public static final int roboto_light = 0x7f0a0ae5;

	public static final int roboto_light_italic = 0x7f0a0ae6;

	public static final int roboto_medium = 0x7f0a0ae7;

	public static final int roboto_medium_italic = 0x7f0a0ae8;

	public static final int roboto_regular = 0x7f0a0ae9;

	public static final int roboto_slab_bold = 0x7f0a0aea;

	public static final int roboto_slab_light = 0x7f0a0aeb;

	public static final int roboto_slab_regular = 0x7f0a0aec;

	public static final int roboto_slab_thin = 0x7f0a0aed;

	public static final int roboto_thin = 0x7f0a0aee;

	public static final int roboto_thin_italic = 0x7f0a0aef;

	/**
	 * Starts a run of 19 fields, root through ruler_weight, valued 0x7f0a0af0 to 0x7f0a0b02. These
	 * names share only the leading r and fall between the roboto_ and rv_ blocks purely by sort
	 * order.
	 */
	public static final int root = 0x7f0a0af0;

	public static final int rootView = 0x7f0a0af1;

	/**
	 * root, rootView and root_view are three distinct constants: 0x7f0a0af0, 0x7f0a0af1 and
	 * 0x7f0a0af2. rootView precedes root_view because uppercase 'V' (86) is below '_' (95).
	 */
	public static final int root_view = 0x7f0a0af2;

	public static final int rotate_anim = 0x7f0a0af3;

	public static final int rotate_desc = 0x7f0a0af4;

	public static final int rotate_group = 0x7f0a0af5;

	public static final int round = 0x7f0a0af6;

	public static final int round_rect = 0x7f0a0af7;

	public static final int rounded = 0x7f0a0af8;

	public static final int row = 0x7f0a0af9;

	public static final int row_index_key = 0x7f0a0afa;

	public static final int row_reverse = 0x7f0a0afb;

	public static final int rpl_bg = 0x7f0a0afc;

	public static final int rpl_bg_footer = 0x7f0a0afd;

	public static final int rpv_doctor_desc = 0x7f0a0afe;

	public static final int rtl = 0x7f0a0aff;

	/**
	 * Second place where the third hex digit carries: rtl ends at 0x7f0a0aff and ruler takes
	 * 0x7f0a0b00, again a step of one.
	 */
	public static final int ruler = 0x7f0a0b00;

	public static final int ruler_height = 0x7f0a0b01;

	public static final int ruler_weight = 0x7f0a0b02;

	/**
	 * Opens the 63 rv_ fields, 0x7f0a0b03 to 0x7f0a0b41. The bare name rv comes first because it
	 * is a prefix of every name after it.
	 */
	public static final int rv = 0x7f0a0b03;

	public static final int rv_article = 0x7f0a0b04;

	public static final int rv_ask = 0x7f0a0b05;

	public static final int rv_ask_about_list = 0x7f0a0b06;

	public static final int rv_ask_about_show_bottom = 0x7f0a0b07;

	public static final int rv_ask_about_show_top = 0x7f0a0b08;

	public static final int rv_ask_record_list = 0x7f0a0b09;

	public static final int rv_attribute = 0x7f0a0b0a;

	public static final int rv_bottom_data = 0x7f0a0b0b;

	public static final int rv_btn_container = 0x7f0a0b0c;

	public static final int rv_buslist = 0x7f0a0b0d;

	public static final int rv_category = 0x7f0a0b0e;

	public static final int rv_commonsearch = 0x7f0a0b0f;

	public static final int rv_container = 0x7f0a0b10;

	public static final int rv_content = 0x7f0a0b11;

	public static final int rv_control_proposal = 0x7f0a0b12;

	public static final int rv_customer = 0x7f0a0b13;

	public static final int rv_customer_phone_list = 0x7f0a0b14;

	public static final int rv_customer_policy = 0x7f0a0b15;

	public static final int rv_customer_relation = 0x7f0a0b16;

	public static final int rv_date = 0x7f0a0b17;

	public static final int rv_doctor_course = 0x7f0a0b18;

	public static final int rv_example = 0x7f0a0b19;

	public static final int rv_expert_expert = 0x7f0a0b1a;

	public static final int rv_exponent_list = 0x7f0a0b1b;

	public static final int rv_folder = 0x7f0a0b1c;

	public static final int rv_function = 0x7f0a0b1d;

	public static final int rv_get_location = 0x7f0a0b1e;

	/**
	 * The uppercase V inside this name does not affect its place, since the sort already separates
	 * it from its neighbours at 'h'. Its value is 0x7f0a0b1f.
	 */
	public static final int rv_header_recyclerView = 0x7f0a0b1f;

	public static final int rv_health_service = 0x7f0a0b20;

	public static final int rv_health_tags = 0x7f0a0b21;

	public static final int rv_health_tips = 0x7f0a0b22;

	public static final int rv_healthcollect_list = 0x7f0a0b23;

	public static final int rv_healthdata_tags = 0x7f0a0b24;

	public static final int rv_history = 0x7f0a0b25;

	/**
	 * rv_image, rv_images and rv_img take 0x7f0a0b26, 0x7f0a0b27 and 0x7f0a0b28. rv_image precedes
	 * rv_images as its prefix, and both precede rv_img because 'a' (97) is below 'g' (103).
	 */
	public static final int rv_image = 0x7f0a0b26;

	public static final int rv_images = 0x7f0a0b27;

	public static final int rv_img = 0x7f0a0b28;

	public static final int rv_infos = 0x7f0a0b29;

	public static final int rv_items = 0x7f0a0b2a;

	public static final int rv_list = 0x7f0a0b2b;

	public static final int rv_location = 0x7f0a0b2c;

	public static final int rv_location_top = 0x7f0a0b2d;

	public static final int rv_main = 0x7f0a0b2e;

	public static final int rv_may_also_ask_list = 0x7f0a0b2f;

	public static final int rv_message_list = 0x7f0a0b30;

	public static final int rv_more = 0x7f0a0b31;

	public static final int rv_more_list = 0x7f0a0b32;

	public static final int rv_news_list = 0x7f0a0b33;

	public static final int rv_orgs = 0x7f0a0b34;

	public static final int rv_payment_Details_list = 0x7f0a0b35;

	public static final int rv_phones = 0x7f0a0b36;

	public static final int rv_photo_folder_content = 0x7f0a0b37;

	public static final int rv_photo_picker_content = 0x7f0a0b38;

	public static final int rv_pics = 0x7f0a0b39;

	public static final int rv_pop_channel = 0x7f0a0b3a;

	public static final int rv_pop_healthdata_tags = 0x7f0a0b3b;

	public static final int rv_pop_knowledgecardshare_names = 0x7f0a0b3c;

	public static final int rv_poster = 0x7f0a0b3d;

	public static final int rv_preview = 0x7f0a0b3e;

	public static final int rv_prop = 0x7f0a0b3f;

	public static final int rv_rank_list = 0x7f0a0b40;

	/**
	 * Highest value in the table, 0x7f0a0972 + 463. Every value is a positive int well under
	 * Integer.MAX_VALUE (0x7fffffff), so subtracting one from another, as in the position
	 * arithmetic, cannot overflow.
	 */
	public static final int rv_rank_type = 0x7f0a0b41;
}
