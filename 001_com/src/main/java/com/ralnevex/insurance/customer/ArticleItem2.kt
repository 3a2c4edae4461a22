package com.ralnevex.insurance.customer

/**
 * One cloud-activate invitation of the agent's share list (CloudShareListEntity.cloudShareDatas):
 * its share texts, how many activations it grants and has used, who activated, and its validity.
 * status 1 is valid, 2 expired; the countdown runs against the list's server time (deadline),
 * taken locally at nowMillis.
 */
class ArticleItem2 {
    /** The invitation id (RightActivateRecordActivity / recycle take it). */
    val customerId: String = ""

    val title: String? = null
    val subTitle: String? = null
    val description: String? = null
    val link: String? = null
    val url: String? = null
    val imageUrl: String? = null
    val shareTitle: String? = null
    val shareLink: String? = null

    /** Creation time, millis. */
    val time: Long = 0L

    /** End of validity, millis (server clock). */
    val expireTime: Long = 0L

    var status: Int = 0

    /** Activations the invitation grants, and those used. */
    val count: Int = 0
    val activeCount: Int = 0
    val totalCount: Int = 0
    val usedCount: Int = 0

    var isRecyclable: Boolean = false

    val personList: List<Person>? = null

    /** Server time of the list the item came in. */
    @Transient
    var deadline: Long = 0L

    /** Local time at which deadline was taken. */
    @Transient
    var nowMillis: Long = 0L

    val remainMillis: Long
        get() = expireTime - (deadline + (System.currentTimeMillis() - nowMillis))

    /** A customer who activated through the invitation. */
    class Person {
        val head: String? = null
    }
}
