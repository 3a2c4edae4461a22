/*
 * Declares the integer IDs that Android layouts and code use to name views and view tags in this
 * app, with one public static final int per name. The values form one unbroken ascending run from
 * 0x7f0a0b42 to 0x7f0a0d2f. They are assigned in ASCII order of the names, so digits sort before
 * uppercase letters, uppercase before underscore, and underscore before lowercase. Every
 * initializer is a constant expression, so javac copies the number into each class that reads a
 * field, and a value changed here reaches only code recompiled against it. The class holds no
 * other state, and its fields need no call order because they are read directly.
 */
package com.ralnevex.gsjk;

/**
 * Being final with only constant fields, the class cannot be extended and needs no instance for
 * its values to be read. Because each field is a compile-time constant, any of them can also serve
 * as a case label in a switch over View.getId(), which would not compile if the fields were not
 * final.
 */
public final class R$id {

  /**
   * Each value packs an Android resource ID: top byte 0x7f is the package byte of the app's own
   * resources, the next byte 0x0a is the same in every field here and names their resource type in
   * this build, and the low 16 bits are the entry index. For this field the index is 0x0b42 = 11 ×
   * 256 + 4 × 16 + 2 = 2882, the smallest in the class. The sign bit is clear, so every value is
   * positive and none can equal View.NO_ID, which is −1.
   */
  public static final int rv_recyclerview = 0x7f0a0b42;

  public static final int rv_scale_list = 0x7f0a0b43;

  public static final int rv_scope = 0x7f0a0b44;

  public static final int rv_search = 0x7f0a0b45;

  public static final int rv_shenghuo_service = 0x7f0a0b46;

  public static final int rv_star_indicator = 0x7f0a0b47;

  public static final int rv_tabs = 0x7f0a0b48;

  public static final int rv_tag = 0x7f0a0b49;

  /**
   * Singular and plural names stay distinct: rv_tag is 0x0b49 and rv_tags is 0x0b4a, one apart
   * only because the shorter name sorts first.
   */
  public static final int rv_tags = 0x7f0a0b4a;

  public static final int rv_third_service = 0x7f0a0b4b;

  public static final int rv_thumb = 0x7f0a0b4c;

  public static final int rv_tv_programe = 0x7f0a0b4d;

  public static final int rv_user = 0x7f0a0b4e;

  public static final int rv_user_list = 0x7f0a0b4f;

  public static final int rv_videohistory = 0x7f0a0b50;

  public static final int rv_vocation = 0x7f0a0b51;

  public static final int rv_we_chat_money_list = 0x7f0a0b52;

  public static final int rv_weather_list = 0x7f0a0b53;

  public static final int rv_wm_switch = 0x7f0a0b54;

  public static final int rvb_star = 0x7f0a0b55;

  /**
   * The numbers carry no meaning from the names: rvb_star at 0x0b55 and s_bottom at 0x0b56 are
   * neighbours purely because 'r' sorts before 's'. Code should therefore use the field, not a
   * copied literal or arithmetic on a neighbour's value.
   */
  public static final int s_bottom = 0x7f0a0b56;

  public static final int s_top = 0x7f0a0b57;

  public static final int s_word_bottom = 0x7f0a0b58;

  public static final int s_word_top = 0x7f0a0b59;

  public static final int sale_code = 0x7f0a0b5a;

  public static final int sale_name = 0x7f0a0b5b;

  public static final int save = 0x7f0a0b5c;

  public static final int save_non_transition_alpha = 0x7f0a0b5d;

  public static final int save_overlay_view = 0x7f0a0b5e;

  public static final int sawtooth = 0x7f0a0b5f;

  public static final int sb_customer_on_off = 0x7f0a0b60;

  public static final int sb_dev_service = 0x7f0a0b61;

  public static final int sb_like = 0x7f0a0b62;

  public static final int sb_switch = 0x7f0a0b63;

  public static final int sb_switch_account = 0x7f0a0b64;

  public static final int sb_switch_floatstatus = 0x7f0a0b65;

  public static final int sb_switch_nav = 0x7f0a0b66;

  public static final int sb_switch_personal = 0x7f0a0b67;

  public static final int sb_switch_steprecord = 0x7f0a0b68;

  public static final int sb_text_size = 0x7f0a0b69;

  public static final int sc_container = 0x7f0a0b6a;

  public static final int sc_dialog_message_expand = 0x7f0a0b6b;

  public static final int scale = 0x7f0a0b6c;

  public static final int scanCloudActiveTip = 0x7f0a0b6d;

  public static final int scannerContainer = 0x7f0a0b6e;

  public static final int scopeContainer = 0x7f0a0b6f;

  public static final int score = 0x7f0a0b70;

  public static final int scoreView = 0x7f0a0b71;

  public static final int screen = 0x7f0a0b72;

  public static final int scroll = 0x7f0a0b73;

  public static final int scrollIndicatorDown = 0x7f0a0b74;

  public static final int scrollIndicatorUp = 0x7f0a0b75;

  /**
   * scrollView here and scrollview two entries down differ only in case, yet they hold 0x0b76 and
   * 0x0b78. A view declared with one is not found by findViewById with the other, which then
   * returns null. scrollable falls between them because 'a' (0x61) sorts after 'V' (0x56) and
   * before 'v' (0x76).
   */
  public static final int scrollView = 0x7f0a0b76;

  public static final int scrollable = 0x7f0a0b77;

  public static final int scrollview = 0x7f0a0b78;

  public static final int search_badge = 0x7f0a0b79;

  public static final int search_bar = 0x7f0a0b7a;

  public static final int search_bar_text_view = 0x7f0a0b7b;

  public static final int search_button = 0x7f0a0b7c;

  public static final int search_close_btn = 0x7f0a0b7d;

  public static final int search_edit_frame = 0x7f0a0b7e;

  public static final int search_go_btn = 0x7f0a0b7f;

  public static final int search_mag_icon = 0x7f0a0b80;

  public static final int search_plate = 0x7f0a0b81;

  public static final int search_src_text = 0x7f0a0b82;

  public static final int search_view_background = 0x7f0a0b83;

  public static final int search_view_clear_button = 0x7f0a0b84;

  public static final int search_view_content_container = 0x7f0a0b85;

  public static final int search_view_divider = 0x7f0a0b86;

  public static final int search_view_dummy_toolbar = 0x7f0a0b87;

  public static final int search_view_edit_text = 0x7f0a0b88;

  public static final int search_view_header_container = 0x7f0a0b89;

  public static final int search_view_root = 0x7f0a0b8a;

  public static final int search_view_scrim = 0x7f0a0b8b;

  public static final int search_view_search_prefix = 0x7f0a0b8c;

  public static final int search_view_status_bar_spacer = 0x7f0a0b8d;

  public static final int search_view_toolbar = 0x7f0a0b8e;

  public static final int search_view_toolbar_container = 0x7f0a0b8f;

  public static final int search_voice_btn = 0x7f0a0b90;

  /**
   * seeDetails, seePackage, see_all, see_details and see_more show the ordering rule. Uppercase
   * 'D' and 'P' come before '_', so the camel-case names get 0x0b91 and 0x0b92 ahead of the
   * underscore names at 0x0b93 to 0x0b95, and seenCount follows because '_' precedes 'n'.
   * seeDetails and see_details are two IDs, not aliases.
   */
  public static final int seeDetails = 0x7f0a0b91;

  public static final int seePackage = 0x7f0a0b92;

  public static final int see_all = 0x7f0a0b93;

  public static final int see_details = 0x7f0a0b94;

  public static final int see_more = 0x7f0a0b95;

  public static final int seenCount = 0x7f0a0b96;

  public static final int seenIcon = 0x7f0a0b97;

  public static final int seenLayout = 0x7f0a0b98;

  public static final int selectAgentContainer = 0x7f0a0b99;

  public static final int select_bottom_line = 0x7f0a0b9a;

  public static final int select_city = 0x7f0a0b9b;

  public static final int select_city_container = 0x7f0a0b9c;

  public static final int select_cover = 0x7f0a0b9d;

  public static final int select_dialog_listview = 0x7f0a0b9e;

  public static final int selected = 0x7f0a0b9f;

  public static final int selection_type = 0x7f0a0ba0;

  public static final int send = 0x7f0a0ba1;

  /**
   * The 22 names starting sensors_analytics fill 0x0ba2 to 0x0bb7, and the four sensorsdata names
   * after them fill 0x0bb8 to 0x0bbb; the run is contiguous only because of their shared prefix in
   * sort order.
   */
  public static final int sensors_analytics_debug_mode_cancel = 0x7f0a0ba2;

  public static final int sensors_analytics_debug_mode_message = 0x7f0a0ba3;

  public static final int sensors_analytics_debug_mode_only = 0x7f0a0ba4;

  public static final int sensors_analytics_debug_mode_title = 0x7f0a0ba5;

  public static final int sensors_analytics_debug_mode_track = 0x7f0a0ba6;

  public static final int sensors_analytics_loading = 0x7f0a0ba7;

  public static final int sensors_analytics_pairing_code = 0x7f0a0ba8;

  public static final int sensors_analytics_rotate_layout = 0x7f0a0ba9;

  /**
   * Any constant here can key View.setTag(int, Object) and getTag(int). The platform throws
   * IllegalArgumentException for a key whose top byte is below 2, and this value's top byte is
   * 0x7f, or 127, so it is accepted. Tags on one view stay apart only while their keys differ,
   * which holds here because no two fields share a value.
   */
  public static final int sensors_analytics_tag_view_activity = 0x7f0a0baa;

  public static final int sensors_analytics_tag_view_exposure_key = 0x7f0a0bab;

  public static final int sensors_analytics_tag_view_fragment_name = 0x7f0a0bac;

  public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f0a0bad;

  public static final int sensors_analytics_tag_view_id = 0x7f0a0bae;

  public static final int sensors_analytics_tag_view_ignored = 0x7f0a0baf;

  public static final int sensors_analytics_tag_view_keyboard = 0x7f0a0bb0;

  public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f0a0bb1;

  public static final int sensors_analytics_tag_view_properties = 0x7f0a0bb2;

  public static final int sensors_analytics_tag_view_rn_key = 0x7f0a0bb3;

  public static final int sensors_analytics_tag_view_value = 0x7f0a0bb4;

  public static final int sensors_analytics_tag_view_webview = 0x7f0a0bb5;

  public static final int sensors_analytics_tag_view_webview_visual = 0x7f0a0bb6;

  public static final int sensors_analytics_verification_code_title = 0x7f0a0bb7;

  /**
   * image1 to image4 take 0x0bb8 to 0x0bbb, so in this build the n-th equals 0x7f0a0bb7 + n.
   * Deriving them that way ties code to the present ordering, whereas reading the four fields does
   * not.
   */
  public static final int sensorsdata_analytics_loading_image1 = 0x7f0a0bb8;

  public static final int sensorsdata_analytics_loading_image2 = 0x7f0a0bb9;

  public static final int sensorsdata_analytics_loading_image3 = 0x7f0a0bba;

  public static final int sensorsdata_analytics_loading_image4 = 0x7f0a0bbb;

  public static final int servicePhone = 0x7f0a0bbc;

  public static final int sex = 0x7f0a0bbd;

  public static final int sexContainer = 0x7f0a0bbe;

  public static final int shadow = 0x7f0a0bbf;

  public static final int shadow1 = 0x7f0a0bc0;

  public static final int shadow2 = 0x7f0a0bc1;

  public static final int shadows = 0x7f0a0bc2;

  public static final int share = 0x7f0a0bc3;

  public static final int shareToQq = 0x7f0a0bc4;

  public static final int shareToSms = 0x7f0a0bc5;

  public static final int shareToWx = 0x7f0a0bc6;

  public static final int share_activity = 0x7f0a0bc7;

  public static final int share_article = 0x7f0a0bc8;

  public static final int share_container = 0x7f0a0bc9;

  public static final int share_content = 0x7f0a0bca;

  public static final int sharedValueSet = 0x7f0a0bcb;

  public static final int sharedValueUnset = 0x7f0a0bcc;

  public static final int shortcut = 0x7f0a0bcd;

  public static final int showCustom = 0x7f0a0bce;

  public static final int showHome = 0x7f0a0bcf;

  public static final int showMessagesText = 0x7f0a0bd0;

  public static final int showStepData = 0x7f0a0bd1;

  public static final int showTitle = 0x7f0a0bd2;

  public static final int show_all = 0x7f0a0bd3;

  public static final int sideIcon = 0x7f0a0bd4;

  public static final int sides = 0x7f0a0bd5;

  public static final int signContainer = 0x7f0a0bd6;

  public static final int signEndTime = 0x7f0a0bd7;

  public static final int signInfo = 0x7f0a0bd8;

  public static final int signInfoGroup = 0x7f0a0bd9;

  public static final int sign_in_container = 0x7f0a0bda;

  public static final int signedCount = 0x7f0a0bdb;

  public static final int signedLayout = 0x7f0a0bdc;

  public static final int sin = 0x7f0a0bdd;

  public static final int siv_middle_xt = 0x7f0a0bde;

  public static final int siv_xt = 0x7f0a0bdf;

  public static final int size = 0x7f0a0be0;

  public static final int skip = 0x7f0a0be1;

  public static final int skipCollapsed = 0x7f0a0be2;

  public static final int skipped = 0x7f0a0be3;

  public static final int sl_content = 0x7f0a0be4;

  public static final int slide = 0x7f0a0be5;

  public static final int slideLayout = 0x7f0a0be6;

  public static final int slide_content = 0x7f0a0be7;

  public static final int slide_panel = 0x7f0a0be8;

  public static final int slider = 0x7f0a0be9;

  public static final int sliderContainer = 0x7f0a0bea;

  public static final int slrv = 0x7f0a0beb;

  /**
   * smallSpace (0x0bec) precedes small_close (0x0bed) and small_id (0x0bee) because the uppercase
   * 'S' sorts before '_'.
   */
  public static final int smallSpace = 0x7f0a0bec;

  public static final int small_close = 0x7f0a0bed;

  public static final int small_id = 0x7f0a0bee;

  public static final int smooth = 0x7f0a0bef;

  public static final int smsContent = 0x7f0a0bf0;

  public static final int snackbar_action = 0x7f0a0bf1;

  public static final int snackbar_text = 0x7f0a0bf2;

  public static final int snap = 0x7f0a0bf3;

  public static final int snapMargins = 0x7f0a0bf4;

  public static final int software = 0x7f0a0bf5;

  public static final int sort_default = 0x7f0a0bf6;

  public static final int sort_month = 0x7f0a0bf7;

  public static final int sort_today = 0x7f0a0bf8;

  public static final int sort_total = 0x7f0a0bf9;

  public static final int sort_week = 0x7f0a0bfa;

  public static final int sourceContainer = 0x7f0a0bfb;

  public static final int south = 0x7f0a0bfc;

  public static final int sp = 0x7f0a0bfd;

  public static final int sp_mid = 0x7f0a0bfe;

  /**
   * sp_no_data, at 0x0bff, is the last index with high byte 0x0b; the next name, space, carries
   * into 0x0c00 with no gap, the first of two such carries in this class.
   */
  public static final int sp_no_data = 0x7f0a0bff;

  public static final int space = 0x7f0a0c00;

  /**
   * space1 to space4 (0x0c01–0x0c04) come before space_1 to space_3 (0x0c05–0x0c07) because digits
   * (0x31 and up) sort below '_' (0x5f); each of the seven is its own ID.
   */
  public static final int space1 = 0x7f0a0c01;

  public static final int space2 = 0x7f0a0c02;

  public static final int space3 = 0x7f0a0c03;

  public static final int space4 = 0x7f0a0c04;

  public static final int space_1 = 0x7f0a0c05;

  public static final int space_2 = 0x7f0a0c06;

  public static final int space_3 = 0x7f0a0c07;

  public static final int space_around = 0x7f0a0c08;

  public static final int space_between = 0x7f0a0c09;

  public static final int space_evenly = 0x7f0a0c0a;

  public static final int space_header = 0x7f0a0c0b;

  public static final int spacer = 0x7f0a0c0c;

  public static final int spb_gender_bg = 0x7f0a0c0d;

  public static final int special_effects_controller_view_tag = 0x7f0a0c0e;

  public static final int splashscreen_icon_view = 0x7f0a0c0f;

  public static final int spline = 0x7f0a0c10;

  public static final int split_action_bar = 0x7f0a0c11;

  public static final int spread = 0x7f0a0c12;

  public static final int spread_inside = 0x7f0a0c13;

  public static final int spring = 0x7f0a0c14;

  public static final int square = 0x7f0a0c15;

  public static final int squareProgressBar1 = 0x7f0a0c16;

  public static final int src_atop = 0x7f0a0c17;

  public static final int src_in = 0x7f0a0c18;

  public static final int src_over = 0x7f0a0c19;

  public static final int srl_classics_arrow = 0x7f0a0c1a;

  public static final int srl_classics_center = 0x7f0a0c1b;

  public static final int srl_classics_progress = 0x7f0a0c1c;

  public static final int srl_classics_title = 0x7f0a0c1d;

  public static final int srl_classics_update = 0x7f0a0c1e;

  public static final int srl_customer = 0x7f0a0c1f;

  public static final int srl_healthcollect_refresh = 0x7f0a0c20;

  public static final int srl_layout = 0x7f0a0c21;

  public static final int srl_refresh = 0x7f0a0c22;

  public static final int srl_search = 0x7f0a0c23;

  public static final int standard = 0x7f0a0c24;

  public static final int starTag = 0x7f0a0c25;

  public static final int star_container = 0x7f0a0c26;

  public static final int star_title = 0x7f0a0c27;

  /**
   * start, start1 and startHorizontal show prefix order: the bare name comes first at 0x0c28, then
   * the digit at 0x0c29, then the uppercase continuation at 0x0c2a. startToEnd and startVertical
   * follow it because 'T' and 'V' come after 'H'.
   */
  public static final int start = 0x7f0a0c28;

  public static final int start1 = 0x7f0a0c29;

  public static final int startHorizontal = 0x7f0a0c2a;

  public static final int startToEnd = 0x7f0a0c2b;

  public static final int startVertical = 0x7f0a0c2c;

  public static final int stateBtn = 0x7f0a0c2d;

  public static final int staticLayout = 0x7f0a0c2e;

  public static final int staticPostLayout = 0x7f0a0c2f;

  public static final int status = 0x7f0a0c30;

  public static final int status_bar_latest_event_content = 0x7f0a0c31;

  public static final int status_container = 0x7f0a0c32;

  public static final int status_content = 0x7f0a0c33;

  public static final int status_retry = 0x7f0a0c34;

  public static final int stepCount = 0x7f0a0c35;

  public static final int stop = 0x7f0a0c36;

  public static final int stretch = 0x7f0a0c37;

  public static final int strut = 0x7f0a0c38;

  public static final int stub_view_container = 0x7f0a0c39;

  public static final int submenuarrow = 0x7f0a0c3a;

  public static final int submit = 0x7f0a0c3b;

  public static final int submit_area = 0x7f0a0c3c;

  public static final int submit_time = 0x7f0a0c3d;

  public static final int subtitle = 0x7f0a0c3e;

  public static final int suggestGroup = 0x7f0a0c3f;

  public static final int suggestList = 0x7f0a0c40;

  public static final int suggest_card_question_view = 0x7f0a0c41;

  public static final int suggest_cookingard_question_view = 0x7f0a0c42;

  public static final int suggest_jokecard_question_view = 0x7f0a0c43;

  public static final int suggest_poemcard_question_view = 0x7f0a0c44;

  public static final int suggest_selection_question_view = 0x7f0a0c45;

  public static final int supportScrollUp = 0x7f0a0c46;

  public static final int sure = 0x7f0a0c47;

  public static final int surfaceView = 0x7f0a0c48;

  public static final int surface_container = 0x7f0a0c49;

  public static final int surplus = 0x7f0a0c4a;

  public static final int sv_camera = 0x7f0a0c4b;

  public static final int sv_container = 0x7f0a0c4c;

  public static final int sv_content = 0x7f0a0c4d;

  public static final int sv_healthdata_main = 0x7f0a0c4e;

  public static final int sv_loading = 0x7f0a0c4f;

  public static final int sv_main = 0x7f0a0c50;

  public static final int sv_preview = 0x7f0a0c51;

  public static final int sv_report = 0x7f0a0c52;

  public static final int sv_root = 0x7f0a0c53;

  public static final int sv_topic = 0x7f0a0c54;

  /**
   * svgaPlayer at 0x0c55 comes straight after sv_topic at 0x0c54 because '_' (0x5f) sorts before
   * 'g' (0x67); the shared letters do not group them.
   */
  public static final int svgaPlayer = 0x7f0a0c55;

  public static final int swipeContent = 0x7f0a0c56;

  public static final int swipeLayout = 0x7f0a0c57;

  public static final int switchSize = 0x7f0a0c58;

  /**
   * switchVersion (0x0c59) and switch_version (0x0c5a) are separate IDs, so code and layouts must
   * use the same spelling for a lookup to succeed.
   */
  public static final int switchVersion = 0x7f0a0c59;

  public static final int switch_version = 0x7f0a0c5a;

  public static final int switch_version_gone_margin = 0x7f0a0c5b;

  /**
   * tab0 to tab2 (0x0c5c–0x0c5e) and tab_0 to tab_3 (0x0c61–0x0c64) are seven distinct IDs.
   * tabLayout and tabMode sit between them because uppercase sorts after digits and before '_'. A
   * lookup by tab0 does not find a view declared as tab_0.
   */
  public static final int tab0 = 0x7f0a0c5c;

  public static final int tab1 = 0x7f0a0c5d;

  public static final int tab2 = 0x7f0a0c5e;

  public static final int tabLayout = 0x7f0a0c5f;

  public static final int tabMode = 0x7f0a0c60;

  public static final int tab_0 = 0x7f0a0c61;

  public static final int tab_1 = 0x7f0a0c62;

  public static final int tab_2 = 0x7f0a0c63;

  public static final int tab_3 = 0x7f0a0c64;

  public static final int tabs = 0x7f0a0c65;

  public static final int tag = 0x7f0a0c66;

  /**
   * The 25 names starting tag_ fill 0x0c67 to 0x0c7f. The platform keeps a view's own ID apart
   * from the keys of its tags, getId against getTag(int), so a view can carry one of these values
   * as its ID and others as tag keys at the same time.
   */
  public static final int tag_accessibility_actions = 0x7f0a0c67;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0c68;

  public static final int tag_accessibility_heading = 0x7f0a0c69;

  public static final int tag_accessibility_pane_title = 0x7f0a0c6a;

  public static final int tag_address = 0x7f0a0c6b;

  public static final int tag_birthday = 0x7f0a0c6c;

  public static final int tag_career = 0x7f0a0c6d;

  public static final int tag_container = 0x7f0a0c6e;

  public static final int tag_height = 0x7f0a0c6f;

  public static final int tag_on_apply_window_listener = 0x7f0a0c70;

  public static final int tag_on_receive_content_listener = 0x7f0a0c71;

  public static final int tag_on_receive_content_mime_types = 0x7f0a0c72;

  public static final int tag_result_bad = 0x7f0a0c73;

  public static final int tag_result_good = 0x7f0a0c74;

  public static final int tag_scan_button = 0x7f0a0c75;

  public static final int tag_scan_operate = 0x7f0a0c76;

  public static final int tag_screen_reader_focusable = 0x7f0a0c77;

  public static final int tag_sex = 0x7f0a0c78;

  public static final int tag_state_description = 0x7f0a0c79;

  public static final int tag_transition_group = 0x7f0a0c7a;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0c7b;

  public static final int tag_unhandled_key_listeners = 0x7f0a0c7c;

  public static final int tag_weight = 0x7f0a0c7d;

  public static final int tag_window_insets_animation_callback = 0x7f0a0c7e;

  public static final int tag_wx_name = 0x7f0a0c7f;

  public static final int tags = 0x7f0a0c80;

  public static final int talk = 0x7f0a0c81;

  public static final int target = 0x7f0a0c82;

  public static final int temperature = 0x7f0a0c83;

  public static final int testBugly = 0x7f0a0c84;

  public static final int testNow = 0x7f0a0c85;

  public static final int testX5 = 0x7f0a0c86;

  /**
   * From here the order runs text, then text0 to text4, then camel-case names such as textEnd and
   * textView, then text_input names before textinput ones. Because '_' (0x5f) precedes 'i' (0x69),
   * text_input_end_icon at 0x0c9a comes ahead of textinput_counter at 0x0c9d.
   */
  public static final int text = 0x7f0a0c87;

  public static final int text0 = 0x7f0a0c88;

  public static final int text1 = 0x7f0a0c89;

  public static final int text2 = 0x7f0a0c8a;

  public static final int text3 = 0x7f0a0c8b;

  public static final int text4 = 0x7f0a0c8c;

  public static final int textEnd = 0x7f0a0c8d;

  public static final int textMessageContainer = 0x7f0a0c8e;

  public static final int textSpacerNoButtons = 0x7f0a0c8f;

  public static final int textSpacerNoTitle = 0x7f0a0c90;

  public static final int textStart = 0x7f0a0c91;

  public static final int textTop = 0x7f0a0c92;

  public static final int textUnit = 0x7f0a0c93;

  public static final int textView = 0x7f0a0c94;

  public static final int textView1 = 0x7f0a0c95;

  public static final int textView2 = 0x7f0a0c96;

  public static final int textView3 = 0x7f0a0c97;

  public static final int textView4 = 0x7f0a0c98;

  /**
   * The digits in these names do not track the values: textView4 is 0x0c98 and the next entry,
   * textView6, is 0x0c99, so only sort position fixes a number.
   */
  public static final int textView6 = 0x7f0a0c99;

  public static final int text_input_end_icon = 0x7f0a0c9a;

  public static final int text_input_error_icon = 0x7f0a0c9b;

  public static final int text_input_start_icon = 0x7f0a0c9c;

  public static final int textinput_counter = 0x7f0a0c9d;

  public static final int textinput_error = 0x7f0a0c9e;

  public static final int textinput_helper_text = 0x7f0a0c9f;

  public static final int textinput_placeholder = 0x7f0a0ca0;

  public static final int textinput_prefix_text = 0x7f0a0ca1;

  public static final int textinput_suffix_text = 0x7f0a0ca2;

  public static final int textureView = 0x7f0a0ca3;

  /**
   * textview_0 to textview_9 fill 0x0ca4 to 0x0cad, one per digit, and share no value with
   * textView1 to textView6 above; the two spellings name unrelated IDs. textureView precedes them
   * at 0x0ca3 because 'u' sorts before 'v'.
   */
  public static final int textview_0 = 0x7f0a0ca4;

  public static final int textview_1 = 0x7f0a0ca5;

  public static final int textview_2 = 0x7f0a0ca6;

  public static final int textview_3 = 0x7f0a0ca7;

  public static final int textview_4 = 0x7f0a0ca8;

  public static final int textview_5 = 0x7f0a0ca9;

  public static final int textview_6 = 0x7f0a0caa;

  public static final int textview_7 = 0x7f0a0cab;

  public static final int textview_8 = 0x7f0a0cac;

  public static final int textview_9 = 0x7f0a0cad;

  public static final int tfl_activities = 0x7f0a0cae;

  public static final int tfl_coin_type = 0x7f0a0caf;

  public static final int tfl_cost_type = 0x7f0a0cb0;

  public static final int tfl_custom_tags = 0x7f0a0cb1;

  public static final int tfl_customer_tags = 0x7f0a0cb2;

  public static final int tfl_customer_type = 0x7f0a0cb3;

  public static final int tfl_question = 0x7f0a0cb4;

  public static final int tfl_reminder_tags = 0x7f0a0cb5;

  public static final int tfl_system_tags = 0x7f0a0cb6;

  public static final int tfl_tag = 0x7f0a0cb7;

  public static final int tfl_tags = 0x7f0a0cb8;

  public static final int tfl_topics = 0x7f0a0cb9;

  public static final int tfl_twenty_eight_tags = 0x7f0a0cba;

  public static final int tfl_type = 0x7f0a0cbb;

  public static final int tfl_words = 0x7f0a0cbc;

  public static final int thumb = 0x7f0a0cbd;

  public static final int thumbImage = 0x7f0a0cbe;

  public static final int thumb_check_panel = 0x7f0a0cbf;

  public static final int time = 0x7f0a0cc0;

  public static final int timeLimit = 0x7f0a0cc1;

  public static final int timeRange = 0x7f0a0cc2;

  public static final int time_title = 0x7f0a0cc3;

  public static final int tip = 0x7f0a0cc4;

  public static final int tips = 0x7f0a0cc5;

  /**
   * title and the three titleBar names take 0x0cc6 to 0x0cc9. titleBg (0x0cca) and title_bg
   * (0x0ccd), like topBg (0x0cda) and top_bg (0x0ce3) further on, are pairs that differ only in
   * case and separator but hold different numbers.
   */
  public static final int title = 0x7f0a0cc6;

  public static final int titleBar = 0x7f0a0cc7;

  public static final int titleBarContainer = 0x7f0a0cc8;

  public static final int titleBarContainer2 = 0x7f0a0cc9;

  public static final int titleBg = 0x7f0a0cca;

  public static final int titleDividerNoCustom = 0x7f0a0ccb;

  public static final int title_arrow_down = 0x7f0a0ccc;

  public static final int title_bg = 0x7f0a0ccd;

  public static final int title_group = 0x7f0a0cce;

  public static final int title_insert_link = 0x7f0a0ccf;

  public static final int title_lucky_food = 0x7f0a0cd0;

  public static final int title_template = 0x7f0a0cd1;

  public static final int tmv_map = 0x7f0a0cd2;

  public static final int toggle = 0x7f0a0cd3;

  public static final int toolbar = 0x7f0a0cd4;

  public static final int tools_container = 0x7f0a0cd5;

  public static final int tools_contract = 0x7f0a0cd6;

  public static final int tools_expand = 0x7f0a0cd7;

  /**
   * top is 0x0cd8. topAnchor through topView follow it, then the top_ names from 0x0ce2, then
   * topic at 0x0ce7 because '_' precedes 'i'.
   */
  public static final int top = 0x7f0a0cd8;

  public static final int topAnchor = 0x7f0a0cd9;

  public static final int topBg = 0x7f0a0cda;

  public static final int topContainer = 0x7f0a0cdb;

  public static final int topDivider = 0x7f0a0cdc;

  public static final int topImage = 0x7f0a0cdd;

  public static final int topLine = 0x7f0a0cde;

  public static final int topNews = 0x7f0a0cdf;

  public static final int topPanel = 0x7f0a0ce0;

  public static final int topView = 0x7f0a0ce1;

  public static final int top_bar = 0x7f0a0ce2;

  public static final int top_bg = 0x7f0a0ce3;

  public static final int top_divider = 0x7f0a0ce4;

  public static final int top_select_space = 0x7f0a0ce5;

  public static final int top_space = 0x7f0a0ce6;

  public static final int topic = 0x7f0a0ce7;

  public static final int topic1 = 0x7f0a0ce8;

  public static final int topic2 = 0x7f0a0ce9;

  public static final int topic3 = 0x7f0a0cea;

  public static final int total = 0x7f0a0ceb;

  public static final int totalCourseNum = 0x7f0a0cec;

  public static final int totalQuestionNum = 0x7f0a0ced;

  public static final int touch = 0x7f0a0cee;

  public static final int touchInterceptor = 0x7f0a0cef;

  public static final int touchSpace = 0x7f0a0cf0;

  public static final int touch_outside = 0x7f0a0cf1;

  /**
   * The six tpb names fill 0x0cf2 to 0x0cf7 in alphabetical order of their suffixes.
   */
  public static final int tpb_basal_metabolism = 0x7f0a0cf2;

  public static final int tpb_bone_volume = 0x7f0a0cf3;

  public static final int tpb_muscle_volume = 0x7f0a0cf4;

  public static final int tpb_protein = 0x7f0a0cf5;

  public static final int tpb_visceral_fat = 0x7f0a0cf6;

  public static final int tpb_water_rate = 0x7f0a0cf7;

  public static final int transcoding = 0x7f0a0cf8;

  public static final int transcoding_failed = 0x7f0a0cf9;

  public static final int transitionToEnd = 0x7f0a0cfa;

  public static final int transitionToStart = 0x7f0a0cfb;

  public static final int transition_current_scene = 0x7f0a0cfc;

  public static final int transition_layout_save = 0x7f0a0cfd;

  public static final int transition_position = 0x7f0a0cfe;

  /**
   * transition_scene_layoutid_cache at 0x0cff closes the 0x0c indices, and transition_transform
   * opens 0x0d00; this is the second carry, again with no gap.
   */
  public static final int transition_scene_layoutid_cache = 0x7f0a0cff;

  public static final int transition_transform = 0x7f0a0d00;

  public static final int triangle = 0x7f0a0d01;

  public static final int tv = 0x7f0a0d02;

  public static final int tv1 = 0x7f0a0d03;

  public static final int tv2 = 0x7f0a0d04;

  /**
   * The 43 names starting tv_ fill 0x0d05 up to the final 0x0d2f in the same character order; for
   * example, tv_act_id comes before tv_action because '_' sorts before 'i'.
   */
  public static final int tv_account_remove = 0x7f0a0d05;

  public static final int tv_account_remove_undo = 0x7f0a0d06;

  public static final int tv_account_status = 0x7f0a0d07;

  public static final int tv_account_status_des = 0x7f0a0d08;

  public static final int tv_act_id = 0x7f0a0d09;

  public static final int tv_act_title = 0x7f0a0d0a;

  public static final int tv_action = 0x7f0a0d0b;

  public static final int tv_action_jump = 0x7f0a0d0c;

  public static final int tv_action_name = 0x7f0a0d0d;

  public static final int tv_action_share = 0x7f0a0d0e;

  public static final int tv_activate_name = 0x7f0a0d0f;

  public static final int tv_activate_no_login = 0x7f0a0d10;

  public static final int tv_activation = 0x7f0a0d11;

  public static final int tv_activation_birthday = 0x7f0a0d12;

  public static final int tv_activation_code = 0x7f0a0d13;

  public static final int tv_activation_code_cancel = 0x7f0a0d14;

  public static final int tv_activation_code_ok = 0x7f0a0d15;

  public static final int tv_activation_code_title = 0x7f0a0d16;

  public static final int tv_activation_hint = 0x7f0a0d17;

  public static final int tv_activation_num = 0x7f0a0d18;

  /**
   * sale_code near the top (0x0b5a) and tv_activation_sale_code here (0x0d19) share a suffix but
   * no value, because a lookup matches only the ID of the whole name.
   */
  public static final int tv_activation_sale_code = 0x7f0a0d19;

  public static final int tv_activation_sex = 0x7f0a0d1a;

  public static final int tv_activation_want_small = 0x7f0a0d1b;

  public static final int tv_active_count = 0x7f0a0d1c;

  public static final int tv_active_sign_in = 0x7f0a0d1d;

  public static final int tv_active_source = 0x7f0a0d1e;

  public static final int tv_activity_cancel = 0x7f0a0d1f;

  public static final int tv_activity_content = 0x7f0a0d20;

  public static final int tv_activity_id = 0x7f0a0d21;

  public static final int tv_activity_sign_in_num = 0x7f0a0d22;

  public static final int tv_activity_status = 0x7f0a0d23;

  public static final int tv_activity_tag = 0x7f0a0d24;

  public static final int tv_activity_title = 0x7f0a0d25;

  public static final int tv_activity_type = 0x7f0a0d26;

  public static final int tv_ad_details = 0x7f0a0d27;

  public static final int tv_add_guest_mode_hint = 0x7f0a0d28;

  public static final int tv_add_meet = 0x7f0a0d29;

  public static final int tv_add_relation = 0x7f0a0d2a;

  public static final int tv_add_scale = 0x7f0a0d2b;

  public static final int tv_add_user = 0x7f0a0d2c;

  public static final int tv_addr = 0x7f0a0d2d;

  public static final int tv_addr_no_need = 0x7f0a0d2e;

  /**
   * This is the highest value in the class: index 0x0d2f = 13 × 256 + 47 = 3375. With the lowest
   * at 2882, 3375 − 2882 + 1 = 494, exactly the number of fields, so the run has no gap and no
   * repeat. tv_addr_no_need sits between tv_addr and this field because, after the shared tv_addr,
   * '_' precedes 'e'.
   */
  public static final int tv_address = 0x7f0a0d2f;
}
