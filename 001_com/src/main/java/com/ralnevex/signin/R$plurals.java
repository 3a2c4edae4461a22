/*
 * Holds one static int ID for a plurals resource; never instantiated.
 */
package com.ralnevex.signin;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f110000;

  private R$plurals() {
  }
}
