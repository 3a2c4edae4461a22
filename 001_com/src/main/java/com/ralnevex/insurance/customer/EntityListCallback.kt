/*
 * View contract whose loaded data is a list of CardData.
 */
package com.ralnevex.insurance.customer

interface EntityListCallback : BaseView<List<CardData>>
