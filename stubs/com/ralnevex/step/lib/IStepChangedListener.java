// Stand-in for the step counter library (com.ralnevex.step.lib, not in the tree and not served): the listener
// a client registers with the step service.
package com.ralnevex.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStepChangedListener extends IInterface {
    void onStepChanged(int currentStep) throws RemoteException;

    abstract class Stub extends Binder implements IStepChangedListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
