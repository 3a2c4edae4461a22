/*
 * Declares a marker interface with no members for types to implement.
 */
package com.ralnevex.insurance.customer

interface ContentMarker
