/*
 * True only when a first child exists and is taller than this view.
 */
package com.ralnevex.insurance.customer

import androidx.core.widget.NestedScrollView

val NestedScrollView.isContentScrollable: Boolean
    get() {
        val child = getChildAt(0)
        return child != null && height < child.height
    }
