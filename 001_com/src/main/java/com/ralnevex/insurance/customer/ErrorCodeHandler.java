/*
 * Singleton handler with one field descriptor, errorCode, built when the class loads with tag 1
 * from an ErrorCodeBuilder; this tag differs from the 3 that the same name gets in
 * DetectorEventHandler. Its method takes a FaceConstants value and a ValueReader context.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.insurance.customer.ua269ua0a6ud3;
import com.ralnevex.insurance.customer.ua459ud6ud6;

import java.io.IOException;

public final class ErrorCodeHandler implements ua459ud6ud6 {
  public static final ErrorCodeHandler instance = new ErrorCodeHandler();
  public static final ua269ua0a6ud3 errorCodeField;

  static {
    ua269ua0a6ud3.ua459u4e6ua026 errorCodeDescriptor = ua269ua0a6ud3.ᵔˑᵢ("errorCode");
    ErrorCodeBuilder errorCodeTag = new ErrorCodeBuilder();
    errorCodeTag.writeInt(1);
    errorCodeField = errorCodeDescriptor.ˊʼᵔ(errorCodeTag.toByteArray()).ᵔˑᵢ();
  }

  @Override
  public final void ᵔˑᵢ(Object value, Object context) throws IOException {
      FaceConstants event = (FaceConstants) value;
      ValueReader writer = (ValueReader) context;
      // The encoder has no body: it only checks the argument types, then fails.
      throw null;
  }

}
