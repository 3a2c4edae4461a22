/*
 * One top-level Path; every use of sharedPath touches this same mutable instance.
 */
package com.ralnevex.insurance.customer

import android.graphics.Path

val sharedPath = Path()
