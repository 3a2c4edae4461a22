/*
 * The stand-in server's sign-in group: SMS codes, sign-in by phone or by a chat app's account
 * (WeChat or QQ, which a new account binds to a phone), the agent's own data and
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

/** A new token and refresh token for [agent] (a sign-in replaces both); the agent with them. */
private fun StandInServer.signIn(agent: JsonObject): JsonObject {
    val token = UUID.randomUUID().toString()
    sessions.values.removeIf { it === agent }
    sessions[token] = agent
    // A sign-in replaces the agent's refresh token too, so a phone signed in before can't renew.
    val refresh = UUID.randomUUID().toString()
    store.table("refresh").removeIf { it.get("uid").asLong == agent.get("uid").asLong }
    store.table("refresh").add(obj("uid" to agent.get("uid").asLong, "refreshToken" to refresh))
    return agent.deepCopy().apply { addProperty("token", token); addProperty("refreshToken", refresh) }
}

/** The chat account (thdUid) that is to be bound to [phone]; refused when the phone's agent has one of its kind. */
private fun boundAccount(call: Call, phone: String): JsonObject {
    val account = call.store.find("third", "thdUid", call.long("thdUid")) ?: throw Refusal(1001, "账号不存在")
    val agent = call.store.table("agent").firstOrNull { it.get("phone").asString == phone }
    if (agent != null && call.store.table("third").any { it !== account && it.get("type") == account.get("type") && it.get("uid").asLong == agent.get("uid").asLong })
        throw Refusal(1014, "手机号已绑定")
    return account
}

fun StandInServer.signInHandlers() {
    agreementPages()
    weChatService()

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
        signIn(call.store.table("agent").firstOrNull { it.get("phone").asString == phone } ?: newAgent(phone))
    }

    // WeChat (type 1) or QQ (type 2) sign-in by the chat app's openId: an account bound to a phone
    // signs its agent in; a new one is kept and answered without a phone, to be bound (thdUid).
    on("com.ralnevex.health.user.third.login") { call ->
        val type = call.need("type")
        val openId = call.need("openId")
        val account = call.store.table("third").firstOrNull { it.get("type").asString == type && it.get("openId").asString == openId }
            ?: call.store.insert("third", obj("type" to type, "openId" to openId, "name" to call.str("nick"),
                "head" to call.str("head"), "sex" to call.str("sex"), "uid" to 0L), idKey = "thdUid")
        val agent = call.store.find("agent", "uid", account.get("uid").asLong)
        if (agent != null) signIn(agent) else account.deepCopy().apply { remove("openId"); remove("uid") }
    }

    // A phone can be bound to a chat account unless its agent has one of that kind already (1014).
    on("com.ralnevex.health.user.phone.bind.check") { call -> boundAccount(call, call.need("phone", "手机号")); null }

    // The SMS code checked as for sign-in by phone; the account is bound to the phone's agent
    // (a new one takes the chat account's name, head and sex), which is signed in.
    on("com.ralnevex.health.user.phone.bind") { call ->
        val phone = call.need("phone", "手机号")
        val account = boundAccount(call, phone)
        val sent = call.store.table("sms").firstOrNull { it.get("phone").asString == phone }
            ?: throw Refusal(10502, "请先获取验证码")
        if (sent.get("code").asString != call.need("code", "验证码")) throw Refusal(10502, "验证码错误")
        call.store.table("sms").remove(sent)
        val agent = call.store.table("agent").firstOrNull { it.get("phone").asString == phone } ?: newAgent(phone).apply {
            for (key in listOf("name", "head", "sex")) account.get(key)?.takeUnless { it.isJsonNull }?.let { add(key, it) }
        }
        account.addProperty("uid", agent.get("uid").asLong)
        signIn(agent)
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
