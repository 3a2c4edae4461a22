package com.ralnevex.insurance.customer

/**
 * Every field is nullable, so JSON with any key missing still maps. id and readTime are private
 * and cannot be read outside this class.
 */
data class RecordEntity(
    @JsonName("id") private var id: Long?,
    @JsonName("recordType") var recordType: Int?,
    @JsonName("createTime") var createTime: Long?,
    @JsonName("content") var content: String?,
    @JsonName("lookData") var lookData: LookDataEntity?,
    @JsonName("targetLookData") var targetLookData: LookDataEntity?,
    @JsonName("articleEntity") var articleEntity: ArticleEntity?,
    @JsonName("habitusName") var habitusName: String?,
    @JsonName("readTime") private var readTime: String?,
    @JsonName("readTimeValueString") var readTimeValueString: String?,
    @JsonName("jumpData") var jumpData: JumpDataEntity?
)
