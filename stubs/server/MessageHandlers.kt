/*
 * The stand-in server's messages group: the agent's tasks for today (TaskMessageResult), worked
 * out from the holidays in content.json ("holidays": month-day, name and greeting) that fall in
 * the next weeks, counted from the server's own clock, each with the greeting-card page the
 * server holds ("greetingCard": its path and page, served back at that path); and the star ranking, which ranks the
 * agents by the customers each added in the period of the rank type ("starRanking" in
 * content.json names the periods and the teams), with the likes agents give each other; the hall
 * of honour's award periods and their champions ("hallOfHonor" in content.json), and the agent's
 * own weekly report, counted from the visits, customers and shares the server keeps against the
 * goals in "personalReport".
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId
import java.time.MonthDay
import java.time.temporal.ChronoUnit

/** How far ahead a holiday becomes a task (days). */
private const val HOLIDAY_AHEAD = 30L

/** The first day of the period of star-ranking [type]: 1 day, 2 week, 3 month, 4 quarter, else all time. */
private fun periodStart(type: Int): Long {
    val today = LocalDate.now()
    val start = when (type) {
        1 -> today
        2 -> today.minusDays(today.dayOfWeek.value - 1L)
        3 -> today.withDayOfMonth(1)
        4 -> today.withDayOfMonth(1).withMonth((today.monthValue - 1) / 3 * 3 + 1)
        else -> return 0L
    }
    return start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

fun StandInServer.messageHandlers() {
    val greetingCard = content.getAsJsonObject("greetingCard")
    greetingCard?.let { files[it.get("path").asString] = it.get("html").asString.toByteArray() }

    // Today's tasks (TodayTaskNormal rows, msgType 2 a holiday): the holidays ahead, nearest first,
    // and always at least the next one.
    on("com.bradavik.handler.user.agent.tasknotice.query") { call ->
        call.user
        val today = LocalDate.now()
        val ahead = content.getAsJsonArray("holidays")?.objects().orEmpty().map { holiday ->
            var date = MonthDay.parse("--" + holiday.get("date").asString).atYear(today.year)
            if (date.isBefore(today)) date = date.plusYears(1)
            ChronoUnit.DAYS.between(today, date) to holiday
        }.sortedBy { it.first }
        val due = ahead.filterIndexed { index, (days, _) -> index == 0 || days <= HOLIDAY_AHEAD }
        val messages = due.map { (days, holiday) ->
            val name = holiday.get("name").asString
            obj(
                "shortMsg" to if (days == 0L) "今天是$name，给客户送上祝福吧" else "距离${name}还有${days}天，提前给客户送上祝福吧",
                "fullMsg" to holiday.get("greeting").asString,
                "msgType" to 2,
                "holiday" to name,
                "url" to greetingCard?.let { "http://127.0.0.1:8080" + it.get("path").asString },
                "templateType" to 0,
                "custInfo" to null,
            )
        }
        call.page(messages, pageKeys = listOf("pageIndex")).let {
            obj("sysTime" to System.currentTimeMillis(), "messages" to it, "topMessages" to emptyList<Any>())
        }
    }

    // The star ranking (TotalRankResult): agents with customers added in the period, most first.
    on("com.bradavik.handler.insurance.user.total.rank.v2") { call ->
        val me = call.uid
        val ranking = content.getAsJsonObject("starRanking") ?: JsonObject()
        val types = ranking.getAsJsonArray("rankTypes") ?: JsonArray()
        val type = if (call.has("rankType")) call.int("rankType") else types.lastOrNull()?.asJsonObject?.get("type")?.asInt ?: 5
        val from = periodStart(type)
        val likes = call.store.table("rankLike")
        val ranked = call.store.table("agent").map { agent ->
            val uid = agent.get("uid").asLong
            agent to call.store.table("customer").count {
                it.get("uid")?.asLong == uid && it.get("isDeleted")?.asBoolean != true &&
                    (it.get("createTime")?.asLong ?: 0L) >= from
            }
        }.filter { it.second > 0 }.sortedByDescending { it.second }
        fun row(agent: JsonObject, count: Int, rank: String): JsonObject {
            val uid = agent.get("uid").asLong
            return obj(
                "uid" to uid,
                "isLike" to if (likes.any { it.get("from").asLong == me && it.get("likeUid").asLong == uid }) 1 else 0,
                "likeNum" to likes.count { it.get("likeUid").asLong == uid },
                "name" to agent.get("name").asString.ifEmpty { agent.get("phone").asString },
                "head" to agent.get("head").asString,
                "custCount" to count,
                "rankNo" to rank,
                "sex" to agent.get("sex").asString,
                "showLike" to 1,
            )
        }
        val users = ranked.mapIndexed { index, (agent, count) -> row(agent, count, (index + 1).toString()) }
        val place = ranked.indexOfFirst { it.first.get("uid").asLong == me }
        obj(
            "rankTypes" to types,
            "teams" to (ranking.getAsJsonArray("teams") ?: JsonArray()),
            "mine" to row(call.user, ranked.getOrNull(place)?.second ?: 0, if (place < 0) "未上榜" else (place + 1).toString()),
            "users" to users,
            "total" to users.size,
        )
    }

    // A like for an agent on the ranking, one from each agent.
    on("com.bradavik.handler.insurance.user.rank.like") { call ->
        val likeUid = call.need("likeUid", "点赞对象").toLong()
        call.store.find("agent", "uid", likeUid) ?: throw Refusal(1001, "用户不存在")
        val likes = call.store.table("rankLike")
        if (likes.any { it.get("from").asLong == call.uid && it.get("likeUid").asLong == likeUid }) throw Refusal(1001, "已经点过赞了")
        likes.add(obj("from" to call.uid, "likeUid" to likeUid))
        null
    }

    val honour = content.getAsJsonObject("hallOfHonor") ?: JsonObject()
    val periods = honour.getAsJsonArray("periods")?.objects().orEmpty().sortedBy { it.get("date").asString }

    // The hall of honour's award periods (ActiveAwardHistoryDateEntity), oldest first: "DOWN" the
    // latest pageSize of them, "UP" the pageSize before the period sortValue.
    on("com.bradavik.handler.user.agent.active.award.history.date") { call ->
        val size = call.int("pageSize", 20).coerceAtLeast(1)
        val shown = when (call.str("operate")) {
            "DOWN" -> periods
            "UP" -> call.need("sortValue", "期数").let { before -> periods.filter { it.get("date").asString < before } }
            else -> throw Refusal(1001, "查询方向不正确")
        }.takeLast(size)
        shown.map { obj("date" to it.get("date").asString, "year" to it.get("year").asInt, "week" to it.get("week").asInt) }
    }

    // The report of one award period (ActiveAwardReportEntity), the latest when none is named: its
    // individual champion (personalData) and champion team (teamData).
    on("com.bradavik.handler.user.agent.active.award.report.v2") { call ->
        val period = (if (call.has("date")) periods.find { it.get("date").asString == call.str("date") } else periods.lastOrNull())
            ?: throw Refusal(3002, "没有这一期的荣誉")
        val start = LocalDate.parse(period.get("date").asString)
        val dateDesc = "${period.get("year").asInt}年第${period.get("week").asInt}周（${start.monthValue}月${start.dayOfMonth}日-${start.plusDays(6).let { "${it.monthValue}月${it.dayOfMonth}日" }}）"
        val champion = period.getAsJsonObject("champion")
        val team = period.getAsJsonObject("team")
        fun counts(from: JsonObject) = arrayOf("share", "innerCustomer", "outerCustomer").map { it to from.get(it).asInt }.toTypedArray()
        obj(
            "likeDesc" to honour.getAsJsonArray("likeDesc"),
            "likeDefault" to honour.getAsJsonArray("likeDefault"),
            "statisticDate" to dateDesc,
            "personalData" to obj("id" to champion.get("id").asLong, "isLike" to 0, "name" to champion.get("name").asString,
                "sex" to champion.get("sex").asString, "head" to "", "image" to "", "locationList" to listOf(obj("name" to champion.get("team").asString)),
                "likeData" to emptyList<Any>(), "dateDesc" to dateDesc, *counts(champion)),
            "teamData" to obj("id" to team.get("id").asLong, "isLike" to 0, "locationList" to listOf(obj("name" to team.get("name").asString)),
                "awardDesc" to team.get("awardDesc").asString, "likeData" to emptyList<Any>(), "dateDesc" to dateDesc, *counts(team)),
        )
    }

    // The agent's report of this week (ReportEntity): the health visits made, customers added and
    // articles shared since Monday against the weekly goals, a grade for each and its place among
    // the agents by customers added.
    on("com.bradavik.handler.user.agent.active.report") { call ->
        val report = content.getAsJsonObject("personalReport") ?: JsonObject()
        val goals = report.getAsJsonObject("goals") ?: JsonObject()
        val from = periodStart(2)
        fun mine(table: String, time: String) = call.store.table(table).count {
            it.get("uid")?.asLong == call.uid && it.get("isDeleted")?.asBoolean != true && (it.get(time)?.asLong ?: 0L) >= from
        }
        val done = listOf(0 to mine("visit", "createTime"), 1 to mine("customer", "createTime"), 2 to mine("visitForward", "shareTime"))
        val totals = listOf("visit", "customer", "share").map { goals.get(it)?.asInt ?: 1 }
        val ratios = done.map { (type, current) -> minOf(1.0, current.toDouble() / totals[type]) }
        fun grade(ratio: Double) = when { ratio >= 1.0 -> "S"; ratio >= 2 / 3.0 -> "A"; ratio >= 1 / 3.0 -> "B"; else -> "C" }
        val ahead = call.store.table("agent").map { agent ->
            val uid = agent.get("uid").asLong
            call.store.table("customer").count { it.get("uid")?.asLong == uid && it.get("isDeleted")?.asBoolean != true && (it.get("createTime")?.asLong ?: 0L) >= from }
        }.count { it > done[1].second }
        val monday = LocalDate.now().minusDays(LocalDate.now().dayOfWeek.value - 1L)
        val user = call.user
        obj(
            "name" to user.get("name").asString.ifEmpty { user.get("phone").asString },
            "head" to user.get("head").asString, "sex" to user.get("sex").asString,
            "dateDesc" to "${monday.monthValue}月${monday.dayOfMonth}日-${monday.plusDays(6).let { "${it.monthValue}月${it.dayOfMonth}日" }}",
            "statisticWeek" to "${monday.year}年第${monday.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR)}周",
            "rank" to if (done[1].second == 0) "未上榜" else "第${ahead + 1}名",
            "levelTip" to report.getAsJsonObject("levelTips")?.get(grade(ratios.average()))?.asString,
            "innerCustomerCount" to done[0].second, "outerCustomerCount" to done[1].second, "shareCount" to done[2].second,
            "innerCustomer" to ratios[0], "outerCustomer" to ratios[1], "share" to ratios[2],
            "reportData" to done.map { (type, current) -> obj("type" to type, "current" to current, "total" to totals[type], "icon" to grade(ratios[type])) },
        )
    }
}
