package com.ralnevex.insurance.customer;

import java.util.Collection;

public interface ScopedTree extends AnnotatedBase, ElementSource {

	public AnnotationType getScope();

	/**
	 * Children are ScopedTree themselves, so scopes nest.
	 */
	public Collection<ScopedTree> getChildren();

	public Collection<Element> filterChildren(Function1<? super Label, Boolean> selector);
}
