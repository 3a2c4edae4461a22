/*
 * Marker interface that adds no members of its own beyond those inherited from LoadingView.
 */
package com.ralnevex.insurance.customer

interface BaseItemMarker : LoadingView
