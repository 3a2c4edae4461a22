/*
 * Records numbered app events as DataItem records and either posts them at once, together with a
 * batch read from the oldest pending day file, or appends them as JSON lines to a file named after
 * today's date under dataDir. Named events and timers go separately to the Sensors Data SDK. All
 * state is static: init must run first to set context, dataDir, config and serverUrl and to
 * register the receiver. Tracking calls, TaskExecutor2 background tasks and the upload path share
 * the isSending and isWriting flags, pendingQueue, cachedItems and currentFile. Uploads run under
 * the class lock: loadItems reads from getPendingFile, buildPayload adds device info, uploadJson
 * posts and then trims or deletes the file, retries on failure, and finally writes queued items to
 * disk.
 */
package com.evtelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import com.ralnevex.insurance.customer.NetworkUtils;
import com.ralnevex.insurance.customer.FileUtil;
import com.ralnevex.insurance.customer.ApiResponse;
import com.ralnevex.insurance.customer.CollectionUtils;
import com.ralnevex.insurance.customer.DataItem;
import com.ralnevex.insurance.customer.DeviceIdHelper;
import com.ralnevex.insurance.customer.DeviceInfo;
import com.ralnevex.insurance.customer.DeviceInfo2;
import com.ralnevex.insurance.customer.Logger;
import com.ralnevex.insurance.customer.TaskExecutor2;
import com.ralnevex.insurance.customer.UploadCallback;
import com.ralnevex.insurance.customer.UploadConfig;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    /**
     * Base address for uploads; "usr/oper/push/v2.5.1" is appended by plain concatenation, so the
     * value must already end with the path separator.
     */
    public static String serverUrl;

    /**
     * Factory that initApiService uses to create ApiService2; it must be set before the first
     * upload.
     */
    public static UploadConfig config;

    public static Context context;

    /**
     * Gates the numeric track methods and the network receiver; track2, track(String, Object) and
     * the timer methods ignore it.
     */
    public static boolean enabled = true;

    /**
     * Holds one event file per day named by todayFileName; getPendingFile, deleteExpiredFiles and
     * uploadCachedFiles treat every file in it as an event file.
     */
    public static File dataDir;

    public static long lastSuccessTime;

    /**
     * Number of lines loadItems reads per batch, and the threshold uploadJson uses to choose
     * between deleting a file and trimming its head.
     */
    public static int maxBatchSize = 49;

    /**
     * True while writeQueueToFile drains the queue; enqueueItem starts a new write only when this
     * and isSending are both false.
     */
    public static boolean isWriting = false;

    /**
     * True from the start of saveItem or uploadJson until the upload's finally block; while it is
     * set, enqueueOrSend routes new events to the queue.
     */
    public static boolean isSending = false;

    public static ConcurrentLinkedQueue<DataItem> pendingQueue = new ConcurrentLinkedQueue<>();

    public static DeviceInfo deviceInfo;

    /**
     * Batch most recently loaded for upload; uploadJson uses its size to decide how many file
     * lines to remove, and retryUpload re-queues its last element.
     */
    public static ArrayList<DataItem> cachedItems;

    /**
     * File the current batch was read from; it is null when getPendingFile found nothing.
     */
    public static File currentFile;

    public static ApiService2 apiService;

    /**
     * Retries left, shared by all uploads; it is reset to 3 only after it runs out.
     */
    public static int retryCount = 3;

    public static String lastFileDate;

    public static Gson gson = new Gson();

    public static NetworkReceiver receiver;

    public static UserInfo2 userInfo;

    /**
     * Used with lastTrackTime to drop a repeat of the same prefixed code inside one second.
     */
    public static int lastEventCode;

    public static long lastTrackTime;

    public static String eventCodePrefix;

    /**
     * Prefixes the code and drops it when it equals the last tracked code and less than 1000 ms
     * have passed. For example, code 100200 tracked at t=5000 and again at t=5600 is dropped,
     * while at t=6000 it is kept; a different code is always kept. The timestamp is stored in
     * originType as a decimal string.
     */
    public static void trackOriginType(int code, Map<String, ?> extra) {
        if (!enabled) return;

        int newCode = prefixEventCode(code);
        if (newCode > 0 && (newCode != lastEventCode || System.currentTimeMillis() - lastTrackTime >= 1000)) {
            lastEventCode = newCode;
            lastTrackTime = System.currentTimeMillis();
            DataItem dataItem = new DataItem();
            dataItem.function = String.valueOf(newCode);
            dataItem.extra = extra;
            dataItem.originType = String.valueOf(lastTrackTime);
            enqueueOrSend(dataItem);
        }
    }

    /**
     * 初始化统计模块
     *
     * @param context 用于获取设备信息等的上下文
     * @param density 写入设备信息的 density 字段
     * @param serverUrl 上传数据的目标地址
     * @param dataDir 本地数据文件存储的目录路径
     */
    public static void init(Context context, String density,
                            UploadConfig config,
                            String serverUrl,
                            String dataDir) {
        // Parameters taken as a string path are wrapped in File here; density is only copied into
        // the device info.
        EventTracker.serverUrl = serverUrl;
        EventTracker.context = context;
        // registerNetworkReceiver and fillDeviceInfo both read the static context, so it must be
        // assigned before them.
        registerNetworkReceiver();
        EventTracker.dataDir = new File(dataDir);
        EventTracker.config = config;
        fillDeviceInfo(density);
    }

    /**
     * 跟踪一个事件代码并发送到服务器或排队
     * @param originType 事件代码
     */
    public static void trackCode(int originType) {
        // Same dedupe and routing as trackOriginType, without extras.
        if (!enabled) return;

        int newCode = prefixEventCode(originType);
        if (newCode > 0 && (newCode != lastEventCode || System.currentTimeMillis() - lastTrackTime >= 1000)) {
            lastEventCode = newCode;
            lastTrackTime = System.currentTimeMillis();
            DataItem dataItem = new DataItem();
            dataItem.function = String.valueOf(newCode);
            dataItem.originType = String.valueOf(lastTrackTime);
            enqueueOrSend(dataItem);
        }
    }

    /**
     * 跟踪一个事件并包含补充信息
     *
     * @param originType 事件代码
     * @param extra 额外数据
     */
    public static void trackEvent(int originType, Map<String, Object> extra) {
        // Unlike the other numeric methods, this one skips the one-second dedupe, leaves
        // lastEventCode untouched and ignores the network and isSending checks, going straight to
        // saveItem on a background task.
        if (!enabled) return;

        int newCode = prefixEventCode(originType);
        // Codes that are zero or negative after prefixing are dropped.
        if (newCode <= 0) return;

        DataItem dataItem = new DataItem();
        dataItem.function = String.valueOf(newCode);
        dataItem.extra = extra;
        dataItem.originType = String.valueOf(System.currentTimeMillis());

        TaskExecutor2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The class lock serialises batch reads and uploads; uploadJson is static
                // synchronized on the same lock, and Java locks are reentrant, so the nested call
                // does not block.
                synchronized (EventTracker.class) {
                    saveItem(dataItem, true);
                }
            }
        });
    }

    /**
     * Skips the dedupe but still records the code and time, so a trackOriginType call with the
     * same code within a second afterwards is dropped. The zero check here is on the raw code,
     * before prefixing.
     */
    public static void trackOriginTypeNow(int code, Map<String, Object> extra) {
        if (!enabled) return;
        if (code <= 0) return;

        lastEventCode = prefixEventCode(code);
        lastTrackTime = System.currentTimeMillis();

        DataItem dataItem = new DataItem();
        dataItem.function = String.valueOf(lastEventCode);
        dataItem.extra = extra;
        dataItem.originType = String.valueOf(lastTrackTime);
        enqueueOrSend(dataItem);
    }

    public static void flush() {
        flushBatch();
    }

    public static void enqueueOrSend(DataItem item) {
        // Events are posted directly only when the network is available and no upload is running;
        // otherwise they wait in the queue for the next file write.
        if (!NetworkUtils.isNetworkAvailable(context) || isSending) {
            // 网络不可用或正在发送，加入队列等待
            enqueueItem(item);
            return;
        }
        TaskExecutor2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (EventTracker.class) {
                    // Checking the date first means that on a day change, expired files are
                    // deleted before saveItem picks the pending file.
                    refreshFileDate(); // 确保文件日期是最新的
                    saveItem(item, true);
                }
            }
        });
    }

    /**
     * Fills the value from DeviceInfo2.getMacAddress into mobileCountryCode; the three SIM fields
     * are set only when DeviceIdHelper.isSimReady returns true and otherwise keep their earlier
     * values.
     */
    public static void initDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }

        deviceInfo.mobileCountryCode = DeviceInfo2.getMacAddress(context);

        if (DeviceIdHelper.isSimReady()) {
            deviceInfo.deviceId = DeviceIdHelper.getImei(context);
            deviceInfo.carrier = DeviceIdHelper.getSimOperatorName();
            deviceInfo.smartDeviceId = DeviceIdHelper.getSimSerialNumber();
        }
    }

    /**
     * Receives the "com.safety.act.mcast" broadcast registered in registerNetworkReceiver and
     * reads its int extra "networkstate", which defaults to 0. States 1 and 2 start flush when no
     * upload is running; other values do nothing.
     */
    public static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (!isEnabled()) //开关打开监听
            {
                return;
            }
            Logger.logValue("收到了通知" + intent.getIntExtra("networkstate", 0));
            int state = intent.getIntExtra("networkstate", 0);
            if (1 == state || 2 == state) {
                if (!isSending()) {
                    flush();
                }
            }
        }
    }

    /**
     * 将数据项与待发送文件中的数据一起上传；没有待发送数据且 save 为 false 时放入写文件队列
     *
     * @param save true 表示即使没有待发送数据也立即上传
     * @param dataItem 要处理的数据项
     */
    public static void saveItem(final DataItem dataItem, boolean save) {
        // The new item is appended to the in-memory batch and is not written to the file, which is
        // why a successful upload with deleteEnable true removes one line fewer than the batch
        // size. Trace: with maxBatchSize 49 and a 60-line file, 49 items load, the item makes 50,
        // maxBatchSize becomes 50, and uploadJson then removes 49 head lines. With a 10-line file,
        // 11 < 50 and the whole file is deleted.
        try {
            isSending = true;
            currentFile = getPendingFile();
            cachedItems = loadItems(currentFile, getBatchSize());

            // With no pending file, loadItems(null) returns an empty list, so the item is queued
            // only when save is false; every caller in this class passes true.
            if (CollectionUtils.isEmpty(cachedItems) && !save) {
                isSending = false;
                enqueueItem(dataItem);
                return;
            }

            cachedItems.add(dataItem);
            // The read limit grows by one on each call until flushBatch sets it back to 50.
            maxBatchSize = maxBatchSize + 1;

            String payload = payloadOf(cachedItems);
            uploadData(payload, true);
        } catch (Exception e) {
            // Clearing the flag here keeps later events from all being diverted to the queue after
            // a failed attempt.
            isSending = false;
            e.printStackTrace();
        }
    }

    public static void trackTimerStart2(String event) {
        SensorsDataAPI.sharedInstance().trackTimerStart(event);
    }

    /**
     * Resets the read limit to 50, then on a background thread reads up to 50 items from the
     * oldest pending file and posts them with deleteEnable false, so every loaded line is removed
     * on success. Nothing is sent when there is no pending data or an upload is already running.
     */
    public static void flushBatch() {
        Logger.logValue("大于50条发送");
        maxBatchSize = 50;
        TaskExecutor2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (EventTracker.class) {
                    currentFile = getPendingFile();
                    cachedItems = loadItems(currentFile, getBatchSize());

                    if (!CollectionUtils.isEmpty(cachedItems)) {
                        if (!isSending()) {
                            String payload = payloadOf(cachedItems);
                            uploadData(payload, false);
                        }
                    }
                }
            }
        });
    }

    public static int getBatchSize() {
        return maxBatchSize;
    }

    public static boolean isSending() {
        return isSending;
    }

    /**
     * The parameter named gson hides the static field, hence the qualified EventTracker.gson
     * below. Maps are converted directly and other objects are serialised by Gson and then parsed;
     * on a JSON error the stack trace is printed and no timer end is sent.
     */
    public static void trackTimerEnd2(String event, Object gson) {

        if (gson == null) {
            SensorsDataAPI.sharedInstance().trackTimerEnd(event);
        } else {
            try {
                if (gson instanceof Map) {
                    SensorsDataAPI.sharedInstance().trackTimerEnd(event, new JSONObject((Map) gson));
                } else {
                    SensorsDataAPI.sharedInstance().trackTimerEnd(event, new JSONObject(EventTracker.gson.toJson(gson)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setAppVersion(String version) {
        deviceInfo.userId = version;
    }

    /**
     * Applies only when the prefix parses to a positive int and the code has exactly six
     * characters; the prefix replaces that many leading digits. For example, prefix "12" and code
     * 345678 give "12" + "5678" = 125678. Other lengths, or a prefix that does not parse (the
     * exception is caught), return the code unchanged.
     */
    public static int prefixEventCode(int originalCode) {
        try {
            if (!TextUtils.isEmpty(eventCodePrefix) && Integer.parseInt(eventCodePrefix) > 0) {
                String codeStr = String.valueOf(originalCode);
                if (codeStr.length() == 6 && eventCodePrefix.length() < codeStr.length()) {
                    return Integer.parseInt(eventCodePrefix + codeStr.substring(eventCodePrefix.length(), codeStr.length()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalCode;
    }

    /**
     * 删除超过一个月的文本文件
     */
    public static void deleteExpiredFiles() {
        try {
            File[] files = dataDir.listFiles();
            for (File file : files) {
                Logger.logValue("filename==" + file.getName());
                if (!isFileRecent(file)) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a name of the form "Y-M-D.txt" by dropping the last four characters and splitting on
     * "-". A name that does not parse leaves createTime at 0, so now - 0 exceeds 30 days and the
     * file counts as expired.
     */
    public static boolean isFileRecent(File file) {
        long createTime = 0;
        try {
            String name = file.getName();
            name = name.substring(0, name.length() - 4);
            String[] dates = name.split("-");

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Integer.parseInt(dates[0]));
            cal.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
            cal.set(Calendar.DATE, Integer.parseInt(dates[2]));

            // Only minute, second and millisecond are cleared, so the hour stays at the current
            // hour of day while now is today's midnight.
            cal.set(Calendar.MINUTE, 0);

            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            createTime = cal.getTimeInMillis();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1000*60*60*24 = 86,400,000 fits in an int before the long factor 30l widens the product
        // to 2,592,000,000 ms, which is 30 days.
        long max = 1000 * 60 * 60 * 24 * 30l;
        long now = getTodayMillis();
        return now - createTime < max;
    }

    /**
     * trackOriginType with extras given as a map, a JSON object string or any object Gson can
     * write; a string that is not a JSON object is sent without extras.
     */
    public static void trackEventMap(int code, Object extra) {
        trackOriginType(code, toExtraMap(extra));
    }

    /**
     * Numeric codes go through trackEventMap, so prefixing and the one-second dedupe apply.
     */
    public static void track(int code, Object extra) {
        trackEventMap(code, extra);
    }

    /**
     * A named event goes to Sensors, as track2.
     */
    public static void track(String event, Object properties) {
        track2(event, properties);
    }

    public static void trackEvent(String event) {
        track2(event, null);
    }

    public static void trackEvent(int originType) {
        trackEvent(originType, null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> toExtraMap(Object extra) {
        if (extra == null || extra instanceof Map) {
            return (Map<String, ?>) extra;
        }
        String json = extra instanceof String ? (String) extra : gson.toJson(extra);
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, Object> map = new HashMap<>();
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Sends straight to Sensors whatever enabled says; property conversion works as in
     * trackTimerEnd2.
     */
    public static void track2(String event, Object properties) {
        if (properties == null) {
            SensorsDataAPI.sharedInstance().track(event);
        } else {
            try {
                if (properties instanceof Map) {
                    SensorsDataAPI.sharedInstance().track(event, new JSONObject((Map) properties));
                } else {
                    SensorsDataAPI.sharedInstance().track(event, new JSONObject(gson.toJson(properties)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化设备信息
     * @param density 写入设备信息的 density 字段
     */
    public static void fillDeviceInfo(String density) {
        // Reuses an existing deviceInfo, so fields set by updateDeviceInfo survive a refill. The
        // network type is written to both accessCode and activity, and both reads need context to
        // be set.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        deviceInfo.country = DeviceInfo2.getCountry2();
        deviceInfo.language = DeviceInfo2.getLanguage2();
        deviceInfo.cpuInfo = DeviceInfo2.getHardware();
        deviceInfo.deviceModel = DeviceInfo2.getModel();
        deviceInfo.osVersion = DeviceInfo2.getOsRelease();
        deviceInfo.timeZone = DeviceInfo2.getTimeZoneName();

        int[] screenSize = DeviceInfo2.getScreenSize();
        deviceInfo.resolution = screenSize[0] + "*" + screenSize[1];
        deviceInfo.density = density;

        deviceInfo.accessCode = NetworkUtils.getNetworkType(context);
        deviceInfo.activity = NetworkUtils.getNetworkType(context);
    }

    /**
     * 获取指定文件中的数据项
     *
     * @param file 数据文件
     * @param num 需要读取的数据项数量
     */
    public static ArrayList<DataItem> loadItems(File file, int num) {
        // Reads up to num entries as a JSON array text through FileUtil. Any failure deletes the
        // file, so unreadable content is not read again. Gson returns null for empty input, so
        // callers check the result with CollectionUtils.isEmpty.
        if (file != null) {
            try {
                String readData = FileUtil.readJsonArrayFromFile(file.getAbsolutePath(), num);
                Logger.logValue("readData==" + readData);

                return new Gson().fromJson(readData, new TypeToken<ArrayList<DataItem>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
        }
        return new ArrayList<DataItem>();
    }

    /**
     * 获取最旧的pending文件
     */
    public static File getPendingFile() {
        // Sorts files oldest first by lastModified and skips today's file, which is still being
        // appended to. It returns the first older file that holds at least one item and deletes
        // the empty ones along the way. A lone file is checked even when it is today's. An empty
        // directory throws on arr[0] and ends in the catch with null.
        try {
            File[] arr = dataDir.listFiles();

            if (arr.length > 1) {
                Arrays.sort(arr, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // The sign of the long difference is mapped to -1, 0 or 1 instead of being
                        // cast to int.
                        if (o1.lastModified() - o2.lastModified() > 0) {
                            return 1;
                        } else if (o1.lastModified() - o2.lastModified() < 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });

                String todayFileName = todayFileName();

                for (File file : arr) {
                    Logger.logValue("filename==" + file.getName());

                    if (!file.getName().equals(todayFileName)) {
                        ArrayList<DataItem> arrayList = loadItems(file, 1);
                        if (!CollectionUtils.isEmpty(arrayList)) {
                            Logger.logValue("11--filename==" + file.getName());
                            return file;
                        } else {
                            file.delete();
                        }
                    }
                }
            } else {

                ArrayList<DataItem> arrayList = loadItems(arr[0], 1);

                if (!CollectionUtils.isEmpty(arrayList)) {
                    return arr[0];
                } else {
                    arr[0].delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新或刷新文件日期到当前日期
     */
    public static String getFileDate() {
        // Returns today's file name and, as a side effect of refreshFileDate, may delete expired
        // files.
        return refreshFileDate();
    }

    public static ArrayList<DataItem> getCachedItems() {
        return cachedItems;
    }

    public static String payloadOf(final ArrayList<DataItem> items) {
        return buildPayload(items);
    }

    public static void uploadData(String data, boolean deleteEnable) {
        uploadJson(data, deleteEnable);
    }

    /**
     * Posts synchronously. It counts as success only when both the response envelope and the
     * UploadResult report success. On failure or an exception it re-posts the same payload through
     * retryUpload, which calls back into this method recursively.
     */
    public static synchronized void uploadJson(String postData, boolean deleteEnable) {
        Logger.logValue("上传文件-----sendData");
        try {
            isSending = true;
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);

            if (apiService == null) {
                initApiService();
            }

            ApiResponse<UploadResult> result = HttpClient.post(apiService, serverUrl + "usr/oper/push/v2.5.1", body);
            if (result != null && result.isSuccess() && result.getResult() != null && result.getResult().success) {
                Logger.logValue("返回成功");
                // 记录最后一次发送时间
                lastSuccessTime = System.currentTimeMillis();

                // Returns without touching files when the batch or its file is missing; the
                // finally block still runs.
                if (cachedItems == null || cachedItems.size() <= 0 || currentFile == null) {
                    return;
                }

                // A batch smaller than the read limit means the whole file was read, so the file
                // is removed; otherwise only the lines that were read are cut from its head.
                if (cachedItems.size() < maxBatchSize) {
                    Logger.logValue("直接删除文件");
                    currentFile.delete();
                } else {
                    if (deleteEnable) {
                        Logger.logValue("111--删除部分文件");
                        // One line fewer because the last batch element came from saveItem and was
                        // never in the file.
                        FileUtil.removeHeadLines(currentFile.getAbsolutePath(), cachedItems.size() - 1);
                        Logger.logValue("111--删除部分文件完成");
                    } else {
                        Logger.logValue("222--删除部分文件");
                        FileUtil.removeHeadLines(currentFile.getAbsolutePath(), cachedItems.size());
                    }
                }
            } else {
                retryUpload(postData, deleteEnable);
            }
        } catch (Exception e) {
            retryUpload(postData, deleteEnable);
        } finally {
            // Runs on every exit, including the early return, so items queued during the upload
            // are appended to today's file once the flag is cleared.
            isSending = false;
            flushQueue();
        }
    }

    /**
     * Concatenates the contents of every file in dataDir inside brackets and posts them
     * asynchronously through sendPayload; the files are left in place.
     */
    public static void uploadCachedFiles() {
        try {
            if (context == null || !NetworkUtils.isNetworkAvailable(context))
                return;

            File[] files = dataDir.listFiles();
            if (files == null) {
                return;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (File file : files) {
                String readData = FileUtil.readLinesJoined(file.getAbsolutePath());
                Logger.logValue("readData==" + readData);
                builder.append(readData);
            }
            builder.append("]");

            int totalLen = builder.toString().length();

            if (totalLen > 2) {
                // Deletes the one character just before the closing bracket; for example, "[a,b,]"
                // of length 7 loses index 5 and becomes "[a,b]".
                builder.delete(totalLen - 2, totalLen - 1);
            }

            ArrayList<DataItem> dataItems = new Gson().fromJson(builder.toString(), new TypeToken<ArrayList<DataItem>>() {
            }.getType());
            if (CollectionUtils.isEmpty(dataItems))
                return;

            String postData = buildPayload(dataItems);

            sendPayload(postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetRetryCount() {
        retryCount = 3;
    }

    /**
     * Allows up to three re-posts of the same payload in total before the count runs out. After
     * that, the last item of cachedItems is queued for the file and the count goes back to 3; on
     * the saveItem path, that item is the new event, which the file does not contain.
     */
    public static void retryUpload(String postData, boolean deleteEnable) {
        if (retryCount > 0) {
            retryCount--;
            uploadJson(postData, deleteEnable);
        } else {
            if (!CollectionUtils.isEmpty(cachedItems)) {
                enqueueItem(cachedItems.get(cachedItems.size() - 1));
            }
            resetRetryCount();
        }
    }

    /**
     * The item is always queued, but a write starts only when nothing is being written or sent. On
     * the main thread the write moves to the executor; elsewhere it runs on the caller's thread.
     * While an upload runs, uploadJson's finally block writes the queue.
     */
    public static void enqueueItem(DataItem happenData) {
        Logger.logValue("DataItem write==" + happenData.toString());
        pendingQueue.offer(happenData);
        if (!isWriting && !isSending) {
            isWriting = true;
            Logger.logValue("开始写文件");
            if (Looper.getMainLooper() == Looper.myLooper()) {
                TaskExecutor2.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        flushQueue();
                    }
                });
            } else {
                writeQueueToFile();
            }

        }
    }

    public static void flushQueue() {
        // 将队列中的事件写入本地文件
        writeQueueToFile();
    }

    /**
     * 将队列中的事件写入文件
     */
    public static void writeQueueToFile() {
        // Drains the shared queue into a local one first, so items offered during the write wait
        // for the next drain instead of being missed mid-loop.
        try {
            ConcurrentLinkedQueue<DataItem> local = new ConcurrentLinkedQueue<>();
            DataItem polled;
            while ((polled = pendingQueue.poll()) != null) {
                local.offer(polled);
            }
            StringBuffer stringBuffer = new StringBuffer();

            while (!local.isEmpty()) {
                DataItem item = local.poll();
                Logger.logValue("writeQueue write==" + item.toString());
                // Each item becomes one Gson JSON line ending in CRLF, appended to today's file.
                stringBuffer.append(new Gson().toJson(item, new TypeToken<DataItem>(){}.getType()));
                stringBuffer.append("\r\n");
            }

            Logger.logValue("writeQueue data==" + stringBuffer.toString());
            FileUtil.appendToFile(new File(dataDir, todayFileName()).getAbsolutePath(), stringBuffer.toString());

            // The loop above empties local, so this clears isWriting after each append that
            // succeeds.
            if (local.isEmpty()) {
                isWriting = false;
                Logger.logValue("写文件结束");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logValue("写文件异常");
            isWriting = false;
        }
    }

    /**
     * 更新上次文件日期到当前日期，日期变化时清理过期文件
     */
    public static String refreshFileDate() {
        // On the first call, or when the date name changes, it records the new name and deletes
        // expired files. It returns today's name, or null if an exception occurs.
        try {
            String todayFileName = todayFileName();
            if (lastFileDate == null || !lastFileDate.equals(todayFileName)) {
                lastFileDate = todayFileName;
                Logger.logValue("触发delete");
                deleteExpiredFiles();
            }
            return todayFileName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The name has no zero padding; month 3 and day 7 give "Y-3-7.txt", the form isFileRecent
     * splits on "-".
     */
    public static String todayFileName() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        StringBuilder builder = new StringBuilder();
        builder.append(calendar.get(Calendar.YEAR));
        builder.append("-");
        builder.append(calendar.get(Calendar.MONTH) + 1);
        builder.append("-");
        builder.append(calendar.get(Calendar.DAY_OF_MONTH));
        builder.append(".txt");
        return builder.toString();
    }

    /**
     * Local midnight of the current day, the reference point for the 30-day age check.
     */
    public static long getTodayMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static void initApiService() {
        apiService = config.create(ApiService2.class);
    }

    /**
     * Posts asynchronously without touching isSending, cachedItems or any file. On a successful
     * result it clears deviceInfo.userId through setAppVersion; failures are ignored.
     */
    public static void sendPayload(String postData) {
        Logger.logValue("上传文件-----sendData");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);
        if (apiService == null) {
            initApiService();
        }
        HttpClient.postAsync(apiService, serverUrl + "usr/oper/push/v2.5.1", body, new UploadCallback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult data) {
                if (data.success) {
                    try {
                        Logger.logValue("返回成功");
                        setAppVersion("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }
        );
    }

    /**
     * Produces {"datas": [...], "device": {...}} as JSON, or null if serialisation throws.
     */
    public static String buildPayload(ArrayList<DataItem> events) {
        try {
            Map<String, Object> result = new HashMap<>();
            result.put("datas", events);
            result.put("device", getDeviceInfo());

            String payload = new Gson().toJson(result, new TypeToken<Map<String, Object>>(){}.getType());
            return payload;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the device info with density "2" if init has not run, and copies province, city and
     * location from userInfo on every call.
     */
    public static DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            fillDeviceInfo("2");
        }

        if (userInfo != null) {
            deviceInfo.province = userInfo.getProvince();
            deviceInfo.city = userInfo.getCity();
            deviceInfo.locale = userInfo.getLocation();
        }
        return deviceInfo;
    }

    public static void setUserInfo(UserInfo2 userInfo) {
        EventTracker.userInfo = userInfo;
    }

    /**
     * Requires deviceInfo to exist already, through init or getDeviceInfo. userId is also written
     * by setAppVersion, so whichever call comes last wins.
     */
    public static void updateDeviceInfo(String appKey, String appKeyVersion, String appKeyCode, String channel, String userId, String platform, String appId){
        deviceInfo.appKey = appKey;
        deviceInfo.appKeyVersion = appKeyVersion;
        deviceInfo.appKeyCode = appKeyCode;
        deviceInfo.channel = channel;
        deviceInfo.userId = userId;
        deviceInfo.platform = platform;
        deviceInfo.appId = appId;
    }

    /**
     * Creates a new receiver on each call and registers it for the "com.safety.act.mcast" action;
     * context must already be set.
     */
    public static void registerNetworkReceiver() {
        receiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.safety.act.mcast");
        context.registerReceiver(receiver, intentFilter);
    }

    public static void setEnabled(boolean enabled) {
        EventTracker.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
