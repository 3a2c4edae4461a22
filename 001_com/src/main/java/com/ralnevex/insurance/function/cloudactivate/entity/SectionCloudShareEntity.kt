/*
 * Wraps either one content item or a header flag with a title, handing each to the sectioned-list
 * base entity.
 */
package com.ralnevex.insurance.function.cloudactivate.entity

import com.ralnevex.library.adapter.base.entity.SectionEntity
import com.ralnevex.insurance.customer.ArticleItem2 as ArticleItem

class SectionCloudShareEntity : SectionEntity<ArticleItem> {
    constructor(item: ArticleItem) : super(item)
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
}
