/*
 * Wraps ArticleEntity values for a sectioned list, with one constructor for header rows and one
 * for article rows.
 */
package com.ralnevex.insurance.function.visit.entity

import com.ralnevex.insurance.customer.ArticleEntity
import com.ralnevex.library.adapter.base.entity.SectionEntity

class ShareRecordSectionEntity : SectionEntity<ArticleEntity> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header) {}
    constructor(entity: ArticleEntity) : super(entity) {}
}
