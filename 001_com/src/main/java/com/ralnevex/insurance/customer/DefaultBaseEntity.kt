/*
 * Concrete BaseWenwenContentEntity subclass that adds no members of its own.
 */
package com.ralnevex.insurance.customer

class DefaultBaseEntity:BaseWenwenContentEntity() {
}
