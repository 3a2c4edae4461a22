/*
 * Final class declared with an empty body and no members.
 */
package com.ralnevex.insurance.customer;

public final class PickerStub {}
