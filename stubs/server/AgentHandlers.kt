/*
 * The stand-in server's agent group: the agent's QR code data (who a scanned code names), the
 * agent's certification, team, card, resume and reports, and the AI interview.
 */
package server

import com.google.gson.JsonObject

/** Seconds a QR code of the agent stays valid before the app asks for a new one. */
private const val QR_CODE_REFRESH_SECONDS = 60L

private fun Call.agent(uid: Long): JsonObject =
    store.find("agent", "uid", uid) ?: throw Refusal(1001, "用户不存在")

private fun JsonObject.text(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

/** The agent's sale code (the number a code of theirs carries), given on first use. */
private fun JsonObject.saleCode(): String {
    if (text("saleCode").isEmpty()) addProperty("saleCode", "GS" + get("uid").asLong)
    return text("saleCode")
}

fun StandInServer.agentHandlers() {
    // What a QR code of an agent stands for (StoreQrInfo): the agent that cid names, or the
    // signed-in agent's own; the timestamp dates the code. It looks up, and activates nothing.
    on("com.lejane.handler.user.app.activate.query") { call ->
        val agent = if (call.has("cid")) call.agent(call.long("cid")) else call.user
        obj(
            "agentFlag" to true,
            "cloudConfig" to false,
            "name" to agent.text("name"),
            "phone" to agent.text("phone"),
            "saleCode" to agent.saleCode(),
            "selfSaleCode" to agent.saleCode(),
            "timestamp" to System.currentTimeMillis().toString(),
            "qrCodeRefreshTime" to QR_CODE_REFRESH_SECONDS,
        )
    }

    // The agent's card (VCardInfoEntity): what the agent's record holds.
    on("com.bradavik.handler.user.agent.info.query.v2") { call ->
        val agent = if (call.has("uid")) call.agent(call.long("uid")) else call.user
        obj(
            "head" to agent.text("head"),
            "name" to agent.text("name"),
            "sex" to agent.text("sex"),
            "phone" to agent.text("phone"),
            "jobNumber" to agent.saleCode(),
            "title" to agent.text("title"),
            "workYear" to agent.text("workYear"),
            "resume" to agent.text("resume"),
            "image" to agent.text("image"),
            "qrCode" to agent.text("qrCode"),
            "careerTags" to (agent.get("careerTags") ?: com.google.gson.JsonArray()),
            "authenticateStatus" to (agent.get("authenticateStatus")?.asInt ?: 0),
        )
    }

    // Changes what was sent of the signed-in agent's card; the rest stays.
    on("com.bradavik.handler.user.agent.info.update") { call ->
        val agent = call.user
        if (call.has("uid") && call.long("uid") != call.uid) throw Refusal(1001, "只能修改自己的名片")
        if (call.has("sex") && call.str("sex") !in listOf("M", "F")) throw Refusal(1001, "性别不正确")
        for (key in listOf("head", "name", "sex", "phone", "workYear", "title", "resume", "image", "qrCode")) {
            if (call.has(key)) agent.addProperty(key, call.str(key))
        }
        call.json("careerTags")?.takeIf { it.isJsonArray }?.let { agent.add("careerTags", it) }
        obj("uid" to call.uid)
    }

    // The latest decided appeal of the phone's job number (AppealResultEntity); none is kept
    // until an appeal is made, and without a phone there is none to tell.
    on("com.bradavik.handler.user.agent.appeal.result.query") { call ->
        val phone = call.str("phone") ?: return@on null
        call.store.table("appeal").filter { it.text("phone") == phone }.maxByOrNull { it.get("id").asLong }
    }
}
