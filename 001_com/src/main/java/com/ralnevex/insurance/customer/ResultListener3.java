/*
 * Interface that only extends ProtoList and adds no members.
 */
package com.ralnevex.insurance.customer;

public interface ResultListener3 extends ProtoList {
}
