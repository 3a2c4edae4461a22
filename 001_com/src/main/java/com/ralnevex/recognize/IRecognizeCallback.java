package com.ralnevex.recognize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The recognition events SpeechRecognizerService hands to a registered client. */
public interface IRecognizeCallback extends IInterface {

    void onResults(String result, String wavFileName, boolean isLast) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int errCode) throws RemoteException;

    void onEndOfSpeech() throws RemoteException;

    void onVolumeUpdate(int newVolume) throws RemoteException;

    void onBeginningOfSpeech() throws RemoteException;

    abstract class Stub extends Binder implements IRecognizeCallback {
        private static final String DESCRIPTOR = "com.ralnevex.recognize.IRecognizeCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
