/*
 * Declares an empty interface with no members, usable only as a type tag.
 */
package com.ralnevex.insurance.customer

interface Marker6
