/*
 * The stand-in server's customer group: the agent's customers (added by hand or imported from the
 * phone's contacts), the app's sync of them (the full list by cursor, then the feed of changes),
 * a customer's detail, and the counts the customer screens show. Customers are the agent's own:
 * each row carries the agent's uid. Every change is written to a feed with a change id, which the
 * app reads from the point where its full list ended.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private const val CUSTOMERS = "customer"
private const val CHANGES = "customerChange"
private const val ADDED = 1
private const val UPDATED = 2
private const val DELETED = 3

/** The agent's customers that are not deleted, in the order they were added. */
private fun Call.customers(): List<JsonObject> =
    store.table(CUSTOMERS).filter { it.get("uid").asLong == uid && !it.get("isDeleted").asBoolean }

/** The agent's customer [id]; refused when there is none. */
private fun Call.customer(id: Long): JsonObject =
    store.find(CUSTOMERS, "customerId", id)?.takeIf { it.get("uid").asLong == uid && !it.get("isDeleted").asBoolean }
        ?: throw Refusal(130001, "客户不存在")

/** Writes a change of [customer] to the agent's feed (CustomerChangeData). */
private fun Call.recordChange(customer: JsonObject, type: Int) {
    val change = customer.deepCopy()
    change.addProperty("type", type)
    store.insert(CHANGES, change, idKey = "changeId")
}

/** Keeps a new customer of the agent and writes it to the feed. */
private fun Call.addCustomer(name: String, phone: String, source: String): JsonObject {
    val now = System.currentTimeMillis()
    val row = obj(
        "uid" to uid, "customerUid" to 0, "name" to name, "phone" to phone, "remarkName" to "",
        "head" to "", "sex" to "", "birthDayStr" to "", "address" to "", "height" to "", "weight" to "",
        "company" to "", "career" to "", "custTypes" to JsonArray(), "remarkPhoneList" to JsonArray(),
        "sourceDesc" to source, "createTime" to now, "updateTime" to now, "isDeleted" to false,
    )
    store.insert(CUSTOMERS, row, idKey = "customerId")
    recordChange(row, ADDED)
    return row
}

/** The fields of a customer that a save may carry, as sent. */
private val customerFields = listOf("sex", "address", "height", "weight", "company", "career", "remarkName")

/** A customer's record as the detail reads it (MeetCustomerEntity). */
private fun detailOf(row: JsonObject): JsonObject = row.deepCopy().apply {
    addProperty("custId", get("customerId").asLong)
    addProperty("birthdayStr", get("birthDayStr").asString.ifEmpty { null })
    // Here the other numbers travel as JSON text.
    addProperty("remarkPhoneList", getAsJsonArray("remarkPhoneList").takeIf { it.size() > 0 }?.toString())
    addProperty("customerType", 0)
    addProperty("manageType", 0)
    addProperty("manageCount", 0)
    addProperty("contact", 0)
    addProperty("goldCustomer", 0)
}

fun StandInServer.customerHandlers() {
    // A customer added by hand (AddCustomerActivity): a number kept already is refused with the
    // code the app reads as "already a customer".
    on("com.bradavik.handler.user.contact.save") { call ->
        val name = call.need("name", "姓名")
        val phone = call.need("phone", "手机号")
        if (call.customers().any { it.get("phone").asString == phone }) throw Refusal(1300400, "该客户已存在")
        val row = call.addCustomer(name, phone, "手动添加")
        for (field in customerFields) call.str(field)?.let { row.addProperty(field, it) }
        if (call.has("birthday")) row.addProperty("birthDayStr", call.long("birthday").toString())
        row
    }
    // The occupations the form offers (content.json).
    on("com.bradavik.handler.user.vocation.list.query") { _ -> obj("vocations" to content.getAsJsonArray("vocations")) }
    on("com.bradavik.handler.user.contact.phone.query") { call ->
        val phone = call.need("phone", "手机号").replace(" ", "")
        obj("status" to if (call.customers().any { it.get("phone").asString == phone }) 1 else 0)
    }
    on("com.bradavik.handler.user.contact.delete") { call ->
        val ids = call.json("customerIds")?.asJsonArray?.map { it.asLong }.orEmpty()
        for (id in ids) {
            val row = call.customer(id)
            row.addProperty("isDeleted", true)
            row.addProperty("updateTime", System.currentTimeMillis())
            call.recordChange(row, DELETED)
        }
        null
    }

    // The full list, by the cursor of the last customer id the app holds. When its last page is
    // served, the agent's feed starts from the changes that follow.
    on("com.bradavik.handler.user.customer.list.query.v2") { call ->
        val after = call.long("customerId")
        val rest = call.customers().filter { it.get("customerId").asLong > after }
        val page = rest.take(50)
        val hasNext = rest.size > page.size
        if (!hasNext) {
            call.user.addProperty("customerFeedFrom", store.table(CHANGES).maxOfOrNull { it.get("changeId").asLong } ?: 0L)
        }
        obj("dataList" to page, "hasNextPage" to hasNext)
    }
    on("com.bradavik.handler.user.customer.update.list.query") { call ->
        val from = call.long("changeId").takeIf { it > 0 } ?: call.user.get("customerFeedFrom")?.asLong ?: 0L
        val rest = store.table(CHANGES).filter { it.get("uid").asLong == call.uid && it.get("changeId").asLong > from }
        val page = rest.take(50)
        obj("dataList" to page, "hasNextPage" to (rest.size > page.size), "totalRecords" to call.customers().size)
    }
    // The customer categories the list heads with, counted from the kept customers' types.
    on("com.bradavik.handler.user.customer.feature.query") { call ->
        val customers = call.customers()
        content.getAsJsonArray("customerFeatures")?.objects().orEmpty().map { feature ->
            val types = feature.getAsJsonArray("custTypes").map { it.asInt }.toSet()
            feature.deepCopy().apply {
                addProperty("count", customers.count { row -> row.getAsJsonArray("custTypes").any { it.asInt in types } })
            }
        }
    }
    // The customer list by filters (CategoryCustomerActivity, CustomerFilterActivity): the types
    // asked for, the coin range (-1 leaves a bound open), the words searched in name, remark name
    // and phone; paged by pageIndex.
    on("com.bradavik.handler.user.customer.list.query.new") { call ->
        val types = call.json("customerTypeList")?.asJsonArray?.map { it.asInt }.orEmpty()
        val min = call.int("minCoin", -1)
        val max = call.int("maxCoin", -1)
        val words = call.str("searchParam")?.trim().orEmpty()
        val found = call.customers().filter { row ->
            val coins = row.get("coinTotalCount")?.asInt ?: 0
            (types.isEmpty() || row.getAsJsonArray("custTypes").any { it.asInt in types }) &&
                (min < 0 || coins >= min) && (max < 0 || coins <= max) &&
                (words.isEmpty() || listOf("name", "remarkName", "phone").any { row.get(it).asString.contains(words) })
        }
        val page = call.page(found, pageKeys = listOf("pageIndex"))
        val pageIndex = call.int("pageIndex", 1).coerceAtLeast(1)
        obj(
            "hasNextPage" to (pageIndex * 20 < found.size), "currentPage" to pageIndex, "totalCount" to found.size,
            "custCount" to call.customers().size, "featureConfigEntityList" to JsonArray(), "customerList" to page.map(::detailOf),
        )
    }
    // Whether the list offers writing its customers into the phone's contacts, and the picture of
    // that offer's tip (content.json: offered, with no tip picture).
    on("com.bradavik.handler.insurance.contact.config") { _ -> content.getAsJsonObject("contactConfig") }

    // Import from the phone's contacts: a batch number, then the contacts in parts under it. A
    // number kept already is not added again; the reply lists the customers of the numbers sent.
    on("com.bradavik.handler.user.contact.get.batch") { call ->
        val batch = call.store.insert("contactBatch", obj("uid" to call.uid, "imported" to 0, "sent" to 0))
        obj("batchNumber" to batch.get("id").asString)
    }
    on("com.bradavik.handler.user.contact.import") { call ->
        val batch = call.store.find("contactBatch", id = call.need("batchNumber").toLongOrNull() ?: 0)
            ?.takeIf { it.get("uid").asLong == call.uid } ?: throw Refusal(1001, "导入批次不存在")
        val contacts = call.json("contacts")?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        val kept = contacts.mapNotNull { contact ->
            val phone = contact.get("phone")?.takeUnless { it.isJsonNull }?.asString?.replace(" ", "")
            if (phone.isNullOrEmpty()) return@mapNotNull null
            call.customers().firstOrNull { it.get("phone").asString == phone } ?: call.addCustomer(
                contact.get("name")?.takeUnless { it.isJsonNull }?.asString.orEmpty().ifEmpty { phone }, phone, "通讯录导入"
            ).also { batch.addProperty("imported", batch.get("imported").asInt + 1) }
        }
        batch.addProperty("sent", batch.get("sent").asInt + contacts.size)
        obj("count" to kept.size, "dataList" to kept)
    }
    on("com.bradavik.handler.user.contact.import.report") { call ->
        val batch = call.store.table("contactBatch").lastOrNull { it.get("uid").asLong == call.uid }
        obj("importNum" to (batch?.get("imported")?.asInt ?: 0), "concatNum" to (batch?.get("sent")?.asInt ?: 0))
    }
    on("com.bradavik.handler.user.contact.detail.pre.query") { call ->
        val phone = call.str("phone").orEmpty()
        val row = call.customers().firstOrNull { it.get("customerId").asLong == call.long("customerId") }
            ?: call.customers().firstOrNull { it.get("phone").asString == phone }
        obj("customerId" to row?.get("customerId")?.asLong)
    }

    // A customer's detail: the record, with the calls and meetings kept under the customer (by its
    // id or number) as its follow-ups (a call as plain words, a meeting as type 10) and counted.
    on("com.bradavik.handler.user.customer.info.query.v3") { call ->
        val row = call.customer(call.long("customerId"))
        val theirs = { r: JsonObject ->
            r.get("custId")?.takeUnless { it.isJsonNull }?.asLong == row.get("customerId").asLong ||
                r.get("phone")?.takeUnless { it.isJsonNull }?.asString == row.get("phone").asString
        }
        val calls = call.own("visit").filter(theirs)
        val meetings = call.own("meeting").filter(theirs)
        val records = calls.map { obj("id" to it.get("id"), "manageType" to 5, "content" to "电话拜访", "createTime" to it.get("createTime")) } +
            meetings.map { m ->
                obj("id" to m.get("meetingId"), "manageType" to 10, "content" to m.get("content"), "createTime" to m.get("meetingTime"),
                    "dataId" to m.get("meetingId"), "pics" to m.get("pics"), "showPic" to true, "location" to (m.get("poiName") ?: m.get("address")),
                    "address" to m.get("address"), "latitude" to m.get("latitude"), "longitude" to m.get("longitude"))
            }
        obj(
            "customerInfoResponse" to detailOf(row), "manageRecordResponse" to records.sortedByDescending { it.get("createTime").asLong },
            "atlasResponse" to JsonArray(), "clueTab" to 0, "activeFlag" to false,
            "visitStatistics" to obj("touchDate" to obj("meetNum" to meetings.size), "phoneData" to obj("phoneNum" to calls.size)),
        )
    }

    // A customer's record (CustomerRecordResultEntity): what is kept of the customer, with its
    // policies.
    on("com.bradavik.handler.user.customer.document.info.query") { call ->
        val row = call.customer(call.long("customerId"))
        val base = JsonObject()
        for (field in listOf("name", "remarkName", "sex", "phone", "address", "height", "weight", "company")) {
            base.add(field, row.get(field))
        }
        base.addProperty("birthdayStr", row.get("birthDayStr").asString.ifEmpty { null })
        val policies = call.store.table(POLICIES).filter { it.get("uid").asLong == call.uid && it.get("customerId") == row.get("customerId") }
        obj(
            "customerId" to row.get("customerId").asLong, "baseInfo" to base, "categoryInfo" to JsonObject(),
            "relationInfoList" to JsonArray(), "documentPremiumInfoList" to policies,
        )
    }

    // A customer's tags (Potentials): the remark tags the server offers (content.json) and the
    // agent's own for the customer, each marked chosen as kept; the chosen names as allTags.
    on("com.bradavik.handler.user.customer.document.category.query") { call ->
        val row = call.customer(call.long("customerId"))
        val chosen = row.getAsJsonArray("remarkTagIds")?.map { it.asInt }.orEmpty().toSet()
        val tags = (call.ownTags(row) + content.getAsJsonArray("remarkTags")?.objects().orEmpty()).map { tag ->
            tag.deepCopy().apply { addProperty("select", if (get("tagId").asInt in chosen) 1 else 0) }
        }
        obj(
            "customerCategory" to null, "customerRemarkTags" to tags.filter { it.get("tagType").asInt == 2 },
            "systemRemarkTags" to tags.filter { it.get("tagType").asInt != 2 },
            "allTags" to tags.filter { it.get("select").asInt == 1 }.map { it.get("tagName").asString },
            "tags" to JsonArray(), "tips" to null, "articles" to JsonArray(),
        )
    }
    // The tags chosen for a customer (those sent with select 1) are kept; the agent's own tags are
    // added and removed.
    on("com.bradavik.handler.user.customer.remarktags.customize.update") { call ->
        val row = call.customer(call.long("customerId"))
        val ids = call.json("remarkTags")?.asJsonArray?.map { it.asJsonObject }.orEmpty()
            .filter { it.get("select")?.takeUnless { s -> s.isJsonNull }?.asInt == 1 }.map { it.get("tagId").asInt }
        row.add("remarkTagIds", JsonArray().apply { ids.forEach { add(it) } })
        obj("status" to 1)
    }
    on("com.bradavik.handler.user.customer.remarktags.customize.save") { call ->
        val row = call.customer(call.long("customerId"))
        val name = call.need("tagName", "标签")
        if ((call.ownTags(row) + content.getAsJsonArray("remarkTags")?.objects().orEmpty()).any { it.get("tagName").asString == name }) {
            throw Refusal(1001, "标签已存在")
        }
        val tag = call.store.insert(TAGS, obj("uid" to call.uid, "customerId" to row.get("customerId").asLong, "tagName" to name, "tagType" to 2), idKey = "tagId")
        obj("tagId" to tag.get("tagId").asLong)
    }
    on("com.bradavik.handler.user.customer.remarktags.customize.delete") { call ->
        val row = call.customer(call.long("customerId"))
        val tag = call.ownTags(row).firstOrNull { it.get("tagId").asLong == call.long("tagId") } ?: throw Refusal(1001, "标签不存在")
        call.store.table(TAGS).remove(tag)
        obj("status" to 1)
    }

    // A customer's policies: the form's choices (content.json), then add, read, edit and end.
    on("com.bradavik.handler.insurance.document.config") { _ -> content.getAsJsonObject("documentConfig") }
    on("com.bradavik.handler.agent.customer.quantify.policy.save") { call ->
        val customer = call.customer(call.long("cqId"))
        obj("policyId" to call.savePolicy(customer, call.body).get("id").asLong)
    }
    on("com.bradavik.handler.user.customer.document.premium.save") { call ->
        val customer = call.customer(call.long("customerId"))
        val info = call.json("premiumInfo")?.asJsonObject ?: throw Refusal(1001, "保单信息不能为空")
        obj("premiumId" to call.savePolicy(customer, info).get("id").asLong)
    }
    on("com.bradavik.handler.user.customer.document.premium.query") { call ->
        obj("documentPremiumInfo" to call.policy(call.long("customerId"), call.long("premiumId")))
    }
    on("com.bradavik.handler.user.customer.document.premium.delete") { call ->
        call.store.table(POLICIES).remove(call.policy(call.long("customerId"), call.long("id")))
        obj("status" to 1)
    }
}

private const val POLICIES = "policy"
private const val TAGS = "customerTag"

/** The agent's own remark tags of customer [row]. */
private fun Call.ownTags(row: JsonObject): List<JsonObject> =
    store.table(TAGS).filter { it.get("uid").asLong == uid && it.get("customerId") == row.get("customerId") }

/** The fields of a policy (DocumentPremiumInfoEntity) as the app sends them. */
private val policyFields = listOf(
    "fromInsurer", "toInsurer", "premiumName", "premiumNo", "effectDate", "insureAmount", "insurePay",
    "premiumYear", "bankAccount", "benefitName", "payType", "payDate", "extPremiumName", "claimRecord", "beforeSaleName",
)

/** Keeps a policy of [customer] from [info]: a new one, or the one whose id it names, changed. */
private fun Call.savePolicy(customer: JsonObject, info: JsonObject): JsonObject {
    if (info.get("premiumName")?.takeUnless { it.isJsonNull }?.asString.isNullOrBlank()) throw Refusal(1001, "保单名称不能为空")
    val customerId = customer.get("customerId").asLong
    val id = info.get("id")?.takeUnless { it.isJsonNull }?.asLong
    val row = id?.let { policy(customerId, it) }
        ?: store.insert(POLICIES, obj("uid" to uid, "customerId" to customerId))
    for (field in policyFields) row.add(field, info.get(field))
    return row
}

/** The agent's policy [id] of customer [customerId]; refused when there is none. */
private fun Call.policy(customerId: Long, id: Long): JsonObject =
    store.find(POLICIES, id = id)?.takeIf { it.get("uid").asLong == uid && it.get("customerId").asLong == customerId }
        ?: throw Refusal(130002, "保单不存在")
