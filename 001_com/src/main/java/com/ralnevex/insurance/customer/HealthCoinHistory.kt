/*
 * Gson model of one page of coin records: paging counters, a description and a nullable list of
 * HealthCoin. Only haveNextPage, desc and dataList are readable from outside. The remaining paging
 * fields are private but still take part in toString, equals and hashCode. So two pages with the
 * same list and different counters are unequal.
 */
package com.ralnevex.insurance.customer

class HealthCoinHistory {
    @SerializedName("pageIndex")
    private val pageIndex = 0

    @SerializedName("pageSize")
    private val pageSize = 0

    /**
     * Read from the server, never computed here; a response without this key leaves it false,
     * which callers would read as the last page.
     */
    @SerializedName("haveNextPage")
    val haveNextPage:Boolean = false

    @SerializedName("havePrePage")
    private val havePrePage = false

    @SerializedName("totalPages")
    private val totalPages = 0

    @SerializedName("totalRecords")
    private val totalRecords = 0

    @SerializedName("desc")
    val desc: String? = null

    @SerializedName("dataList")
    val dataList: ArrayList<HealthCoin>? = null

    override fun toString(): String {
        return "HealthCoinHistory(pageIndex=$pageIndex, pageSize=$pageSize, haveNextPage=$haveNextPage, havePrePage=$havePrePage, totalPages=$totalPages, totalRecords=$totalRecords, desc=$desc, dataList=$dataList)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthCoinHistory) return false

        if (pageIndex != other.pageIndex) return false
        if (pageSize != other.pageSize) return false
        if (haveNextPage != other.haveNextPage) return false
        if (havePrePage != other.havePrePage) return false
        if (totalPages != other.totalPages) return false
        if (totalRecords != other.totalRecords) return false
        if (desc != other.desc) return false
        if (dataList != other.dataList) return false

        return true
    }

    /**
     * Int fields are folded in directly and nullable fields count as 0. Booleans add their
     * hashCode, which on the JVM is 1231 for true and 1237 for false.
     */
    override fun hashCode(): Int {
        var result = pageIndex
        result = 31 * result + pageSize
        result = 31 * result + haveNextPage.hashCode()
        result = 31 * result + havePrePage.hashCode()
        result = 31 * result + totalPages
        result = 31 * result + totalRecords
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (dataList?.hashCode() ?: 0)
        return result
    }


}
