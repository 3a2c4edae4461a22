/*
 * Abstract list of batch items; create wraps a list in EventBatchImpl, and newBuilder builds an
 * encoder that ignores null values.
 */
package com.ralnevex.insurance.customer;

import java.util.List;

public abstract class EventBatch {

  public abstract List<BatchItem> getItems();

  public static EventBatch create(List<BatchItem> events) {
    return new EventBatchImpl(events);
  }

  public static PayloadEncoder newBuilder() {
    return new EncoderBuilder().configure(com.google.android.datatransport.cct.internal.ud5ud3ua0eaua0b2.ᵔˑᵢ)
            .ignoreNullValues(true).build();
  }
}
