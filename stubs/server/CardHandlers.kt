/*
 * The stand-in server's practice-card group: what a card can be linked to and shown in (the
 * activities and scopes in content.json, "practiceCard"), the labels the agent adds to card
 * descriptions, the agent's own published cards and the messages about them, each kept per agent;
 * the published cards of other agents ("cards" in "practiceCard") with the likes (one an agent),
 * comments, shares and browses kept for each.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** A page of [rows] in the shape the card lists read: dataList, pageIndex, haveNextPage. */
private fun Call.cardPage(rows: List<JsonObject>, extra: JsonObject = JsonObject()): JsonObject {
    val size = int("pageSize").takeIf { it > 0 } ?: 20
    val index = int("pageIndex").coerceAtLeast(1)
    val list = page(rows, pageKeys = listOf("pageIndex"))
    return extra.apply {
        add("dataList", JsonArray().apply { list.forEach { add(it) } })
        addProperty("pageIndex", index)
        addProperty("haveNextPage", rows.size > index * size)
    }
}

/** A card as the card screens read it (CardData): its content and the counts kept for it. */
private fun Call.cardData(card: JsonObject): JsonObject {
    val id = card.get("id").asLong
    val likes = store.table("cardLike").filter { it.get("cardId").asLong == id }
    return obj(
        "contentInfo" to card,
        "interactData" to obj(
            "likeCount" to likes.size,
            "discussCount" to store.table("cardDiscuss").count { it.get("cardId").asLong == id },
            "shareCount" to store.table("cardShare").count { it.get("cardId")?.asLong == id },
            "browseCount" to store.table("cardBrowse").filter { it.get("cardId").asLong == id }.sumOf { it.get("count").asInt },
            "like" to likes.any { it.get("uid").asLong == uid },
        ),
    )
}

/** A comment as the discussion reads it (DiscussDataEntity, DiscussReplyEntity). */
private fun Call.discuss(row: JsonObject): JsonObject = row.deepCopy().apply {
    val id = get("id").asLong
    addProperty("likeCount", store.table("discussLike").count { it.get("discussId").asLong == id })
    addProperty("like", store.table("discussLike").any { it.get("discussId").asLong == id && it.get("uid").asLong == uid })
    addProperty("replyCount", store.table("cardDiscuss").count { it.get("parentId")?.takeUnless { p -> p.isJsonNull }?.asLong == id })
}

private fun StandInServer.practiceCard(key: String): JsonArray =
    content.getAsJsonObject("practiceCard")?.getAsJsonArray(key) ?: JsonArray()

fun StandInServer.cardHandlers() {
    // The comments other agents left on the server's cards, kept as the app's own are.
    for (card in practiceCard("cards").objects()) {
        card.remove("comments")?.asJsonArray?.objects()?.forEach {
            store.insert("cardDiscuss", it.deepCopy().apply {
                addProperty("cardId", card.get("id").asLong)
                add("parentId", com.google.gson.JsonNull.INSTANCE)
                addProperty("head", "")
            })
        }
    }

    // What a new card can link to (UgcLinkResultEntity): the activities and the scopes.
    on("com.ai.handler.ugc.link.query.v2") { call ->
        call.user
        obj(
            "actInfos" to practiceCard("acts"),
            "shortInfoList" to practiceCard("scopes"),
            "locationList" to practiceCard("locations"),
            "provinceName" to content.getAsJsonObject("practiceCard")?.get("provinceName")?.asString,
        )
    }

    // The agent's published cards (UgcResultData), newest first.
    on("com.ai.handler.ugc.detail.list") { call ->
        val uid = call.uid
        call.cardPage(call.store.table("ugc").filter { it.get("uid").asLong == uid }.reversed())
    }

    // Messages about the agent's cards (CardMsgResultData), newest first, with the unread count.
    on("com.ai.handler.card.msg.query") { call ->
        val mine = call.store.table("cardMsg").filter { it.get("uid").asLong == call.uid }
        call.cardPage(mine.reversed(), obj("unReadCount" to mine.count { !it.get("read").asBoolean }))
    }
    on("com.ai.handler.card.msg.read") { call ->
        val msg = call.store.find("cardMsg", id = call.long("id"))?.takeIf { it.get("uid").asLong == call.uid }
            ?: throw Refusal(1001, "消息不存在")
        msg.addProperty("read", true)
        null
    }
    on("com.ai.handler.card.msg.unread.query") { call ->
        val unread = call.store.table("cardMsg").count { it.get("uid").asLong == call.uid && !it.get("read").asBoolean }
        obj("timeInterval" to 60, "unReadCount" to unread)
    }

    // The agent's labels (UgcLabelQueryResult): those holding the words typed, in the order added.
    on("com.ai.handler.ugc.label.query") { call ->
        val words = call.str("param").orEmpty()
        val labels = call.store.table("ugcLabel")
            .filter { it.get("uid").asLong == call.uid && it.get("label").asString.contains(words) }
        obj("labels" to labels.map { obj("id" to it.get("id").asLong, "label" to it.get("label").asString) })
    }
    on("com.ai.handler.ugc.label.add") { call ->
        val uid = call.uid
        val labels = call.json("labels")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
        if (labels.none { it.isNotBlank() }) throw Refusal(1001, "标签不能为空")
        val kept = call.store.table("ugcLabel").filter { it.get("uid").asLong == uid }.map { it.get("label").asString }
        for (label in labels.filter { it.isNotBlank() }.distinct() - kept.toSet()) {
            call.store.insert("ugcLabel", obj("uid" to uid, "label" to label))
        }
        null
    }

    // One card (CardDataDetailResult) by its id: another agent's published card the server holds.
    on("com.ai.handler.card.detail.query") { call ->
        call.user
        val card = practiceCard("cards").objects().firstOrNull { it.get("id").asLong == call.long("id") }
            ?: throw Refusal(1001, "卡片不存在")
        obj("cardData" to call.cardData(card))
    }
    on("com.ai.handler.card.browse.save") { call ->
        call.store.table("cardBrowse").add(obj("uid" to call.uid, "cardId" to call.long("cardId"), "count" to call.int("browseCount", 1)))
        null
    }

    // A like on a card (type 1) or taken back (any other type), one from each agent.
    on("com.ai.handler.card.like.save") { call ->
        val uid = call.uid
        val id = call.long("id")
        practiceCard("cards").objects().firstOrNull { it.get("id").asLong == id } ?: throw Refusal(1001, "卡片不存在")
        val likes = call.store.table("cardLike")
        likes.removeIf { it.get("cardId").asLong == id && it.get("uid").asLong == uid }
        if (call.int("type") == 1) likes.add(obj("cardId" to id, "uid" to uid, "time" to System.currentTimeMillis()))
        null
    }
    on("com.ai.handler.card.discuss.like.save") { call ->
        val uid = call.uid
        val id = call.long("id")
        call.store.find("cardDiscuss", id = id) ?: throw Refusal(1001, "评论不存在")
        val likes = call.store.table("discussLike")
        likes.removeIf { it.get("discussId").asLong == id && it.get("uid").asLong == uid }
        if (call.int("type") == 1) likes.add(obj("discussId" to id, "uid" to uid))
        null
    }

    // A share of a card (type 1) to a chat app (channel) or to agents and places inside the app.
    on("com.ai.handler.card.share.save") { call ->
        val id = call.long("id")
        practiceCard("cards").objects().firstOrNull { it.get("id").asLong == id } ?: throw Refusal(1001, "卡片不存在")
        call.store.insert("cardShare", obj(
            "cardId" to id, "uid" to call.uid, "type" to call.int("type"), "channel" to call.str("channel"),
            "content" to call.str("content"), "uidList" to call.json("uidList"), "locations" to call.json("locations"),
        ))
        null
    }

    // A comment on a card, or a reply to one of its comments (discussId), kept with its author
    // (the app sends it only when activated).
    on("com.ai.handler.card.discuss.save") { call ->
        val user = call.user
        val cardId = call.long("id")
        practiceCard("cards").objects().firstOrNull { it.get("id").asLong == cardId } ?: throw Refusal(1001, "卡片不存在")
        val content = call.need("content", "评论内容")
        val parent = if (call.has("discussId")) call.store.find("cardDiscuss", id = call.long("discussId"))
            ?: throw Refusal(1001, "评论不存在") else null
        val row = call.store.insert("cardDiscuss", obj(
            "cardId" to cardId,
            "parentId" to parent?.get("id")?.asLong,
            "uid" to user.get("uid").asLong,
            "name" to user.get("name").asString.ifEmpty { user.get("phone").asString },
            "head" to user.get("head").asString,
            "sex" to user.get("sex").asString,
            "content" to content,
            "highLight" to call.str("highLight"),
            "createTime" to System.currentTimeMillis(),
        ))
        obj("discussData" to call.discuss(row))
    }

    // A card's comments (DiscussResponseDataEntity), newest first, a page after lastDiscussId; the
    // comment a message points at (sourceId) heads the first page.
    on("com.ai.handler.card.discuss.list") { call ->
        val cardId = call.long("id")
        val all = call.store.table("cardDiscuss").filter { it.get("cardId").asLong == cardId }
        val top = all.filter { it.get("parentId").isJsonNull }.reversed()
        val after = if (call.has("lastDiscussId")) top.indexOfFirst { it.get("id").asLong == call.long("lastDiscussId") } + 1 else 0
        val size = call.int("pageSize").takeIf { it > 0 } ?: 16
        val page = top.drop(after).take(size)
        obj(
            "timestamp" to System.currentTimeMillis(),
            "pageIndex" to after / size + 1,
            "haveNextPage" to (top.size > after + size),
            "discussCount" to all.size,
            "discussData" to if (call.has("lastDiscussId")) null
                else all.firstOrNull { it.get("id").asLong == call.long("sourceId") }?.let { call.discuss(it) },
            "dataList" to page.map { call.discuss(it) },
        )
    }
}
