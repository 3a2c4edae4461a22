/*
 * Holds integer identifiers for animation resources as named compile-time constants, so code can
 * refer to each animation by name instead of by raw number. Every value shares the upper half
 * 0x7f01, and the lower half rises with the names in sorted order. The class is never instantiated
 * and carries no state.
 */
package com.ralnevex.socialize.share;

/**
 * Each field is a static final int set from a literal, so javac copies the value into every class
 * that reads it. A changed value therefore only takes effect in callers that are recompiled.
 */
public final class R$anim {
        /**
         * Values start at 0x7f010000 and each later name gets a larger number, so no two fields in
         * this class share a value.
         */
        public static final int abc_fade_in = 0x7f010000;
        public static final int abc_fade_out = 0x7f010001;
        public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
        public static final int abc_popup_enter = 0x7f010003;
        public static final int abc_popup_exit = 0x7f010004;
        public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
        public static final int abc_slide_in_bottom = 0x7f010006;
        public static final int abc_slide_in_top = 0x7f010007;
        public static final int abc_slide_out_bottom = 0x7f010008;
        public static final int abc_slide_out_top = 0x7f010009;
        public static final int abc_tooltip_enter = 0x7f01000a;
        public static final int abc_tooltip_exit = 0x7f01000b;
        /**
         * Numbering skips 0x7f01000c between the previous field and this one, so the low half of a
         * value is not the field's position in the list.
         */
        public static final int bga_sbl_activity_backward_enter = 0x7f01000d;
        public static final int bga_sbl_activity_backward_exit = 0x7f01000e;
        public static final int bga_sbl_activity_forward_enter = 0x7f01000f;
        public static final int bga_sbl_activity_forward_exit = 0x7f010010;
        public static final int bga_sbl_activity_swipeback_enter = 0x7f010011;
        public static final int bga_sbl_activity_swipeback_exit = 0x7f010012;
        /**
         * Another gap comes before this field: 0x7f010013 through 0x7f010018 have no field. Code
         * must not compute an identifier by adding an offset to a neighbouring one.
         */
        public static final int br_lib_share_socialize_shareboard_animation_in = 0x7f010019;
        public static final int br_lib_share_socialize_shareboard_animation_out = 0x7f01001a;
        public static final int br_lib_widget_main_pop_in = 0x7f01001f;
        public static final int br_lib_widget_main_pop_out = 0x7f010020;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010027;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010028;
        public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010029;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01002a;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01002b;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01002c;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01002d;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01002e;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01002f;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010030;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010031;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010032;
        public static final int design_bottom_sheet_slide_in = 0x7f010033;
        public static final int design_bottom_sheet_slide_out = 0x7f010034;
        public static final int design_snackbar_in = 0x7f010035;
        public static final int design_snackbar_out = 0x7f010036;
        public static final int fragment_fast_out_extra_slow_in = 0x7f010037;
        public static final int linear_indeterminate_line1_head_interpolator = 0x7f01003a;
        public static final int linear_indeterminate_line1_tail_interpolator = 0x7f01003b;
        public static final int linear_indeterminate_line2_head_interpolator = 0x7f01003c;
        public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01003d;
        public static final int m3_bottom_sheet_slide_in = 0x7f01003e;
        public static final int m3_bottom_sheet_slide_out = 0x7f01003f;
        public static final int m3_motion_fade_enter = 0x7f010040;
        public static final int m3_motion_fade_exit = 0x7f010041;
        public static final int m3_side_sheet_slide_in = 0x7f010042;
        public static final int m3_side_sheet_slide_out = 0x7f010043;
        public static final int mtrl_bottom_sheet_slide_in = 0x7f010046;
        public static final int mtrl_bottom_sheet_slide_out = 0x7f010047;
        public static final int mtrl_card_lowers_interpolator = 0x7f010048;

        /**
         * The private constructor keeps the class from being instantiated, so all access goes
         * through the static fields.
         */
        private R$anim() {}
    }
