/*
 * Lookup contract for finding Kotlin classes on the JVM, either by ClassId or by Java class
 * reference, checked against a metadata version. A lookup returns a Result. KotlinClass holds a
 * resolved binary class plus optional bytes, and ByteContent holds only raw bytes. getKotlinClass
 * lets a caller get the binary class without checking which kind it received.
 */
package com.app;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.KotlinMetadataFinder;

public abstract interface KotlinClassFinder extends KotlinMetadataFinder {
  public abstract KotlinClassFinder.Result findKotlinClassOrContent(ClassId paramClassId, MetadataVersion paramMetadataVersion);

  public abstract KotlinClassFinder.Result findKotlinClass(JavaClass paramClassReference, MetadataVersion paramMetadataVersion);

  public static abstract class Result
  {
    public Result()
    {
    }

    public Result(DefaultConstructorMarker marker)
    {
      this();
    }

    /**
     * Yields the binary class only for a KotlinClass result; ByteContent and any other subclass
     * give null.
     */
    public final KotlinJvmBinaryClass getKotlinClass()
    {
      KotlinClass localObject;
      if ((this instanceof KotlinClass))
        localObject = (KotlinClass)this;
      else
        localObject = null;
      if (localObject != null)
        return localObject.getBinaryClass();
      return null;
    }

    public static final class ByteContent extends KotlinClassFinder.Result
    {
      /**
       * No constructor sets this field, so it stays null until it is assigned directly.
       */
      public byte[] bytes;

      public final byte[] getBytes()
      {
        return this.bytes;
      }
    }

    public static final class KotlinClass extends KotlinClassFinder.Result
    {
      public final KotlinJvmBinaryClass binaryClass;

      public final byte[] bytes;

      public KotlinClass(KotlinJvmBinaryClass binaryClass, byte[] bytes)
      {
        super(null);
        this.binaryClass = binaryClass;
        this.bytes = bytes;
      }

      // Bit 2 of the mask means the byte content was omitted
      public KotlinClass(KotlinJvmBinaryClass binaryClass, byte[] bytes, int mask, DefaultConstructorMarker marker)
      {
        // Example: a mask of 2 or 3 passes null for bytes, while 0 or 1 keeps the array given.
        this(binaryClass, (mask & 2) != 0 ? null : bytes);
      }

      public final KotlinJvmBinaryClass getBinaryClass()
      {
        return this.binaryClass;
      }
    }
  }
}
