/*
 * Models a string constant for Kotlin reflection. It rejects a null value and reports the module's
 * built-in String type as its type. It prints itself wrapped in double quotes.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class StringLiteralValue extends ConstantValue<String> {
    public StringLiteralValue(String value) {
        super(value);
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override
    public SimpleType getType(ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        SimpleType stringType = module.getBuiltIns().getStringType();
        Intrinsics.checkNotNullExpressionValue(stringType, "getStringType(...)");
        return stringType;
    }

    @Override
    public String toString() {
        // Example: value abc prints as "abc"; quotes inside the value are not escaped.
        return '\"' + ((String) getValue()) + '\"';
    }
}
