/*
 * Holds a nullable record: type, creation time, content, look data before and after, article,
 * habitus name, read-time text and jump data. The id and readTime fields are private, but they
 * still count toward equals, hashCode and toString.
 */
package com.ralnevex.insurance.customer

data class RecordEntity(
    @SerializedName("id") private var id: Long?,
    @SerializedName("recordType") var recordType: Int?,
    @SerializedName("createTime") var createTime: Long?,
    @SerializedName("content") var content: String?,
    @SerializedName("lookData") var lookData: LookDataEntity?,
    @SerializedName("targetLookData") var targetLookData: LookDataEntity?,
    @SerializedName("articleEntity") var articleEntity: ArticleEntity?,
    @SerializedName("habitusName") var habitusName: String?,
    @SerializedName("readTime") private var readTime: String?,
    @SerializedName("readTimeValueString") var readTimeValueString: String?,
    @SerializedName("jumpData") var jumpData: JumpDataEntity?
)
