/*
 * Keeps one process-wide client that binds to the app's own recognition service over a binder,
 * forwards capture commands to it and relays the service's events to a single UI listener on the
 * UI thread. Each command first asks getService, which returns the cached remote interface only
 * when the service class is in the running-services list and its binder is alive. Otherwise the
 * command starts connectService and reports false or "未知". connectService drops any earlier
 * binding, binds again, and on connection pushes the static file-log settings and registers a
 * fresh RecognizerCallback. setApplication must run before any command, since connectService uses
 * the application without a null check.
 */
package com.ralnevex.recognize;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralnevex.insurance.customer.SpeechRecognizerListener;
import com.ralnevex.insurance.customer.UiDispatcher;

import java.util.List;

public class SpeechRecognizerManager {
    /**
     * Lazily created singleton; it is volatile so the double-checked locking in getInstance never
     * hands another thread a partly built object.
     */
    public static volatile SpeechRecognizerManager instance;

    /**
     * Static log settings are read only in onServiceConnected, so a change reaches the service
     * only on the next binding.
     */
    public static boolean fileLogEnabled;
    public static String logPath;

    public Application application;
    public ServiceConnection connection;
    /**
     * Cached remote interface; it is null until onServiceConnected runs and is reset to null by
     * connectService's cleanup and by release.
     */
    public ISpeechRecognizerService service;
    public RecognizerCallback recognizeCallback;

    public static SpeechRecognizerManager getInstance() {
        if (instance == null) {
            synchronized (SpeechRecognizerManager.class) {
                if (instance == null) {
                    instance = new SpeechRecognizerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Call this before the first connectService so the service receives these values when it
     * connects.
     */
    public static void setFileLog2(boolean opened, String path) {
        fileLogEnabled = opened;
        logPath = path;
    }

    /**
     * 检查系统是否正在运行某个服务
     *
     * @param context     上下文参数
     * @param packageName 包名
     * @param className   类名
     * @return 是否已经开启
     */
    public static boolean isServiceRunning(Context context, String packageName, String className) {
        // The result stays false when the list is empty, when nothing matches, or when any
        // exception is swallowed, for example a null context.
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service rather than a truncated list.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (serviceList.size() <= 0)
                return false;
            // Only the class name is compared, not the package of the service entry; for this
            // class the name built in getService is
            // "com.ralnevex.recognize.SpeechRecognizerService".
            String executableClz = packageName + '.' + className;
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(executableClz)) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * 查询识别引擎名称
     *
     * @return 引擎名称
     */
    public String getEngineName() {
        // "未知" is returned both when the remote call fails and when there is no connection; in the
        // second case binding starts, so a later call may return the real name.
        ISpeechRecognizerService localService = getService();
        if (localService != null) {
            try {
                return localService.getRecognizerName();
            } catch (RemoteException e) {
                e.printStackTrace();
                return "未知";
            }
        }
        connectService();
        return "未知";
    }

    public void setCallback(SpeechRecognizerListener callBack) {
        // RecognizerCallback reads this field when each event is dispatched, so a new listener
        // also receives events that were already posted.
        this.callback = callBack;
    }

    /**
     * 停止
     */
    public void stopCapture() {
        // Without a live service the stop request is not queued; the call only starts binding.
        ISpeechRecognizerService service = getService();
        if (service != null) {
            try {
                service.stopCapture();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        connectService();
    }

    public final ISpeechRecognizerService getService() {
        // The running check uses the service class's own package and simple name, matching the
        // component bound in connectService.
        String rootClz = SpeechRecognizerService.class.getPackage().getName();
        String clzName = SpeechRecognizerService.class.getSimpleName();
        if (isServiceRunning(this.application, rootClz, clzName)) {
            // A service can still be listed as running while this binder is dead, so both checks
            // are needed before the cached interface is reused.
            if (service != null && service.asBinder().isBinderAlive()) {
                return service;
            }
            return null;
        }
        return null;
    }

    /**
     * 连接语音识别服务
     */
    @TargetApi(4)
    public void connectService() {
        // An early return keeps a live binding intact, so repeated calls do not rebind.
        if (getService() != null) return;

        // A connection object whose service is gone or not running is torn down before a new bind,
        // so only one ServiceConnection is held at a time.
        if (this.connection != null) {
            if (this.service != null) {
                // 移除之前的回调，避免重复
                try {
                    this.service.unRegisterListener();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            try {
                this.application.unbindService(this.connection);
            } catch (Exception e) {
                // 连接属性已经disConnection
            }
            // Clearing both fields means the next getService sees null until the new binding
            // reports in.
            this.service = null;
            this.connection = null;
        }

        String rootClz = SpeechRecognizerService.class.getPackage().getName();
        String clzName = SpeechRecognizerService.class.getSimpleName();
        Intent intent = new Intent();
        intent.setPackage(this.application.getPackageName());
        // Explicit component inside this app's own package; the class name is built the same way
        // as in getService.
        intent.setComponent(new ComponentName(this.application.getPackageName(), rootClz + '.' + clzName));
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // Runs when the asynchronous bind completes, so commands issued just before this
                // point return false or "未知".
                service = ISpeechRecognizerService.Stub.asInterface(iBinder);
                try {
                    // A new callback object is created for every connection; the file-log settings
                    // are sent before the listener is registered.
                    recognizeCallback = new RecognizerCallback();
                    service.setFileLog(SpeechRecognizerManager.isFileLogEnabled(), SpeechRecognizerManager.getLogPath());
                    service.registerListener(recognizeCallback);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running; the call returns before
        // onServiceConnected fires.
        this.application.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 判断服务是否已经连接
     *
     * @return boolean
     */
    public boolean isServiceConnected() {
        // This reports the state before any reconnect, so a first call returns false while binding
        // begins in the background.
        boolean isConnected = getService() != null;
        if (!isConnected) connectService();
        return isConnected;
    }

    /**
     * 主动释放语音识别服务并通知表现层取消
     */
    public void release() {
        // Does nothing unless a connection exists; the listener's onCancel here is called directly
        // on the calling thread, not through UiDispatcher.
        if (this.connection != null) {
            if (this.service != null) {
                // 注销回调
                try {
                    this.service.unRegisterListener();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // 释放进程
                try {
                    // The service process is asked to exit only after the listener is
                    // unregistered, so no further events arrive from it.
                    this.service.killProcess();
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            // 通知表现层取消
            if (this.callback != null) {
                this.callback.onCancel();
            }
            try {
                this.application.unbindService(this.connection);
            } catch (Exception e) {
                // 连接属性已经disConnection
            }
            this.service = null;
            this.connection = null;
        }
    }

    /**
     * 主动移除Listener
     *
     * @param callBack UI层的listener
     */
    public void removeCallback(SpeechRecognizerListener callBack) {
        // Comparison is by identity, so only the currently set listener instance can remove
        // itself.
        if (this.callback != null && this.callback == callBack) {
            this.callback = null;
        }
    }

    public boolean startCapture(boolean startEngine) {
        // autoStop defaults to false.
        return startCapture(startEngine, false);
    }

    public boolean startCapture(boolean startEngine, boolean autoStop) {
        ISpeechRecognizerService localService = getService();
        if (localService != null) {
            try {
                // While the service is already recognizing, the call returns false instead of
                // starting a second capture.
                if (!localService.isRecognizing()) {
                    return localService.startCapture(startEngine, autoStop);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
        connectService();
        return false;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static String getLogPath() {
        return logPath;
    }

    /**
     * Static accessors on an explicit instance; RecognizerCallback reads the listener through
     * getCallback.
     */
    public static ISpeechRecognizerService setService(SpeechRecognizerManager instance, ISpeechRecognizerService service) {
        return instance.service = service;
    }

    public static ISpeechRecognizerService getService(SpeechRecognizerManager instance) {
        return instance.service;
    }

    public static RecognizerCallback setRecognizeCallback(SpeechRecognizerManager instance, RecognizerCallback recognizeCallback) {
        return instance.recognizeCallback = recognizeCallback;
    }

    public static RecognizerCallback getRecognizeCallback(SpeechRecognizerManager instance) {
        return instance.recognizeCallback;
    }

    public static SpeechRecognizerListener getCallback(SpeechRecognizerManager instance) {
        return instance.callback;
    }

    public SpeechRecognizerListener callback;

    /**
     * Binder stub passed to the service; its methods run on a binder thread, so each event is
     * posted to the UI thread. The listener is checked before posting, to skip work when nobody
     * listens, and again on the UI thread, because setCallback or removeCallback may have changed
     * it meanwhile.
     */
    public class RecognizerCallback extends IRecognizeCallback.Stub {

        @Override
        public void onError(final int errorCode) throws RemoteException {
            if (getCallback(SpeechRecognizerManager.this) != null) {
                UiDispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(SpeechRecognizerManager.this) != null) {
                            // The delivery holds the listener object's monitor.
                            synchronized (getCallback(SpeechRecognizerManager.this)) {
                                getCallback(SpeechRecognizerManager.this).onError(errorCode);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onCancel() throws RemoteException {
            if (getCallback(SpeechRecognizerManager.this) != null) {
                UiDispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(SpeechRecognizerManager.this) != null) {
                            synchronized (getCallback(SpeechRecognizerManager.this)) {
                                getCallback(SpeechRecognizerManager.this).onCancel();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onEndOfSpeech() throws RemoteException {
            if (getCallback(SpeechRecognizerManager.this) != null) {
                UiDispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(SpeechRecognizerManager.this) != null) {
                            synchronized (getCallback(SpeechRecognizerManager.this)) {
                                getCallback(SpeechRecognizerManager.this).onEndOfSpeech();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onBeginningOfSpeech() throws RemoteException {
            if (getCallback(SpeechRecognizerManager.this) != null) {
                UiDispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(SpeechRecognizerManager.this) != null) {
                            synchronized (getCallback(SpeechRecognizerManager.this)) {
                                getCallback(SpeechRecognizerManager.this).onBeginningOfSpeech();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onVolumeUpdate(final int volume) throws RemoteException {
            if (getCallback(SpeechRecognizerManager.this) != null) {
                UiDispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(SpeechRecognizerManager.this) != null) {
                            synchronized (getCallback(SpeechRecognizerManager.this)) {
                                getCallback(SpeechRecognizerManager.this).onVolumeUpdate(volume);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onResults(final String ret, final String json, final boolean longRecord) throws RemoteException {
            if (getCallback(SpeechRecognizerManager.this) != null) {
                UiDispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(SpeechRecognizerManager.this) != null) {
                            synchronized (getCallback(SpeechRecognizerManager.this)) {
                                getCallback(SpeechRecognizerManager.this).onResults(ret, json, longRecord);
                            }
                        }
                    }
                });
            }
        }
    }
}
