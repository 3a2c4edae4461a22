/*
 * Adds reload to LoadingView for views that can request their content again.
 */
package com.ralnevex.insurance.customer

interface RefreshableView : LoadingView {
     fun reload()
}
