/*
 * The stand-in server's health group: the agent's health archive (name, sex, birthday, the
 * lifestyle archive and health tags), the app's common config that carries the health tags, the
 * body-fat scale's users and readings, courses, health cards and the health pages' content.
 * What the agent sends is kept on the agent's record or in rows with the agent's uid; content
 * that only a server holds comes from content.json.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun StandInServer.healthHandlers() {
    // 更新档案: what is sent is kept on the agent; the archive is complete once name, sex and
    // birthday are there (status 1), and the first complete archive earns the reward coins.
    on("com.lejane.handler.user.updatearchive") { call ->
        val agent = call.user
        for (key in listOf("name", "sex", "birthday", "idCard")) {
            call.str(key)?.let { agent.addProperty(key, it) }
        }
        call.str("headUrl")?.let { agent.addProperty("head", it) }
        call.json("archive")?.let { agent.addProperty("archive", it.toString()) }
        call.json("tags")?.takeIf { it.isJsonArray }?.let { agent.add("tags", it) }
        if (call.has("personalizedRecStatus")) agent.addProperty("personalizedRecStatus", call.int("personalizedRecStatus"))
        var coins = 0
        if (listOf("name", "sex", "birthday").all { agent.get(it)?.asString.orEmpty().isNotEmpty() }) {
            agent.addProperty("status", 1)
            if (agent.get("archiveRewarded") == null) {
                coins = content.get("archiveRewardCoins")?.asInt ?: 0
                agent.addProperty("archiveRewarded", true)
                agent.addProperty("coins", (agent.get("coins")?.asInt ?: 0) + coins)
            }
        }
        archiveOf(agent).apply { add("bonus", obj("coins" to coins, "userCoins" to (agent.get("coins")?.asInt ?: 0))) }
    }

    // 获取通用配置: the config of the type asked for (content.json's commonConfig), with its version.
    on("com.lejane.handler.common.config") { call ->
        val type = call.int("type")
        val config = content.getAsJsonObject("commonConfig")?.getAsJsonObject(type.toString())?.deepCopy() ?: JsonObject()
        config.addProperty("type", type)
        if (!config.has("versionNum")) config.addProperty("versionNum", 1)
        config
    }
}

/** The agent's archive as CardInfo2 reads it (the lifestyle archive as JSON text). */
fun archiveOf(agent: JsonObject): JsonObject = obj(
    "status" to (agent.get("status")?.asInt ?: 0),
    "tags" to (agent.get("tags") ?: JsonArray()),
    "archive" to agent.get("archive")?.asString,
    "personalizedRecStatus" to (agent.get("personalizedRecStatus")?.asInt ?: 1),
    "userInfo" to obj(
        "name" to agent.get("name")?.asString.orEmpty(),
        "sex" to agent.get("sex")?.asString.orEmpty(),
        "birthday" to agent.get("birthday")?.asString.orEmpty(),
        "head" to agent.get("head")?.asString.orEmpty(),
        "idCard" to agent.get("idCard")?.asString,
    ),
)
