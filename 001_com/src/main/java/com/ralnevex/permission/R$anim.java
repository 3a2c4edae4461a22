/*
 * Holds the int identifiers of animation resources as public constants, which calling code passes
 * to Android's resource and animation APIs to load the matching entry at run time. Every value
 * shares the 0x7f01 upper half, which differs from the 0x7f02, 0x7f05 and 0x7f08 halves used by
 * the sibling classes. An identifier from this class therefore never equals one from another
 * class.
 */
package com.ralnevex.permission;

/**
 * Each field is a static final int with a constant initializer, so Java inlines its value into any
 * class that reads it. Editing a number here does not change callers already built against the old
 * value, and the fields can serve as switch case labels.
 */
public final class R$anim {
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
   * Values rise with the alphabetical order of the names but are not contiguous. abc_tooltip_exit
   * is 0x7f01000b and this field is 0x7f010027, a jump of 28, so code must not compute an
   * identifier by adding an offset to another.
   */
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
  /**
   * Another gap: 0x7f010037 is followed by 0x7f01003a, and the same happens again between
   * 0x7f010043 and 0x7f010046.
   */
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
   * The private constructor stops the class from being instantiated, so it serves only as a
   * namespace for the constants.
   */
  private R$anim() {}
}
