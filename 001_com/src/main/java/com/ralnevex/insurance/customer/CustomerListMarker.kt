/*
 * Adds no members to ProgressView and only gives that contract another name.
 */
package com.ralnevex.insurance.customer

interface CustomerListMarker : ProgressView
