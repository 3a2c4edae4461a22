/*
 * Marker type: a ScanStateListener is a LoadingView with no added members.
 */
package com.ralnevex.insurance.customer

interface ScanStateListener : LoadingView
