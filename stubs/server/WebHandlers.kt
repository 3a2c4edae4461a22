/*
 * The stand-in server's group for web pages and their bridges, the background services'
 * requests (configs, tasks, awards, reports) and push. The pages (content.json "webPages") are
 * served by GET: at their path, or, for the pages under H5_URL_PREFIX, by the "obey" or "type"
 * that the app puts after the prefix (in the path or the query).
 */
package server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

fun StandInServer.webHandlers() {
    reportHandlers()
    historyHandlers()
    stepHandlers()
    playerHandlers()
    // The AI-insurance config (content.json "insuranceConfig") that the insurance module's config
    // sync asks for when the home comes to the front; the app sends the version it holds.
    on("com.bradavik.handler.insurance.config") { call ->
        val config = content.getAsJsonObject("insuranceConfig")
        log("insurance config ${config.get("versionNum")} for held ${call.int("versionNum")}")
        config
    }
    // The start screen's ad (content.json "startAd"), which the app caches for its next start; it
    // sends the id of the ad it has cached (0 for none).
    on("com.lejane.handler.advertise.query") { call ->
        val ad = content.getAsJsonObject("startAd")
        log("start ad ${ad.get("id")} for cached ${call.long("id")}")
        ad
    }
    val pages = content.getAsJsonArray("webPages").objects()
    routes.add { http, path, query ->
        if (http != "GET") return@add null
        val fields = query + parseForm(path.removePrefix("/"))
        val page = pages.firstOrNull { it.get("path")?.asString == path }
            ?: pages.firstOrNull { page -> listOf("obey", "type").any { key -> page.has(key) && page.get(key).asString == fields[key] } }
        page?.let { "text/html; charset=utf-8" to it.get("html").asString.toByteArray() }
            ?: if (path.startsWith("/h5/img/")) "image/png" to picture() else null
    }
}

/** The pages' pictures: a plain light-blue square. */
private fun picture(): ByteArray {
    val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = Color(0x9CD3F5); fillRect(0, 0, 64, 64); dispose() }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/** The reports the app's receivers and background services send. */
fun StandInServer.reportHandlers() {
    // The phone's device info, reported once a day by the time receiver: one row per agent and phone.
    on("com.lejane.handler.user.device.info.save") { call ->
        val imei = call.str("imei").orEmpty()
        call.store.table("device").removeIf { it.get("uid").asLong == call.uid && it.get("imei")?.asString.orEmpty() == imei }
        val row = call.store.insert("device", call.body.deepCopy().apply {
            addProperty("uid", call.uid)
            addProperty("imei", imei)
            addProperty("time", System.currentTimeMillis())
        })
        log("device ${row.get("phoneModel")?.asString} ${row.get("resolution")?.asString} of ${call.uid} kept")
        null
    }
}

/**
 * The day step counts the phone kept while not uploaded (RefreshStepCountService): one row per
 * agent and day, the latest count of the day.
 */
fun StandInServer.stepHandlers() {
    on("com.lejane.handler.user.step.upload") { call ->
        for (item in call.json("stepList")?.asJsonArray?.objects().orEmpty()) {
            val date = item.get("uploadDate").asString
            call.own("steps").firstOrNull { it.get("uploadDate").asString == date }?.let { call.store.table("steps").remove(it) }
            call.store.insert("steps", obj("uid" to call.uid, "uploadDate" to date, "step" to item.get("step").asLong))
            log("steps of ${call.uid} on $date: ${item.get("step").asLong} kept")
        }
        true
    }
}

/**
 * The expert answers' player (DetailPlayerActivity): the answers related to the one playing (its
 * health tag's, content.json "doctorAnswers", with their doctors), paged after the last one listed
 * (onlyVideo), and the agent's likes, kept.
 */
fun StandInServer.playerHandlers() {
    val answers = content.getAsJsonArray("doctorAnswers").objects()
    val doctors = content.getAsJsonArray("doctors").objects()
    fun answer(id: Long) = answers.firstOrNull { it.get("answerId").asLong == id } ?: throw Refusal(1001, "回答不存在: $id")
    on("com.lejane.handler.expert.answer.related.list") { call ->
        val tagId = answer(call.long("answerId")).get("tagId").asLong
        val related = answers.filter { it.get("tagId").asLong == tagId }
        val after = if (call.has("onlyVideo")) related.indexOfFirst { it.get("answerId").asLong == call.long("onlyVideo") } + 1 else 0
        related.drop(after).take(10).map { item ->
            val doctor = doctors.first { it.get("doctorId").asLong == item.get("doctorId").asLong }
            obj("answer" to item, "doctor" to obj("doctorId" to doctor.get("doctorId").asLong, "head" to doctor.get("head").asString,
                "name" to doctor.get("name").asString, "position" to doctor.get("position").asString), "radioStatus" to 0, "remainderTime" to 0)
        }
    }
    on("com.lejane.handler.expert.answer.like.query") { call ->
        val id = answer(call.long("answerId")).get("answerId").asLong
        obj("likeStatus" to if (call.own("answerLike").any { it.get("answerId").asLong == id }) 1 else 0)
    }
    on("com.lejane.handler.expert.answer.like") { call ->
        val id = answer(call.long("answerId")).get("answerId").asLong
        if (call.own("answerLike").none { it.get("answerId").asLong == id }) {
            call.store.insert("answerLike", obj("uid" to call.uid, "answerId" to id))
        }
        null
    }
}

/**
 * The agent's listening history of the doctors' answers (content.json "radioAnswers", and the
 * experts' "doctorAnswers" with their doctor's name, position and picture), which the sign-in sync
 * (SyncLoginDataService) uploads from the phone and downloads back.
 */
fun StandInServer.historyHandlers() {
    val doctors = content.getAsJsonArray("doctors").objects()
    val answers = content.getAsJsonArray("radioAnswers").objects() + content.getAsJsonArray("doctorAnswers").objects().map { answer ->
        val doctor = doctors.first { it.get("doctorId") == answer.get("doctorId") }
        answer.deepCopy().apply {
            addProperty("doctorName", doctor.get("name").asString)
            addProperty("doctorDesc", doctor.get("position").asString)
            addProperty("headImgUrl", doctor.get("head").asString)
        }
    }
    on("com.lejane.handler.user.answer.history.sync") { call ->
        val sent = call.json("answerList")?.asJsonArray?.objects().orEmpty()
        for (item in sent) {
            val answerId = item.get("answerId").asLong
            val kept = call.own("listenHistory").firstOrNull { it.get("answerId").asLong == answerId }
            val time = item.get("listenTime")?.takeUnless { it.isJsonNull }?.asLong ?: 0L
            if (kept == null) call.store.insert("listenHistory", obj("uid" to call.uid, "answerId" to answerId, "listenTime" to time))
            else kept.addProperty("listenTime", maxOf(time, kept.get("listenTime").asLong))
        }
        true
    }
    // The kept history with each answer's title, doctor and media, latest first.
    on("com.lejane.handler.user.answer.history.query") { call ->
        call.own("listenHistory").sortedByDescending { it.get("listenTime").asLong }.mapNotNull { row ->
            answers.firstOrNull { it.get("answerId") == row.get("answerId") }?.deepCopy()?.apply {
                addProperty("listenTime", row.get("listenTime").asLong)
            }
        }
    }
}
