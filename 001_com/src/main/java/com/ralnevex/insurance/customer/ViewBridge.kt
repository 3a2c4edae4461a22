/*
 * Marker interface adding nothing beyond what LoadingView declares.
 */
package com.ralnevex.insurance.customer

interface ViewBridge:LoadingView {
}
