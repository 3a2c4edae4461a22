/*
 * Declares a member that exposes its annotations as Kotlin reflection JavaAnnotation objects, as a
 * plain java.lang.reflect element, and by lookup on a fully qualified name.
 */
package com.ralnevex.insurance.customer;

import java.lang.reflect.AnnotatedElement;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public interface AnnotatedMember extends JavaAnnotationOwner
{

    List<JavaAnnotation> getAnnotations();
    AnnotatedElement asAnnotatedElement();
    JavaAnnotation findAnnotation(FqName accessible);
}
