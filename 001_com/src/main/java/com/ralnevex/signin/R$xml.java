/*
 * Holds static int IDs for XML resources, read as plain static fields.
 */
package com.ralnevex.signin;

public final class R$xml {
  public static final int bga_photo_picker_file_paths = 0x7f160002;

  public static final int file_paths = 0x7f160003;

  public static final int image_selector_file_paths = 0x7f160004;

  public static final int permission_file_paths = 0x7f160006;

  public static final int picker_file_paths = 0x7f160007;

  /**
   * Private, so no instance can be created outside this class.
   */
  private R$xml() {
  }
}
