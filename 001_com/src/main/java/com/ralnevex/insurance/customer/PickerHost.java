/*
 * Interface joining Kotlin reflection's annotation-owner, modifier-owner and named-element views,
 * plus one accessor that returns a JavaClass.
 */
package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaModifierListOwner;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaNamedElement;

public interface PickerHost extends JavaAnnotationOwner, JavaModifierListOwner, JavaNamedElement {
    JavaClass getPresenter();
}
