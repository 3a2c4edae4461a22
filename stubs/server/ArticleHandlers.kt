/*
 * The stand-in server's group for articles to share (the "AI visit" page), search, the forwarding
 * history, referrals, hot topics and learning. The articles and banners come from content.json;
 * what an agent shares is kept per agent.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private fun StandInServer.articles(): List<JsonObject> =
    content.getAsJsonArray("visitArticles")?.objects().orEmpty()

private fun StandInServer.article(id: Long): JsonObject =
    articles().firstOrNull { it.get("id").asLong == id } ?: throw Refusal(3001, "文章不存在")

fun StandInServer.articleHandlers() {
    referralHandlers()

    // The link an agent shares an article by: one share (its id and number) per agent and article.
    on("com.bradavik.handler.user.visit.share.save") { call ->
        val article = article(call.need("articleId", "文章").toDouble().toLong())
        val articleId = article.get("id").asLong
        val share = call.store.table("visitShare").firstOrNull {
            it.get("uid").asLong == call.uid && it.get("articleId").asLong == articleId
        } ?: call.store.insert("visitShare", obj(
            "uid" to call.uid,
            "articleId" to articleId,
            "shareNumber" to "S${call.uid}-$articleId",
        ), idKey = "shareId")
        obj(
            "shareId" to share.get("shareId").asLong,
            "shareNumber" to share.get("shareNumber").asString,
            "articleId" to articleId,
            "title" to article.get("title").asString,
            "shareContent" to article.get("summary").asString,
            "shareLink" to article.get("link").asString,
            "imgUrl" to article.get("coverUrl").asString,
            "channel" to article.get("channelId").asString,
            "articleExtData" to (article.get("shareTexts") ?: JsonArray()),
        )
    }

    on("com.bradavik.handler.user.visit.share.banner.all.type.query") { _ ->
        obj(
            "shareBanners" to (content.get("visitShareBanners") ?: JsonArray()),
            "instructionUrl" to content.get("visitShareInstructionUrl")?.asString,
        )
    }

    // A share that was sent: kept in the agent's forwarding history.
    on("com.bradavik.handler.user.visit.share.notice") { call ->
        val shareId = call.need("shareId").toDouble().toLong()
        val share = call.store.find("visitShare", "shareId", shareId)
            ?.takeIf { it.get("uid").asLong == call.uid } ?: throw Refusal(3002, "分享不存在")
        val shareType = call.int("shareType")
        if (shareType !in 1..3) throw Refusal(1001, "分享渠道不正确")
        call.store.insert("visitForward", obj(
            "uid" to call.uid,
            "shareId" to shareId,
            "articleId" to share.get("articleId").asLong,
            "title" to (call.str("title") ?: article(share.get("articleId").asLong).get("title").asString),
            "shareType" to shareType,
            "shareSource" to call.int("shareSource"),
            "bannerIds" to call.json("bannerRequests")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.mapNotNull { it.asJsonObject.get("bannerId")?.asLong },
            "shareTime" to System.currentTimeMillis(),
        ))
        null
    }
}

private const val DAY = 24 * 60 * 60 * 1000L

/** The start of the local day that [time] falls in. */
private fun dayOf(time: Long): Long {
    val calendar = java.util.Calendar.getInstance()
    calendar.timeInMillis = time
    calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
    calendar.set(java.util.Calendar.MINUTE, 0)
    calendar.set(java.util.Calendar.SECOND, 0)
    calendar.set(java.util.Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

private fun StandInServer.referralHandlers() {
    // The clue results: one card a day, from yesterday back to the first day the agent shared,
    // paged backwards from the day before `date`; each counts what the agent did that day.
    on("com.bradavik.handler.user.make.money.achievement.query") { call ->
        val shares = call.store.table("visitForward").filter { it.get("uid").asLong == call.uid }
        val yesterday = dayOf(System.currentTimeMillis()) - DAY
        val first = minOf(yesterday, shares.minOfOrNull { dayOf(it.get("shareTime").asLong) } ?: yesterday)
        val from = if (call.has("date")) dayOf(call.long("date")) - DAY else yesterday
        val size = call.int("pageSize", 10).coerceAtLeast(1)
        val days = generateSequence(from) { it - DAY }.takeWhile { it >= first }.take(size).toList()
        val agent = call.user
        obj(
            "hasNextPage" to (days.isNotEmpty() && days.last() > first),
            "userInfo" to obj(
                "name" to agent.get("name")?.asString,
                "phone" to agent.get("phone")?.asString,
                "head" to agent.get("head")?.asString,
                "locationList" to agent.get("locationList"),
            ),
            "analysisEntityList" to days.map { day ->
                val shareCount = shares.count { dayOf(it.get("shareTime").asLong) == day }
                obj(
                    "date" to day,
                    "shareCount" to shareCount,
                    "readCount" to 0,
                    "visitCount" to 0,
                    "phoneCount" to 0,
                    "touchCount" to 0,
                    "assignCount" to 0,
                    "conversionCount" to 0,
                    "haveRecord" to (shareCount > 0),
                )
            },
        )
    }

    // "Make money": the agent's customers (the customer group's "customer" rows) to ask for a
    // referral, each with the words to ask by (the first of each kind); with none yet, the
    // activities the agent can share to find some (content.json).
    on("com.bradavik.handler.user.make.money.info.query.v3") { call ->
        val customers = call.store.table("customer").filter {
            it.get("uid")?.asLong == call.uid && it.get("isDeleted")?.asBoolean != true
        }
        obj(
            "time" to System.currentTimeMillis(),
            "customerMakeMoneyInfoList" to customers.map { customer ->
                val customerId = customer.get("customerId").asLong
                val words = referralTalks().distinctBy { it.get("type").asInt }.map { talkFor(it, customerId) }
                val reminded = call.store.table("referralRemind").any {
                    it.get("uid").asLong == call.uid && it.get("customerId").asLong == customerId
                }
                obj(
                    "customerId" to customerId,
                    "name" to customer.get("name"),
                    "remarkName" to customer.get("remarkName"),
                    "phone" to customer.get("phone"),
                    "sex" to customer.get("sex"),
                    "head" to customer.get("head"),
                    "custTypes" to customer.get("custTypes"),
                    "remarkPhoneList" to customer.get("remarkPhoneList")?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.toString(),
                    "talkEntity" to words.firstOrNull(),
                    "entityList" to words,
                    "remindStatus" to if (reminded) 1 else 0,
                )
            },
            "recommendBubbleEntity" to obj("activityInfoList" to (content.get("referralActivities") ?: JsonArray())),
        )
    }

    // The agent looked at a customer's referral page: kept with the time.
    on("com.bradavik.handler.user.make.money.customer.look") { call ->
        val customerId = referralCustomer(call)
        call.store.insert("referralLook", obj("uid" to call.uid, "customerId" to customerId, "lookTime" to System.currentTimeMillis()), idKey = "lookId")
        null
    }

    // A reminder to ask a customer for a referral: kept once per customer, shown as set.
    on("com.bradavik.handler.user.make.money.remind.add") { call ->
        val customerId = referralCustomer(call)
        if (call.store.table("referralRemind").none { it.get("uid").asLong == call.uid && it.get("customerId").asLong == customerId }) {
            call.store.insert("referralRemind", obj("uid" to call.uid, "customerId" to customerId, "remindTime" to System.currentTimeMillis()), idKey = "remindId")
        }
        null
    }

    // Other words of the same kind than the words [id], the next in turn.
    on("com.bradavik.handler.user.make.money.talk.change.new") { call ->
        val customerId = referralCustomer(call)
        val id = call.long("id")
        val talk = referralTalks().firstOrNull { it.get("id").asLong == id } ?: throw Refusal(3003, "话术不存在")
        val kind = referralTalks().filter { it.get("type").asInt == talk.get("type").asInt }
        talkFor(kind[(kind.indexOf(talk) + 1) % kind.size], customerId)
    }
}

private fun StandInServer.referralTalks(): List<JsonObject> =
    content.getAsJsonArray("referralTalks")?.objects().orEmpty()

/** The words [talk] for the customer, with whether other words of its kind are there. */
private fun StandInServer.talkFor(talk: JsonObject, customerId: Long): JsonObject = talk.deepCopy().apply {
    addProperty("customerId", customerId)
    addProperty("haveNext", referralTalks().count { it.get("type").asInt == talk.get("type").asInt } > 1)
}

/** The customer sent (its id), one of the agent's own. */
private fun referralCustomer(call: Call): Long {
    val customerId = call.long("customerId")
    call.store.find("customer", "customerId", customerId)
        ?.takeIf { it.get("uid").asLong == call.uid && it.get("isDeleted")?.asBoolean != true }
        ?: throw Refusal(3004, "客户不存在")
    return customerId
}
