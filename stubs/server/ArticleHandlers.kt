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
            "articleExtData" to (article.get("posters") ?: JsonArray()),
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
            "shareTime" to System.currentTimeMillis(),
        ))
        null
    }
}
