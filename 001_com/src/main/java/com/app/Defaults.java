/*
 * Empty final class with no fields, constructors or methods.
 */
package com.app;

public final class Defaults {

}
