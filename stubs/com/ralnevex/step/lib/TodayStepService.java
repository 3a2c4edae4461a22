// Stand-in for the step counter library (com.ralnevex.step.lib, not in the tree and not served): the step
// service. No sensor is read; it keeps today's count that clients set, tells the registered listeners of each
// change and lists that count, under today's date, for upload until the upload is cleared.
package com.ralnevex.step.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodayStepService extends Service {
    private final List<IStepChangedListener> listeners = new ArrayList<>();
    private int currentStep;
    private boolean enabled = true;
    /** Whether today's count changed since the last upload was cleared. */
    private boolean unUploaded;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return currentStep;
        }

        @Override
        public String getTodaySportStepArray() {
            return "[]";
        }

        @Override
        public String getUnUploadData() {
            if (!unUploaded) {
                return "[]";
            }
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            return "[{\"uploadDate\":\"" + today + "\",\"step\":" + currentStep + "}]";
        }

        @Override
        public void clearUnUploadData() {
            unUploaded = false;
        }

        @Override
        public void clearAllData() {
            currentStep = 0;
        }

        @Override
        public void changeCurrentStepCount(int steps) {
            currentStep = steps;
            unUploaded = true;
            if (!enabled) {
                return;
            }
            for (IStepChangedListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onStepChanged(steps);
                } catch (RemoteException e) {
                    listeners.remove(listener);
                }
            }
        }

        @Override
        public void setStepCounterEnable(boolean enable) {
            enabled = enable;
        }

        @Override
        public void registerListener(IStepChangedListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(IStepChangedListener listener) {
            listeners.remove(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
