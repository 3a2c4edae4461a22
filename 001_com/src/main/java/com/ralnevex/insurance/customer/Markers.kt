/*
 * Empty class with no members, state or behavior of its own.
 */
package com.ralnevex.insurance.customer

class Markers
