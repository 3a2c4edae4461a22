/*
 * Kotlin reflection element that carries annotations, exposes an FqName scope and nested
 * ScopedTree children, and lists the JavaClass children whose Name passes a selector supplied by
 * the caller.
 */
package com.ralnevex.insurance.customer;

import java.util.Collection;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ScopedTree extends JavaAnnotationOwner, JavaElement {

	public FqName getScope();

	public Collection<ScopedTree> getChildren();

	public Collection<JavaClass> filterChildren(Function1<? super Name, Boolean> selector);
}
