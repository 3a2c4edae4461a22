package com.ralnevex.insurance.customer;

/** Combines the given sets into a single {@link CombinedElementSet}. */
public final class ArrayBackedFactory implements ElementSetFactory {
  @Override
  public ElementSet create(ElementSet... sets) {
    return new CombinedElementSet(sets);
  }
}
