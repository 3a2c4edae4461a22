// Stand-in for the step counter library (com.ralnevex.step.lib, not in the tree and not served): the step
// service's binder interface. The service runs in the app's process, so asInterface returns its binder itself.
package com.ralnevex.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {
    int getCurrentTimeSportStep() throws RemoteException;

    String getTodaySportStepArray() throws RemoteException;

    String getUnUploadData() throws RemoteException;

    void clearUnUploadData() throws RemoteException;

    void clearAllData() throws RemoteException;

    void changeCurrentStepCount(int steps) throws RemoteException;

    void setStepCounterEnable(boolean enable) throws RemoteException;

    void registerListener(IStepChangedListener listener) throws RemoteException;

    void unregisterListener(IStepChangedListener listener) throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        private static final String DESCRIPTOR = "com.ralnevex.step.lib.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISportStepInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISportStepInterface ? (ISportStepInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
