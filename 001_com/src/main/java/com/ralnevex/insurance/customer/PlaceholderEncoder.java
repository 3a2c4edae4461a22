/*
 * Empty class with no fields or methods, declaring nothing but its name.
 */
package com.ralnevex.insurance.customer;

public class PlaceholderEncoder
{
}
