/*
 * Extends BaseFunction<R> with six contravariant type parameters and no members.
 */
package com.solrobex

import com.ralnevex.insurance.customer.BaseFunction

interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : BaseFunction<R> {
}
