/*
 * Narrows List to String elements and adds no methods of its own.
 */
package com.ralnevex.insurance.customer;

import java.util.List;

public interface StringList2 extends List<String> {
}
