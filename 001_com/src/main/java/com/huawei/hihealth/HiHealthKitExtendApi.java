/*
 * Forwards client calls to a remote health service over Android binder IPC. Each public method
 * queues a task on one worker thread; the task first makes sure a service binder is held, then
 * forwards the request with the out-of-band data from the shared context. Answers come back on
 * binder callback stubs, which turn remote codes and kit records into ResultCallback and listener
 * calls, mostly mapping failures to code 1 or 4. The binder is shared state: bindService blocks
 * the worker until onServiceConnected stores it or five seconds pass, and onServiceDisconnected
 * clears it so the next task binds again. Sample saving, streamed sequence queries and file writes
 * add their own conversion, batching and chunking helpers on top of this path.
 */
package com.huawei.hihealth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hihealth.device.HiHealthDeviceInfo;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.huawei.hihealthkit.auth.IDataAuthStatusListener;
import com.huawei.hihealthkit.context.OutOfBandContext;
import com.huawei.hihealthkit.context.OutOfBandData;
import com.huawei.hihealthkit.data.HiHealthData;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;
import com.huawei.hihealthkit.data.store.HiRealTimeListener;
import com.huawei.hihealthkit.data.store.HiSportDataCallback;
import com.huawei.hihealthkit.data.type.HiHealthDataType;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ServiceConnection, so the binder stored in onServiceConnected and cleared in
 * onServiceDisconnected is the same field every queued task tests before it calls the service.
 */
public class HiHealthKitExtendApi implements ServiceConnection {

    /**
     * saveSamples uses one batched remote call only when the service reports an ability version
     * above this value; at this value or below, samples are saved one at a time.
     */
    private static final int DEFAULT_ABILITY_VERSION = 0;

    /**
     * Monitor for the handshake between bindService, which waits on it, and onServiceConnected,
     * which stores the binder and calls notifyAll on it; both touch the binder field while holding
     * it.
     */
    private static final Object BIND_LOCK = new Object();

    /**
     * Serialises whole bind attempts so two callers cannot start overlapping bindings; it stays
     * held during the wait on BIND_LOCK, so a second caller waits and then finds the binder
     * already set.
     */
    private static final Object LOCK = new Object();

    /**
     * Longest time in milliseconds that bindService waits for the binder; when it passes, the
     * field stays null and the calling task reports code 1.
     */
    private static final int TIME_BIND_SERVICE = 5000;

    /**
     * One day in milliseconds, 86,400,000; querySleepWakeTime multiplies it by four to get its
     * 96-hour limit, and the long operand keeps that product in long arithmetic.
     */
    private static final long DAYS_IN_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * JSON key in each chunk header telling the receiver whether this chunk is the last one of the
     * file.
     */
    private static final String DATA_INFO_IS_FINISHED = "is_finished";

    /**
     * JSON key for the total file length in chunk headers; the same key is read from the first
     * sequence record as the expected length of the joined detail text.
     */
    private static final String DATA_INFO_SIZE = "size";

    private static final String TAG = "HiHealthKitExtend";

    /**
     * Seconds saveSamplesOnce waits on its latch before it reports whatever code and message the
     * callback has stored so far.
     */
    private static final int SAVE_WAIT_TIME = 3;

    // 心率实时数据读取成功
    private static final int READ_HEART_RATE_SUCCESS = 100000;

    private static final int GET_ABILITY_WAIT_TIME = 200;

    private static final int SECOND_INDEX = 1;

    /**
     * Initial capacity for result lists and the de-duplication list; the lists still grow past it
     * when more items arrive.
     */
    private static final int DEFAULT_LIST_SIZE = 10;

    private static final int DEFAULT_VALUE = 0;

    /**
     * Largest list that saveSamples and deleteSamples accept; a null list or one with more items
     * is answered with code 2 and no remote call is made.
     */
    private static final int MAX_SAMPLES_SIZE = 20;

    /**
     * Chunk size for file writes, 50 × 1024 = 51,200 bytes; every chunk except the last uses a
     * buffer of exactly this size.
     */
    private static final int DEFAULT_TRANSMISSION_SIZE = 50 * 1024;

    /**
     * Map key that holds the compressed detail text of a sequence record; pieces under it are
     * joined across records and the key is removed before metadata is returned.
     */
    private static final String KEY_SEQUENCE_DETAIL = "detail_data";

    /**
     * Key of the int array of write grants in the map that the authorization status call returns.
     */
    private static final String KEY_WRITE_TYPES = "writeTypes";

    /**
     * Key of the int array of read grants in the same map.
     */
    private static final String KEY_READ_TYPES = "readTypes";

    /**
     * Context shared by every task, used to bind and to supply the out-of-band data sent with each
     * remote call; only the first getInstance call with a non-null argument sets it, and it is
     * never replaced.
     */
    private static volatile OutOfBandContext sContext;

    /**
     * Remote interface of the bound service; null until onServiceConnected runs and null again
     * after a disconnect. Every task tests it after bindService and reports code 1 when it is
     * still null.
     */
    private IHiHealthKitEx mApiAidl;

    /**
     * Latch for the sample that saveSamplesOneByOne is currently saving; a fresh one is made per
     * sample and set back to null after the wait. It lives in a field so onServiceDisconnected can
     * release it.
     */
    private CountDownLatch mLatch;

    // set while a single sample save is waiting on mLatch
    private volatile boolean mIsWorking = false;

    /**
     * Single worker thread that runs every task in submission order, so tasks never bind or call
     * the service at the same time; a task blocked in a bind or save wait also delays every task
     * queued behind it.
     */
    private ExecutorService mSingleThreadPool;

    /**
     * Private, so instances come only from the holder class. A bind is queued at once, so the
     * binder may already be present when the first real task runs.
     */
    private HiHealthKitExtendApi() {
        mSingleThreadPool = Executors.newSingleThreadExecutor();
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
            }
        });
    }

    /**
     * Holder whose static field is built on its first access; class initialisation makes the
     * singleton lazy and creates it exactly once, even when several threads ask for it.
     */
    public static class Instance {
        public static final HiHealthKitExtendApi INSTANCE = new HiHealthKitExtendApi();

        private Instance() {
        }
    }

    /**
     * Stores the context before it touches the holder, so the bind that the constructor queues on
     * first use already sees it. A later call with another context changes nothing and still
     * returns the instance bound through the first one.
     */
    public static synchronized HiHealthKitExtendApi getInstance(OutOfBandContext context) {
        if (sContext == null && context != null) {
            sContext = context;
        }
        return Instance.INSTANCE;
    }

    /**
     * execQuery
     *
     * @param query          query
     * @param timeout        timeout
     * @param resultCallback callback
     */
    public void execQuery(final HiHealthDataQuery query, final int timeout,
                          final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // bindService returns at once when a binder is held; otherwise it blocks this
                // worker for up to five seconds, which delays every task queued behind it.
                bindService();
                // Null here means the bind failed, timed out or had no context, so the caller gets
                // code 1 with a message and no remote call is made.
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "execQuery mApiAidl is null");
                    return;
                }
                try {
                    // The service may call this listener more than once. Each call that carries a
                    // list is converted and delivered with code 0 whatever errCode was, so the
                    // callback may receive several result lists.
                    mApiAidl.execQuery(sContext.getOutOfBandData(), query, timeout, new IDataReadResultListener.Stub() {
                        // Remembers that data was already delivered, so a later call without data
                        // does not also report an error to the same callback.
                        boolean isResultSent = false;

                        @Override
                        public void onResult(List datas, int errCode, int type) {
                            if (datas != null) {
                                List<HiHealthData> list = new ArrayList<HiHealthData>(DEFAULT_LIST_SIZE);
                                // Conversion follows the category of the requested sample type,
                                // not the type each record carries; an errCode equal to that
                                // sample type also stamps it onto every converted record.
                                processExecQueryResult(errCode, query.getSampleType(), datas, list);
                                isResultSent = true;
                                resultCallback.onResult(0, list);
                            } else {
                                if (!isResultSent) {
                                    // Errors pass through filterResultCode: for example errCode
                                    // 1001 stays 1001, an errCode equal to the sample type becomes
                                    // 0, and any other value becomes 4.
                                    notifyCallback(resultCallback, filterResultCode(errCode, query.getSampleType()), null);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * execQuery, the sequence details are written to the output stream
     *
     * @param hiHealthDataQuery HiHealthDataQuery
     * @param timeout           timeout
     * @param outputStream      outputStream
     * @param resultCallback    callback
     */
    public void execQuery(final HiHealthDataQuery hiHealthDataQuery, final int timeout, final OutputStream outputStream,
                          final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "execQuery mApiAidl is null");
                    return;
                }
                try {
                    // Streamed variant: the proxy collects pieces until the final one, writes the
                    // decompressed detail text into the caller's stream, closes it, and reports
                    // only the metadata record to the callback.
                    mApiAidl.execQuery(sContext.getOutOfBandData(), hiHealthDataQuery, timeout,
                            new SequenceDataProxy(outputStream, resultCallback));
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException ioe) {
                    }
                }
            }
        });
    }

    /**
     * execQuery for aggregate queries
     *
     * @param query          HiHealthAggregateQuery
     * @param timeout        timeout
     * @param resultCallback resultCallback
     */
    public void execQuery(final HiHealthAggregateQuery query, final int timeout, final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "execQuery mApiAidl is null");
                    return;
                }
                try {
                    // Aggregate results go through the same conversion and code rules as the plain
                    // query, keyed by the aggregate query's sample type and using the same flag
                    // against duplicate error reports.
                    mApiAidl.execAggregateQuery(sContext.getOutOfBandData(), query, timeout, new IDataReadResultListener.Stub() {
                        boolean isResultSent = false;

                        @Override
                        public void onResult(List datas, int errCode, int type) {
                            if (datas != null) {
                                List<HiHealthData> list = new ArrayList<HiHealthData>(DEFAULT_LIST_SIZE);
                                processExecQueryResult(errCode, query.getSampleType(), datas, list);
                                isResultSent = true;
                                resultCallback.onResult(0, list);
                            } else {
                                if (!isResultSent) {
                                    notifyCallback(resultCallback, filterResultCode(errCode, query.getSampleType()), null);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * saveSamples
     *
     * @param hiHealthDataList max list size is 20
     * @param resultCallback   callback
     */
    public void saveSamples(final List<HiHealthData> hiHealthDataList, final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "saveSamples mApiAidl is null");
                    return;
                }
                // The check runs inside the task after binding, so a rejected list still waits for
                // the bind attempt before it gets code 2.
                if (hiHealthDataList == null || hiHealthDataList.size() > MAX_SAMPLES_SIZE) {
                    resultCallback.onResult(2, "too much datas!");
                    return;
                }
                // Single-element arrays let the callback stubs hand a code and a message back to
                // this thread. The code starts at 4, so a save that never answers before the wait
                // ends is reported as a failure.
                final int[] code = new int[1];
                code[0] = 4;
                final Object[] message = new Object[1];
                List<HiHealthKitData> kitData = changeIntoKitData(hiHealthDataList);
                // Asks the service for its ability version; any failure of that call yields 0,
                // which forces the one-by-one path.
                int version = getAbilityVersion(sContext.getOutOfBandData());
                // The batch call is used only when the service is new enough and every sample has
                // the same type. For example, two samples of one type with version 1 go in a
                // single call, while samples of two types are saved one after the other.
                if (version > DEFAULT_ABILITY_VERSION && isSameDataType(hiHealthDataList)) {
                    saveSamplesOnce(kitData, resultCallback, code, message);
                } else {
                    saveSamplesOneByOne(kitData, resultCallback, code, message);
                }

            }
        });
    }

    /**
     * getCount
     *
     * @param hiHealthDataQuery query
     * @param resultCallback    resultCallback
     */
    public void getCount(final HiHealthDataQuery hiHealthDataQuery, final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "getCount mApiAidl is null");
                    return;
                }
                try {
                    // The count is the first element of the result list: a null element becomes 0,
                    // and errCode is passed through unchanged in both branches.
                    mApiAidl.getCount(sContext.getOutOfBandData(), hiHealthDataQuery, new IDataReadResultListener.Stub() {
                        @Override
                        public void onResult(List result, int errCode, int type) {
                            if (result != null) {
                                Integer temp = (Integer) result.get(0);
                                int countCount = (temp != null ? temp : 0);
                                resultCallback.onResult(errCode, countCount);
                            } else {
                                resultCallback.onResult(errCode, 0);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    // Both a remote failure and any other error raised while calling are reported
                    // as code 1 with the text failed.
                    notifyCallback(resultCallback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    public void getDeviceList(final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "getDeviceList mApiAidl is null");
                    return;
                }
                try {
                    // Device information arrives through onChange with the service's own code and
                    // data string, and onResult carries only a code. Both reach the same callback,
                    // so it may be called several times for one request.
                    mApiAidl.getDeviceList(sContext.getOutOfBandData(), new IRealTimeDataCallback.Stub() {
                        @Override
                        public void onChange(int code, String data) throws RemoteException {
                            notifyCallback(resultCallback, code, data);
                        }

                        @Override
                        public void onResult(int code) throws RemoteException {
                            notifyCallback(resultCallback, code, null);
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(resultCallback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * pushMsg
     *
     * @param inputType inputType
     * @param message   message
     * @param callback  callback
     */
    public void pushMsgToWearable(final String inputType, final String message, final ResultCallback callback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(callback, 1, "failed");
                    return;
                }
                try {
                    // The service's code and data are forwarded unchanged. This stub calls the
                    // callback directly instead of going through notifyCallback, so a null
                    // callback fails inside the stub.
                    mApiAidl.pushMsgToWearable(sContext.getOutOfBandData(), inputType, message, new ICommonCallback.Stub() {
                        @Override
                        public void onResult(int code, String data) throws RemoteException {
                            callback.onResult(code, data);
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(callback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(callback, 1, "failed");
                }
            }
        });
    }

    /**
     * the periodTime should less than 96 hours
     *
     * @param hiHealthDataQuery HiHealthDataQuery
     * @param timeout           timeout
     * @param resultCallback    ResultCallback
     */
    public void querySleepWakeTime(final HiHealthDataQuery hiHealthDataQuery, final int timeout,
                                   final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "querySleepWakeTime mApiAidl is null");
                    return;
                }
                long startTime = hiHealthDataQuery.getStartTime();
                long endTime = hiHealthDataQuery.getEndTime();
                // Spans longer than 4 days, 345,600,000 ms, are refused without contacting the
                // service; a span of exactly 96 hours still passes because the test is strictly
                // greater.
                if (endTime - startTime > 4 * DAYS_IN_MILLIS) {
                    notifyCallback(resultCallback, 1, "querySleepWakeTime, the period of time should be less than 96 hours.");
                    return;
                }
                try {
                    mApiAidl.querySleepWakeTime(sContext.getOutOfBandData(), hiHealthDataQuery, timeout, new IDataReadResultListener.Stub() {

                        @Override
                        public void onResult(List data, int code, int type) {
                            if (data != null) {
                                List<HiHealthData> list = new ArrayList<HiHealthData>(DEFAULT_LIST_SIZE);
                                // Sleep and wake records are always converted as set data,
                                // whatever the query's sample type, and the service's code is
                                // passed on unchanged.
                                handleSetData(data, list);
                                resultCallback.onResult(code, list);
                            } else {
                                notifyCallback(resultCallback, code, null);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(resultCallback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * an API to getDataAuthStatus
     *
     * @param writeType writeType
     * @param listener  listener
     */
    public void getDataAuthStatus(final int writeType, final IAuthorizationListener listener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    // The listener is called directly here and below, so it must not be null. A
                    // missing binder gives code 1 with a message; remote failures below give 4.
                    listener.onResult(1, "getDataAuthStatus mApiAidl is null");
                    return;
                }
                try {
                    mApiAidl.getDataAuthStatus(sContext.getOutOfBandData(), writeType, new IDataOperateListener.Stub() {
                        @Override
                        public void onResult(int code, List grantedDatas) throws RemoteException {
                            // Only a zero code with a non-null list counts as success; any other
                            // answer collapses to code 4 with no data.
                            if (code == 0 && grantedDatas != null) {
                                listener.onResult(0, grantedDatas);
                            } else {
                                listener.onResult(4, null);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    listener.onResult(4, "fail");
                } catch (Exception e) {
                    listener.onResult(4, "fail");
                }
            }
        });
    }

    /**
     * an API to getDataAuthStatusEx
     *
     * @param writeTypes writeTypes
     * @param readTypes  readTypes
     * @param listener   listener
     */
    public void getDataAuthStatusEx(final int[] writeTypes, final int[] readTypes, final IDataAuthStatusListener listener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    listener.onResult(1, "getDataAuthStatusEx mApiAidl is null", null, null);
                    return;
                }
                try {
                    mApiAidl.getDataAuthStatusEx(sContext.getOutOfBandData(), writeTypes, readTypes, new IBaseCallback.Stub() {
                        @Override
                        public void onResult(int code, Map grantedResults) throws RemoteException {
                            if (code == 0 && grantedResults != null) {
                                int[] writeAuth = null;
                                int[] readAuth = null;
                                // Each array is taken only when the map holds an int array under
                                // its key, so a missing or differently typed entry yields null for
                                // that side while the overall result is still success.
                                if (grantedResults.get(KEY_WRITE_TYPES) instanceof int[]) {
                                    writeAuth = (int[]) grantedResults.get(KEY_WRITE_TYPES);
                                }
                                if (grantedResults.get(KEY_READ_TYPES) instanceof int[]) {
                                    readAuth = (int[]) grantedResults.get(KEY_READ_TYPES);
                                }
                                listener.onResult(0, "success", writeAuth, readAuth);
                            } else {
                                listener.onResult(4, "fail", null, null);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    listener.onResult(4, "fail", null, null);
                } catch (Exception e) {
                    listener.onResult(4, "fail", null, null);
                }
            }
        });
    }

    /**
     * requestAuthorization
     *
     * @param writeTypes writeTypes
     * @param readTypes  readTypes
     * @param listener   listener
     */
    public void requestAuthorization(final int[] writeTypes, final int[] readTypes, final IAuthorizationListener listener) {
        // De-duplication runs on the caller's thread before the task is queued; for example {3, 3,
        // 5} becomes {3, 5}, and a null or empty array becomes an empty one, so the service never
        // receives null arrays.
        final int[] removeWriteTypes = removeDuplicateElements(writeTypes);
        final int[] removeReadTypes = removeDuplicateElements(readTypes);
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    listener.onResult(1, "requestAuthorization mApiAidl is null");
                    return;
                }
                try {
                    mApiAidl.requestAuthorization(sContext.getOutOfBandData(), removeWriteTypes, removeReadTypes, new IBaseCallback.Stub() {
                        @Override
                        public void onResult(int code, Map grantedResults) throws RemoteException {
                            // The contents of the grant map are ignored; only a zero code with a
                            // non-null map is reported as success, and every other answer gives 4.
                            if (code == 0 && grantedResults != null) {
                                listener.onResult(0, "success");
                            } else {
                                listener.onResult(4, "remote fail");
                            }
                        }
                    });
                } catch (RemoteException e) {
                    listener.onResult(4, "requestAuthorization fail");
                } catch (Exception e) {
                    listener.onResult(4, "requestAuthorization fail");
                }
            }
        });
    }

    /**
     * used to write file from mobile to wearable
     *
     * @param inputType        inputType
     * @param inputDescription inputDescription
     * @param inputStream      inputStream
     * @param writeCallback    writeCallback
     */
    public void writeToWearable(final String inputType, final String inputDescription, final InputStream inputStream,
                                final ResultCallback writeCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(writeCallback, 1, "failed");
                    return;
                }
                // With a stream, the file goes out in chunks through writeFileToWearable, which
                // also closes the stream; without one, a single call is made with no data and no
                // size header.
                if (inputStream != null) {
                    writeFileToWearable(inputStream, inputType, inputDescription, writeCallback);
                } else {
                    writeToWearable(inputType, inputDescription, null, null, writeCallback);
                }
            }
        });
    }

    /**
     * used to read file from wearable to mobile
     *
     * @param inputType       inputType
     * @param fileDescription fileDescription
     * @param outputStream    outputStream
     * @param readCallback    readCallback
     */
    public void readFromWearable(final String inputType, final String fileDescription, final OutputStream outputStream,
                                 final ResultCallback readCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(readCallback, 1, "failed");
                    return;
                }
                try {
                    mApiAidl.readFromWearable(sContext.getOutOfBandData(), inputType, fileDescription, new IReadCallback.Stub() {
                        @Override
                        public void onResult(int resultCode, String fileType, byte[] data) throws RemoteException {
                            // On success the received bytes are written to the caller's stream
                            // before the file type is reported, and a failed write reports code 1
                            // instead. This method does not close the stream.
                            if (resultCode == 0) {
                                try {
                                    if (outputStream != null && data != null) {
                                        outputStream.write(data);
                                    }
                                } catch (IOException e) {
                                    notifyCallback(readCallback, 1, "failed");
                                    return;
                                }
                                readCallback.onResult(resultCode, fileType);
                            } else {
                                readCallback.onResult(resultCode, fileType);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(readCallback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(readCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * get the value of a switch by key
     *
     * @param key            switch key
     * @param resultCallback callback
     */
    public void getSwitch(final String key, final ResultCallback resultCallback) {
        // A null key or callback returns before anything is queued, so in that case the caller
        // gets no answer at all.
        if (key == null || resultCallback == null) {
            return;
        }
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "getSwitch mApiAidl is null");
                    return;
                }
                try {
                    mApiAidl.getSwitch(sContext.getOutOfBandData(), key, new ICommonCallback.Stub() {
                        @Override
                        public void onResult(int errCode, String switchFlag) {
                            // The switch value arrives as a string and is forwarded with the
                            // service's code unchanged.
                            notifyCallback(resultCallback, errCode, switchFlag);
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(resultCallback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * send a command to the device
     *
     * @param commandOptions commandOptions
     * @param resultCallback callback
     */
    public void sendDeviceCommand(final String commandOptions, final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "sendDeviceCommand mApiAidl is null");
                    return;
                }
                try {
                    // Intermediate updates arrive through onChange and the completion code through
                    // onResult; both are forwarded unchanged to one callback, which may therefore
                    // be called more than once.
                    mApiAidl.sendDeviceCommand(sContext.getOutOfBandData(), commandOptions, new IRealTimeDataCallback.Stub() {
                        @Override
                        public void onResult(int errCode) throws RemoteException {
                            notifyCallback(resultCallback, errCode, null);
                        }

                        @Override
                        public void onChange(int code, String data) throws RemoteException {
                            notifyCallback(resultCallback, code, data);
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(resultCallback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * start reading atrial fibrillation data
     *
     * @param resultCallback callback to client
     */
    public void startReadingAtrial(final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "startReadingAtrial mApiAidl is null");
                    return;
                }
                try {
                    // The callback may receive several onChange readings as well as an onResult
                    // code; codes and data pass through unchanged.
                    mApiAidl.startReadingAtrial(sContext.getOutOfBandData(), new IRealTimeDataCallback.Stub() {
                        @Override
                        public void onChange(int code, String data) throws RemoteException {
                            notifyCallback(resultCallback, code, data);
                        }

                        @Override
                        public void onResult(int errCode) throws RemoteException {
                            notifyCallback(resultCallback, errCode, null);
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(resultCallback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * stop reading atrial fibrillation data
     *
     * @param resultCallback callback
     */
    public void stopReadingAtrial(final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "stopReadingAtrial mApiAidl is null");
                    return;
                }
                try {
                    // A new callback stub is passed here, separate from the one given to
                    // startReadingAtrial; its codes and data are forwarded the same way.
                    mApiAidl.stopReadingAtrial(sContext.getOutOfBandData(), new IRealTimeDataCallback.Stub() {
                        @Override
                        public void onChange(int code, String data) throws RemoteException {
                            notifyCallback(resultCallback, code, data);
                        }

                        @Override
                        public void onResult(int errCode) throws RemoteException {
                            notifyCallback(resultCallback, errCode, null);
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(resultCallback, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(resultCallback, 1, "failed");
                }
            }
        });
    }

    /**
     * start reading rri data
     *
     * @param hiRealTimeListener callback to client
     */
    public void startReadingRri(final HiRealTimeListener hiRealTimeListener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    // A missing binder reports 1 through onResult; every answer from the service
                    // is reduced to 0 or 4.
                    hiRealTimeListener.onResult(1);
                    return;
                }
                try {
                    mApiAidl.startReadingRRI(sContext.getOutOfBandData(), new IRealTimeDataCallback.Stub() {
                        @Override
                        public void onChange(int code, String data) throws RemoteException {
                            // For RRI updates a code of 0 means success, unlike heart-rate
                            // updates, which compare against READ_HEART_RATE_SUCCESS; any other
                            // code reaches the listener as 4.
                            if (code == 0) {
                                hiRealTimeListener.onChange(0, data);
                            } else {
                                hiRealTimeListener.onChange(4, data);
                            }
                        }

                        @Override
                        public void onResult(int errCode) throws RemoteException {
                            // The final result, by contrast, counts as success only when it equals
                            // READ_HEART_RATE_SUCCESS, so an errCode of 0 here is reported as 4.
                            if (errCode == READ_HEART_RATE_SUCCESS) {
                                hiRealTimeListener.onResult(0);
                            } else {
                                hiRealTimeListener.onResult(4);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    hiRealTimeListener.onResult(4);
                } catch (Exception e) {
                    hiRealTimeListener.onResult(4);
                }
            }
        });
    }

    /**
     * stop reading rri data
     *
     * @param listener callback
     */
    public void stopReadingRri(final HiRealTimeListener listener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    listener.onResult(1);
                    return;
                }
                try {
                    mApiAidl.stopReadingRRI(sContext.getOutOfBandData(), new IRealTimeDataCallback.Stub() {
                        @Override
                        public void onChange(int code, String data) throws RemoteException {
                            // Codes are mapped exactly as in startReadingRri: 0 means success for
                            // updates, and READ_HEART_RATE_SUCCESS means success for the final
                            // result.
                            if (code == 0) {
                                listener.onChange(0, data);
                            } else {
                                listener.onChange(4, data);
                            }
                        }

                        @Override
                        public void onResult(int errCode) throws RemoteException {
                            if (errCode == READ_HEART_RATE_SUCCESS) {
                                listener.onResult(0);
                            } else {
                                listener.onResult(4);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    listener.onResult(4);
                } catch (Exception e) {
                    listener.onResult(4);
                }
            }
        });
    }

    public void getBirthday(final ResultCallback birthdayListener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(birthdayListener, 1, "getBirthday mApiAidl is null");
                    return;
                }
                try {
                    mApiAidl.getBirthday(sContext.getOutOfBandData(), new ICommonListener.Stub() {
                        @Override
                        public void onSuccess(int count, List objectList) throws RemoteException {
                            // The value is the first list element unboxed to int; an empty or null
                            // list, or a call to onFailure, reports 1 with the text failed.
                            if (objectList != null && objectList.size() > 0) {
                                int birth = (int) objectList.get(0);
                                notifyCallback(birthdayListener, 0, birth);
                            } else {
                                notifyCallback(birthdayListener, 1, "failed");
                            }
                        }

                        @Override
                        public void onFailure(int errCode, List objectList) throws RemoteException {
                            notifyCallback(birthdayListener, 1, "failed");
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(birthdayListener, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(birthdayListener, 1, "failed");
                }
            }
        });
    }

    /**
     * getGender
     *
     * @param genderListener genderListener
     */
    public void getGender(final ResultCallback genderListener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(genderListener, 1, "getGender mApiAidl is null");
                    return;
                }
                try {
                    mApiAidl.getGender(sContext.getOutOfBandData(), new ICommonListener.Stub() {
                        @Override
                        public void onSuccess(int count, List objectList) throws RemoteException {
                            if (objectList != null && objectList.size() > 0) {
                                // Same handling as getBirthday: the first element is unboxed to
                                // int, and any other outcome reports 1.
                                int gender = (int) objectList.get(0);
                                notifyCallback(genderListener, 0, gender);
                            } else {
                                notifyCallback(genderListener, 1, "failed");
                            }
                        }

                        @Override
                        public void onFailure(int errCode, List objectList) throws RemoteException {
                            notifyCallback(genderListener, 1, "failed");
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(genderListener, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(genderListener, 1, "failed");
                }
            }
        });
    }

    public void getHeight(final ResultCallback heightListener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(heightListener, 1, "getHeight mApiAidl is null");
                    return;
                }
                try {
                    mApiAidl.getHeight(sContext.getOutOfBandData(), new ICommonListener.Stub() {
                        @Override
                        public void onSuccess(int count, List objectList) throws RemoteException {
                            if (objectList != null && objectList.size() > 0) {
                                // Same handling as getBirthday: the first element is unboxed to
                                // int, and any other outcome reports 1.
                                int height = (int) objectList.get(0);
                                notifyCallback(heightListener, 0, height);
                            } else {
                                notifyCallback(heightListener, 1, "failed");
                            }
                        }

                        @Override
                        public void onFailure(int errCode, List objectList) throws RemoteException {
                            notifyCallback(heightListener, 1, "failed");
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(heightListener, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(heightListener, 1, "failed");
                }
            }
        });
    }

    public void getWeight(final ResultCallback weightListener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(weightListener, 1, "getWeight mApiAidl is null");
                    return;
                }
                try {
                    mApiAidl.getWeight(sContext.getOutOfBandData(), new ICommonListener.Stub() {
                        @Override
                        public void onSuccess(int count, List objectList) throws RemoteException {
                            if (objectList != null && objectList.size() > 0) {
                                // Weight is unboxed as a float rather than an int, so the service
                                // must send a Float in the first position.
                                float weight = (float) objectList.get(0);
                                notifyCallback(weightListener, 0, weight);
                            } else {
                                notifyCallback(weightListener, 1, "failed");
                            }
                        }

                        @Override
                        public void onFailure(int errCode, List objectList) throws RemoteException {
                            notifyCallback(weightListener, 1, "failed");
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(weightListener, 1, "failed");
                } catch (Exception e) {
                    notifyCallback(weightListener, 1, "failed");
                }
            }
        });
    }

    /**
     * saveSample
     *
     * @param hiHealthData   sample
     * @param resultCallback callback
     */
    public void saveSample(final HiHealthData hiHealthData, final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "saveSample mApiAidl is null");
                    return;
                }
                try {
                    // The sample is converted according to its runtime class; anything other than
                    // set or point data is refused with code 4 before any remote call.
                    HiHealthKitData kitData = null;
                    kitData = new HiHealthKitData();
                    if (hiHealthData instanceof HiHealthSetData) {
                        convertToSet((HiHealthSetData) hiHealthData, kitData);
                    } else if (hiHealthData instanceof HiHealthPointData) {
                        convertToPoint((HiHealthPointData) hiHealthData, kitData);
                    } else {
                        resultCallback.onResult(4, "unknown data type");
                        return;
                    }
                    mApiAidl.saveSample(sContext.getOutOfBandData(), kitData, new IDataOperateListener.Stub() {
                        @Override
                        public void onResult(int errCode, List objectList) {
                            // The service's code and list pass through unchanged; unlike
                            // saveSamples there is no batching and no waiting on a latch.
                            resultCallback.onResult(errCode, objectList);
                        }
                    });
                } catch (RemoteException e) {
                    // The catch also covers failures in the conversion above, which are reported
                    // as code 4 with no data.
                    resultCallback.onResult(4, null);
                } catch (Exception e) {
                    resultCallback.onResult(4, null);
                }
            }
        });
    }

    /**
     * deleteSamples
     *
     * @param hiHealthDataList max list size is 20
     * @param resultCallback   callback
     */
    public void deleteSamples(final List<HiHealthData> hiHealthDataList, final ResultCallback resultCallback) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    notifyCallback(resultCallback, 1, "deleteSamples mApiAidl is null");
                    return;
                }
                // Same limit as saveSamples, also checked after binding; a rejected list gets code
                // 2.
                if (hiHealthDataList == null || hiHealthDataList.size() > MAX_SAMPLES_SIZE) {
                    resultCallback.onResult(2, "too much datas!");
                    return;
                }
                final int[] code = new int[1];
                code[0] = 4;
                final Object[] message = new Object[1];
                try {
                    List<HiHealthKitData> kitData = changeIntoKitData(hiHealthDataList);
                    // All samples go in one remote call regardless of type or ability version. The
                    // converted list can be shorter than the input, because changeIntoKitData
                    // drops sample classes it does not know.
                    mApiAidl.deleteSamples(sContext.getOutOfBandData(), kitData, new IDataOperateListener.Stub() {
                        @Override
                        public void onResult(int errCode, List objectList) {
                            // Both branches store the service's code and list, and the result is
                            // reported straight from the callback thread; nothing waits on the
                            // arrays here.
                            if (errCode == 0) {
                                code[0] = 0;
                                message[0] = objectList;
                            } else {
                                code[0] = errCode;
                                message[0] = objectList;
                            }
                            notifyCallback(resultCallback, code[0], message[0]);
                        }
                    });
                } catch (RemoteException e) {
                    notifyCallback(resultCallback, 4, "RemoteException");
                } catch (Exception e) {
                    notifyCallback(resultCallback, 4, "Exception");
                }

            }
        });
    }

    /**
     * start reading heart rate data
     *
     * @param hiRealTimeListener callback to client
     */
    public void startReadingHeartRate(final HiRealTimeListener hiRealTimeListener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    hiRealTimeListener.onResult(1);
                    return;
                }
                try {
                    mApiAidl.startReadingHeartRate(sContext.getOutOfBandData(), new IRealTimeDataCallback.Stub() {
                        @Override
                        public void onChange(int code, String data) throws RemoteException {
                            // Heart-rate updates count as success only when their code equals
                            // READ_HEART_RATE_SUCCESS; every other code, 0 included, reaches the
                            // listener as 4.
                            if (code == READ_HEART_RATE_SUCCESS) {
                                hiRealTimeListener.onChange(0, data);
                            } else {
                                hiRealTimeListener.onChange(4, data);
                            }
                        }

                        @Override
                        public void onResult(int errCode) throws RemoteException {
                            if (errCode == READ_HEART_RATE_SUCCESS) {
                                hiRealTimeListener.onResult(0);
                            } else {
                                hiRealTimeListener.onResult(4);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    hiRealTimeListener.onResult(4);
                } catch (Exception e) {
                    hiRealTimeListener.onResult(4);
                }
            }
        });
    }

    /**
     * stop reading heart rate data
     *
     * @param listener callback
     */
    public void stopReadingHeartRate(final HiRealTimeListener listener) {
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    listener.onResult(1);
                    return;
                }
                try {
                    mApiAidl.stopReadingHeartRate(sContext.getOutOfBandData(), new IRealTimeDataCallback.Stub() {
                        @Override
                        public void onChange(int code, String data) throws RemoteException {
                            // Same mapping as startReadingHeartRate for both updates and the final
                            // result.
                            if (code == READ_HEART_RATE_SUCCESS) {
                                listener.onChange(0, data);
                            } else {
                                listener.onChange(4, data);
                            }
                        }

                        @Override
                        public void onResult(int errCode) throws RemoteException {
                            if (errCode == READ_HEART_RATE_SUCCESS) {
                                listener.onResult(0);
                            } else {
                                listener.onResult(4);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    listener.onResult(4);
                } catch (Exception e) {
                    listener.onResult(4);
                }
            }
        });
    }

    public void startRealTimeSportData(final HiSportDataCallback callback) {
        // A null callback makes this a no-op, since every outcome would be delivered through it.
        if (callback == null) {
            return;
        }
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    callback.onResult(1);
                    return;
                }
                try {
                    // The registration stub forwards the service's result code and each state
                    // change with its bundle unchanged; failures before or during the call report
                    // 1.
                    mApiAidl.registerRealTimeSportCallback(sContext.getOutOfBandData(), new ISportDataCallback.Stub() {

                        @Override
                        public void onResult(int errorCode) throws RemoteException {
                            callback.onResult(errorCode);
                        }

                        @Override
                        public void onDataChanged(int state, Bundle bundle) {
                            callback.onDataChanged(state, bundle);
                        }
                    });
                } catch (RemoteException e) {
                    callback.onResult(1);
                } catch (Exception e) {
                    callback.onResult(1);
                }
            }
        });
    }

    public void stopRealTimeSportData(final HiSportDataCallback callback) {
        // A null callback makes this a no-op, just as in startRealTimeSportData.
        if (callback == null) {
            return;
        }
        mSingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bindService();
                if (mApiAidl == null) {
                    callback.onResult(1);
                    return;
                }
                try {
                    // Unregistration answers with a code and a message; only the code is passed
                    // on.
                    mApiAidl.unregisterRealTimeSportCallback(sContext.getOutOfBandData(), new ICommonCallback.Stub() {
                        @Override
                        public void onResult(int code, String msg) throws RemoteException {
                            callback.onResult(code);
                        }
                    });
                } catch (RemoteException e) {
                    callback.onResult(1);
                } catch (Exception e) {
                    callback.onResult(1);
                }
            }
        });
    }

    private void bindService() {
        // LOCK is held for the whole attempt, so a second caller waits for it and then returns at
        // once when it finds the binder already set.
        synchronized (LOCK) {
            if (mApiAidl != null) {
                return;
            }
            // The intent names both the component and its package explicitly, so the bind goes
            // only to that service.
            Intent intent = new Intent("com.huawei.health.action.KIT_SERVICE");
            intent.setClassName("com.huawei.health", "com.huawei.hihealthservice.HiHealthService");
            intent.setPackage("com.huawei.health");
            try {
                // Without a context nothing can be bound, so the method returns without waiting
                // and the caller finds the binder null.
                if (sContext == null) {
                    return;
                }
                // BIND_AUTO_CREATE starts the service when it is not running. The binder does not
                // come back from this call; it arrives later through onServiceConnected on the
                // application's main thread.
                sContext.bindService(intent, HiHealthKitExtendApi.this, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
            }
            // wait until onServiceConnected delivers the binder or the timeout passes
            synchronized (BIND_LOCK) {
                try {
                    // This check runs under BIND_LOCK, the same lock onServiceConnected holds
                    // while it stores the binder. A connection that completes before this point is
                    // therefore seen here and not missed by the wait.
                    if (mApiAidl == null) {
                        // Waits at most 5000 ms. A timeout or interruption simply ends the wait,
                        // and the calling task's null check decides what happens next.
                        BIND_LOCK.wait(TIME_BIND_SERVICE);
                    }
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * The framework calls this when binding succeeds; it stores the remote interface and wakes the
     * worker waiting in bindService.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        IHiHealthKitEx iHiHealthKitEx = null;
        try {
            int uid = Binder.getCallingUid();
            if (sContext == null) {
                return;
            }
            PackageManager pm = sContext.getPackageManager();
            if (pm != null) {
                String pkgName = pm.getNameForUid(uid);
            }
            // The delivered binder is treated as an interceptor, and the KIT_EXTEND sub-binder it
            // returns is wrapped as the extended kit interface; any failure leaves the interface
            // null.
            IBinderInterceptor iBinderInterceptor = IBinderInterceptor.Stub.asInterface(iBinder);
            IBinder binder = iBinderInterceptor.getServiceBinder("KIT_EXTEND");
            iHiHealthKitEx = IHiHealthKitEx.Stub.asInterface(binder);
        } catch (Exception e) {
        }
        // The binder is stored and waiters notified only when unwrapping produced an interface;
        // otherwise bindService keeps waiting until its timeout.
        synchronized (BIND_LOCK) {
            if (iHiHealthKitEx != null) {
                mApiAidl = iHiHealthKitEx;
                BIND_LOCK.notifyAll();
            }
        }

    }

    /**
     * The framework calls this when the service connection is lost; clearing the binder makes the
     * next task go through bindService again.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // release a pending single sample save
        if (mLatch != null && mIsWorking) {
            // Without this countDown, the untimed await in saveSamplesOneByOne would block the
            // worker, and every task queued after it, for good.
            mLatch.countDown();
        }
        mApiAidl = null;
    }

    /**
     * Builds one kit record per set or point sample, in input order; samples of any other class
     * are skipped. For example, three inputs where one has an unknown class give two records.
     */
    private List<HiHealthKitData> changeIntoKitData(final List<HiHealthData> samples) {
        List<HiHealthKitData> changedData = new ArrayList<HiHealthKitData>();
        HiHealthKitData kitData = null;
        for (HiHealthData sample : samples) {
            // A fresh record on every iteration, because the list keeps a reference to each record
            // it adds.
            kitData = new HiHealthKitData();
            if (sample instanceof HiHealthSetData) {
                convertToSet((HiHealthSetData) sample, kitData);
                changedData.add(kitData);
            }
            if (sample instanceof HiHealthPointData) {
                convertToPoint((HiHealthPointData) sample, kitData);
                changedData.add(kitData);
            }
        }
        return changedData;
    }

    /**
     * Copies the times, type, value map and device details; a null argument leaves the record
     * untouched.
     */
    private void convertToSet(final HiHealthSetData data, HiHealthKitData kitData) {
        if (data == null || kitData == null) {
            return;
        }
        kitData.setStartTime(data.getStartTime());
        kitData.setEndTime(data.getEndTime());
        kitData.setType(data.getType());
        kitData.setMap(data.getMap());
        convertDeviceInfo(data, kitData);
    }

    /**
     * Works like convertToSet but copies the single value instead of a map.
     */
    private void convertToPoint(HiHealthPointData data, final HiHealthKitData kitData) {
        if (data == null || kitData == null) {
            return;
        }
        kitData.setStartTime(data.getStartTime());
        kitData.setEndTime(data.getEndTime());
        kitData.setType(data.getType());
        kitData.setValue(data.getValue());
        convertDeviceInfo(data, kitData);
    }

    /**
     * Device fields are written under three string keys that setDeviceInfo reads back on the query
     * path; a sample without a source device gets none of these keys.
     */
    private void convertDeviceInfo(final HiHealthData sourceData, final HiHealthKitData targetData) {
        if (sourceData == null || targetData == null) {
            return;
        }
        HiHealthDeviceInfo deviceInfo = sourceData.getSourceDevice();
        if (deviceInfo != null) {
            targetData.putString("device_uniquecode", deviceInfo.getDeviceUniqueCode());
            targetData.putString("device_name", deviceInfo.getDeviceName());
            targetData.putString("device_model", deviceInfo.getDeviceModel());
        }
    }

    /**
     * The conversion follows the category of the requested type: point records become point data,
     * while sequence, set and session records all become set data; any other category adds nothing
     * to the list.
     */
    private void processExecQueryResult(int errCode, int type, List dataList, List<HiHealthData> list) {
        HiHealthDataType.Category dataTypeCategory = HiHealthDataType.getCategory(type);
        switch (dataTypeCategory) {
            case POINT:
                handlePointData(dataList, list, type);
                break;
            case SEQUENCE:
            case SET:
            case SESSION:
                handleSetData(dataList, list);
                break;
            default:
                break;
        }
        // An errCode equal to the requested type makes every record take that type, overriding the
        // type each record carried; for example, errCode 5 with sample type 5 rewrites all records
        // to type 5.
        if (errCode == type) {
            alterDataType(list, type);
        }
    }

    private void alterDataType(List<HiHealthData> localDataList, int type) {
        for (HiHealthData data : localDataList) {
            data.setType(type);
        }
    }

    /**
     * Each list element must be a kit record. The value is read as a double or an int depending on
     * the requested type, not on the record's own type, and the last constructor argument is
     * always 0.
     */
    private void handlePointData(List dataList, List<HiHealthData> list, int type) {
        if (dataList != null) {
            HiHealthKitData kitData = null;
            for (Object obj : dataList) {
                kitData = (HiHealthKitData) obj;
                // type 2104 carries a double value, all others an int value
                HiHealthPointData pointData = new HiHealthPointData(kitData.getType(), kitData.getStartTime(),
                        kitData.getEndTime(), (type == 2104) ? kitData.getDoubleValue() : kitData
                        .getIntValue(), 0);
                setDeviceInfo(kitData, pointData);
                list.add(pointData);
            }
        }
    }

    /**
     * Rebuilds each kit record as set data with its own type, map and times, then restores the
     * device details; every category except point uses it.
     */
    private void handleSetData(List dataList, List<HiHealthData> list) {
        if (dataList != null) {
            HiHealthKitData kitData = null;
            for (Object obj : dataList) {
                kitData = (HiHealthKitData) obj;
                HiHealthSetData setData = new HiHealthSetData(kitData.getType(), kitData.getMap(),
                        kitData.getStartTime(), kitData.getEndTime());
                setDeviceInfo(kitData, setData);
                list.add(setData);
            }
        }
    }

    /**
     * Device details are attached only when the unique code is non-empty; the name and model may
     * then still be null.
     */
    private void setDeviceInfo(HiHealthKitData kitData, HiHealthData data) {
        String deviceUniqueCode = kitData.getString("device_uniquecode");
        if (TextUtils.isEmpty(deviceUniqueCode)) {
            return;
        }
        String deviceName = kitData.getString("device_name");
        String deviceModel = kitData.getString("device_model");
        data.setSourceDevice(new HiHealthDeviceInfo(deviceUniqueCode, deviceName, deviceModel));
    }

    /**
     * Turns a remote code into a client code: a code equal to the sample type gives 0, the codes
     * 0, 1, 1001 and 1002 pass through, and everything else becomes 4. For example, with sample
     * type 7, code 7 gives 0, 1002 gives 1002 and 3 gives 4.
     */
    private int filterResultCode(int type, int sampleType) {
        if (type == sampleType) {
            return 0;
        }
        switch (type) {
            case 0:
            case 1:
            case 1001:
            case 1002:
                return type;
            default:
                return 4;

        }
    }

    /**
     * Saves strictly one sample at a time on the worker thread, waiting for each answer before
     * sending the next. The finally block always reports the last stored code and message to the
     * callback.
     */
    private void saveSamplesOneByOne(final List<HiHealthKitData> samples, final ResultCallback resultCallback,
                                     final int[] code, final Object[] message) {
        try {
            for (HiHealthKitData kitData : samples) {
                // A new latch for each sample, stored in the field so that onServiceDisconnected
                // can release it.
                mLatch = new CountDownLatch(1);
                mIsWorking = true;
                mApiAidl.saveSample(sContext.getOutOfBandData(), kitData, new IDataOperateListener.Stub() {
                    @Override
                    public void onResult(int errCode, List objectList) {
                        code[0] = errCode;
                        message[0] = objectList;
                        if (mLatch != null) {
                            mLatch.countDown();
                        }
                    }
                });

                try {
                    // Untimed wait: only the save callback or a disconnect ends it.
                    mLatch.await();
                } catch (InterruptedException e) {
                }
                mIsWorking = false;
                mLatch = null;
                // Stops at the first failure. For example, with five samples where the third
                // fails, the fourth and fifth are never sent and the third sample's code is
                // reported.
                if (code[0] != 0) {
                    break;
                }
            }
        } catch (RemoteException e) {
            // A remote failure overwrites whatever the last callback stored, so the caller sees
            // code 4 with the text RemoteException.
            code[0] = 4;
            message[0] = "RemoteException";
        } catch (Exception e) {
            code[0] = 4;
            message[0] = "Exception";
        } finally {
            if (resultCallback != null) {
                resultCallback.onResult(code[0], message[0]);
            }
        }
    }

    /**
     * Sends all samples in one call, then in finally waits up to three seconds on a latch sized to
     * the sample count before reporting.
     */
    private void saveSamplesOnce(final List<HiHealthKitData> samples, final ResultCallback resultCallback,
                                 final int[] code, final Object[] message) {
        // Sized to the sample count: the wait ends early only after that many successful callbacks
        // or after a single failure. For example, four samples need four success answers to end
        // the wait before the three-second limit.
        CountDownLatch latch = new CountDownLatch(samples.size());
        try {
            mApiAidl.saveSamples(sContext.getOutOfBandData(), samples, new IDataOperateListener.Stub() {
                @Override
                public void onResult(int errCode, List objectList) {
                    code[0] = errCode;
                    message[0] = objectList;
                    // release the waiting thread at once when saving fails
                    if (errCode != 0) {
                        countLatchToZero(latch);
                    }
                    if (latch != null && latch.getCount() > 0) {
                        latch.countDown();
                    }
                }
            });
        } catch (RemoteException e) {
            code[0] = 4;
            message[0] = "RemoteException";
        } catch (Exception e) {
            code[0] = 4;
            message[0] = "Exception";
        } finally {
            try {
                // This runs even when the call threw; an exception leaves the latch untouched, so
                // code 4 is reported only after the full three-second wait.
                latch.await(SAVE_WAIT_TIME, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                code[0] = 4;
                message[0] = "InterruptedException";
            }
            // The callback always gets a result, whether the wait ended by count, by failure or by
            // timeout; a timeout keeps code 4 unless a callback already stored another code.
            resultCallback.onResult(code[0], message[0]);
        }
    }

    /**
     * Counts down until zero, so a single failure callback releases the waiter however many
     * samples were still outstanding.
     */
    private void countLatchToZero(CountDownLatch downLatch) {
        while (downLatch.getCount() > 0) {
            downLatch.countDown();
        }
    }

    /**
     * Compares every type with the first element's type; for example, types 3, 3, 3 give true and
     * 3, 3, 8 give false.
     */
    private boolean isSameDataType(List<HiHealthData> list) {
        if (list.isEmpty()) {
            return false;
        }
        List<HiHealthData> temp = list;
        int dataType = temp.get(0).getType();
        for (HiHealthData hiHealthData : list) {
            if (hiHealthData.getType() != dataType) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any failure, including a missing binder, yields 0, which saveSamples treats as no support
     * for batch saves.
     */
    private int getAbilityVersion(OutOfBandData outOfBandData) {
        int version = 0;
        try {
            version = mApiAidl.getAbilityVersion(outOfBandData);
        } catch (Exception e) {
            return version;
        }
        return version;
    }

    /**
     * Keeps the first occurrence of each value in its original order; for example, {5, 2, 5, 9, 2}
     * becomes {5, 2, 9}.
     */
    private int[] removeDuplicateElements(int[] input) {
        if (input == null || input.length == 0) {
            return new int[0];
        }
        ArrayList<Integer> list = new ArrayList<>(DEFAULT_LIST_SIZE);
        for (int i = 0; i < input.length; i++) {
            if (!list.contains(input[i])) {
                list.add(input[i]);
            }
        }
        int[] output = new int[list.size()];
        for (int i = 0; i < output.length; i++) {
            output[i] = list.get(i);
        }
        return output;
    }

    /**
     * Listener for streamed sequence queries. It collects records across calls until the final
     * piece arrives, then checks the joined detail text, decompresses it into the stream, and
     * reports the metadata only.
     */
    public class SequenceDataProxy extends IDataReadResultListener.Stub {
        /**
         * Every record received so far, in arrival order; the first record supplies the expected
         * size and the metadata.
         */
        final List<HiHealthKitData> allData;

        private OutputStream outputStream;

        private ResultCallback callback;

        public SequenceDataProxy(OutputStream outputStream, ResultCallback callback) {
            allData = new ArrayList<HiHealthKitData>(DEFAULT_LIST_SIZE);
            this.outputStream = outputStream;
            this.callback = callback;
        }

        @Override
        public void onResult(List data, int errCode, int type) {
            // Any non-zero code ends the query at once. filterResultCode with sample type 0 keeps
            // 1, 1001 and 1002 and maps every other code to 4.
            if (errCode != 0) {
                notifyCallback(callback, filterResultCode(errCode, 0), null);
                return;
            }
            // Records keep accumulating until the type argument is 1, which marks the last piece;
            // nothing is reported before that.
            if (!packageDivideData(data, type)) {
                return;
            }
            // With no records at all, the final call reports errCode, which is 0 on this path,
            // with no data.
            if (!allData.isEmpty()) {
                if (!handleSequenceDetails()) {
                    // the detail data is incomplete
                    callback.onResult(4, null);
                    return;
                }
                // The metadata is reported only after the details have been written and the stream
                // closed.
                callback.onResult(0, handleMetaData());
            } else {
                notifyCallback(callback, filterResultCode(errCode, 0), null);
            }
        }

        /**
         * send meta data, remove the detail points
         *
         * @return data with metadata
         */
        private List handleMetaData() {
            // Only the first record is reported. Its map loses the detail key, so the caller
            // receives the record without the compressed text.
            List list = new ArrayList<>(1);
            HiHealthKitData data = allData.get(0);
            Map map = data.getMap();
            // Removes the key from the record's own map, so the first record in allData no longer
            // holds its detail text afterwards.
            map.remove(KEY_SEQUENCE_DETAIL);
            HiHealthData newData = new HiHealthSetData(data.getType(), map, data.getStartTime(), data.getEndTime());
            setDeviceInfo(data, newData);
            list.add(newData);
            return list;
        }

        /**
         * a function for keeping the sequence data detail in stream
         *
         * @return sequence is complete or not
         */
        private boolean handleSequenceDetails() {
            // Joins the detail pieces in arrival order and compares their character count with the
            // size in the first record; for example, pieces of 100 and 40 characters match only a
            // size of 140.
            StringBuilder hiStringBuilder = new StringBuilder();
            for (HiHealthKitData data : allData) {
                Map dataMap = data.getMap();
                if (dataMap.containsKey(KEY_SEQUENCE_DETAIL)) {
                    hiStringBuilder.append((String) dataMap.get(KEY_SEQUENCE_DETAIL));
                }
            }
            long size = allData.get(0).getLong(DATA_INFO_SIZE);
            if (hiStringBuilder.length() != size) {
                return false;
            }
            try {
                // The joined text goes to HiZipUtil.uncompress with the caller's stream as the
                // target. The stream is closed afterwards in every case, so the caller cannot
                // reuse it.
                HiZipUtil.uncompress(hiStringBuilder.toString(), outputStream);
            } catch (IOException e) {
                return false;
            } finally {
                closeStream(outputStream);
            }
            return true;
        }

        /**
         * method to add a piece of sequence data
         *
         * @param newData new
         * @param flag    1 when the last piece has arrived
         * @return true is complete
         */
        private boolean packageDivideData(List<HiHealthKitData> newData, int flag) {
            // Null or empty pieces are ignored, but the flag still decides completion, so a final
            // call without data can complete an earlier collection.
            if (newData != null && !newData.isEmpty()) {
                allData.addAll(newData);
            }
            return flag == 1;
        }

        /**
         * a function to close stream
         *
         * @param stream closeable
         */
        private void closeStream(Closeable stream) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }

        }
    }

    /**
     * used to write file from mobile to wearable in chunks
     *
     * @param inputStream      inputStream
     * @param inputType        inputType
     * @param inputDescription inputDescription
     * @param resultCallback   resultCallback
     */
    private void writeFileToWearable(InputStream inputStream, String inputType, String inputDescription, ResultCallback
            resultCallback) {
        // Splits the stream into chunks and sends each one as its own remote call, with a JSON
        // header that holds the total size and a finished flag.
        byte[] buffer;
        boolean isFinished = false;
        try {
            // The total is taken once from available() at the start and sent as the file size in
            // every chunk header.
            int num = inputStream.available();
            buffer = new byte[DEFAULT_TRANSMISSION_SIZE];
            int remaining = num;
            while (remaining > 0) {
                // Full-size chunks while at least 51,200 bytes remain. For example, 120,000 bytes
                // go out as 51,200, then 51,200, then a final 17,600 flagged as finished.
                if (remaining >= DEFAULT_TRANSMISSION_SIZE) {
                    remaining = remaining - readChunk(inputStream, buffer);
                } else {
                    // The last chunk gets a buffer of exactly the remaining length, so no stale
                    // bytes from the previous chunk are sent, and only it is flagged as finished.
                    buffer = new byte[remaining];
                    isFinished = true;
                    remaining = remaining - readChunk(inputStream, buffer);
                }
                JSONObject object = new JSONObject();
                object.put(DATA_INFO_SIZE, num);
                object.put(DATA_INFO_IS_FINISHED, isFinished);
                // Each chunk uses its own callback stub, so the result callback is called once for
                // each chunk the service answers.
                writeToWearable(inputType, inputDescription, buffer, object.toString(), resultCallback);
            }
        } catch (IOException e) {
            // After the failure is reported, one more call is still made with no data and no
            // header.
            notifyCallback(resultCallback, 1, "failed");
            writeToWearable(inputType, inputDescription, null, null, resultCallback);
        } catch (JSONException e) {
            notifyCallback(resultCallback, 1, "failed");
            writeToWearable(inputType, inputDescription, null, null, resultCallback);
        } finally {
            try {
                // The stream is closed here in every case, whether the writes succeeded or not.
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * used to write one chunk of a file from mobile to wearable
     *
     * @param inputType        inputType
     * @param inputDescription inputDescription
     * @param data             data
     * @param jsonResult       size and finish flag as json
     * @param resultCallback   resultCallback
     */
    private void writeToWearable(String inputType, String inputDescription, byte[] data,
                                 String jsonResult, ResultCallback resultCallback) {
        try {
            // Wraps the type, description and chunk header in one JSON object. The header is
            // nested as a string; when it is null the key is left out, since JSONObject.put
            // removes a key given null.
            JSONObject object = new JSONObject();
            object.put("inputType", inputType);
            object.put("inputDescription", inputDescription);
            object.put("sizeAndFinish", jsonResult);
            // Uses the binder field directly without testing it, so callers must have checked it;
            // the catch-all below reports any failure as code 1.
            mApiAidl.writeToWearable(sContext.getOutOfBandData(), object.toString(), data, new IWriteCallback
                    .Stub() {
                @Override
                public void onResult(int resultCode, String fileType)
                        throws RemoteException {
                    resultCallback.onResult(resultCode, fileType);
                }
            });
        } catch (JSONException e) {
            notifyCallback(resultCallback, 1, "failed");
        } catch (RemoteException e) {
            notifyCallback(resultCallback, 1, "failed");
        } catch (Exception e) {
            notifyCallback(resultCallback, 1, "failed");
        }
    }

    /**
     * Fills the whole buffer from the stream; an early end of stream raises an IOException.
     */
    private int readChunk(InputStream inputStream, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int count = inputStream.read(buffer, offset, buffer.length - offset);
            if (count < 0) {
                throw new IOException("stream ended early");
            }
            offset += count;
        }
        return offset;
    }

    /**
     * Null-safe delivery used on most paths; several listener calls elsewhere skip it and so need
     * a non-null callback.
     */
    private void notifyCallback(ResultCallback callback, int resultCode, Object data) {
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

}
