/*
 * The stand-in server's sign-in group: SMS codes, sign-in by phone, the agent's own data and
 * settings, and activation, which a licence server decides: here every activation is refused
 * and no agent is ever activated (appActivateStatus stays 0).
 */
package server

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.UUID

private val random = SecureRandom()

/** The agent's record as the sign-in replies carry it (UserInfo, PopPayload). */
private fun StandInServer.newAgent(phone: String): JsonObject = store.insert("agent", obj(
    "phone" to phone,
    "name" to "",
    "sex" to "",
    "birthday" to "",
    "head" to "",
    "status" to 0,
    "accountStatus" to 0,
    "appActivateStatus" to 0,
    "appActivateTime" to 0,
    "voice" to 0,
    "characterType" to 0,
    "enterFlag" to false,
), idKey = "uid")

fun StandInServer.signInHandlers() {
    agreementPages()

    // The code is "sent" as a test SMS gateway sends it: kept, and printed to the log.
    on("com.ralnevex.health.user.sms.code.send.v2", "com.ralnevex.health.user.sms.code.send",
        "com.ralnevex.health.user.voice.code.send") { call ->
        val phone = call.need("phone", "手机号")
        if (!Regex("1\\d{10}").matches(phone)) throw Refusal(10501, "手机号格式错误")
        val code = (100000 + random.nextInt(900000)).toString()
        call.store.table("sms").removeIf { it.get("phone").asString == phone }
        call.store.table("sms").add(obj("phone" to phone, "code" to code))
        log("SMS code for $phone: $code")
        obj("captchaRequired" to false, "status" to 1, "sent" to 1)
    }

    on("com.ralnevex.health.user.phone.login") { call ->
        val phone = call.need("phone", "手机号")
        val code = call.need("checkCode", "验证码")
        val sent = call.store.table("sms").firstOrNull { it.get("phone").asString == phone }
            ?: throw Refusal(10502, "请先获取验证码")
        if (sent.get("code").asString != code) throw Refusal(10502, "验证码错误")
        call.store.table("sms").remove(sent)
        val agent = call.store.table("agent").firstOrNull { it.get("phone").asString == phone } ?: newAgent(phone)
        val token = UUID.randomUUID().toString()
        sessions.values.removeIf { it === agent }
        sessions[token] = agent
        // A sign-in replaces the agent's refresh token too, so a phone signed in before can't renew.
        val refresh = UUID.randomUUID().toString()
        call.store.table("refresh").removeIf { it.get("uid").asLong == agent.get("uid").asLong }
        call.store.table("refresh").add(obj("uid" to agent.get("uid").asLong, "refreshToken" to refresh))
        agent.deepCopy().apply { addProperty("token", token); addProperty("refreshToken", refresh) }
    }

    // A new token for the agent's current refresh token; one replaced by a sign-in elsewhere gets
    // the code the app shows as signed in elsewhere (1015).
    staleTokenMethods.add("com.ralnevex.health.user.token.refresh")
    on("com.ralnevex.health.user.token.refresh") { call ->
        val uid = call.long("uid")
        call.store.table("refresh").firstOrNull { it.get("uid").asLong == uid && it.get("refreshToken").asString == call.str("refreshToken") }
            ?: throw Refusal(1015, "账号已在其他设备登录")
        val agent = call.store.find("agent", "uid", uid) ?: throw Refusal(1015, "账号已在其他设备登录")
        val token = UUID.randomUUID().toString()
        sessions.values.removeIf { it === agent }
        sessions[token] = agent
        token
    }

    // The agent's flags after sign-in (PopPayload) and their archive (name, sex, birthday, tags).
    on("com.lejane.handler.user.data") { call -> call.user }
    on("com.lejane.handler.user.queryarchive") { call -> archiveOf(call.user) }
    on("com.lejane.handler.user.system.setting.save") { call ->
        val agent = call.user
        if (call.has("voice")) agent.addProperty("voice", call.int("voice"))
        if (call.has("characterType")) agent.addProperty("characterType", call.int("characterType"))
        null
    }
}

/**
 * The agreements that sign-in and About Us open (ServiceH5Activity): pages at the manifest's
 * protocol address, apps-page/index.html, the page named by `to`; their words are in content.json.
 */
fun StandInServer.agreementPages() {
    routes.add { http, path, query ->
        val page = content.getAsJsonObject("agreements")?.getAsJsonObject(query["to"].orEmpty())
        if (http != "GET" || path != "/apps-page/index.html" || page == null) null
        else "text/html; charset=utf-8" to ("<html><head><title>" + page.get("title").asString +
            "</title></head><body><p>" + page.get("text").asString + "</p></body></html>").toByteArray()
    }
}
