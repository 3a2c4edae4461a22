/*
 * The stand-in server's settings group: the agent's feedback, the app's current version (and its
 * package), account removal, the agent's manager and the privacy lists. The wallet's money leaves
 * through a payment service, which can't be had: a withdrawal is kept and answered unpaid.
 */
package server

import com.google.gson.JsonObject

fun StandInServer.settingsHandlers() {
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
