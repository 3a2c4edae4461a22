/*
 * The stand-in server's practice-card group: what a card can be linked to and shown in (the
 * activities and scopes in content.json, "practiceCard"), the labels the agent adds to card
 * descriptions, the agent's own published cards and the messages about them, each kept per agent.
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

private fun StandInServer.practiceCard(key: String): JsonArray =
    content.getAsJsonObject("practiceCard")?.getAsJsonArray(key) ?: JsonArray()

fun StandInServer.cardHandlers() {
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
}
