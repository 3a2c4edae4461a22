/*
 * The stand-in server's settings group: the agent's feedback, the app's current version (and its
 * package), account removal and a new phone number, the agent's manager, the privacy lists, the
 * server's environment and the skins. The wallet has no handlers: nothing in the app opens it.
 */
package server

import com.google.gson.JsonObject

fun StandInServer.settingsHandlers() {
    accountHandlers()
    managerHandlers()
    privacyHandlers()
    environmentHandlers()
    skinHandlers()

    // The version check (BR_APP_UPGRADE_URL): a plain form with the installed version, answered
    // with the newest version this server holds (ApiResult<UpdateInfo>), and that version's package.
    val version = content.getAsJsonObject("appVersion")
    routes.add { http, path, form ->
        when {
            http == "POST" && form.containsKey("appkey") && form.containsKey("versionCode") -> {
                val lastApk = version.deepCopy().apply {
                    remove("path")
                    addProperty("url", "http://127.0.0.1:8080" + version.get("path").asString)
                }
                val reply = obj("status" to true, "code" to "0", "description" to "",
                    "result" to obj("lastApk" to lastApk))
                "application/json; charset=utf-8" to reply.toString().toByteArray()
            }
            http == "GET" && path == version.get("path").asString ->
                // The package itself can't be had here: its bytes only name the version.
                "application/vnd.android.package-archive" to
                    "stand-in package ${version.get("versionName").asString}".toByteArray()
            else -> null
        }
    }

    // Feedback: kept for the agent with the device it came from.
    on("com.lejane.handler.user.suggestion.upload") { call ->
        val content = call.need("content", "反馈内容")
        if (content.length !in 10..128) throw Refusal(1001, "反馈内容须为10到128个字")
        val row = call.store.insert("feedback", call.body.deepCopy().apply {
            addProperty("uid", call.uid)
            addProperty("time", System.currentTimeMillis())
        })
        log("feedback ${row.get("id")} from ${call.uid}: $content")
        null
    }
}

/** The rows of [table] that belong to the signed-in agent. */
fun Call.own(table: String): List<JsonObject> = store.table(table).filter { it.get("uid")?.asLong == uid }

/** The agent's account handlers: status, security, assets and removal (kept as accountStatus 2). */
fun StandInServer.accountHandlers() {
    on("com.ralnevex.health.user.account.status.query") { call ->
        val agent = call.user
        obj("accountStatus" to agent.get("accountStatus").asInt, "role" to 1, "agentAccountStatus" to agent.get("status").asInt)
    }
    on("com.ralnevex.health.user.account.cancel.config.query") { content.getAsJsonObject("accountRemoval") }
    on("com.ralnevex.health.user.account.security.query") { call ->
        val agent = call.user
        obj("thirdInfoList" to call.own("thirdBind"), "realAuth" to agent.get("realAuth"))
    }
    // Health coins and the wallet's balance (in fen) that removal would clear.
    on("com.lejane.act.handler.user.account.info.query") { call ->
        val agent = call.user
        obj("accHistId" to agent.get("uid").asLong, "be" to (agent.get("be")?.asLong ?: 0L),
            "money" to call.balance(), "name" to agent.get("name").asString, "head" to agent.get("head").asString,
            "haveWithdraw" to call.own("withdraw").isNotEmpty(), "rightList" to call.own("right").map { it.get("name").asString })
    }
    on("com.ralnevex.health.user.account.cancel.code.verify") { call ->
        call.checkCode(call.need("code", "验证码"))
        null
    }
    on("com.ralnevex.health.user.account.cancel.submit") { call ->
        call.checkCode(call.need("code", "验证码"))
        val agent = call.user
        call.store.table("sms").removeIf { it.get("phone").asString == agent.get("phone").asString }
        agent.addProperty("accountStatus", 2)
        call.store.insert("accountRemoval", obj("uid" to call.uid, "reasonTypeList" to call.json("reasonTypeList"),
            "extendReason" to call.str("extendReason"), "time" to System.currentTimeMillis()))
        null
    }
    // A new phone number: one no other agent has, confirmed by the SMS code sent to it.
    on("com.ralnevex.health.user.phone.update.check") { call ->
        val phone = call.need("phone", "手机号")
        if (!Regex("1\\d{10}").matches(phone)) throw Refusal(10501, "手机号格式错误")
        if (call.store.table("agent").any { it.get("phone").asString == phone }) throw Refusal(1014, "该手机号已被绑定")
        null
    }
    on("com.ralnevex.health.user.phone.update") { call ->
        val phone = call.need("phone", "手机号")
        val sent = call.store.table("sms").firstOrNull { it.get("phone").asString == phone }
            ?: throw Refusal(10502, "请先获取验证码")
        if (sent.get("code").asString != call.need("code", "验证码")) throw Refusal(10502, "验证码错误")
        if (call.store.table("agent").any { it.get("phone").asString == phone }) throw Refusal(1014, "该手机号已被绑定")
        call.store.table("sms").remove(sent)
        call.user.addProperty("phone", phone)
        null
    }
    // Real-name verification asks the identity registry, an outside service that can't be had:
    // a well-formed request is answered not verified, and no real name is kept.
    on("com.ralnevex.health.user.real.name.auth") { call ->
        call.need("name", "姓名")
        val idCard = call.need("idCard", "身份证号")
        if (!Regex("\\d{15}|\\d{17}[\\dXx]").matches(idCard)) throw Refusal(1001, "身份证号码有误")
        throw Refusal(1001, "实名核验服务暂不可用，请稍后再试")
    }
    on("com.ralnevex.health.user.account.cancel.revert") { call ->
        val agent = call.user
        if (agent.get("accountStatus").asInt != 2) throw Refusal(1001, "账号没有在注销中")
        agent.addProperty("accountStatus", 1)
        null
    }
}

/** The SMS code last sent to the agent's phone must be [code]. */
private fun Call.checkCode(code: String) {
    val sent = store.table("sms").firstOrNull { it.get("phone").asString == user.get("phone").asString }
        ?: throw Refusal(10502, "请先获取验证码")
    if (sent.get("code").asString != code) throw Refusal(10502, "验证码错误")
}

/** The agent's wallet balance in fen: what was credited less what was withdrawn. */
fun Call.balance(): Long =
    own("income").sumOf { it.get("amount").asLong } - own("withdraw").sumOf { it.get("amount").asLong }

/**
 * The agent's business manager: the managers of each area (content.json) and the one the agent
 * chose, kept with the history of earlier ones.
 */
fun StandInServer.managerHandlers() {
    val managers = content.getAsJsonArray("managers").objects()
    fun Call.chosen(): List<JsonObject> = own("managerChoice").sortedByDescending { it.get("time").asLong }
    fun card(manager: JsonObject) = manager.deepCopy().apply { remove("adCode"); remove("city") }

    on("com.bradavik.handler.user.choose.agent.info.query") { call ->
        val adCode = call.str("adCode")
        val current = call.chosen().firstOrNull()?.let { row -> managers.first { it.get("uid") == row.get("agentUid") } }
        // No activation code for an agent not activated, as the activation panel answers (null):
        // the page keeps its activation row, the way to that panel.
        obj("activateCode" to null, "agentChange" to true, "showFlag" to true,
            "agentRecordStatus" to if (call.chosen().size > 1) 1 else 0,
            "agentInfo" to current?.let { card(it) },
            "haveAgent" to (adCode != null && managers.any { it.get("adCode").asString == adCode }),
            "servicerInfo" to content.get("servicer"))
    }
    on("com.bradavik.handler.user.choose.agent.list.query") { call ->
        val adCode = call.str("adCode")
        val current = call.chosen().firstOrNull()?.get("agentUid")
        val area = managers.filter { adCode == null || it.get("adCode").asString == adCode }
        val page = call.page(area, pageKeys = listOf("callType"), defaultSize = 10)
        obj("hasNextPage" to (call.int("callType", 1) * 10 < area.size), "pageIndex" to call.int("callType", 1),
            "agentDetailUrl" to "http://127.0.0.1:8080/h5/manager.html",
            "dataList" to page.map { card(it).apply {
                addProperty("choose", it.get("uid") == current)
                add("locationList", obj("adCode" to it.get("adCode").asString, "name" to it.get("city").asString).let { l -> com.google.gson.JsonArray().apply { add(l) } })
            } })
    }
    on("com.bradavik.handler.user.choose.agent") { call ->
        val agentUid = call.long("agentUid")
        managers.firstOrNull { it.get("uid").asLong == agentUid } ?: throw Refusal(1001, "没有这位业务经理")
        call.store.insert("managerChoice", obj("uid" to call.uid, "agentUid" to agentUid, "time" to System.currentTimeMillis()))
        null
    }
    // The managers the agent had before the current one, newest first.
    on("com.bradavik.handler.user.agent.learn.history.query") { call ->
        val earlier = call.chosen().drop(1).map { row -> card(managers.first { it.get("uid") == row.get("agentUid") }) }
        val page = call.page(earlier, pageKeys = listOf("pageIndex"))
        obj("hasNextPage" to (call.int("pageIndex", 1) * call.int("pageSize", 20) < earlier.size), "agentInfoList" to page)
    }
}

/** The personal information the app records having collected (the privacy lists read it back). */
fun StandInServer.privacyHandlers() {
    on("com.lejane.handler.user.info.collect.batch") { call ->
        val list = call.json("collectList")?.asJsonArray?.objects().orEmpty()
        for (item in list) {
            call.store.insert("collected", item.deepCopy().apply {
                addProperty("uid", call.uid)
                addProperty("time", System.currentTimeMillis())
            })
        }
        log("collected ${list.size} of ${call.uid}: ${list.joinToString { it.get("collectItem").asString }}")
        null
    }
}

/** The server's environment, which the system info screen shows beside the client's. */
fun StandInServer.environmentHandlers() {
    val started = java.time.LocalDateTime.now().withNano(0)
    on("com.lejane.handler.common.git.state") {
        "服务：本机替身服务（stubs/server）\r\n启动时间：$started\r\n当前版本：${content.getAsJsonObject("appVersion").get("versionName").asString}"
    }
}

/** The skins (content.json) and the one the agent reports using. */
fun StandInServer.skinHandlers() {
    val skins = content.getAsJsonArray("skins").objects()
    on("com.lejane.handler.user.skin.list.query") { obj("skinList" to skins) }
    on("com.lejane.handler.user.skin.update") { call ->
        val skinId = call.long("skinId")
        skins.firstOrNull { it.get("id").asLong == skinId } ?: throw Refusal(1001, "没有这个皮肤")
        call.user.addProperty("skinId", skinId)
        null
    }
}
