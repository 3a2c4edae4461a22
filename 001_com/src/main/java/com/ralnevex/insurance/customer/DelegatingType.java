/*
 * Wraps a SettingsOptions delegate held in a final field and produces new types when nullability
 * or attributes change. withNullability rebuilds from the delegate and then reapplies this type's
 * attributes. replaceAttributes wraps this in a TypeWithAttributes. withAttributes and
 * changeNullability simply forward to those two methods.
 */
package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

public abstract class DelegatingType extends DelegatingSimpleType {
   public final SettingsOptions delegate;

   public DelegatingType(SettingsOptions delegate) {
      super();
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.delegate = delegate;
   }

   @Override
   public SettingsOptions getDelegate() {
      return this.delegate;
   }


   @Override
   public SettingsOptions withNullability(boolean newNullability) {
      // When the requested flag already matches, this instance is reused. Otherwise the delegate
      // builds the new nullability and this type's attributes are put back on the result, so the
      // result carries this type's attributes rather than the delegate's.
      if (newNullability == isMarkedNullable()) {
         return this;
      } else {
         return getDelegate().withNullability(newNullability).replaceAttributes(getAttributes());
      }
   }


   @Override
   public SettingsOptions replaceAttributes(TypeAttributes newAttributes) {
      Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
      // The comparison is by reference, so an equal but distinct TypeAttributes object still
      // yields a new TypeWithAttributes wrapping this.
      return newAttributes != getAttributes() ? new TypeWithAttributes(this, newAttributes) : this;
   }

   @Override
   public KotlinTypeBase withAttributes(TypeAttributes newAttributes) {
      return replaceAttributes(newAttributes);
   }

   @Override
   public KotlinTypeBase changeNullability(boolean newNullability) {
      return withNullability(newNullability);
   }
}
