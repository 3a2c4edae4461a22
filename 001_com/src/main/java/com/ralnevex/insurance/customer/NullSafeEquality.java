/*
 * Null-tolerant equality: identical references, including two nulls, match; a null first argument
 * matches nothing else; otherwise first.equals decides.
 */
package com.ralnevex.insurance.customer;

import javax.annotation.CheckForNull;

public final class NullSafeEquality
  extends ObjectsBase
{
  public static boolean equal(@CheckForNull Object first, @CheckForNull Object second)
  {
    if (first == second) {
      return true;
    }
    if (first == null) {
      return false;
    }
    return first.equals(second);
  }
}
