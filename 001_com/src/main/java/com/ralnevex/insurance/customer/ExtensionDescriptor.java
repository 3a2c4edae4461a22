package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzho;

public final class ExtensionDescriptor extends DescriptorBase {
  public final MessageDescriptor containingTypeDefaultInstance;
  public final Object defaultValue;
  public final MessageDescriptor messageDefaultInstance;
  public final FieldDescriptor descriptor;

  public ExtensionDescriptor(MessageDescriptor containingTypeDefaultInstance, Object defaultValue, MessageDescriptor mMessageDefaultInstance, FieldDescriptor descriptor, Class valueClass) {
    // The containing type is always required, whatever the field type.
    if (containingTypeDefaultInstance == null) {
      throw new IllegalArgumentException("Null containingTypeDefaultInstance");
    }
    // Only message-typed fields need a message default instance; other field types may pass null.
    // A null descriptor fails here with a NullPointerException.
    if (descriptor.javaType == zzho.MESSAGE && mMessageDefaultInstance == null) {
      throw new IllegalArgumentException("Null messageDefaultInstance");
    }
    this.containingTypeDefaultInstance = containingTypeDefaultInstance;
    this.defaultValue = defaultValue;
    this.messageDefaultInstance = mMessageDefaultInstance;
    this.descriptor = descriptor;
  }
}
