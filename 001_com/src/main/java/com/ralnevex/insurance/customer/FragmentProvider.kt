/*
 * Contract for classes that supply a Fragment through getFragment.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment

/**
 * 表明当前类是Fragment提供者
 **/
interface FragmentProvider {
    fun getFragment(): Fragment
}
