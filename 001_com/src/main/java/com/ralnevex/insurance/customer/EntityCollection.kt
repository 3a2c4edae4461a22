/*
 * Marks a Collection of EntityItem, adding no members of its own.
 */
package com.ralnevex.insurance.customer

interface EntityCollection:Collection<EntityItem> {
}
