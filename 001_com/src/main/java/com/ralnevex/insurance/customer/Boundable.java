package com.ralnevex.insurance.customer;

/** Interface for objects that have bounds. */
public interface Boundable extends Bounds {
  /** Returns the bounds of the item. */
  Bounds getBound();

  /** Returns whether the item is bounded. */
  boolean isBounded();
}
