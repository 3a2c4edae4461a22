/*
 * The stand-in server's events group: the agent's sign-in activities (created, changed, listed by
 * their state against the server's clock, deleted), signing people in to them by their QR code,
 * the list of who signed in, and the activity's pictures; and the AI small meetings.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** An activity's limits: how many agents' job numbers one takes, and the largest target number. */
private const val EVERY_MAX_AGENT_COUNT = 50
private const val MAX_TARGET_COUNT = 99999

/** How many pictures of an event one agent may add. */
private const val PICTURES_PER_AGENT = 9

/** The refusals the scan sign-in reads: signed in already, and the activity over. */
private const val SIGNED_ALREADY = 1100115
private const val ACTIVITY_OVER = 1100117

private fun Call.activity(id: Long): JsonObject =
    store.find("scanActivity", id = id) ?: throw Refusal(1001, "活动不存在")

/** The agent's own activity: another agent's can't be changed. */
private fun Call.ownActivity(id: Long): JsonObject =
    activity(id).takeIf { it.get("uid").asLong == uid } ?: throw Refusal(1001, "只有活动的创建人可以操作")

private fun Call.signsOf(id: Long) = store.table("scanSign").filter { it.get("actId").asLong == id }

/** A row of the sign-in activity list (ScanActivityEntity). */
private fun Call.activityRow(act: JsonObject): JsonObject {
    val id = act.get("id").asLong
    val own = act.get("uid").asLong == uid
    return obj(
        "id" to id,
        "type" to 0,
        "name" to act.get("name").asString,
        "startTime" to act.get("startTime").asLong,
        "endTime" to act.get("endTime").asLong,
        "minutes" to act.get("minutes").asInt,
        "signCount" to signsOf(id).size,
        "isCreator" to own,
        "hasQrCode" to own,
        "canUploadImage" to own,
        "qrCodeUrl" to "http://127.0.0.1:8080/act/scan?id=$id",
        "scanState" to true,
    )
}

/** The activities the agent made or whose job numbers hold the agent's. */
private fun Call.myActivities(): List<JsonObject> {
    val jobNumber = user.get("saleCode")?.takeUnless { it.isJsonNull }?.asString
    return store.table("scanActivity").filter { act ->
        act.get("uid").asLong == uid || (jobNumber != null && act.getAsJsonArray("jobNumbers").any { it.asString == jobNumber })
    }.sortedByDescending { it.get("id").asLong }
}

fun StandInServer.eventHandlers() {
    // The list by tab (1 all, 2 ongoing, 3 not started, 4 over), twenty at a time: "DOWN" the
    // first page, "UP" the page after the row that sortValue names.
    on("com.lejane.act.handler.scan.list.query") { call ->
        val now = System.currentTimeMillis()
        val all = call.myActivities().filter { act ->
            val start = act.get("startTime").asLong
            val end = act.get("endTime").asLong
            when (call.int("type", 1)) {
                2 -> now in (start + 1) until end
                3 -> now <= start
                4 -> now >= end
                else -> true
            }
        }
        val key = all.indexOfFirst { it.get("id").asLong == call.long("sortValue") }
        val from = if (call.str("operate") != "UP") 0 else if (key < 0) all.size else key + 20
        val page = all.drop(from).take(20)
        obj(
            "serverTime" to now,
            "modifyFlag" to true,
            "sumAgentCount" to call.myActivities().flatMap { it.getAsJsonArray("jobNumbers").map { n -> n.asString } }.toSet().size,
            "everyMaxAgentCount" to EVERY_MAX_AGENT_COUNT,
            "targetFlag" to true,
            "maxTargetCount" to MAX_TARGET_COUNT,
            "activityList" to page.map { call.activityRow(it) },
        )
    }

    // Creates (no id or id 0) or changes the agent's activity.
    on("com.lejane.act.handler.scan.modify") { call ->
        val name = call.need("name", "活动名称")
        val start = call.long("startTime")
        val end = call.long("endTime")
        if (start <= 0 || end <= start) throw Refusal(1001, "结束时间须晚于开始时间")
        val jobNumbers = call.json("jobNumbers")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        if (jobNumbers.size() > EVERY_MAX_AGENT_COUNT) throw Refusal(1001, "每个活动最多${EVERY_MAX_AGENT_COUNT}名代理人")
        val id = call.long("id")
        val act = if (id > 0) call.ownActivity(id)
        else call.store.insert("scanActivity", obj("uid" to call.uid, "createTime" to System.currentTimeMillis()))
        act.addProperty("name", name)
        act.addProperty("startTime", start)
        act.addProperty("endTime", end)
        act.addProperty("minutes", call.int("minutes"))
        act.add("jobNumbers", jobNumbers)
        act.addProperty("targetNumber", call.str("targetNumber").orEmpty())
        null
    }

    on("com.lejane.act.handler.scan.info") { call ->
        val act = call.activity(call.long("id"))
        obj(
            "name" to act.get("name").asString,
            "startTime" to act.get("startTime").asLong,
            "endTime" to act.get("endTime").asLong,
            "minutes" to act.get("minutes").asString,
            "jobNumbers" to act.getAsJsonArray("jobNumbers"),
            "targetNumber" to act.get("targetNumber").asString,
        )
    }

    on("com.lejane.act.handler.scan.delete") { call ->
        val act = call.ownActivity(call.long("id"))
        call.store.table("scanActivity").remove(act)
        call.store.table("scanSign").removeIf { it.get("actId").asLong == act.get("id").asLong }
        null
    }

    // A person signed in to the activity by the phone their QR code gave; once each, while it runs.
    on("com.lejane.act.handler.scan.data.create") { call ->
        val act = call.activity(call.long("id"))
        val phone = call.need("phone", "手机号")
        if (System.currentTimeMillis() >= act.get("endTime").asLong) throw Refusal(ACTIVITY_OVER, "活动已结束")
        if (call.signsOf(act.get("id").asLong).any { it.get("phone").asString == phone }) throw Refusal(SIGNED_ALREADY, "已签到")
        val person = call.store.table("agent").firstOrNull { it.get("phone").asString == phone }
        call.store.insert("scanSign", obj(
            "actId" to act.get("id").asLong,
            "phone" to phone,
            "name" to person?.get("name")?.asString.orEmpty(),
            "createTime" to System.currentTimeMillis(),
        ))
        null
    }

    // The event's pictures (UploadImageResultEntity), thirty at a time after picId: everyone's,
    // and the agent's own; pictures may be added until a day after the event ends.
    on("com.lejane.act.handler.scan.upload.query") { call ->
        val act = call.activity(call.long("insActId"))
        val pictures = call.store.table("scanPic").filter { it.get("actId").asLong == act.get("id").asLong }
            .sortedByDescending { it.get("picId").asLong }
        val after = if (call.has("picId")) pictures.indexOfFirst { it.get("picId").asLong == call.long("picId") } + 1 else 0
        val page = pictures.drop(after).take(call.int("pageSize", 30))
        obj(
            "uploadLimitCount" to PICTURES_PER_AGENT,
            "actId" to act.get("id").asLong,
            "uploadTimeout" to act.get("endTime").asLong + 24 * 3600_000L,
            "uploadTimeoutContent" to act.get("name").asString,
            "bgImg" to "",
            "hasNextPage" to (after + page.size < pictures.size),
            "picInfos" to page,
            "myPicInfos" to pictures.filter { it.get("uid").asLong == call.uid },
        )
    }
}
