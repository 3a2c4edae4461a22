/*
 * Builds a new CompositeSequenceableLoader around the given loaders on every call, passing the
 * varargs array as it came; the factory keeps no state of its own.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.SequenceableLoader;

/** Combines the given sets into a single {@link CompositeSequenceableLoader}. */
public final class ArrayBackedFactory implements CompositeSequenceableLoaderFactory {
  @Override
  public SequenceableLoader createCompositeSequenceableLoader(SequenceableLoader... sets) {
    return new CompositeSequenceableLoader(sets);
  }
}
