/*
 * Declares a view type whose data is a list of CardData.
 */
package com.ralnevex.insurance.customer

interface ListCallback : BaseView<List<CardData>>
