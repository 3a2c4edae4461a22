/*
 * Stand-in for the app's backend, which can't be had here: the gateways behind BR_BUSINESS_URL
 * and the manifest's other addresses (insurance/, business/, activity/, recommend/, uc/,
 * partner/gateway.do), the file store that the cloud-storage stand-ins upload to, and the
 * assistant's understanding at BR_VOICE_URL. It is not part of the app: it runs in a process of
 * its own (AppHost starts it before the app and stops it after) and the two talk over HTTP only.
 *
 * It speaks the app's protocol: a form POST with `method`, `biz_data` (AES-encrypted JSON),
 * `sign`, `token`, `uid` and `timestamp`. It checks the sign as CryptoHelper.signBody makes it,
 * decrypts biz_data, hands it to the handler that `method` names and answers
 * {code, msg, result, timestamp} (code 0 on success), the reply ApiResponse reads. A bad sign, a
 * token that isn't current and a method it doesn't hold get error replies. The keys come from
 * keys.properties beside this file, which the build also writes into CryptoHelper. What the app
 * sends is kept in memory for as long as the server runs; content that only a server would hold
 * comes from content.json beside this file.
 *
 * Run: `java -cp <test classpath> server.StandInServerKt <port> <folder of this file>`; port 0
 * takes a free one. It prints "listening on PORT" and ends when its standard input closes.
 */
package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

/** A reply that isn't a success: its code and message reach the app as the server's error. */
class Refusal(val code: Int, message: String) : Exception(message)

/** Code of a reply to a token that isn't current: the app's isAuthFailed acts on it. */
const val TOKEN_EXPIRED = 1004

/** One request, decrypted: what a handler reads. */
class Call(val method: String, val body: JsonObject, val form: Map<String, String>, val server: StandInServer) {
    val store: Store get() = server.store

    /** The signed-in agent the token names; a request without one is refused. */
    val user: JsonObject
        get() = server.sessions[form["token"].orEmpty()] ?: throw Refusal(TOKEN_EXPIRED, "请先登录")

    val uid: Long get() = user.get("uid").asLong

    fun has(key: String) = body.has(key) && !body.get(key).isJsonNull

    /** A field as text (objects and arrays as their JSON); null when absent. */
    fun str(key: String): String? {
        val value = body.get(key) ?: return null
        if (value.isJsonNull) return null
        return if (value.isJsonPrimitive) value.asString else value.toString()
    }

    fun int(key: String, default: Int = 0): Int = str(key)?.toDoubleOrNull()?.toInt() ?: default

    fun long(key: String, default: Long = 0): Long = str(key)?.toDoubleOrNull()?.toLong() ?: default

    /** A field the request must carry: blank is refused with the server's message. */
    fun need(key: String, what: String = key): String =
        str(key)?.takeIf { it.isNotBlank() } ?: throw Refusal(1001, "${what}不能为空")

    /** A field that holds JSON, sent either as JSON or as JSON text. */
    fun json(key: String): JsonElement? {
        val value = body.get(key) ?: return null
        if (value.isJsonPrimitive && value.asJsonPrimitive.isString) {
            return runCatching { JsonParser.parseString(value.asString) }.getOrNull()
        }
        return value
    }

    /**
     * The page asked for: the page number (from 1; the first of [pageKeys] that is sent) and its
     * size (the first of [sizeKeys], else [defaultSize]).
     */
    fun <T> page(
        items: List<T>,
        pageKeys: List<String> = listOf("page", "pageNo", "pageNum", "pageIndex", "current"),
        sizeKeys: List<String> = listOf("pageSize", "size", "limit", "rows"),
        defaultSize: Int = 20,
    ): List<T> {
        val number = pageKeys.firstOrNull { has(it) }?.let { int(it) }?.coerceAtLeast(1) ?: 1
        val size = sizeKeys.firstOrNull { has(it) }?.let { int(it) }?.takeIf { it > 0 } ?: defaultSize
        return items.drop((number - 1) * size).take(size)
    }
}

typealias Handler = (Call) -> Any?

/** What the server keeps: tables of JSON rows with ids it gives, in memory. */
class Store {
    private val tables = HashMap<String, MutableList<JsonObject>>()
    private var lastId = 1000L

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { ArrayList() }

    fun newId(): Long = ++lastId

    /** Keeps [row] in [table] with a new id under [idKey]; gives the row back. */
    fun insert(table: String, row: JsonObject, idKey: String = "id"): JsonObject {
        row.addProperty(idKey, newId())
        table(table).add(row)
        return row
    }

    fun find(table: String, idKey: String = "id", id: Long): JsonObject? =
        table(table).firstOrNull { it.get(idKey)?.takeUnless { v -> v.isJsonNull }?.asLong == id }
}

class StandInServer(folder: File) {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    val store = Store()
    val handlers = HashMap<String, Handler>()

    /** token -> the agent it signs in. */
    val sessions = HashMap<String, JsonObject>()

    /** Methods that take a token the server no longer holds (the token refresh). */
    val staleTokenMethods = HashSet<String>()

    /** The content that only a server holds (content.json). */
    val content: JsonObject = File(folder, "content.json").takeIf { it.exists() }
        ?.let { JsonParser.parseString(it.readText()).asJsonObject } ?: JsonObject()

    /** Files put by the cloud-storage stand-ins, by path, served back at the same path. */
    val files = HashMap<String, ByteArray>()

    /**
     * Requests that aren't gateway calls: a form POST without a method (the version check, the
     * voice SDK's understanding) or a GET of a page. Each route gets (HTTP method, path, form or query) and gives back the reply's
     * type and bytes, or null when the request isn't its own.
     */
    val routes = ArrayList<(String, String, Map<String, String>) -> Pair<String, ByteArray>?>()

    private val keys = Properties().apply { File(folder, "keys.properties").reader().use { load(it) } }
    private val aesKey = keys.getProperty("AES_KEY_PLACEHOLDER").toByteArray()
    private val offlineDataKey = decryptKey("OFFLINE_ENCRYPTED_KEY_PLACEHOLDER")
    private val onlineDataKey = decryptKey("ONLINE_ENCRYPTED_KEY_PLACEHOLDER")
    private val offlineSignKey = keys.getProperty("OFFLINE_SIGN_KEY_PLACEHOLDER")
    private val onlineSignKey = keys.getProperty("ONLINE_SIGN_KEY_PLACEHOLDER")

    private fun decryptKey(name: String): ByteArray =
        aes(Cipher.DECRYPT_MODE, aesKey, Base64.getUrlDecoder().decode(keys.getProperty(name)))

    private fun aes(mode: Int, key: ByteArray, input: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES")
        cipher.init(mode, SecretKeySpec(key, "AES"))
        return cipher.doFinal(input)
    }

    /** Registers [handler] under each of [methods]. */
    fun on(vararg methods: String, handler: Handler) {
        for (method in methods) handlers[method] = handler
    }

    /** The sign that CryptoHelper.signBody makes of [form] with [signKey]. */
    private fun sign(form: Map<String, String>, signKey: String): String {
        val text = "app_id=" + form["app_id"] + "&biz_data=" + form["biz_data"] + "&imei=" + form["imei"] +
            "&method=" + form["method"] + "&otaKey=" + form["otaKey"] + "&timestamp=" + form["timestamp"] +
            "&token=" + form["token"] + "&uid=" + form["uid"] + "&version=" + form["version"] + signKey
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        val mac = Mac.getInstance("HmacSHA256")
        val macKey = (form["timestamp"] ?: "") + (form["token"] ?: "")
        mac.init(SecretKeySpec(macKey.toByteArray(), "HmacSHA256"))
        return Base64.getUrlEncoder().encodeToString(mac.doFinal(digest))
    }

    /** Answers one gateway request: check, decrypt, dispatch. */
    fun answer(form: Map<String, String>): JsonObject {
        val method = form["method"].orEmpty()
        try {
            val dataKey = when (form["sign"]) {
                sign(form, offlineSignKey) -> offlineDataKey
                sign(form, onlineSignKey) -> onlineDataKey
                else -> throw Refusal(1003, "签名错误")
            }
            val token = form["token"].orEmpty()
            if (token.isNotEmpty() && token !in sessions && method !in staleTokenMethods) throw Refusal(TOKEN_EXPIRED, "登录已过期，请重新登录")
            val body = form["biz_data"]?.takeIf { it.isNotEmpty() }
                ?.let { String(aes(Cipher.DECRYPT_MODE, dataKey, Base64.getUrlDecoder().decode(it))) }
                ?.let { JsonParser.parseString(it) }
                ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val handler = handlers[method] ?: throw Refusal(1002, "服务端没有这个接口: $method")
            val result = handler(Call(method, body, form, this))
            return reply(0, "success", gson.toJsonTree(result))
        } catch (refusal: Refusal) {
            return reply(refusal.code, refusal.message.orEmpty(), JsonNull.INSTANCE)
        }
    }

    fun reply(code: Int, msg: String, result: JsonElement): JsonObject = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        add("result", result)
        addProperty("timestamp", System.currentTimeMillis().toString())
    }

    /** Serves the gateways (POST with a method), uploads (PUT or POST without one) and files (GET). */
    fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path
            val bytes = exchange.requestBody.readBytes()
            val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
            if (exchange.requestMethod == "POST" && type.startsWith("application/x-www-form-urlencoded")) {
                val form = parseForm(String(bytes))
                if (form.containsKey("method")) {
                    val reply = synchronized(this) { answer(form) }
                    log("${form["method"]} -> ${reply.get("code")} ${reply.get("msg").asString}")
                    send(exchange, 200, "application/json; charset=utf-8", reply.toString().toByteArray())
                    return
                }
            }
            val fields = if (exchange.requestMethod == "GET") parseForm(exchange.requestURI.rawQuery.orEmpty())
                else if (type.startsWith("application/x-www-form-urlencoded")) parseForm(String(bytes)) else emptyMap()
            val own = synchronized(this) { routes.firstNotNullOfOrNull { it(exchange.requestMethod, path, fields) } }
            if (own != null) {
                log("${exchange.requestMethod} $path -> ${own.first}")
                send(exchange, 200, own.first, own.second)
                return
            }
            if (exchange.requestMethod == "PUT" || exchange.requestMethod == "POST") {
                synchronized(this) { files[path] = bytes }
                log("kept $path (${bytes.size} bytes)")
                send(exchange, 200, "application/json; charset=utf-8", reply(0, "success", JsonNull.INSTANCE).toString().toByteArray())
                return
            }
            val file = synchronized(this) { files[path] }
            if (file != null) send(exchange, 200, "application/octet-stream", file)
            else send(exchange, 404, "text/plain", "not found: $path".toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    fun start(port: Int): HttpServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        return http
    }
}

fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
    val name = it.substringBefore('=')
    val value = it.substringAfter('=', "")
    URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
}

fun log(line: String) {
    println("[stand-in] $line")
    System.out.flush()
}

/** Every handler group, one file each. */
fun StandInServer.registerAll() {
    signInHandlers()
    articleHandlers()
    customerHandlers()
    healthHandlers()
    settingsHandlers()
    webHandlers()
    homeHandlers()
    cardHandlers()
    messageHandlers()
    visitHandlers()
    activationHandlers()
    eventHandlers()
    agentHandlers()
}

fun main(args: Array<String>) {
    val server = StandInServer(File(args.getOrElse(1) { "stubs/server" }))
    server.registerAll()
    val http = server.start(args.getOrElse(0) { "8080" }.toInt())
    log("listening on ${http.address.port}")
    // Ends with the process that started it: its standard input closes then.
    thread(isDaemon = false) {
        while (System.`in`.read() >= 0) Unit
        http.stop(0)
        System.exit(0)
    }
}

/** A JSON object from pairs, for replies. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject {
    val gson = Gson()
    return JsonObject().apply { for ((key, value) in pairs) add(key, gson.toJsonTree(value)) }
}

fun JsonArray.objects(): List<JsonObject> = map { it.asJsonObject }
