/*
 * Declares a view type that adds no members beyond CardSource.
 */
package com.ralnevex.insurance.customer

interface SignTheBillListView : CardSource
