/*
 * Provides one shared stateless IntFilter whose test is a chain of equality checks on the code.
 */
package com.ralnevex.insurance.customer;

/** Accepts the values 0 through 4. */
public final class SmallIntPredicate implements IntFilter {
  public static final IntFilter INSTANCE = new SmallIntPredicate();

  @Override
  public final boolean accept(int code) {
    return code == 0 || code == 1 || code == 2 || code == 3 || code == 4;
  }
}
