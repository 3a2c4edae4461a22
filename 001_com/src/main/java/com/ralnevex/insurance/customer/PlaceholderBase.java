/*
 * Declares an empty class with no members that other classes may extend.
 */
package com.ralnevex.insurance.customer;

public class PlaceholderBase {
}
