/*
 * Turns a ClassId into a JVM binary name, joining nested class names with '$'; javaNameOf only
 * delegates to javaName.
 */
package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.text.StringsKt;

public final class ClassNamesKt {
    public static final String javaName(ClassId classId) {
        String name = classId.getRelativeClassName().asString();
        // Nested class separators become '$'
        String replaced = StringsKt.replace(name, '.', '$', false);
        // A root package adds no prefix: Outer.Inner in package a.b gives a.b.Outer$Inner, while
        // at the root it gives Outer$Inner.
        if (classId.getPackageFqName().isRoot()) {
            return replaced;
        }
        return classId.getPackageFqName() + "." + replaced;
    }

    public static final String javaNameOf(ClassId classId) {
        return javaName(classId);
    }
}
