/*
 * Marker interface that adds nothing beyond the LoadingView contract it extends.
 */
package com.ralnevex.insurance.customer

interface ItemActionListener : LoadingView
