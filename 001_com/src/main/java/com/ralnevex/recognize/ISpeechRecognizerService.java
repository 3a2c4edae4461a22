package com.ralnevex.recognize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of SpeechRecognizerService. The service runs in the app's own process, so
 * Stub.asInterface hands back the service's binder object itself.
 */
public interface ISpeechRecognizerService extends IInterface {

    void registerListener(IRecognizeCallback listener) throws RemoteException;

    void unRegisterListener() throws RemoteException;

    String getRecognizerName() throws RemoteException;

    boolean isRecognizing() throws RemoteException;

    boolean startCapture(boolean acceptAudioData, boolean longSpeech) throws RemoteException;

    void stopCapture() throws RemoteException;

    void killProcess() throws RemoteException;

    void abort() throws RemoteException;

    void setFileLog(boolean isShowLog, String logDir) throws RemoteException;

    abstract class Stub extends Binder implements ISpeechRecognizerService {
        private static final String DESCRIPTOR = "com.ralnevex.recognize.ISpeechRecognizerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null for a binder of another process: only the local service is served. */
        public static ISpeechRecognizerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISpeechRecognizerService ? (ISpeechRecognizerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
