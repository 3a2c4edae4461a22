/*
 * Adds a message and an optional detail code to BaseError, which receives the code; the two
 * constructors differ only in whether a detail code is given.
 */
package com.ralnevex.insurance.customer;

public final class ErrorInfo
  extends BaseError
{
  public final String message;
  public final boolean hasDetailCode;
  public final int detailCode;
  
  public ErrorInfo(int code, String message)
  {
    super(code);
    this.message = message;
    // Without this flag, a missing detail code and a real detail code of 0 would look the same.
    this.hasDetailCode = false;
    this.detailCode = 0;
  }
  
  public ErrorInfo(int code, String message, int detailCode)
  {
    super(code);
    this.hasDetailCode = true;
    this.detailCode = detailCode;
    this.message = message;
  }

  public boolean hasDetailCode()
  {
    return this.hasDetailCode;
  }

  public String message()
  {
    return this.message;
  }

  public int detailCode()
  {
    return this.detailCode;
  }
}
