/*
 * Abstract base that implements ItemTyped and leaves its members to subclasses; the companion
 * object is empty.
 */
package com.ralnevex.insurance.customer

abstract class ConferenceBase : ItemTyped {

    companion object {

    }
}
