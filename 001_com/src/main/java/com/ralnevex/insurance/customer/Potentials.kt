/*
 * Gson model combining a customer category, remark and system remark tags, plain string tag lists,
 * tag info entries, a tip text and related articles. Every field is nullable, so a key missing
 * from the JSON reads as null and must be checked before use.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class Potentials(
	@SerializedName("customerCategory")
	val customerCategory: CustomerCategory?, // 客户分类
	@SerializedName("customerRemarkTags")
	val customerRemarkTags: ArrayList<CustomerTagEntity>?, // 备注标签列表
	@SerializedName("tuoTags")
	val tuoTags: ArrayList<String>?,
	@SerializedName("allTags")
	val allTags: ArrayList<String>?,
	@SerializedName("systemRemarkTags")
	val systemRemarkTags: ArrayList<CustomerTagEntity>?, // 备注标签列表
	@SerializedName("tags")
	val tags: ArrayList<TagInfo2>?, // 标签列表
	@SerializedName("tips")
	val tips: String?, // 提示
	@SerializedName("articles")
	val articles: List<VisitArticle>?, // 相关文章
)
