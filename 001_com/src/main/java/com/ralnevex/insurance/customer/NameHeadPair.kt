/*
 * Mutable pair of a nullable name and a nullable head string.
 */
package com.ralnevex.insurance.customer

class NameHeadPair(var name: String?, var head: String?)
