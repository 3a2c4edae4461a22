/*
 * Wraps a single ActiveScope, which Java sees as a plain field through @JvmField.
 */
package com.ralnevex.insurance.customer

class StateHolder(@JvmField val state: ActiveScope){}
