/*
 * Singleton handler that pairs a DetectorEvent with three named field descriptors,
 * detectorOptions, eventType and errorCode, each built once in the static initializer with a
 * numeric tag. Its one method receives the event as the value and a ValueReader as the context.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.insurance.customer.ua269ua0a6ud3;
import com.ralnevex.insurance.customer.ua459ud6ud6;

import java.io.IOException;

public final class DetectorEventHandler implements ua459ud6ud6 {
  public static final DetectorEventHandler instance = new DetectorEventHandler();
  public static final ua269ua0a6ud3 detectorOptionsField;
  public static final ua269ua0a6ud3 eventTypeField;
  public static final ua269ua0a6ud3 errorCodeField;

  static {
    ua269ua0a6ud3.ua459u4e6ua026 detectorOptionsDescriptor = ua269ua0a6ud3.ᵔˑᵢ("detectorOptions");
    // Each tag is an integer written into a fresh ErrorCodeBuilder and taken as bytes, giving
    // detectorOptions 1, eventType 2 and errorCode 3.
    ErrorCodeBuilder detectorOptionsTag = new ErrorCodeBuilder();
    detectorOptionsTag.writeInt(1);
    detectorOptionsField = detectorOptionsDescriptor.ˊʼᵔ(detectorOptionsTag.toByteArray()).ᵔˑᵢ();
    ua269ua0a6ud3.ua459u4e6ua026 eventTypeDescriptor = ua269ua0a6ud3.ᵔˑᵢ("eventType");
    ErrorCodeBuilder eventTypeTag = new ErrorCodeBuilder();
    eventTypeTag.writeInt(2);
    eventTypeField = eventTypeDescriptor.ˊʼᵔ(eventTypeTag.toByteArray()).ᵔˑᵢ();
    ua269ua0a6ud3.ua459u4e6ua026 errorCodeDescriptor = ua269ua0a6ud3.ᵔˑᵢ("errorCode");
    ErrorCodeBuilder errorCodeTag = new ErrorCodeBuilder();
    errorCodeTag.writeInt(3);
    errorCodeField = errorCodeDescriptor.ˊʼᵔ(errorCodeTag.toByteArray()).ᵔˑᵢ();
  }

  @Override
  public final void ᵔˑᵢ(Object value, Object context) throws IOException {
      // A value or context of another type stops here with ClassCastException, before throw null
      // raises NullPointerException.
      DetectorEvent event = (DetectorEvent) value;
      ValueReader writer = (ValueReader) context;
      // The encoder has no body: it only checks the argument types, then fails.
      throw null;
  }

}
