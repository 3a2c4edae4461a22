/*
 * Marker interface that extends ResultCallback and adds no members.
 */
package com.ralnevex.insurance.customer

interface CardSource : ResultCallback
