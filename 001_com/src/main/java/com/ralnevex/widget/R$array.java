/*
 * Holds integer IDs for array resources; two of them are set in the static block, so they are not
 * compile-time constants.
 */
package com.ralnevex.widget;

public final class R$array {
  public static final int br_lib_widget_birthday_day;
  public static final int br_lib_widget_birthday_month;
  public static final int indexable_letter = 0x7f03000b;

  static {
    br_lib_widget_birthday_day = 0x7f030004;
    br_lib_widget_birthday_month = 0x7f030005;
  }

  private R$array() {}
}
