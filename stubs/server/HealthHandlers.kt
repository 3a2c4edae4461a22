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
    fun news(infoId: Long): JsonObject? = content.getAsJsonArray("healthNews").objects().firstOrNull { it.get("infoId").asLong == infoId }
    fun doctor(doctorId: Long): JsonObject = content.getAsJsonArray("doctors").objects().first { it.get("doctorId").asLong == doctorId }
    // A news item and an expert's answer as the lists of PageResult.Data read them.
    fun newsItem(news: JsonObject) = obj("itemType" to 0, "title" to news.get("title").asString, "infoId" to news.get("infoId").asInt,
        "likeNum" to news.get("supportNum").asString, "locationUrl" to news.get("locationUrl").asString,
        "image" to news.get("imageUrl").asString)
    fun answerItem(answer: JsonObject): JsonObject {
        val doctor = doctor(answer.get("doctorId").asLong)
        return obj("itemType" to 1, "title" to answer.get("title").asString, "answerId" to answer.get("answerId").asInt,
            "doctorId" to doctor.get("doctorId").asInt, "listenNum" to answer.get("listenTimes").asInt,
            "videoUrl" to answer.get("videoUrl").asString, "headerImgUrl" to doctor.get("head").asString,
            "doctorName" to doctor.get("name").asString, "hospital" to doctor.get("hospital").asString,
            "tagId" to answer.get("tagId").asInt)
    }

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

    // The body-fat scale's cloud copy, the agent's own: scales (by mac), the people measured on
    // them (users) and their readings (records), each with the server id the app keeps.
    on("com.lejane.handler.scales.info.query") { call ->
        obj("scales" to mine(call, "scale"), "scalesUsers" to mine(call, "scaleUser"))
    }
    on("com.lejane.handler.scales.save") { call ->
        val saved = call.json("scalesList")?.asJsonArray?.objects().orEmpty().map { scale ->
            val mac = scale.get("mac").asString
            val kept = mine(call, "scale").firstOrNull { it.get("mac").asString.equals(mac, true) }
                ?: call.store.insert("scale", scale.deepCopy().apply {
                    addProperty("uid", call.uid)
                    addProperty("updateTime", System.currentTimeMillis())
                }, idKey = "serverScaleId")
            obj("serverScaleId" to kept.get("serverScaleId").asLong, "mac" to mac)
        }
        obj("scalesList" to saved)
    }
    on("com.lejane.handler.scales.update") { call ->
        for (change in call.json("scalesList")?.asJsonArray?.objects().orEmpty()) {
            val scale = mineById(call, "scale", "serverScaleId", change) ?: throw Refusal(12602, "秤不存在")
            scale.addProperty("name", change.get("name")?.asString)
            scale.addProperty("updateTime", System.currentTimeMillis())
        }
        obj("status" to 1)
    }
    on("com.lejane.handler.scales.delete") { call ->
        val ids = ids(call, "serverScaleIds")
        call.store.table("scale").removeIf { it.get("uid").asLong == call.uid && it.get("serverScaleId").asLong in ids }
        obj("status" to 1)
    }
    on("com.lejane.handler.scales.users.save") { call ->
        val saved = call.json("scalesUsersList")?.asJsonArray?.objects().orEmpty().map { user ->
            val appUid = user.get("appUid").asString
            mine(call, "scaleUser").firstOrNull { it.get("appUid").asString == appUid }
                ?: call.store.insert("scaleUser", user.deepCopy().apply { addProperty("uid", call.uid) }, idKey = "serverUserId")
        }
        obj("scalesUsersList" to saved)
    }
    // The changes made to the people measured (name, birthday, height, age, type).
    on("com.lejane.handler.scales.users.delete") { call ->
        for (change in call.json("scalesUsersList")?.asJsonArray?.objects().orEmpty()) {
            val user = mineById(call, "scaleUser", "serverUserId", change) ?: throw Refusal(12601, "成员不存在")
            change.get("name")?.let { user.add("nike", it) }
            for (key in listOf("birthDay", "height", "age", "type")) change.get(key)?.let { user.add(key, it) }
        }
        obj("status" to 1)
    }
    on("com.lejane.handler.scales.users.delete.by.ids") { call ->
        val ids = ids(call, "serverUserIds")
        call.store.table("scaleUser").removeIf { it.get("uid").asLong == call.uid && it.get("serverUserId").asLong in ids }
        call.store.table("scaleRecord").removeIf { it.get("uid").asLong == call.uid && it.get("serverUserId")?.asLong in ids }
        obj("status" to 1)
    }
    on("com.lejane.handler.scales.records.save") { call ->
        val saved = call.json("recordsList")?.asJsonArray?.objects().orEmpty().map { record ->
            val appRecordId = record.get("appRecordId").asString
            val kept = mine(call, "scaleRecord").firstOrNull { it.get("appRecordId").asString == appRecordId }
                ?: call.store.insert("scaleRecord", record.deepCopy().apply { addProperty("uid", call.uid) }, idKey = "serverRecordId")
            obj("serverRecordId" to kept.get("serverRecordId").asLong, "appRecordId" to appRecordId)
        }
        obj("recordsList" to saved)
    }
    on("com.lejane.handler.scales.records.delete") { call ->
        val ids = ids(call, "serverRecordIds")
        call.store.table("scaleRecord").removeIf { it.get("uid").asLong == call.uid && it.get("serverRecordId").asLong in ids }
        obj("status" to 1)
    }
    // A page of readings in id order: after endFlagId going up, before startFlagId going down.
    on("com.lejane.handler.scales.records.query") { call ->
        val after = call.str("endFlagId")?.toLongOrNull()
        val before = call.str("startFlagId")?.toLongOrNull()
        val records = mine(call, "scaleRecord").sortedBy { it.get("serverRecordId").asLong }
            .filter { r -> val id = r.get("serverRecordId").asLong; (after == null || id > after) && (before == null || id < before) }
        val page = if (call.str("operate") == "DOWN") records.reversed() else records
        obj("records" to page.take(call.int("pageSize", 30)))
    }

    // The health courses (content.json), with how often the agent has practised each.
    on("com.lejane.handler.health.course.list") { call ->
        val practised = mine(call, "coursePractice")
        obj(
            "courseUserDatas" to content.getAsJsonArray("courses"),
            "courseActiveDatas" to practised.map { obj("courseId" to it.get("courseId").asInt, "count" to it.get("count").asInt) },
        )
    }

    // The day's health knowledge card (one of content.json's, by the day of the year), with
    // whether the agent has liked it; a like is kept for the agent.
    on("com.lejane.handler.health.card.list.query") { call ->
        val cards = content.getAsJsonArray("healthCards").objects()
        val card = cards[java.time.LocalDate.now().dayOfYear % cards.size]
        val cardId = card.get("cardId").asLong
        val liked = mine(call, "healthCardLike").any { it.get("cardId").asLong == cardId }
        obj("cardId" to cardId, "url" to card.get("url").asString, "status" to if (liked) 1 else 0)
    }
    on("com.lejane.handler.health.card.like") { call ->
        val cardId = call.need("id").toLong()
        if (content.getAsJsonArray("healthCards").objects().none { it.get("cardId").asLong == cardId }) throw Refusal(12201, "卡片不存在")
        if (mine(call, "healthCardLike").none { it.get("cardId").asLong == cardId }) {
            call.store.table("healthCardLike").add(obj("uid" to call.uid, "cardId" to cardId))
        }
        obj("status" to true)
    }

    // A health card sent to a friend: the share is kept for the agent under the name and the
    // greetings given, with its link (the card's page with the share's id); sending it through a
    // chat app counts it; a GET of the link counts a view. "My health cards" lists the shares,
    // newest first, a page before (DOWN) or after (UP) the share id sent.
    on("com.lejane.handler.health.card.share") { call ->
        val cardId = call.need("cardId").toLong()
        val card = content.getAsJsonArray("healthCards").objects().firstOrNull { it.get("cardId").asLong == cardId }
            ?: throw Refusal(12201, "卡片不存在")
        val share = call.store.insert("healthCardShare", obj("uid" to call.uid, "cardId" to cardId,
            "title" to card.get("title").asString, "appName" to call.need("name", "称呼"),
            "greetings" to call.str("greetings").orEmpty(), "sent" to 0), idKey = "shareId")
        share.addProperty("link", card.get("url").asString + "?shareId=" + share.get("shareId").asLong)
        obj("shareId" to share.get("shareId").asLong, "link" to share.get("link").asString,
            "title" to card.get("title").asString, "image" to "")
    }
    on("com.lejane.handler.health.card.share.notice") { call ->
        val shareId = call.need("shareId").toLong()
        val share = mine(call, "healthCardShare").firstOrNull { it.get("shareId").asLong == shareId }
            ?: throw Refusal(12202, "分享不存在")
        share.addProperty("sent", share.get("sent").asInt + 1)
        share.addProperty("channel", call.int("channel"))
        null
    }
    routes.add { http, path, query ->
        val shareId = query["shareId"]?.toLongOrNull()
        val share = store.table("healthCardShare").firstOrNull { it.get("shareId").asLong == shareId }
        if (http != "GET" || share == null || !path.startsWith("/healthcard/")) return@add null
        store.insert("healthCardView", obj("shareId" to shareId, "nick" to "", "image" to "", "type" to 1,
            "time" to System.currentTimeMillis()))
        "text/html; charset=utf-8" to "<html><body><h1>${share.get("title").asString}</h1><p>${share.get("greetings").asString}</p></body></html>".toByteArray()
    }
    // Who watched a share of the agent's: its views, a page after the view id sent (1 at first).
    on("com.lejane.handler.health.card.share.trace.list") { call ->
        val shareId = call.need("shareId").toLong()
        if (mine(call, "healthCardShare").none { it.get("shareId").asLong == shareId }) throw Refusal(12202, "分享不存在")
        val after = call.long("lastId").takeIf { it > 1 } ?: 0
        val views = call.store.table("healthCardView").filter { it.get("shareId").asLong == shareId && it.get("id").asLong > after }
        obj("list" to views.take(call.int("pageSize", 20)), "infoId" to shareId)
    }
    on("com.lejane.handler.health.card.record.list") { call ->
        val views = call.store.table("healthCardView")
        val shares = mine(call, "healthCardShare").sortedByDescending { it.get("shareId").asLong }.map { share ->
            share.deepCopy().apply {
                addProperty("id", share.get("shareId").asLong)
                addProperty("browseCount", views.count { it.get("shareId").asLong == share.get("shareId").asLong })
            }
        }
        val at = call.long("shareId")
        val page = when {
            at == 0L -> shares
            call.str("operate") == "UP" -> shares.filter { it.get("id").asLong < at }
            else -> shares.filter { it.get("id").asLong > at }
        }.take(20)
        obj("records" to page, "shareCount" to shares.size, "browsedCount" to shares.sumOf { it.get("browseCount").asInt },
            "lastShareTime" to "")
    }

    // Health news (content.json): the agent's collection, votes and views of an item.
    // The health news of a channel (InfoItem), newest first: a page of pageSize from the top, or
    // anchored on an item held: "DOWN" the newer ones, "UP" the older ones.
    on("com.lejane.handler.health.info.channel.list") { call ->
        val anchor = call.str("infoId")?.toLongOrNull()
        val direction = call.str("direction")
        content.getAsJsonArray("healthNews").objects().filter { it.get("channelId").asInt == call.int("channelId") }
            .sortedByDescending { it.get("infoId").asLong }
            .filter { anchor == null || if (direction == "UP") it.get("infoId").asLong < anchor else it.get("infoId").asLong > anchor }
            .take(call.int("pageSize", 20))
            .map { obj("id" to it.get("infoId").asLong, "infoId" to it.get("infoId").asLong, "title" to it.get("title").asString,
                "imageUrl" to it.get("imageUrl").asString, "tagId" to it.get("tagId").asInt, "locationUrl" to it.get("locationUrl").asString) }
    }
    on("com.lejane.handler.user.info.favorite.update") { call ->
        val infoId = call.need("infoId").toLong()
        if (news(infoId) == null) throw Refusal(12301, "资讯不存在")
        val kept = mine(call, "favorite").firstOrNull { it.get("infoId").asLong == infoId }
        when {
            call.int("status") == 1 && kept == null -> call.store.insert("favorite", obj("uid" to call.uid, "infoId" to infoId))
            call.int("status") == 0 && kept != null -> call.store.table("favorite").remove(kept)
        }
        true
    }
    on("com.lejane.handler.user.info.vote.status.query") { call ->
        val infoId = call.need("infoId").toLong()
        val vote = mine(call, "infoVote").firstOrNull { it.get("infoId").asLong == infoId }
        obj("infoId" to infoId, "type" to vote?.get("type")?.asString,
            "favoriteStatus" to if (mine(call, "favorite").any { it.get("infoId").asLong == infoId }) 1 else 0)
    }
    on("com.lejane.handler.user.info.like.degree.query") { call ->
        val infoId = call.need("infoId").toLong()
        val votes = call.store.table("infoVote").filter { it.get("infoId").asLong == infoId }
        val likes = votes.count { it.get("type").asString == "1" }
        val unlikes = votes.size - likes
        obj("likeNum" to likes, "unlikeNum" to unlikes,
            "likeDegree" to if (votes.isEmpty()) 0.0 else likes * 100.0 / votes.size,
            "unlikeDegree" to if (votes.isEmpty()) 0.0 else unlikes * 100.0 / votes.size)
    }
    on("com.lejane.handler.user.info.view") { call ->
        call.store.table("infoView").add(obj("uid" to call.uid, "infoId" to call.long("infoId"), "type" to call.int("type")))
        null
    }
    on("com.lejane.handler.user.favorite.list.query") { call ->
        val items = mine(call, "favorite").reversed().mapNotNull { row ->
            news(row.get("infoId").asLong)?.deepCopy()?.apply { addProperty("id", row.get("id").asLong) }
        }
        val page = call.page(items, pageKeys = listOf("pageIndex"))
        obj("list" to page, "hasNextPage" to (call.int("pageIndex", 1) * call.int("pageSize", 20) < items.size))
    }
    on("com.lejane.handler.user.favorite.delete") { call ->
        val ids = ids(call, "ids")
        call.store.table("favorite").removeIf { it.get("uid").asLong == call.uid && it.get("id").asLong in ids }
        true
    }

    // Expert doctors and their answers (content.json), by health tag; listening is recorded.
    on("com.lejane.handler.expert.doctor.list.query") { call ->
        val doctors = content.getAsJsonArray("doctors").objects()
        doctors.filter { it.get("tagId").asLong == call.long("doctorId") }
    }
    // The experts' list: each doctor with the times the agents listened to the doctor's answers.
    on("com.lejane.handler.expert.doctor.list") { call ->
        val answers = content.getAsJsonArray("doctorAnswers").objects()
        content.getAsJsonArray("doctors").objects().map { doctor ->
            val doctorId = doctor.get("doctorId").asLong
            val own = answers.filter { it.get("doctorId").asLong == doctorId }
            val ids = own.map { it.get("answerId").asLong }
            obj("doctorId" to doctorId, "tagId" to doctor.get("tagId").asInt, "url" to doctor.get("head").asString,
                "listenTimes" to own.sumOf { it.get("listenTimes").asInt } +
                    call.store.table("answerListen").count { it.get("answerId")?.asLong in ids })
        }
    }
    on("com.lejane.handler.expert.answer.tag.list") { call ->
        val doctors = content.getAsJsonArray("doctors").objects()
        val answers = content.getAsJsonArray("doctorAnswers").objects()
            .filter { it.get("tagId").asLong == call.long("tagId") }
        val at = call.str("title")?.let { title -> answers.indexOfFirst { it.get("title").asString == title } }
        val page = when {
            at == null || at < 0 -> answers.take(10)
            call.str("operate") == "UP" -> answers.drop(at + 1).take(10)
            else -> answers.take(at).takeLast(10)
        }
        page.map { answer ->
            val doctor = doctors.first { it.get("doctorId").asLong == answer.get("doctorId").asLong }
            obj("answer" to answer, "doctor" to obj("doctorId" to doctor.get("doctorId").asLong, "head" to doctor.get("head").asString,
                "name" to doctor.get("name").asString, "position" to doctor.get("position").asString), "radioStatus" to 0, "remainderTime" to 0)
        }
    }
    on("com.lejane.handler.expert.answer.listen") { call ->
        call.store.table("answerListen").add(obj("uid" to call.uid, "answerId" to call.long("answerId"), "listened" to call.str("listened")))
        null
    }

    // Health search: the news (type 0, sent as totalCount) or the experts' answers (type 1)
    // whose titles hold one of the words sent, a page at a time.
    on("com.lejane.handler.sign.list.search") { call ->
        val words = call.need("keyWords", "关键词").split(Regex("\\s+")).filter { it.isNotEmpty() }
        val found = if (call.int("totalCount") == 1) {
            content.getAsJsonArray("doctorAnswers").objects().map { answerItem(it) }
        } else {
            content.getAsJsonArray("healthNews").objects().map { newsItem(it) }
        }.filter { item -> words.any { item.get("title").asString.contains(it) } }
        val size = call.int("pageSize", 20).coerceAtLeast(1)
        val index = call.int("pageIndex", 1).coerceAtLeast(1)
        val pages = (found.size + size - 1) / size
        obj("dataList" to call.page(found, pageKeys = listOf("pageIndex")), "totalRecords" to found.size, "totalPages" to pages,
            "pageIndex" to index, "pageSize" to size, "isHavePrePage" to (index > 1), "isHaveNextPage" to (index < pages))
    }

    // The physique test's scores per habitus (the question groups' codes) are kept on the agent;
    // the agent's habitus is the one that scored most, named by content.json's habitusTypes.
    on("com.lejane.handler.user.life.habitus.save") { call ->
        val scores = call.json("habitusList")?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }
            ?: throw Refusal(1001, "体质得分不能为空")
        call.user.add("habitus", scores)
        call.user.addProperty("habitusTime", System.currentTimeMillis())
        true
    }
    fun habitusCode(call: Call): String? = call.user.getAsJsonArray("habitus")?.objects()
        ?.maxByOrNull { it.get("score").asInt }?.get("habitus")?.asString
    on("com.lejane.handler.user.life.habitus.query") { call ->
        val code = habitusCode(call) ?: return@on null
        val types = content.getAsJsonArray("habitusTypes").objects()
        fun name(c: String) = types.firstOrNull { it.get("code").asString == c }?.get("name")?.asString ?: c
        val type = types.first { it.get("code").asString == code }
        obj("code" to code, "name" to name(code), "flag" to 0, "lastCheckTime" to call.user.get("habitusTime").asLong,
            "keywords" to type.get("keywords"), "tendHabitus" to JsonArray(),
            "content" to listOf(obj("title" to name(code), "content" to listOf(type.get("desc").asString))),
            "habitusScore" to call.user.getAsJsonArray("habitus").objects().map { s ->
                val c = s.get("habitus").asString
                obj("name" to name(c), "code" to c, "score" to s.get("score").asInt)
            })
    }
    // The foods of the physique card (content.json): those suiting the agent's kept habitus (a
    // food without a habitus list suits all; without a test, all); and the news and the experts'
    // answers recommended with them.
    on("com.lejane.handler.habitus.foods.query") { call ->
        val code = habitusCode(call)
        obj("foodList" to content.getAsJsonArray("foods").objects().filter { food ->
            code == null || food.getAsJsonArray("habitus")?.any { it.asString == code } != false
        })
    }
    on("com.lejane.handler.habitus.recommend.query") { _ ->
        obj("infoList" to content.getAsJsonArray("healthNews").objects().map { newsItem(it) },
            "videoList" to content.getAsJsonArray("doctorAnswers").objects().map { answerItem(it) })
    }

    // The solar terms' news pages (content.json), which a solar-term push names, served by GET.
    val solarTermPages = content.getAsJsonArray("solarTermPages").objects()
    routes.add { http, path, _ ->
        solarTermPages.firstOrNull { http == "GET" && it.get("path").asString == path }
            ?.let { "text/html; charset=utf-8" to it.get("html").asString.toByteArray() }
    }

    // The phone doctor (VIP service 2): an application to open it (the name and the ID card, which
    // the app sends as emergencyPhone) is kept on the agent and goes to audit (status 1); the
    // number to call is content.json's.
    on("com.lejane.handler.user.vip.service.open") { call ->
        val agent = call.user
        val name = call.need("name", "姓名")
        val service = obj("type" to 2, "status" to 1, "phone" to agent.get("phone").asString,
            "pdPhone" to content.getAsJsonObject("phoneDoctor").get("pdPhone").asString, "endDate" to "",
            "name" to name, "idCard" to call.str("emergencyPhone"))
        agent.add("phoneDoctor", service)
        service
    }

    // The apps the assistant offers to download (content.json): each package served by GET at its
    // path. A package is a stand-in with only its manifest (the package name).
    val apps = content.getAsJsonArray("downloadApps").objects()
    routes.add { http, path, _ ->
        apps.firstOrNull { http == "GET" && it.get("path").asString == path }
            ?.let { "application/vnd.android.package-archive" to java.util.Base64.getDecoder().decode(it.get("apk").asString) }
    }

    // Wellness (调养): the methods of a symptom's sub-category, grouped by kind, and one method's
    // steps (content.json).
    on("com.lejane.handler.symptom.sub.category.method.list") { call ->
        val methods = content.getAsJsonArray("wellnessMethods").objects().filter { it.get("subCategoryId").asLong == call.long("id") }
        obj("methodSummaryList" to methods.groupBy { it.get("methodType").asString }.map { (type, list) ->
            obj("methodType" to type, "methodInfoList" to list.map { m ->
                obj("methodId" to m.get("methodId").asLong, "title" to m.get("title").asString,
                    "content" to m.get("content").asString, "relation" to m.get("relation"))
            })
        })
    }
    on("com.lejane.handler.method.info.query") { call ->
        val method = content.getAsJsonArray("wellnessMethods").objects().firstOrNull { it.get("methodId").asLong == call.long("methodId") }
            ?: throw Refusal(12401, "调养方法不存在")
        obj("methodId" to method.get("methodId").asLong, "title" to method.get("title").asString,
            "icon" to method.get("icon").asString, "chunkList" to method.get("chunkList"))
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

/** The rows of [table] that are the calling agent's. */
private fun mine(call: Call, table: String): List<JsonObject> =
    call.store.table(table).filter { it.get("uid")?.asLong == call.uid }

private fun mineById(call: Call, table: String, idKey: String, sent: JsonObject): JsonObject? =
    sent.get(idKey)?.asLong?.let { id -> mine(call, table).firstOrNull { it.get(idKey).asLong == id } }

private fun ids(call: Call, key: String): Set<Long> =
    call.json(key)?.asJsonArray?.map { it.asLong }?.toSet().orEmpty()
