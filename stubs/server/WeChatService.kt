/*
 * Stand-in for WeChat's sign-in web service (api.weixin.qq.com), an outside sign-in service that
 * can't be had: the two calls the app makes once WeChat has handed it a code. sns/oauth2/access_token
 * takes the code, once, for an access token and the WeChat user's openid; sns/userinfo answers
 * that user's profile for the token and openid. The app asks over HTTPS, so this runs a TLS server
 * whose certificate keytool makes for each run, and a proxy that tunnels CONNECTs to
 * api.weixin.qq.com to it (other hosts are refused), as a device's proxy carries its HTTPS. Both
 * start when a test that signs in with WeChat asks for them (GET /stand-in/wechat, answered with
 * the proxy's port, the trust store and its password); it points the device at that proxy and
 * trusts that certificate, as a test device trusts its proxy's.
 */
package server

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.security.KeyStore
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

private const val HOST = "api.weixin.qq.com"
private const val PASSWORD = "wechat-stand-in"

/** Codes taken, and the users that the access tokens given for them sign in. */
private val usedCodes = HashSet<String>()
private val users = HashMap<String, JsonObject>()

private var started: String? = null

fun StandInServer.weChatService() {
    routes.add { http, path, _ ->
        if (http != "GET" || path != "/stand-in/wechat") null
        else "text/plain" to (started ?: startWeChatService().also { started = it }).toByteArray()
    }
}

private fun startWeChatService(): String {
    val trust = File(Files.createTempDirectory("wechat").toFile().apply { deleteOnExit() }, "tls.p12")
    ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keyalg", "EC",
        "-alias", HOST, "-dname", "CN=$HOST", "-ext", "SAN=dns:$HOST", "-validity", "2", "-storetype", "PKCS12",
        "-keystore", trust.path, "-storepass", PASSWORD).redirectErrorStream(true).start().waitFor()
    trust.deleteOnExit()
    val keys = KeyStore.getInstance("PKCS12").apply { trust.inputStream().use { load(it, PASSWORD.toCharArray()) } }
    val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        .apply { init(keys, PASSWORD.toCharArray()) }.keyManagers
    val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    https.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
    https.createContext("/sns/") { exchange ->
        exchange.use {
            val query = parseForm(exchange.requestURI.rawQuery.orEmpty())
            val reply = synchronized(users) { answer(exchange.requestURI.path, query) }
            log("WeChat ${exchange.requestURI.path} -> ${reply.get("errcode") ?: 0}")
            val body = reply.toString().toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }
    https.start()
    val proxy = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    thread(isDaemon = true) { while (true) proxy.accept().let { client -> thread(isDaemon = true) { tunnel(client, https.address.port) } } }
    log("WeChat's sign-in service: https proxy on ${proxy.localPort}, trust store ${trust.path}")
    return "${proxy.localPort} ${trust.path} $PASSWORD"
}

private fun answer(path: String, query: Map<String, String>): JsonObject = when (path) {
    "/sns/oauth2/access_token" -> {
        val code = query["code"].orEmpty()
        if (query["appid"].isNullOrEmpty() || code.isEmpty() || !usedCodes.add(code)) obj("errcode" to 40029, "errmsg" to "invalid code")
        else {
            val token = UUID.randomUUID().toString()
            val openid = "o" + UUID.randomUUID().toString().replace("-", "")
            users[token] = obj("openid" to openid, "nickname" to "微信用户", "sex" to 0, "province" to "", "city" to "",
                "country" to "", "headimgurl" to "", "privilege" to emptyList<String>(), "unionid" to "u$openid")
            obj("access_token" to token, "expires_in" to 7200, "openid" to openid, "scope" to "snsapi_userinfo")
        }
    }
    "/sns/userinfo" -> users[query["access_token"]]?.takeIf { it.get("openid").asString == query["openid"] }
        ?: obj("errcode" to 40001, "errmsg" to "invalid access_token")
    else -> obj("errcode" to 40066, "errmsg" to "invalid url")
}

/** A device's proxy: a CONNECT to api.weixin.qq.com:443 is tunnelled to the TLS server; anything else is refused. */
private fun tunnel(client: Socket, port: Int) {
    client.use {
        val input = client.getInputStream()
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: return)
        if (!head.startsWith("CONNECT $HOST:443 ")) {
            client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        Socket("127.0.0.1", port).use { server ->
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
            val up = thread(isDaemon = true) { runCatching { input.transferTo(server.getOutputStream()); server.shutdownOutput() } }
            runCatching { server.getInputStream().transferTo(client.getOutputStream()) }
            up.join()
        }
    }
}
