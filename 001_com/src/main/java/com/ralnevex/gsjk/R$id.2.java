/*
 * Declares the view id constants for the com.ralnevex.gsjk package as one flat table of
 * compile-time ints, in the shape of an Android R class where each named id gets one field. There
 * are no methods and no mutable state, so callers just read the fields, for example as arguments
 * to id lookups on views. The names are sorted by raw character code, and the values rise by
 * exactly one per name, so a field's place in the list and its number stay in step. Each field is
 * a constant variable, so Java copies its value into every class that reads it at compile time.
 */
package com.ralnevex.gsjk;

/**
 * Holds only static final ints. It declares no constructor, so Java supplies a default public one,
 * but an instance would carry nothing because every member is static. Since the fields are final
 * and initialized with literals, each can serve as a case label in a switch statement. Comparisons
 * between ids should use plain ==, because the values are primitive ints.
 */
public final class R$id {
    /**
     * Values here run with no gaps from 0x7f0a05ac to 0x7f0a0785, one per field, and no two fields
     * share a value. The upper half, 0x7f0a, is common to all of them, and only the low 16 bits
     * change. Because every value is below 0x7fffffff, each id is a positive int and never equals
     * -1 or 0. These numbers come from position in the sorted list, not from meaning, so they must
     * not be persisted or compared across builds.
     */
    public static final int iv_share_refresh = 0x7f0a05ac;
    /**
     * The underscore (0x5F) sorts below lowercase 'c' (0x63). That places iv_share_refresh at
     * 0x05ac ahead of iv_sharecard_namemore at 0x05ad, even though "sharecard" looks like a single
     * word. Every neighbouring pair in this table follows this same byte-by-byte comparison.
     */
    public static final int iv_sharecard_namemore = 0x7f0a05ad;
    public static final int iv_show_bottom_view = 0x7f0a05ae;
    public static final int iv_show_keyboard = 0x7f0a05af;
    public static final int iv_show_result = 0x7f0a05b0;
    public static final int iv_show_today_customer = 0x7f0a05b1;
    public static final int iv_show_voice = 0x7f0a05b2;
    public static final int iv_side = 0x7f0a05b3;
    public static final int iv_sign_the_bill = 0x7f0a05b4;
    public static final int iv_singout = 0x7f0a05b5;
    public static final int iv_skeletal_muscle_rate = 0x7f0a05b6;
    public static final int iv_skeletal_muscle_rate_arrow = 0x7f0a05b7;
    public static final int iv_skin_preview = 0x7f0a05b8;
    public static final int iv_sleep_no = 0x7f0a05b9;
    public static final int iv_sleep_yes = 0x7f0a05ba;
    public static final int iv_small = 0x7f0a05bb;
    public static final int iv_smoking_no = 0x7f0a05bc;
    public static final int iv_smoking_yes = 0x7f0a05bd;
    public static final int iv_speak = 0x7f0a05be;
    public static final int iv_star = 0x7f0a05bf;
    /**
     * A bare name comes before every longer name that starts with it, so iv_star (0x05bf) precedes
     * iv_star_1 to iv_star_5 (0x05c0 to 0x05c4). Reaching iv_star_3 as iv_star_1 + 2 works only
     * while no other name sorts between them. If a name such as iv_star_10 were added, it would
     * land right after iv_star_1 and shift iv_star_2 onward up by one.
     */
    public static final int iv_star_1 = 0x7f0a05c0;
    public static final int iv_star_2 = 0x7f0a05c1;
    public static final int iv_star_3 = 0x7f0a05c2;
    public static final int iv_star_4 = 0x7f0a05c3;
    public static final int iv_star_5 = 0x7f0a05c4;
    public static final int iv_star_heart = 0x7f0a05c5;
    /**
     * The three status variants sort copper, gold, sliver by their first letters, which gives
     * 0x05c6, 0x05c7 and 0x05c8. That order comes purely from character codes and carries no
     * ranking of the views.
     */
    public static final int iv_star_status_copper = 0x7f0a05c6;
    public static final int iv_star_status_gold = 0x7f0a05c7;
    public static final int iv_star_status_sliver = 0x7f0a05c8;
    public static final int iv_star_tuo_type = 0x7f0a05c9;
    public static final int iv_start = 0x7f0a05ca;
    public static final int iv_start_touch = 0x7f0a05cb;
    public static final int iv_state = 0x7f0a05cc;
    public static final int iv_status = 0x7f0a05cd;
    public static final int iv_success = 0x7f0a05ce;
    public static final int iv_support = 0x7f0a05cf;
    public static final int iv_tab_image = 0x7f0a05d0;
    public static final int iv_tag = 0x7f0a05d1;
    public static final int iv_tag_bg = 0x7f0a05d2;
    public static final int iv_tag_bg_1 = 0x7f0a05d3;
    public static final int iv_tag_bg_end = 0x7f0a05d4;
    public static final int iv_tag_bg_end_1 = 0x7f0a05d5;
    public static final int iv_talking = 0x7f0a05d6;
    public static final int iv_target_count_necessary = 0x7f0a05d7;
    public static final int iv_team_seal = 0x7f0a05d8;
    public static final int iv_third = 0x7f0a05d9;
    public static final int iv_third_crown = 0x7f0a05da;
    public static final int iv_thumb = 0x7f0a05db;
    public static final int iv_tip = 0x7f0a05dc;
    public static final int iv_tip_bg = 0x7f0a05dd;
    public static final int iv_title = 0x7f0a05de;
    public static final int iv_title_1 = 0x7f0a05df;
    public static final int iv_title_2 = 0x7f0a05e0;
    public static final int iv_titlebar_back = 0x7f0a05e1;
    public static final int iv_titlebar_close = 0x7f0a05e2;
    public static final int iv_titlebar_tuo = 0x7f0a05e3;
    public static final int iv_to_management = 0x7f0a05e4;
    public static final int iv_today_close = 0x7f0a05e5;
    public static final int iv_top = 0x7f0a05e6;
    public static final int iv_top_bg = 0x7f0a05e7;
    public static final int iv_top_text = 0x7f0a05e8;
    public static final int iv_topic = 0x7f0a05e9;
    public static final int iv_topleft = 0x7f0a05ea;
    public static final int iv_topright = 0x7f0a05eb;
    public static final int iv_toprightedge = 0x7f0a05ec;
    public static final int iv_tou = 0x7f0a05ed;
    public static final int iv_touch_result = 0x7f0a05ee;
    public static final int iv_touch_result_title = 0x7f0a05ef;
    public static final int iv_tts = 0x7f0a05f0;
    public static final int iv_type = 0x7f0a05f1;
    public static final int iv_type_icon = 0x7f0a05f2;
    public static final int iv_un_sleep = 0x7f0a05f3;
    /**
     * iv_up_icon1 (0x05f4) and iv_up_icon2 (0x05f5) come before iv_update_badge (0x05f6). After
     * the common "iv_up" prefix, '_' (0x5F) is compared against 'd' (0x64), and the underscore is
     * lower.
     */
    public static final int iv_up_icon1 = 0x7f0a05f4;
    public static final int iv_up_icon2 = 0x7f0a05f5;
    public static final int iv_update_badge = 0x7f0a05f6;
    public static final int iv_update_title = 0x7f0a05f7;
    public static final int iv_user_head = 0x7f0a05f8;
    public static final int iv_user_head_bg = 0x7f0a05f9;
    public static final int iv_user_head_copper = 0x7f0a05fa;
    public static final int iv_user_head_gold = 0x7f0a05fb;
    public static final int iv_user_head_sliver = 0x7f0a05fc;
    public static final int iv_user_name = 0x7f0a05fd;
    public static final int iv_user_protocol = 0x7f0a05fe;
    public static final int iv_user_selected = 0x7f0a05ff;
    /**
     * Here the entry index crosses a byte boundary. 0x7f0a05ff for iv_user_selected plus one gives
     * 0x7f0a0600 for iv_user_sex. The carry stays inside the low 16 bits, so the shared 0x7f0a
     * half is unchanged. Code that masks or splits these ids must therefore treat the low half as
     * one 16-bit number, not as two separate bytes.
     */
    public static final int iv_user_sex = 0x7f0a0600;
    public static final int iv_video = 0x7f0a0601;
    public static final int iv_view = 0x7f0a0602;
    public static final int iv_view_detail = 0x7f0a0603;
    public static final int iv_view_type = 0x7f0a0604;
    public static final int iv_vip_icon = 0x7f0a0605;
    public static final int iv_vip_pic = 0x7f0a0606;
    public static final int iv_visceral_fat = 0x7f0a0607;
    public static final int iv_visceral_fat_arrow = 0x7f0a0608;
    public static final int iv_visit = 0x7f0a0609;
    public static final int iv_visit_progress = 0x7f0a060a;
    public static final int iv_visit_records = 0x7f0a060b;
    public static final int iv_voice = 0x7f0a060c;
    public static final int iv_voice_female = 0x7f0a060d;
    public static final int iv_voice_male = 0x7f0a060e;
    public static final int iv_volume = 0x7f0a060f;
    public static final int iv_water_rate = 0x7f0a0610;
    public static final int iv_water_rate_arrow = 0x7f0a0611;
    public static final int iv_we_chat = 0x7f0a0612;
    public static final int iv_we_chat_copy = 0x7f0a0613;
    public static final int iv_we_chat_qr = 0x7f0a0614;
    public static final int iv_weather_close = 0x7f0a0615;
    public static final int iv_weather_icon = 0x7f0a0616;
    public static final int iv_weight = 0x7f0a0617;
    public static final int iv_weight_arrow = 0x7f0a0618;
    public static final int iv_weight_change = 0x7f0a0619;
    public static final int iv_weight_level = 0x7f0a061a;
    public static final int iv_weixin = 0x7f0a061b;
    public static final int iv_wx_qr = 0x7f0a061c;
    public static final int iv_xt_character = 0x7f0a061d;
    public static final int iv_xt_function_arrow_left = 0x7f0a061e;
    public static final int iv_xt_function_arrow_right = 0x7f0a061f;
    public static final int iv_xt_identify = 0x7f0a0620;
    public static final int iv_xt_pedestal = 0x7f0a0621;
    public static final int iv_youzan = 0x7f0a0622;
    public static final int iv_zoom_status = 0x7f0a0623;
    /**
     * jump (0x0624) comes first as the shortest name in its group. Next come jumpToEnd (0x0625)
     * and jumpToStart (0x0626), because uppercase 'T' (0x54) is below '_' (0x5F), and jump_ad
     * (0x0627) follows them. The sort is case-sensitive, not alphabetical by letters alone, which
     * is why camelCase and underscore names mix in one run.
     */
    public static final int jump = 0x7f0a0624;
    public static final int jumpToEnd = 0x7f0a0625;
    public static final int jumpToStart = 0x7f0a0626;
    public static final int jump_ad = 0x7f0a0627;
    public static final int kbcl_root = 0x7f0a0628;
    public static final int kcl_root = 0x7f0a0629;
    /**
     * keyboard is a prefix of keyboardInputGroup, keyboardInputHideGroup and keyboardLayout, so it
     * sorts first. Within the longer names, 'I' (0x49) is below 'L' (0x4C), which puts both Input
     * names before keyboardLayout.
     */
    public static final int keyboard = 0x7f0a062a;
    public static final int keyboardInputGroup = 0x7f0a062b;
    public static final int keyboardInputHideGroup = 0x7f0a062c;
    public static final int keyboardLayout = 0x7f0a062d;
    public static final int keyword = 0x7f0a062e;
    public static final int kl_root = 0x7f0a062f;
    public static final int label = 0x7f0a0630;
    public static final int labelContainer = 0x7f0a0631;
    public static final int labeled = 0x7f0a0632;
    public static final int last_question = 0x7f0a0633;
    public static final int lasv_activity = 0x7f0a0634;
    public static final int latestResult = 0x7f0a0635;
    /**
     * The twelve lato_ entries, 0x7f0a0636 through 0x7f0a0641, are ordinary id ints like every
     * other field here. Their order follows the same byte comparison: lato_black precedes
     * lato_black_italic, which precedes lato_bold.
     */
    public static final int lato_black = 0x7f0a0636;
    public static final int lato_black_italic = 0x7f0a0637;
    public static final int lato_bold = 0x7f0a0638;
    public static final int lato_bold_italic = 0x7f0a0639;
    public static final int lato_italic = 0x7f0a063a;
    public static final int lato_light = 0x7f0a063b;
    public static final int lato_light_italic = 0x7f0a063c;
    public static final int lato_medium = 0x7f0a063d;
    public static final int lato_medium_italic = 0x7f0a063e;
    public static final int lato_regular = 0x7f0a063f;
    public static final int lato_thin = 0x7f0a0640;
    public static final int lato_thin_italic = 0x7f0a0641;
    /**
     * The lav_ group starts at 0x0642, right after lato_thin_italic at 0x0641. This is because 't'
     * (0x74) sorts below 'v' (0x76) at the fourth character of the name.
     */
    public static final int lav_air_ship = 0x7f0a0642;
    public static final int lav_anim = 0x7f0a0643;
    public static final int lav_anim_1 = 0x7f0a0644;
    public static final int lav_anim_2 = 0x7f0a0645;
    public static final int lav_award_coins = 0x7f0a0646;
    public static final int lav_bg_light = 0x7f0a0647;
    public static final int lav_coins = 0x7f0a0648;
    public static final int lav_fly_in = 0x7f0a0649;
    public static final int lav_function_selected = 0x7f0a064a;
    public static final int lav_guide = 0x7f0a064b;
    public static final int lav_hou_gift_loading = 0x7f0a064c;
    public static final int lav_icon_left = 0x7f0a064d;
    public static final int lav_icon_right = 0x7f0a064e;
    public static final int lav_knowledgecardshare_end = 0x7f0a064f;
    public static final int lav_loading = 0x7f0a0650;
    public static final int lav_mascot = 0x7f0a0651;
    public static final int lav_measurement_calculate = 0x7f0a0652;
    public static final int lav_open = 0x7f0a0653;
    public static final int lav_plan_name = 0x7f0a0654;
    public static final int lav_scan = 0x7f0a0655;
    public static final int lav_tittle_arrow = 0x7f0a0656;
    public static final int lav_voice_send_loading = 0x7f0a0657;
    public static final int lav_voice_tip = 0x7f0a0658;
    public static final int lav_weather = 0x7f0a0659;
    public static final int lav_xt_gzt = 0x7f0a065a;
    public static final int layout = 0x7f0a065b;
    public static final int layout_bottom = 0x7f0a065c;
    public static final int layout_top = 0x7f0a065d;
    public static final int lc_chart = 0x7f0a065e;
    public static final int lc_linechart = 0x7f0a065f;
    public static final int learn_more = 0x7f0a0660;
    public static final int left = 0x7f0a0661;
    public static final int leftDot = 0x7f0a0662;
    public static final int leftTab = 0x7f0a0663;
    public static final int leftToRight = 0x7f0a0664;
    public static final int legacy = 0x7f0a0665;
    public static final int length = 0x7f0a0666;
    public static final int light = 0x7f0a0667;
    public static final int light_close = 0x7f0a0668;
    public static final int light_container = 0x7f0a0669;
    public static final int light_container2 = 0x7f0a066a;
    public static final int light_open = 0x7f0a066b;
    public static final int like = 0x7f0a066c;
    /**
     * like sorts ahead of likeContainer, likeCount and the rest because it is their common prefix.
     * Among the longer names, the uppercase letter right after "like" decides the order.
     * likeForward, likeForwardNum and likeForwardUnit then stay together because each extends the
     * one before it.
     */
    public static final int likeContainer = 0x7f0a066d;
    public static final int likeCount = 0x7f0a066e;
    public static final int likeForward = 0x7f0a066f;
    public static final int likeForwardNum = 0x7f0a0670;
    public static final int likeForwardUnit = 0x7f0a0671;
    public static final int likeIcon = 0x7f0a0672;
    public static final int likeLayout = 0x7f0a0673;
    public static final int likeRead = 0x7f0a0674;
    public static final int likeReadNum = 0x7f0a0675;
    public static final int likeReadUnit = 0x7f0a0676;
    public static final int likeUse = 0x7f0a0677;
    public static final int likeUseNum = 0x7f0a0678;
    public static final int likeUseUnit = 0x7f0a0679;
    public static final int limit = 0x7f0a067a;
    public static final int line = 0x7f0a067b;
    /**
     * Digits (0x30 to 0x39) sort below uppercase letters (0x41 to 0x5A), which sort below '_'
     * (0x5F). That gives the order line, line1, line3, lineView, line_ask_for. No line2 exists, so
     * line1 (0x067c) and line3 (0x067d) are adjacent values.
     */
    public static final int line1 = 0x7f0a067c;
    public static final int line3 = 0x7f0a067d;
    public static final int lineView = 0x7f0a067e;
    public static final int line_ask_for = 0x7f0a067f;
    public static final int line_login_customer = 0x7f0a0680;
    public static final int line_right_activate = 0x7f0a0681;
    public static final int line_sign_in = 0x7f0a0682;
    public static final int line_sign_up = 0x7f0a0683;
    public static final int line_tab_all = 0x7f0a0684;
    public static final int line_tab_ongoing = 0x7f0a0685;
    public static final int line_tab_over = 0x7f0a0686;
    public static final int line_tab_unstart = 0x7f0a0687;
    public static final int line_valid_visit = 0x7f0a0688;
    public static final int linear = 0x7f0a0689;
    public static final int linearLayout = 0x7f0a068a;
    public static final int listMode = 0x7f0a068b;
    public static final int list_container = 0x7f0a068c;
    public static final int list_item = 0x7f0a068d;
    public static final int little = 0x7f0a068e;
    public static final int little_seekbar = 0x7f0a068f;
    /**
     * ll_1, ll_2 and ll_3 (0x0690 to 0x0692) open the ll_ block because digits sort below every
     * lowercase letter. So ll_activate only starts at 0x0693.
     */
    public static final int ll_1 = 0x7f0a0690;
    public static final int ll_2 = 0x7f0a0691;
    public static final int ll_3 = 0x7f0a0692;
    public static final int ll_activate = 0x7f0a0693;
    public static final int ll_add_user = 0x7f0a0694;
    public static final int ll_ai_health = 0x7f0a0695;
    public static final int ll_all_task = 0x7f0a0696;
    public static final int ll_appeal = 0x7f0a0697;
    public static final int ll_arrow_down = 0x7f0a0698;
    public static final int ll_ask_for = 0x7f0a0699;
    public static final int ll_ask_strategy = 0x7f0a069a;
    public static final int ll_award = 0x7f0a069b;
    public static final int ll_back = 0x7f0a069c;
    public static final int ll_bad_foods = 0x7f0a069d;
    public static final int ll_baike_container = 0x7f0a069e;
    public static final int ll_basal_metabolism_content = 0x7f0a069f;
    public static final int ll_bga_adapter_empty_view_root = 0x7f0a06a0;
    public static final int ll_birthday_content_container = 0x7f0a06a1;
    public static final int ll_bmi_content = 0x7f0a06a2;
    public static final int ll_body_advice = 0x7f0a06a3;
    public static final int ll_body_fat_rate_content = 0x7f0a06a4;
    public static final int ll_bodyfat_change = 0x7f0a06a5;
    public static final int ll_bone_volume_content = 0x7f0a06a6;
    public static final int ll_bottom = 0x7f0a06a7;
    public static final int ll_bottom_button = 0x7f0a06a8;
    public static final int ll_bottom_controller = 0x7f0a06a9;
    public static final int ll_bottom_menu = 0x7f0a06aa;
    public static final int ll_bottom_rate = 0x7f0a06ab;
    public static final int ll_bus_list_top = 0x7f0a06ac;
    public static final int ll_buslist = 0x7f0a06ad;
    public static final int ll_buslist_back = 0x7f0a06ae;
    public static final int ll_button = 0x7f0a06af;
    public static final int ll_call = 0x7f0a06b0;
    public static final int ll_card = 0x7f0a06b1;
    public static final int ll_cash_coin = 0x7f0a06b2;
    public static final int ll_category = 0x7f0a06b3;
    public static final int ll_change = 0x7f0a06b4;
    public static final int ll_change_bg = 0x7f0a06b5;
    public static final int ll_change_phone_bind = 0x7f0a06b6;
    public static final int ll_change_phone_login = 0x7f0a06b7;
    public static final int ll_chart = 0x7f0a06b8;
    public static final int ll_check_guide = 0x7f0a06b9;
    public static final int ll_close = 0x7f0a06ba;
    public static final int ll_clue_info = 0x7f0a06bb;
    public static final int ll_coin = 0x7f0a06bc;
    public static final int ll_coins = 0x7f0a06bd;
    public static final int ll_coins_type_interval = 0x7f0a06be;
    public static final int ll_coins_with_total = 0x7f0a06bf;
    public static final int ll_container = 0x7f0a06c0;
    /**
     * ll_container (0x06c0) precedes its extensions. Among ll_container_top, ll_container_top_2
     * and ll_container_top_3, the unsuffixed name is lowest at 0x06c6, followed by 0x06c7 and
     * 0x06c8.
     */
    public static final int ll_container_birthday_company = 0x7f0a06c1;
    public static final int ll_container_bottom = 0x7f0a06c2;
    public static final int ll_container_list = 0x7f0a06c3;
    public static final int ll_container_oxygen = 0x7f0a06c4;
    public static final int ll_container_rate = 0x7f0a06c5;
    public static final int ll_container_top = 0x7f0a06c6;
    public static final int ll_container_top_2 = 0x7f0a06c7;
    public static final int ll_container_top_3 = 0x7f0a06c8;
    public static final int ll_container_viscosity = 0x7f0a06c9;
    public static final int ll_content = 0x7f0a06ca;
    public static final int ll_content_2 = 0x7f0a06cb;
    public static final int ll_content_container = 0x7f0a06cc;
    public static final int ll_content_null = 0x7f0a06cd;
    public static final int ll_content_root = 0x7f0a06ce;
    public static final int ll_convert_num = 0x7f0a06cf;
    public static final int ll_create_activity = 0x7f0a06d0;
    public static final int ll_custom = 0x7f0a06d1;
    public static final int ll_custom_view = 0x7f0a06d2;
    public static final int ll_customer_relation = 0x7f0a06d3;
    public static final int ll_customer_type_container = 0x7f0a06d4;
    public static final int ll_customers = 0x7f0a06d5;
    public static final int ll_data = 0x7f0a06d6;
    public static final int ll_date = 0x7f0a06d7;
    public static final int ll_del = 0x7f0a06d8;
    public static final int ll_desc = 0x7f0a06d9;
    public static final int ll_detail = 0x7f0a06da;
    public static final int ll_detail_1 = 0x7f0a06db;
    /**
     * Numeric suffixes compare as text, not as numbers. ll_detail_10 (0x06dc) falls between
     * ll_detail_1 (0x06db) and ll_detail_2 (0x06dd), and ll_detail_9 ends up highest at 0x06e4.
     * Computing ll_detail_n as ll_detail_1 + (n - 1) would already be wrong for n = 2, where it
     * returns ll_detail_10.
     */
    public static final int ll_detail_10 = 0x7f0a06dc;
    public static final int ll_detail_2 = 0x7f0a06dd;
    public static final int ll_detail_3 = 0x7f0a06de;
    public static final int ll_detail_4 = 0x7f0a06df;
    public static final int ll_detail_5 = 0x7f0a06e0;
    public static final int ll_detail_6 = 0x7f0a06e1;
    public static final int ll_detail_7 = 0x7f0a06e2;
    public static final int ll_detail_8 = 0x7f0a06e3;
    public static final int ll_detail_9 = 0x7f0a06e4;
    public static final int ll_detail_title = 0x7f0a06e5;
    public static final int ll_dial = 0x7f0a06e6;
    public static final int ll_diet = 0x7f0a06e7;
    public static final int ll_diet_ext = 0x7f0a06e8;
    /**
     * ll_diet_ext (0x06e8) is a prefix of ll_diet_ext_1 through ll_diet_ext_5, so it comes first.
     * With single-digit suffixes only, the five numbered ids here do run in numeric order, 0x06e9
     * to 0x06ed.
     */
    public static final int ll_diet_ext_1 = 0x7f0a06e9;
    public static final int ll_diet_ext_2 = 0x7f0a06ea;
    public static final int ll_diet_ext_3 = 0x7f0a06eb;
    public static final int ll_diet_ext_4 = 0x7f0a06ec;
    public static final int ll_diet_ext_5 = 0x7f0a06ed;
    public static final int ll_diet_no = 0x7f0a06ee;
    public static final int ll_diet_yes = 0x7f0a06ef;
    public static final int ll_distance_large = 0x7f0a06f0;
    public static final int ll_download_progress = 0x7f0a06f1;
    public static final int ll_drinking = 0x7f0a06f2;
    public static final int ll_drinking_no = 0x7f0a06f3;
    public static final int ll_drinking_yes = 0x7f0a06f4;
    public static final int ll_edit = 0x7f0a06f5;
    public static final int ll_example_title = 0x7f0a06f6;
    public static final int ll_exercise_total = 0x7f0a06f7;
    /**
     * The four ll_expert_des_ names stay together because they share that prefix. Uppercase
     * letters in majorJob, majorPaper and majorSuccess are compared by code, so 'J' < 'P' < 'S'
     * sets their order. ll_expert_des_profession comes after them because 'p' (0x70) is above 'm'
     * (0x6D).
     */
    public static final int ll_expert_des_majorJob = 0x7f0a06f8;
    public static final int ll_expert_des_majorPaper = 0x7f0a06f9;
    public static final int ll_expert_des_majorSuccess = 0x7f0a06fa;
    public static final int ll_expert_des_profession = 0x7f0a06fb;
    public static final int ll_fat_advice = 0x7f0a06fc;
    public static final int ll_fat_free_weight_content = 0x7f0a06fd;
    public static final int ll_female = 0x7f0a06fe;
    public static final int ll_festival_action = 0x7f0a06ff;
    public static final int ll_filter = 0x7f0a0700;
    public static final int ll_filter_container = 0x7f0a0701;
    public static final int ll_good_foods = 0x7f0a0702;
    public static final int ll_habitus = 0x7f0a0703;
    public static final int ll_habitus_no = 0x7f0a0704;
    public static final int ll_header = 0x7f0a0705;
    public static final int ll_health_container = 0x7f0a0706;
    public static final int ll_health_diseases = 0x7f0a0707;
    public static final int ll_healthcollect = 0x7f0a0708;
    public static final int ll_healthdata_notags = 0x7f0a0709;
    public static final int ll_healthinfo_mic = 0x7f0a070a;
    public static final int ll_healthinfo_search = 0x7f0a070b;
    public static final int ll_height_left = 0x7f0a070c;
    public static final int ll_holiday_more = 0x7f0a070d;
    public static final int ll_holiday_share = 0x7f0a070e;
    public static final int ll_icon = 0x7f0a070f;
    public static final int ll_image = 0x7f0a0710;
    public static final int ll_img = 0x7f0a0711;
    public static final int ll_index = 0x7f0a0712;
    public static final int ll_indicator_container = 0x7f0a0713;
    public static final int ll_individual_content = 0x7f0a0714;
    public static final int ll_info = 0x7f0a0715;
    public static final int ll_info_more_container = 0x7f0a0716;
    public static final int ll_inner_button = 0x7f0a0717;
    public static final int ll_inner_center = 0x7f0a0718;
    public static final int ll_intention_insurance = 0x7f0a0719;
    public static final int ll_item_solarterm_footer = 0x7f0a071a;
    public static final int ll_item_videohistory_title = 0x7f0a071b;
    public static final int ll_jane_kxdr = 0x7f0a071c;
    public static final int ll_jane_nan = 0x7f0a071d;
    public static final int ll_jane_nv = 0x7f0a071e;
    public static final int ll_jane_sex = 0x7f0a071f;
    public static final int ll_jane_sjdr = 0x7f0a0720;
    public static final int ll_jane_xddr = 0x7f0a0721;
    /**
     * ll_jane_xg2 (0x0722) comes before ll_jane_xg_1 (0x0723) because the digit '2' (0x32) is
     * below '_' (0x5F). The sort ignores what the suffix appears to count.
     */
    public static final int ll_jane_xg2 = 0x7f0a0722;
    public static final int ll_jane_xg_1 = 0x7f0a0723;
    public static final int ll_jane_ysdr = 0x7f0a0724;
    public static final int ll_label = 0x7f0a0725;
    public static final int ll_level = 0x7f0a0726;
    public static final int ll_level_bottom = 0x7f0a0727;
    public static final int ll_like = 0x7f0a0728;
    public static final int ll_link = 0x7f0a0729;
    public static final int ll_loading = 0x7f0a072a;
    public static final int ll_location = 0x7f0a072b;
    public static final int ll_login_btn = 0x7f0a072c;
    public static final int ll_main = 0x7f0a072d;
    public static final int ll_male = 0x7f0a072e;
    public static final int ll_man = 0x7f0a072f;
    public static final int ll_manager = 0x7f0a0730;
    public static final int ll_map = 0x7f0a0731;
    public static final int ll_measurement_hint = 0x7f0a0732;
    public static final int ll_meet_num = 0x7f0a0733;
    public static final int ll_message_bottom = 0x7f0a0734;
    public static final int ll_message_list = 0x7f0a0735;
    public static final int ll_middle = 0x7f0a0736;
    public static final int ll_more = 0x7f0a0737;
    public static final int ll_more_bg = 0x7f0a0738;
    public static final int ll_muscle_volume_content = 0x7f0a0739;
    public static final int ll_my_homepage = 0x7f0a073a;
    public static final int ll_name = 0x7f0a073b;
    public static final int ll_nav_bottom = 0x7f0a073c;
    public static final int ll_net_error = 0x7f0a073d;
    public static final int ll_no_agent = 0x7f0a073e;
    public static final int ll_normal_content_container = 0x7f0a073f;
    public static final int ll_notice_content_container = 0x7f0a0740;
    public static final int ll_num = 0x7f0a0741;
    public static final int ll_number_1 = 0x7f0a0742;
    public static final int ll_number_2 = 0x7f0a0743;
    public static final int ll_open_stop = 0x7f0a0744;
    public static final int ll_operation_container = 0x7f0a0745;
    public static final int ll_out_button = 0x7f0a0746;
    public static final int ll_phone = 0x7f0a0747;
    public static final int ll_phone_num = 0x7f0a0748;
    public static final int ll_photo = 0x7f0a0749;
    public static final int ll_photo_folder_root = 0x7f0a074a;
    public static final int ll_physical_age_2_content = 0x7f0a074b;
    public static final int ll_plan_name = 0x7f0a074c;
    public static final int ll_play = 0x7f0a074d;
    public static final int ll_poem = 0x7f0a074e;
    public static final int ll_point_container = 0x7f0a074f;
    public static final int ll_pop = 0x7f0a0750;
    /**
     * ll_pop (0x0750) comes before ll_pop_healthdata_1 to ll_pop_healthdata_3 (0x0751 to 0x0753).
     * These three are in numeric order only because every suffix here is a single digit.
     */
    public static final int ll_pop_healthdata_1 = 0x7f0a0751;
    public static final int ll_pop_healthdata_2 = 0x7f0a0752;
    public static final int ll_pop_healthdata_3 = 0x7f0a0753;
    public static final int ll_positive_negative = 0x7f0a0754;
    public static final int ll_primary_account = 0x7f0a0755;
    public static final int ll_prize = 0x7f0a0756;
    public static final int ll_prop_hint = 0x7f0a0757;
    public static final int ll_protein_content = 0x7f0a0758;
    public static final int ll_protocol = 0x7f0a0759;
    public static final int ll_read_num = 0x7f0a075a;
    public static final int ll_red_level = 0x7f0a075b;
    public static final int ll_red_level_null = 0x7f0a075c;
    public static final int ll_refresh = 0x7f0a075d;
    public static final int ll_report_left = 0x7f0a075e;
    public static final int ll_report_right = 0x7f0a075f;
    public static final int ll_resource_num = 0x7f0a0760;
    public static final int ll_right_activate = 0x7f0a0761;
    public static final int ll_right_button = 0x7f0a0762;
    public static final int ll_root = 0x7f0a0763;
    public static final int ll_rpb_area = 0x7f0a0764;
    public static final int ll_rv_container = 0x7f0a0765;
    public static final int ll_scan = 0x7f0a0766;
    public static final int ll_scan_error_content = 0x7f0a0767;
    public static final int ll_search = 0x7f0a0768;
    public static final int ll_search_level = 0x7f0a0769;
    public static final int ll_see_detail = 0x7f0a076a;
    public static final int ll_select = 0x7f0a076b;
    public static final int ll_select_all = 0x7f0a076c;
    public static final int ll_select_location = 0x7f0a076d;
    public static final int ll_setting = 0x7f0a076e;
    public static final int ll_setting_head = 0x7f0a076f;
    public static final int ll_shape_analysis_content = 0x7f0a0770;
    public static final int ll_share = 0x7f0a0771;
    /**
     * The ll_share_ names sort by their text after "share". For instance, ll_share_pengyou
     * (0x0773) precedes ll_share_py (0x0774) because 'e' (0x65) is below 'y' (0x79) at the same
     * position.
     */
    public static final int ll_share_inside = 0x7f0a0772;
    public static final int ll_share_pengyou = 0x7f0a0773;
    public static final int ll_share_py = 0x7f0a0774;
    public static final int ll_share_qq = 0x7f0a0775;
    public static final int ll_share_refresh = 0x7f0a0776;
    public static final int ll_share_we_chart = 0x7f0a0777;
    public static final int ll_share_wx = 0x7f0a0778;
    public static final int ll_sign_in_num = 0x7f0a0779;
    public static final int ll_skeletal_muscle_rate_content = 0x7f0a077a;
    public static final int ll_skin_blue = 0x7f0a077b;
    public static final int ll_skin_grey = 0x7f0a077c;
    public static final int ll_sleep = 0x7f0a077d;
    public static final int ll_sleep_no = 0x7f0a077e;
    public static final int ll_sleep_yes = 0x7f0a077f;
    public static final int ll_smoking = 0x7f0a0780;
    public static final int ll_smoking_no = 0x7f0a0781;
    public static final int ll_smoking_yes = 0x7f0a0782;
    public static final int ll_sms_num = 0x7f0a0783;
    /**
     * ll_star (0x0784) and ll_star_1 (0x0785) follow the same prefix rule as iv_star and
     * iv_star_1, but they sit far from them because the full name is compared from its first
     * character. So the iv_ and ll_ groups never interleave. Counting from 0x05ac to 0x0785 gives
     * 0x0785 - 0x05ac + 1 = 474 consecutive values, one for each field.
     */
    public static final int ll_star = 0x7f0a0784;
    public static final int ll_star_1 = 0x7f0a0785;
}
