/*
 * Marker interface that extends Marker6 and declares nothing of its own.
 */
package com.ralnevex.insurance.customer

interface ResultCallback7 : Marker6
