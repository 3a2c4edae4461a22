package com.ralnevex.insurance.customer;

/**
 * {@link BarcodeScanner2} 回调接口.
 */
public interface ResultCallback4 {
  /**
   * Receives the scanner itself rather than a result value.
   */
  public void onResult(BarcodeScanner2 scanner);
}
