package com.ralnevex.lib_router;

public final class R {
    public static final class anim {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int bga_sbl_activity_backward_enter = 2130771981;
        public static final int bga_sbl_activity_backward_exit = 2130771982;
        public static final int bga_sbl_activity_forward_enter = 2130771983;
        public static final int bga_sbl_activity_forward_exit = 2130771984;
        public static final int bga_sbl_activity_swipeback_enter = 2130771985;
        public static final int bga_sbl_activity_swipeback_exit = 2130771986;
        public static final int br_lib_share_socialize_shareboard_animation_in = 2130771993;
        public static final int br_lib_share_socialize_shareboard_animation_out = 2130771994;
        public static final int br_lib_widget_main_pop_in = 2130771999;
        public static final int br_lib_widget_main_pop_out = 2130772000;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130772007;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130772008;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130772009;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772010;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772011;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772012;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772013;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772014;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772015;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772016;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772017;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772018;
        public static final int design_bottom_sheet_slide_in = 2130772019;
        public static final int design_bottom_sheet_slide_out = 2130772020;
        public static final int design_snackbar_in = 2130772021;
        public static final int design_snackbar_out = 2130772022;
        public static final int fragment_fast_out_extra_slow_in = 2130772023;
        public static final int linear_indeterminate_line1_head_interpolator = 2130772026;
        public static final int linear_indeterminate_line1_tail_interpolator = 2130772027;
        public static final int linear_indeterminate_line2_head_interpolator = 2130772028;
        public static final int linear_indeterminate_line2_tail_interpolator = 2130772029;
        public static final int m3_bottom_sheet_slide_in = 2130772030;
        public static final int m3_bottom_sheet_slide_out = 2130772031;
        public static final int m3_motion_fade_enter = 2130772032;
        public static final int m3_motion_fade_exit = 2130772033;
        public static final int m3_side_sheet_slide_in = 2130772034;
        public static final int m3_side_sheet_slide_out = 2130772035;
        public static final int mtrl_bottom_sheet_slide_in = 2130772038;
        public static final int mtrl_bottom_sheet_slide_out = 2130772039;
        public static final int mtrl_card_lowers_interpolator = 2130772040;

        private anim() {
        }
    }

    public static final class animator {
        public static final int design_appbar_state_list_animator = 2130837508;
        public static final int design_fab_hide_motion_spec = 2130837509;
        public static final int design_fab_show_motion_spec = 2130837510;
        public static final int fragment_close_enter = 2130837511;
        public static final int fragment_close_exit = 2130837512;
        public static final int fragment_fade_enter = 2130837513;
        public static final int fragment_fade_exit = 2130837514;
        public static final int fragment_open_enter = 2130837515;
        public static final int fragment_open_exit = 2130837516;
        public static final int m3_appbar_state_list_animator = 2130837521;
        public static final int m3_btn_elevated_btn_state_list_anim = 2130837522;
        public static final int m3_btn_state_list_anim = 2130837523;
        public static final int m3_card_elevated_state_list_anim = 2130837524;
        public static final int m3_card_state_list_anim = 2130837525;
        public static final int m3_chip_state_list_anim = 2130837526;
        public static final int m3_elevated_chip_state_list_anim = 2130837527;
        public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837528;
        public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837529;
        public static final int m3_extended_fab_hide_motion_spec = 2130837530;
        public static final int m3_extended_fab_show_motion_spec = 2130837531;
        public static final int m3_extended_fab_state_list_animator = 2130837532;
        public static final int mtrl_btn_state_list_anim = 2130837533;
        public static final int mtrl_btn_unelevated_state_list_anim = 2130837534;
        public static final int mtrl_card_state_list_anim = 2130837535;
        public static final int mtrl_chip_state_list_anim = 2130837536;
        public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837537;
        public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837538;
        public static final int mtrl_extended_fab_hide_motion_spec = 2130837539;
        public static final int mtrl_extended_fab_show_motion_spec = 2130837540;
        public static final int mtrl_extended_fab_state_list_animator = 2130837541;
        public static final int mtrl_fab_hide_motion_spec = 2130837542;
        public static final int mtrl_fab_show_motion_spec = 2130837543;
        public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837544;
        public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837545;

        private animator() {
        }
    }

    public static final class array {
        public static final int br_lib_widget_birthday_day = 2130903044;
        public static final int br_lib_widget_birthday_month = 2130903045;
        public static final int indexable_letter = 2130903051;

        private array() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_config_actionMenuItemAllCaps = 2131034113;
        public static final int mtrl_btn_textappearance_all_caps = 2131034114;

        private bool() {
        }
    }

    private R() {
    }
}
