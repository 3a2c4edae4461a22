package com.ralnevex.insurance.customer;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnevex.net.exception.AuthFailException;
import com.ralnevex.net.exception.InterceptException;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttp client and wraps it in a Retrofit bound to the given endpoint.
 */
public class HttpServiceClient {
    public final Retrofit mClient;

    public interface RuleProvider {
        ApiRule findRule(String apiMethod);
    }

    public interface AppInfo {
        String getVersion();

        String getImei();

        String getModel();
    }

    public interface SignProvider {
        String buildAbsParam(Map<String, String> map) throws UnsupportedEncodingException;

        String signParams(Map<String, String> map) throws UnsupportedEncodingException;

        String getVersion();

        String encryptBizData(String plainText);

        String getToken();

        String getAppId();

        String getChannel();

        String getAuthData(String authVersion);

        String getDeviceInfo();

        String getFkTag(String timestamp);

        String getUid();

        String getOtaKey();

        boolean requiresAuth(String authVersion);

        boolean needsAbs(String authVersion);
    }

    public interface AuthRetrier {
        boolean refreshSession() throws IOException;

        boolean isAuthFailed(Response response) throws IOException;

        boolean shouldSendUid(String apiMethod);
    }

    public HttpServiceClient(String endpoint, File cacheDir, boolean isDebug, AppInfo appInfo, SignProvider signProvider, AuthRetrier authRetrier, RuleProvider ruleProvider) {
        OkHttpClient okHttpClient = buildHttpClient(cacheDir, isDebug, appInfo, signProvider, authRetrier, ruleProvider);
        this.mClient = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach their callbacks on the main thread, as Retrofit does on a device
                // (its own choice falls back to the call thread off Android's runtime).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public final OkHttpClient buildHttpClient(File cacheDir, boolean isDebug, AppInfo appInfo, SignProvider signProvider, AuthRetrier authRetrier, RuleProvider ruleProvider) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full bodies, including signed parameters, are logged only when isDebug is set.
        if (isDebug) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        Interceptor signInterceptor = chain -> {
            try {
                return signRequest(signProvider, ruleProvider, appInfo, authRetrier, chain);
            } catch (IllegalStateException e) {
                // A body that can't be encrypted or signed fails the call as an I/O error, so the
                // caller's failure path runs instead of the call thread dying.
                throw new IOException(e);
            }
        };
        Interceptor deviceInterceptor = chain -> addDeviceHeaders(signProvider, appInfo, chain);
        Interceptor retryInterceptor = chain -> retryOnAuthFailure(authRetrier, signProvider, chain);

        // Response cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
        // Application interceptors run in the order added. Signing must come before the header
        // step, which reads the timestamp field that signing inserts. Logging sits last so it sees
        // the final request.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(retryInterceptor)
                .addInterceptor(signInterceptor)
                .addInterceptor(deviceInterceptor)
                .addInterceptor(loggingInterceptor)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .hostnameVerifier((hostname, session) -> verifyHost(hostname, session))
                .build();
    }

    /**
     * Returns the request unchanged when signProvider is null. With no appInfo, the User-Agent
     * holds the text "null" for version, model and IMEI. The whole agent is URL-encoded, so
     * "Android 1.0,X" becomes "Android+1.0%2CX".
     */
    @TargetApi(19)
    public static Request applyHeaders(Request request, SignProvider signProvider, AppInfo appInfo, String fkTag) throws UnsupportedEncodingException {
        if (signProvider != null) {
            String channel = signProvider.getChannel();
            String imei = null;
            String versionName = null;
            String deviceDisplay = null;
            if (appInfo != null) {
                imei = appInfo.getImei();
                versionName = appInfo.getVersion();
                deviceDisplay = appInfo.getModel();
            }
            return request.newBuilder()
                    .header("User-Agent", URLEncoder.encode("Android " + versionName + "," + deviceDisplay + "," + imei + "," + Build.DISPLAY + "," + channel, "utf-8"))
                    .header("Version", signProvider.getVersion())
                    .header("fktag", URLEncoder.encode(signProvider.getFkTag(fkTag), "utf-8"))
                    .build();
        }
        return request;
    }

    // Retries a POST once after a successful session refresh, unless another call already changed the token.
    public static Response retryOnAuthFailure(AuthRetrier authRetrier, SignProvider signProvider, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if ("POST".equals(request.method())) {
            Response response = chain.proceed(request);
            if (authRetrier != null && authRetrier.isAuthFailed(response)) {
                // The token is read before taking the lock. If another thread refreshed while this
                // one waited, the token differs and the failed response is returned without a
                // second refresh.
                String tokenBefore = signProvider.getToken();
                // The lock is class-wide, so at most one refresh runs across all clients.
                // signProvider must be non-null whenever authRetrier is set.
                synchronized (HttpServiceClient.class) {
                    if (TextUtils.equals(tokenBefore, signProvider.getToken()) && authRetrier.refreshSession()) {
                        // Close the failed response before retrying so its connection is released.
                        response.close();
                        return chain.proceed(request);
                    }
                }
            }
            // Also reached when refresh fails, so the caller gets the original auth failure.
            return response;
        }
        return chain.proceed(request);
    }

    // Rebuilds a POST form body with the common parameters, optional auth data and the signature.
    public static Response signRequest(SignProvider signProvider, RuleProvider ruleProvider, AppInfo appInfo, AuthRetrier authRetrier, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (signProvider != null && "POST".equals(request.method()) && (request.body() instanceof FormBody)) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody body = (FormBody) request.body();
            String methodName = null;
            for (int i = 0; i < body.size(); i++) {
                String name = body.name(i);
                // Incoming sign and abs are dropped so they are always recomputed; biz_data is
                // replaced by its encrypted form.
                if (!"sign".equals(name) && !"abs".equals(name)) {
                    if ("biz_data".equals(name)) {
                        builder.add(name, signProvider.encryptBizData(body.value(i)));
                    } else {
                        builder.add(name, body.value(i));
                    }
                }
                if ("method".equals(name)) {
                    methodName = body.value(i);
                }
            }
            FormBody signedBody;
            // Without a method name the body is only rebuilt, with no common fields, auth data or
            // signature.
            if (TextUtils.isEmpty(methodName)) {
                signedBody = builder.build();
            } else {
                // ruleProvider must be non-null once a method name is present. A blocked rule
                // aborts with its message before anything is sent.
                ApiRule rule = ruleProvider.findRule(methodName);
                if (rule != null && rule.isBlocked()) {
                    throw new InterceptException(rule.getMessage());
                }
                // Auth-required methods fail with AuthFailException rather than going out without
                // auth_data.
                if (signProvider.requiresAuth(methodName)) {
                    String authData = signProvider.getAuthData(methodName);
                    if (TextUtils.isEmpty(authData)) {
                        throw new AuthFailException();
                    }
                    builder.add("auth_data", authData);
                }
                String imei = appInfo != null ? appInfo.getImei() : "";
                String token = signProvider.getToken();
                builder.add("app_id", signProvider.getAppId())
                        .add("token", token == null ? "" : token)
                        .add("imei", imei)
                        .add("timestamp", String.valueOf(System.currentTimeMillis()))
                        .add("version", signProvider.getVersion())
                        .add("platform", "android")
                        .add("deviceInfo", signProvider.getDeviceInfo());
                String uid = signProvider.getUid();
                // The real uid is sent only when authRetrier exists and shouldSendUid returns
                // false; every other case sends an empty uid.
                if (authRetrier != null && !authRetrier.shouldSendUid(methodName)) {
                    builder.add("uid", uid != null ? uid : "");
                } else {
                    builder.add("uid", "");
                }
                String otaKey = signProvider.getOtaKey();
                if (!TextUtils.isEmpty(otaKey)) {
                    builder.add("otaKey", otaKey);
                }
                FormBody formBody = builder.build();
                // The map is filled before abs and sign are added, so the signature covers
                // neither. A repeated field name keeps only its last value.
                Map<String, String> params = new HashMap<>();
                for (int j = 0; j < formBody.size(); j++) {
                    params.put(formBody.name(j), formBody.value(j));
                }
                if (signProvider.needsAbs(methodName)) {
                    builder.add("abs", signProvider.buildAbsParam(params));
                }
                // The same builder still holds every earlier field, so abs and sign are appended
                // after them.
                signedBody = builder.add("sign", signProvider.signParams(params)).build();
            }
            request = request.newBuilder().post(signedBody).build();
        }
        return chain.proceed(request);
    }

    // Adds device headers to POST form requests that name an API method.
    public static Response addDeviceHeaders(SignProvider signProvider, AppInfo appInfo, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if ((request.body() instanceof FormBody) && "POST".equals(request.method())) {
            FormBody body = (FormBody) request.body();
            String methodName = null;
            String timestamp = null;
            // Values are URL-decoded from the raw form encoding, and the scan stops once both
            // fields are found. timestamp stays null when the form has none and is passed on to
            // getFkTag as is.
            for (int i = 0; i < body.size(); i++) {
                if ("method".equals(body.name(i))) {
                    methodName = URLDecoder.decode(body.encodedValue(i), "UTF-8");
                }
                if ("timestamp".equals(body.name(i))) {
                    timestamp = URLDecoder.decode(body.encodedValue(i), "UTF-8");
                }
                if (methodName != null && timestamp != null) {
                    break;
                }
            }
            if (!TextUtils.isEmpty(methodName)) {
                request = applyHeaders(request, signProvider, appInfo, timestamp);
            }
        }
        return chain.proceed(request);
    }

    /**
     * Defers to the platform default verifier with no extra host rules.
     */
    public static boolean verifyHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public Retrofit getClient() {
        return mClient;
    }
}
