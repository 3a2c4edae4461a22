package com.ralnevex.insurance.customer

import splitties.bundle.BundleSpec

/**
 * Pairs a target class with the [BundleSpec] describing its extras.
 */
interface BundleTarget<out T : Any, out ExtrasSpec : BundleSpec>{
    /**
     * Covariant, so this may be any subclass of T.
     */
    val targetClass: Class<out T>
    val extras: ExtrasSpec
}
