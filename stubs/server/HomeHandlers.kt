/*
 * The stand-in server's home group: the home's feed and cards, Ask, the AI-insurance homes, the
 * scanned codes, and the assistant's understanding behind BR_VOICE_URL. That last one stands in
 * for the voice SDK's language server: it matches the words of a question to the commands that
 * the app's own code carries out (content.json's "assistantCommands", each by its name and its
 * words; a route to a known place, "assistantRoutes"; an app of "downloadApps" to download,
 * "assistantDownloads"; a health question of "recommendQuestions") and answers in the dialog form
 * the app reads ("Just Talk Dialog Outputs");
 * a question it can't match gets an open-chat answer, which the app treats as not understood.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The dialog reply for [question]: a route to a place named in it (content.json's
 * assistantRoutes), an app named in it to download (assistantDownloads, with the apps of
 * downloadApps), else the matched command with its spoken sentence, else open chat.
 */
private fun StandInServer.understand(question: String): JsonObject {
    val outputs = JsonArray()
    val answer = route(question) ?: download(question) ?: command(question) ?: recommend(question)
    if (answer == null) {
        outputs.add(obj("Sentence" to obj("tag" to "chat", "status" to 1007, "Present" to 0)))
    } else {
        answer.forEach { outputs.add(it) }
    }
    return JsonObject().apply { add("Just Talk Dialog Outputs", outputs) }
}

private fun JsonObject.words() = getAsJsonArray("words").map { it.asString }

/** The robot command whose words (the longest one found) the question holds, with its sentence. */
private fun StandInServer.command(question: String): List<JsonObject>? {
    val matches = content.getAsJsonArray("assistantCommands").objects().mapNotNull { command ->
        command.words().filter { question.contains(it) }
            .maxByOrNull { it.length }?.let { command to it.length }
    }
    val command = matches.maxByOrNull { it.second }?.first ?: return null
    // A course named in the question goes first on the course cards (RobotCommand's params); a
    // symptom named for "nurse" is its care category (NurseInfo: id, name, parent's name).
    val params = when (command.get("name").asString) {
        "healthcourse" -> content.getAsJsonArray("courses").objects().map { it.get("title").asString }.filter { question.contains(it) }
        "nurse" -> content.getAsJsonArray("wellnessSymptoms").objects().filter { s -> s.words().any { question.contains(it) } }
            .map { obj("type" to it.get("type").asLong, "name" to it.get("name").asString, "content" to it.get("content").asString).toString() }
        else -> emptyList()
    }
    return listOf(obj("Sentence" to obj("tag" to "robot", "status" to 0, "Present" to 3, "Content" to command.get("reply").asString)),
        obj("App" to obj("App Name" to "robot", "behavior" to command.get("name").asString, "params" to params)))
}

/**
 * A health question the app's recommended questions answer (content.json's recommendQuestions,
 * by their words): the search result to rebuild ("Interface", Business, "disease"), with the
 * keywords named, which the app then searches for (symptom.words.search).
 */
private fun StandInServer.recommend(question: String): List<JsonObject>? {
    val keywords = content.getAsJsonArray("recommendQuestions").objects().filter { r -> r.words().any { question.contains(it) } }
        .map { it.get("keyword").asString }
    if (keywords.isEmpty()) return null
    return listOf(obj("Interface" to obj("App Name" to "Business", "Content" to "disease", "keyword" to keywords)))
}

/**
 * A route question: a route word and a known place named; the last place named is where to go,
 * one named before it where from (else the phone's own place), the mode by its words (RouteJsonParser's
 * route_map form: coordinates in millionths of a degree).
 */
private fun StandInServer.route(question: String): List<JsonObject>? {
    val routes = content.getAsJsonObject("assistantRoutes")
    if (routes.words().none { question.contains(it) }) return null
    val named = routes.getAsJsonArray("places").objects().filter { question.contains(it.get("name").asString) }
        .sortedBy { question.indexOf(it.get("name").asString) }
    val to = named.lastOrNull() ?: return null
    val from = named.dropLast(1).lastOrNull()
    val mode = routes.getAsJsonArray("modes").objects().firstOrNull { m -> m.words().any { question.contains(it) } }
    fun micro(place: JsonObject?, key: String) = listOfNotNull(place?.get(key)?.asDouble?.let { Math.round(it * 1_000_000) })
    val app = obj("App Name" to "route_map", "to_name" to listOf(to.get("name").asString), "to_city" to listOf(to.get("city").asString),
        "route_to_latitude" to micro(to, "lat"), "route_to_longitude" to micro(to, "lon"),
        "route_from_latitude" to micro(from, "lat"), "route_from_longitude" to micro(from, "lon"),
        "from_name" to listOfNotNull(from?.get("name")?.asString), "route_mode" to listOfNotNull(mode?.get("mode")?.asLong))
    return listOf(obj("Sentence" to obj("tag" to "poi", "status" to 0, "Present" to 3,
        "Content" to routes.get("reply").asString.format(to.get("name").asString))), obj("App" to app))
}

/**
 * An app to download: a download word and an app of downloadApps named; answered as the choice
 * card's selection ("60001", type 393217), each option as DownAppData reads it (package, name,
 * icon, -, address, -, version, joined by "$$").
 */
private fun StandInServer.download(question: String): List<JsonObject>? {
    val downloads = content.getAsJsonObject("assistantDownloads")
    if (downloads.words().none { question.contains(it) }) return null
    val apps = content.getAsJsonArray("downloadApps").objects().filter { question.contains(it.get("appName").asString) }
    if (apps.isEmpty()) return null
    val options = apps.map {
        listOf(it.get("packageName").asString, it.get("appName").asString, "", "", "http://127.0.0.1:8080" + it.get("path").asString,
            "", it.get("version").asString).joinToString("\$\$")
    }
    return listOf(obj("Selection" to obj("tag" to "openapp", "selection_id" to "60001", "Content" to downloads.get("reply").asString, "Options" to options)))
}

fun StandInServer.homeHandlers() {
    routes.add { http, path, form ->
        if (http != "POST" || path != "/nlp") return@add null
        val question = form["text"].orEmpty().trim()
        "application/json; charset=utf-8" to understand(question).toString().toByteArray()
    }
    // The assistant's voice collection config (VoiceCollectEntity, content.json's voiceCollect):
    // whether the recordings of recognised questions are collected, of what length, how many a
    // day, and under which upload path.
    on("com.lejane.handler.voice.collect.config") { _ ->
        content.getAsJsonObject("voiceCollect")
    }

    // The AI-insurance entry: the agent's standing there (AIUserInfo): whether they agreed to its
    // terms (licenseFlag) and the versions their organisation offers, the chosen one marked.
    on("com.bradavik.handler.user.agent.total.info") { call ->
        val agent = call.user
        val chosen = agent.get("insuranceVersion")?.asInt ?: 0
        obj(
            "name" to agent.get("name").asString,
            "sex" to agent.get("sex").asString,
            "head" to agent.get("head").asString,
            "licenseFlag" to (agent.get("licenseFlag")?.asInt ?: 0),
            "starConferenceFlag" to 0,
            "versionInfoList" to content.getAsJsonArray("insuranceVersions").map { it.asInt }
                .map { obj("type" to it, "chooseStatus" to if (it == chosen) 1 else 0) },
        )
    }
    on("com.bradavik.handler.user.agent.agreement.agree") { call ->
        call.user.addProperty("licenseFlag", 1)
        null
    }
    // The home's running activities (HouActionResult): each with its keyword and its type (the
    // app checks activation before a panel button of a type other than 0); the keywords of those
    // marked for the bottom bar are offered there. The app asks for them all, unpaged.
    on("com.lejane.act.handler.hou.activity.list.query") { _ ->
        val activities = content.getAsJsonArray("houActivities").objects()
        obj("actions" to activities.map { obj("keywordInfo" to it.get("keywordInfo"), "activityId" to it.get("activityId").asLong, "type" to it.get("type").asInt) },
            "bottomActions" to activities.filter { it.get("bottom").asBoolean }.map { it.get("keywordInfo") })
    }
    // The home's questions and operating items of the type asked for (content.json's operateItems).
    on("com.lejane.handler.operate.init.query") { call ->
        val type = call.int("type")
        content.getAsJsonArray("operateItems").objects().filter { it.get("type").asInt == type }
    }
    // The health-coin award the home asks for (AwardEntity): coins the agent earned since the
    // last question (the archive's reward and the like) are kept as an award, with the goods of
    // content.json's healthGoods that the agent's coins then reach, each given once; the answer
    // holds the awards newer than the award time sent.
    on("com.lejane.act.handler.user.coin.award.query") { call ->
        val coins = call.user.get("coins")?.asInt ?: 0
        val mine = call.own("coinAward")
        val earned = coins - mine.sumOf { it.get("amount").asInt }
        if (earned > 0) {
            val given = mine.flatMap { it.getAsJsonArray("goods").objects() }.map { it.get("rewardId").asLong }
            val goods = content.getAsJsonArray("healthGoods").objects()
                .filter { it.get("coins").asInt <= coins && it.get("rewardId").asLong !in given }
            call.store.insert("coinAward", obj("uid" to call.uid, "amount" to earned, "timeMillis" to System.currentTimeMillis(),
                "createTime" to java.time.LocalDateTime.now().toString(), "goods" to goods))
        }
        val fresh = call.own("coinAward").filter { it.get("timeMillis").asLong > call.long("timeMillis") }
        obj("coin" to coins, "timeMillis" to (fresh.maxOfOrNull { it.get("timeMillis").asLong } ?: call.long("timeMillis")),
            "healthCoinDataList" to fresh.map { obj("id" to it.get("id").asLong, "amount" to it.get("amount").asInt,
                "createTime" to it.get("createTime").asString, "description" to "健康币奖励", "property" to "coin") },
            "healthGoodsDataList" to fresh.flatMap { it.getAsJsonArray("goods").objects() },
            "powerHealthCoinDataList" to emptyList<Any>())
    }
    // The goods marquee (MarqueeEntity): the latest goods awards of all agents, newest first, with
    // the newest goods' picture and page.
    on("com.lejane.act.handler.coin.message.query") { call ->
        val given = call.store.table("coinAward").sortedByDescending { it.get("timeMillis").asLong }.flatMap { award ->
            award.getAsJsonArray("goods").objects().map { call.store.find("agent", "uid", award.get("uid").asLong) to it }
        }.take(10)
        obj("img" to given.firstOrNull()?.second?.get("goodsImg")?.asString, "url" to (given.firstOrNull()?.second?.get("rewardUrl")?.asString ?: ""),
            "contentList" to given.map { (agent, goods) -> "尾号" + agent?.get("phone")?.asString.orEmpty().takeLast(4) + "的用户领取了" + goods.get("goodsName").asString })
    }
    // The home's pop-up panel (PanelInfoResult): the first panel newer than the panel time the app
    // sends back (that of the last one it showed), so each shows once; none when none is newer.
    on("com.lejane.act.handler.agent.pop.panel.query") { call ->
        val since = call.long("timeStamp")
        obj("panelInfo" to content.getAsJsonArray("houPanels").objects().filter { it.get("timeStamp").asLong > since }
            .minByOrNull { it.get("timeStamp").asLong })
    }
    // The symptoms' search (AskSearchEntity): the recommended questions of the symptoms sent
    // (content.json's recommendQuestions, at most the limit sent), whether one offers the health
    // evaluation, and the health news and experts' answers whose titles hold a symptom's words.
    on("com.lejane.handler.symptom.words.search") { call ->
        val symptoms = call.json("symptoms")?.asJsonArray?.map { it.asString }.orEmpty()
        val found = content.getAsJsonArray("recommendQuestions").objects().filter { it.get("keyword").asString in symptoms }
            .take(call.int("limit", symptoms.size))
        val words = symptoms + found.flatMap { it.words() }
        fun named(items: String) = content.getAsJsonArray(items).objects().filter { i -> words.any { i.get("title").asString.contains(it) } }
        obj("askList" to found.flatMap { it.getAsJsonArray("askList").map { q -> q.asString } },
            "evaluateType" to found.any { it.get("evaluate").asBoolean },
            "infoList" to named("healthNews").map { obj("title" to it.get("title").asString, "infoId" to it.get("infoId").asLong,
                "likeNum" to it.get("supportNum").asString, "locationUrl" to it.get("locationUrl").asString, "image" to it.get("imageUrl").asString) },
            "expertAnswerList" to named("doctorAnswers").map { a ->
                val doctor = content.getAsJsonArray("doctors").objects().first { it.get("doctorId") == a.get("doctorId") }
                obj("title" to a.get("title").asString, "answerId" to a.get("answerId").asLong, "doctorId" to a.get("doctorId").asLong,
                    "listenNum" to a.get("listenTimes").asInt, "videoUrl" to a.get("radioUrl").asString, "litimg" to a.get("litimg").asString,
                    "tagId" to a.get("tagId").asLong, "doctorName" to doctor.get("name").asString, "headerImgUrl" to doctor.get("head").asString,
                    "hospital" to doctor.get("hospital").asString)
            })
    }
    // The health evaluations (EvaluateListResponseEntity): content.json's healthEvaluations, the
    // agent's archive as the user, and whether the agent has been through the list's guide.
    on("com.lejane.handler.health.evaluate.list") { call ->
        val agent = call.user
        obj("baseConfigUrl" to "http://127.0.0.1:8080/evaluate/", "resultPrefixUrl" to "http://127.0.0.1:8080/evaluate/result/",
            "userInfo" to obj("headUrl" to agent.get("head")?.asString, "name" to agent.get("name")?.asString,
                "birthday" to agent.get("birthday")?.asString?.toLongOrNull(), "sex" to agent.get("sex")?.asString, "be" to 0),
            "evaluateInfoList" to content.getAsJsonArray("healthEvaluations"), "checkGuide" to (agent.get("evaluateGuide") != null))
    }
    on("com.lejane.handler.health.evaluate.guide.update") { call ->
        call.user.addProperty("evaluateGuide", true)
        null
    }
    on("com.bradavik.handler.user.version.save") { call ->
        val type = call.int("type")
        if (content.getAsJsonArray("insuranceVersions").none { it.asInt == type }) throw Refusal(1001, "没有这个版本")
        call.user.addProperty("insuranceVersion", type)
        null
    }
}
