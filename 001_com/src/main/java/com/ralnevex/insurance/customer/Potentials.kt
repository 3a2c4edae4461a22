package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Every field is nullable; both remark tag lists hold CustomerTagEntity, while tags holds
 * TagInfo2.
 */
data class Potentials(
	@ua27aua132ua66aua0b2("customerCategory")
	val customerCategory: CustomerCategory?, // 客户分类
	@ua27aua132ua66aua0b2("customerRemarkTags")
	val customerRemarkTags: ArrayList<CustomerTagEntity>?, // 备注标签列表
	@ua27aua132ua66aua0b2("tuoTags")
	val tuoTags: ArrayList<String>?,
	@ua27aua132ua66aua0b2("allTags")
	val allTags: ArrayList<String>?,
	@ua27aua132ua66aua0b2("systemRemarkTags")
	val systemRemarkTags: ArrayList<CustomerTagEntity>?, // 备注标签列表
	@ua27aua132ua66aua0b2("tags")
	val tags: ArrayList<TagInfo2>?, // 标签列表
	@ua27aua132ua66aua0b2("tips")
	val tips: String?, // 提示
	@ua27aua132ua66aua0b2("articles")
	val articles: List<VisitArticle>?, // 相关文章
)
