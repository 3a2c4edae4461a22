/*
 * Sends chat questions to the prompt endpoint through a lazily built OkHttp client and attaches a
 * server session id to each POST. ask builds the JSON body on the IO dispatcher. HeaderInterceptor
 * then adds shared headers, and SessionInterceptor appends a session query parameter. That
 * parameter comes from memory, from preferences or from a synchronous account call, and the
 * request is retried once with a fresh session when the body's code is 1001. fetchSessionId and
 * setSessionId share the sessionId field and its stored preference copy.
 */
package com.ralnevex.insurance.function.gsask.net

import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.HttpServiceClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppContext
import com.ralnevex.insurance.customer.AppDirs
import com.core.ClientParams
import com.ralnevex.insurance.customer.KeyValueStore as PrefsManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.http.okhttp.OkHttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class WenwenNetClient {

    /**
     * Null or empty means fetchSessionId must reload the id from preferences or from the account
     * endpoint.
     */
    private var sessionId: String? = null

    companion object {
        private const val SP_SESSION_ID = "ola_sessionid"
    }

    private val jsonType = "application/json; charset=UTF-8".toMediaType()
    /**
     * FORCE_NETWORK makes prompt requests bypass the 10 MB response cache.
     */
    private val cacheControl = CacheControl.FORCE_NETWORK

    private val gson = Gson()


    /**
     * Built on first use of okHttpClient. Interceptors run in the order added, so headers are set
     * before the session parameter, and logging sees the final request, including any retry.
     */
    private val clientLazy = lazy {
        val bodyInterceptor = HttpLoggingInterceptor()
        if (BrAppInitHelper.isDebugMode()) {
            bodyInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            bodyInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        //响应缓存 10M
        val response10Cache = Cache(AppDirs.responseDir, 10 * 1024 * 1024L)
        OkHttpClient.Builder().cache(response10Cache)
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(SessionInterceptor())
                .addInterceptor(bodyInterceptor)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()

    }

    private val okHttpClient: OkHttpClient
        get() = clientLazy.value

    private val accountUrl = AppContext.apiHost + "/account"
    private val promptUrl = AppContext.aiHost + "/prompt"

    @Throws(IOException::class)
    private fun fetchSessionId(): String? {
        // The check is repeated inside a class-wide lock. Callers run the lookup one at a time,
        // and a thread that enters after another has filled sessionId skips the work.
        if (sessionId.isNullOrEmpty()) {
            synchronized(WenwenNetClient::class.java) {
                if (sessionId.isNullOrEmpty()) {
                    val id = PrefsManager.getDefault().getString(SP_SESSION_ID, "")!!
                    if (id.isNotEmpty()) {
                        sessionId = id
                    } else {
                        //参数
                        val account = ClientParams.build(BrAppInitHelper.application)
                        val request: Request = Request.Builder().url(accountUrl)
                                .addHeader("brty", AppContext.getUserInfo().userId ?: "")
                                .post(RequestBody.create(jsonType, account.toString())).build()
                        //同步请求
                        val response = OkHttpUtils.getInstance().okHttpClient.newCall(request).execute()
                        // On a non-2xx status or a body that cannot be parsed, sessionId stays
                        // unchanged and the method can return null or empty. A fetched id is kept
                        // only in memory, not written to preferences.
                        if (response.isSuccessful) {
                            val rspJson = response.body?.string() ?: ""
                            try {
                                val rspContent = JSONObject(rspJson).optJSONObject("rsp")
                                // Expects a body like {"rsp":{"sessionid":"..."}}. A missing key
                                // yields an empty string, so the next call fetches again.
                                sessionId = rspContent?.optString("sessionid")
                            } catch (e: Exception) {
                                // 解析失败时忽略
                            }
                        }
                        response.close()
                    }
                }
            }
        }
        return sessionId
    }

    private fun setSessionId(session: String?) {
        //更新sp缓存
        if (session == null || !TextUtils.equals(session, sessionId)) {
            PrefsManager.getDefault().putString(SP_SESSION_ID, session)
            sessionId = session
        }
    }

    suspend fun ask(message: String?, target: String?): Response {
        return withContext(Dispatchers.IO) {
            val questionJson = JSONObject()
            questionJson.put("data_type", "stt")
            val dataJson = JSONObject()
            dataJson.put("text", message)
            // targetDomain is left out for a null or empty target. For example, "hi" with no
            // target gives {"data_type":"stt","data":{"text":"hi"}}.
            if (!target.isNullOrEmpty()) dataJson.put("targetDomain", target)
            questionJson.put("data", dataJson)

            val request = Request.Builder()
                    .url(promptUrl)
                    .cacheControl(cacheControl)
                    .post(RequestBody.create(jsonType, questionJson.toString())).build()

            //阻塞式请求，不要在主线程中调用
            okHttpClient.newCall(request).execute()
        }
    }

    /**
     * okhttp拦截器，用来处理所有公共部分
     */
    inner class HeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Each call passes a fresh millisecond timestamp to applyHeaders. brty carries the
            // user id, or an empty string when there is none.
            val newRequest = HttpServiceClient.applyHeaders(request, BrAppInitHelper.getApiCallback(), BrAppInitHelper.getDeviceInfo(), "${System.currentTimeMillis()}")
                    .newBuilder()
                    .addHeader("brty", AppContext.getUserInfo().userId ?: "")
                    .addHeader("Accept-Encoding", "identity")
                    .build()
            return chain.proceed(newRequest)
        }
    }

    /**
     * session拦截器，为POST请求设置session参数，
     * 响应码为1001时重新获取session并重试一次
     */
    inner class SessionInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            if (request.method == "POST") {
                // An existing non-empty session query parameter is kept as it is.
                if (request.url.queryParameter("session").isNullOrEmpty()) {
                    // 设置session参数
                    request = request.newBuilder().url(request.url.newBuilder()
                            .setQueryParameter("session", fetchSessionId()).build())
                            .cacheControl(cacheControl).build()
                }
                val response = chain.proceed(request)
                if (response.isSuccessful) {
                    // 读取完整响应体的副本，不消耗原始响应
                    val responseString = response.body?.source()?.run {
                        // Buffers the whole body and reads a clone, so the source buffer stays
                        // intact and the caller can still read the same bytes from the returned
                        // response.
                        request(Long.MAX_VALUE)
                        return@run buffer.clone().readString(Charset.forName("utf-8"))
                    }
                    val res = gson.fromJson<ApiResponse<Any>>(responseString, object : TypeToken<ApiResponse<Any>>() {}.type)
                    // Retries only on code 1001 when the URL has no retry parameter. For example,
                    // a first reply with 1001 clears the session, fetches a new one and re-sends
                    // with retry=1, and that second response is returned whatever its code.
                    if (TextUtils.equals("1001", res?.code?.toString()) && request.url.queryParameter("retry") == null) {
                        // 重设session参数，重试一次
                        setSessionId(null)
                        response.close()
                        // chain.proceed sends the rebuilt request only to the interceptors after
                        // this one, not back through this one.
                        return chain.proceed(request.newBuilder().url(request.url.newBuilder()
                                .setQueryParameter("session", fetchSessionId())
                                .addQueryParameter("retry", "1")
                                .build())
                                .cacheControl(cacheControl).build())
                    }

                }
                return response
            } else {
                // Non-POST requests pass through with no session parameter and no retry.
                return chain.proceed(request)
            }
        }
    }
}
