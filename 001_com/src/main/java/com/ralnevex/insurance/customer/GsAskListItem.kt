/*
 * Gson-mapped answer-group list item whose raw elementList of typed JSON elements is turned into
 * concrete AnswerGroupElement objects on demand. Reading children runs parseChildren whenever the
 * cached list is null or empty, so callers need only read the property. parseChildren can also be
 * called directly with a custom Gson instance. As an InsuranceOption it reports hrefUrl as its
 * label and hrefType as its code.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class GsAskListItem : BaseListItem(), InsuranceOption {
	var title: String? = null
    @SerializedName("pageIndex")
    var pageIndex: Int? = null
        private set
    @SerializedName("haveNextPage")
    var haveNextPage: Boolean? = null
        private set
    @SerializedName("hrefType")
    var hrefType: Int? = null
        private set
    @SerializedName("hrefIntroduction")
    var hrefIntroduction: String? = null
        private set
    @SerializedName("hrefUrl")
    var hrefUrl: String? = null
        private set
    @SerializedName("introduction")
    var introduction: String? = null
        private set
    @SerializedName("elementList")
    private var elementList: List<AskAnswerGroupElement>? = null

    // --------------- AnswerGroup --------------------
    var children: List<AnswerGroupElement>? = null
        get() {
            // When parsing yields nothing, for example because elementList is null, the list stays
            // empty and every later read parses again.
            if (field.isNullOrEmpty()) {
                parseChildren()
            }
            return field
        }
        private set

    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_GROUP
    override fun getLabel(): String? = hrefUrl
    override fun getCode(): Int? = hrefType


    fun parseChildren(gson: Gson = Gson()) {
        val list = ArrayList<AnswerGroupElement>()
        children = list
        elementList?.forEach {
            val target: AnswerGroupElement?
            if (it.element != null) {
                val json = it.element
                // Type codes 1 to 4 pick the concrete class. Any other type skips the element
                // through return@forEach, which moves on to the next element rather than leaving
                // parseChildren.
                target = when(it.type) {
                    1 -> gson.fromJson(json, ShareCardEntity::class.java)
                    2 -> gson.fromJson(json, ArticleItem::class.java)
                    3 -> gson.fromJson(json, ActivityItem::class.java)
                    4 -> gson.fromJson(json, CustomerAnswerItem::class.java)
                    else -> return@forEach
                }
                list.add(target!!)
            }
        }
    }

}
