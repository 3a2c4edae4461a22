/*
 * Wraps CardItem2 for a sectioned list: one constructor builds a header row from a title string,
 * the other builds an item row.
 */
package com.ralnevex.main.function.health.expertdoctor.entity

import com.ralnevex.library.adapter.base.entity.SectionEntity
import com.ralnevex.insurance.customer.CardItem2

class HealthTagSectionEntity : SectionEntity<CardItem2> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(healthTag: CardItem2) : super(healthTag)
}
