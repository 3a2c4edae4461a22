/*
 * Empty class with no members or behaviour declared.
 */
package com.ralnevex.insurance.customer

class HomeHolder
