package com.ralnevex.insurance.customer

import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSScaleMainFragment
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment

/**
 * The body-fat scale card of card type 44 ("fatscale"), made once the scale permissions are
 * held: the scale's main card with no user, scale or record chosen yet.
 */
object PermissionDeniedCardFactory {

    fun create(): BaseJaneCardFragment<*> = BFSScaleMainFragment.newInstance()
}
