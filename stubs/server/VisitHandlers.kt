/*
 * The stand-in server's visit group: the agent's phone-visit records (a call to a customer kept as
 * an untreated record, completed on the edit screen, listed, counted and deleted), meetings with
 * customers, reminders and touch. Every record is the agent's own (a `uid` on each row).
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private fun Call.ownRow(table: String, id: Long): JsonObject =
    store.find(table, id = id)?.takeIf { it.get("uid")?.asLong == uid } ?: throw Refusal(1001, "记录不存在")

private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

private fun JsonObject.number(key: String): Long? = get(key)?.takeUnless { it.isJsonNull }?.asLong

/** The customer a record names: the kept customer with its id or phone, else one known by the phone alone. */
private fun Call.customerOf(row: JsonObject): JsonObject {
    val custId = row.number("custId") ?: 0L
    val phone = row.text("phone").orEmpty()
    val kept = own("customer").firstOrNull {
        (custId > 0 && (it.number("customerId") ?: it.number("id")) == custId) || (phone.isNotEmpty() && it.text("phone") == phone)
    }
    val id = kept?.let { it.number("customerId") ?: it.number("id") } ?: custId
    return obj(
        "customerId" to id, "custId" to id, "customerUid" to id,
        "name" to (kept?.text("name") ?: ""), "remarkName" to (row.text("remarkName") ?: kept?.text("remarkName") ?: ""),
        "head" to (kept?.text("head") ?: ""), "sex" to (kept?.text("sex") ?: ""), "phone" to phone,
        "createTime" to (row.number("createTime") ?: 0L), "activeStatus" to 0, "custTypes" to JsonArray(),
    )
}

/** Metres between two points of a location the app sends (lx longitude, ly latitude). */
private fun distance(a: JsonObject, b: JsonObject): Double {
    val (lat1, lat2) = Math.toRadians(a.get("ly").asDouble) to Math.toRadians(b.get("ly").asDouble)
    val dLon = Math.toRadians(b.get("lx").asDouble - a.get("lx").asDouble)
    val h = Math.sin((lat2 - lat1) / 2).let { it * it } + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2).let { it * it }
    return 2 * 6371000 * Math.asin(Math.sqrt(h))
}

/** How near the shaking person must be to where a touch was sent from. */
private const val TOUCH_REACH_METRES = 1000.0

/** A talk of [seconds] as the record shows it. */
private fun talkText(seconds: Long): String = if (seconds >= 60) "${seconds / 60}分${seconds % 60}秒" else "${seconds}秒"

fun StandInServer.visitHandlers() {
    // A call the agent made: kept as an untreated record of that phone (and customer, when known).
    on("com.bradavik.handler.user.agent.phone.visit.untreated.add") { call ->
        val phone = call.need("phone", "手机号")
        val now = System.currentTimeMillis()
        val row = call.store.insert("visit", obj(
            "uid" to call.uid, "phone" to phone, "custId" to call.long("custId").takeIf { it > 0 },
            "type" to call.int("type", 1), "actId" to call.str("actId"), "dataId" to call.str("dataId"),
            "talkTime" to call.str("talkTime")?.toLongOrNull(), "conclusionType" to call.str("conclusionType")?.toIntOrNull(),
            "phoneParam" to call.str("phoneParam"), "localId" to call.str("localId"),
            "createTime" to (call.long("localCreateTime").takeIf { it > 0 } ?: now), "completeStatus" to 0,
        ))
        obj("id" to row.number("id"), "callAdd" to call.has("talkTime"), "localId" to call.str("localId"))
    }

    on("com.bradavik.handler.user.agent.phone.visit.complete.info.query") { call ->
        val row = call.ownRow("visit", call.long("id"))
        val talk = row.number("talkTime")
        obj(
            "customer" to call.customerOf(row), "createTime" to row.number("createTime"), "phone" to row.text("phone"),
            "talkTime" to talk?.let { talkText(it) }, "talkTimeType" to (row.number("talkTimeType") ?: talk?.let { if (it > 0) 1 else 0 }),
            "conclusionType" to row.number("conclusionType"), "content" to row.text("content"),
            "remindContent" to row.text("remindContent"), "photos" to (row.get("photos") ?: JsonArray()),
            "showContract" to false, "startTime" to row.number("id"), "endTime" to row.number("time"),
            "contact" to row.number("contact"), "meeting" to row.number("meeting"), "meetingTime" to row.number("meetingTime"),
            "signRes" to row.number("signRes"),
        )
    }

    // The agent's entries on the edit screen complete the record.
    on("com.bradavik.handler.user.agent.phone.visit.complete.info.add") { call ->
        val row = call.ownRow("visit", call.long("id"))
        if (!call.has("conclusionType")) throw Refusal(1001, "请选择沟通结果")
        for (key in listOf("talkTimeType", "conclusionType", "photos", "content", "time", "remindContent", "remarkName",
            "contact", "meeting", "meetingTime", "signRes", "saleName", "saleJb", "subName", "subJb")) {
            if (call.has(key)) row.add(key, call.body.get(key))
        }
        row.addProperty("completeStatus", 1)
        row.addProperty("submitTime", System.currentTimeMillis())
        obj("status" to 1)
    }

    on("com.bradavik.handler.user.agent.phone.visit.delete") { call ->
        val row = call.ownRow("visit", call.long("id"))
        call.store.table("visit").remove(row)
        obj("status" to 1)
    }

    // The visit list: the agent's records, newest first, filtered by customer, phone, time and state.
    on("com.bradavik.handler.agent.phone.visit.list") { call ->
        val custId = call.long("custId")
        val phone = call.str("phone")
        val begin = call.long("beginTime")
        val end = call.long("endTime")
        val rows = call.own("visit").filter { row ->
            (custId == 0L || row.number("custId") == custId) &&
                (phone.isNullOrEmpty() || row.text("phone").orEmpty().contains(phone)) &&
                (begin == 0L || (row.number("createTime") ?: 0) >= begin) &&
                (end == 0L || (row.number("createTime") ?: 0) <= end) &&
                (!call.has("completeStatus") || row.number("completeStatus") == call.long("completeStatus"))
        }.sortedByDescending { it.number("createTime") }
        val page = call.page(rows, pageKeys = listOf("pageIndex"))
        val size = call.int("pageSize", 20)
        obj(
            "time" to System.currentTimeMillis(), "totalCount" to rows.size,
            "haveNextPage" to (call.int("pageIndex", 1) * size < rows.size),
            "recordList" to page.map { row ->
                val customer = call.customerOf(row)
                val name = customer.text("remarkName")?.takeIf { it.isNotEmpty() } ?: customer.text("name").orEmpty()
                obj(
                    "id" to row.number("id"), "type" to (if (row.number("completeStatus") == 1L) 1 else 0),
                    "name" to name.ifEmpty { row.text("phone") }, "displayName" to name, "fallbackName" to row.text("phone"),
                    "headerUrl" to customer.text("head"), "headerId" to customer.number("customerId")?.takeIf { it > 0 },
                    "content" to row.text("content"), "status" to (if (row.number("completeStatus") == 1L) 2 else 1),
                    "submitTime" to row.number("createTime"), "detailSubmitTime" to row.number("submitTime"),
                    "overdueTime" to 24 * 3600 * 1000L,
                )
            },
        )
    }

    on("com.bradavik.handler.user.agent.phone.visit.info.query") { call ->
        obj("untreatedTotalCount" to call.own("visit").count { it.number("completeStatus") == 0L })
    }

    // Meetings with customers: the form's settings (the date of the meeting, the places within
    // reach, pictures by camera and album), then what the agent submits, listed, opened, deleted.
    on("com.bradavik.handler.user.meeting.config.query") { _ ->
        obj("date" to System.currentTimeMillis().toString(), "locationCode" to 3000, "meetType" to "12", "showReceipt" to false)
    }

    on("com.bradavik.handler.user.meeting.submit") { call ->
        val phone = call.need("phone", "手机号")
        val name = call.need("name", "姓名")
        if ((call.json("pics") as? JsonArray)?.size() ?: 0 == 0) throw Refusal(1001, "请上传照片")
        val row = call.store.insert("meeting", obj(
            "uid" to call.uid, "custId" to call.long("custId").takeIf { it > 0 }, "phone" to phone, "name" to name,
            "meetingTime" to (call.long("meetingTime").takeIf { it > 0 } ?: System.currentTimeMillis()),
            "pics" to call.json("pics"), "content" to call.str("content"), "meetingStatus" to 1,
        ), idKey = "meetingId")
        for (key in listOf("latitude", "longitude", "provinceName", "cityName", "countyName", "streetName", "poiName", "address")) {
            call.str(key)?.let { row.addProperty(key, it) }
        }
        obj("custId" to (row.number("custId") ?: row.number("meetingId")))
    }

    on("com.bradavik.handler.agent.meeting.record.query") { call ->
        val custId = call.long("custId")
        val begin = call.long("beginTime")
        val end = call.long("endTime")
        val rows = call.own("meeting").filter { row ->
            (custId == 0L || row.number("custId") == custId) &&
                (!call.has("meetingStatus") || row.number("meetingStatus") == call.long("meetingStatus")) &&
                (begin == 0L || (row.number("meetingTime") ?: 0) >= begin) && (end == 0L || (row.number("meetingTime") ?: 0) <= end)
        }.sortedByDescending { it.number("meetingTime") }
        val page = call.page(rows, pageKeys = listOf("pageIndex"))
        obj(
            "hasNextPage" to (call.int("pageIndex", 1) * call.int("pageSize", 20) < rows.size), "totalCount" to rows.size,
            "recordList" to page.map { row ->
                val record = row.deepCopy().apply {
                    remove("uid")
                    addProperty("cusName", row.text("name"))
                    addProperty("showPic", true)
                    addProperty("type", 1)
                }
                obj("type" to 2, "meetingRecord" to record)
            },
        )
    }

    on("com.bradavik.handler.user.meeting.detail.query") { call ->
        call.own("meeting").firstOrNull { it.number("meetingId") == call.long("meetingId") }
            ?.deepCopy()?.apply { remove("uid"); addProperty("showPic", true) } ?: throw Refusal(1001, "记录不存在")
    }

    on("com.bradavik.handler.user.meeting.delete") { call ->
        val row = call.own("meeting").firstOrNull { it.number("meetingId") == call.long("meetingId") } ?: throw Refusal(1001, "记录不存在")
        call.store.table("meeting").remove(row)
        obj("status" to 1)
    }

    // Touch: a touch the agent sends to a customer is kept with the place it was sent from.
    on("com.bradavik.handler.user.agent.touch.send") { call ->
        val customer = call.customerOf(obj("custId" to call.long("custId")))
        val row = call.store.insert("touch", obj(
            "uid" to call.uid, "custId" to customer.number("customerId"), "phone" to customer.text("phone"),
            "method" to call.int("method"), "giftName" to call.str("giftName"), "location" to call.json("location"),
            "agentName" to call.user.text("name"), "agentHead" to call.user.text("head"), "answered" to false,
        ), idKey = "touchId")
        obj("touchId" to row.number("touchId"), "seconds" to 60, "interval" to 3)
    }

    // A shake: the person's place is matched with the touches sent to their number from within
    // reach that are not answered yet; none near is told with 90105, no place with 90102.
    on("com.bradavik.handler.user.customer.touch.query.v2") { call ->
        val here = call.json("location")?.takeIf { it.isJsonObject }?.asJsonObject
            ?.takeIf { it.number("lx") != null && it.number("ly") != null } ?: throw Refusal(90102, "定位失败")
        val phone = call.user.text("phone")
        val touch = call.store.table("touch").lastOrNull { row ->
            row.text("phone") == phone && row.get("answered")?.asBoolean == false &&
                (row.get("location") as? JsonObject)?.takeIf { it.has("lx") && it.has("ly") }?.let { distance(it, here) <= TOUCH_REACH_METRES } == true
        } ?: throw Refusal(90105, "附近没有找到向您发起触达的代理人")
        obj(
            "timerData" to null,
            "customerQueryData" to obj(
                "touchId" to touch.number("touchId"), "agentHead" to touch.text("agentHead"), "agentName" to touch.text("agentName"),
                "message" to null, "verifyFlag" to false, "needAgentReply" to false, "agentTeam" to null,
                "giftName" to touch.text("giftName"), "costCoin" to null, "method" to touch.number("method"),
            ),
        )
    }
}
