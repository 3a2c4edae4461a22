// Stand-in for the step counter library (com.ralnevex.step.lib, not in the tree and not served): the step
// service. It registers the library's accelerometer detector (TodayStepDetector, shipped under the app's
// package) with the phone's sensor manager, as the library's service does; the detector's count is today's
// count (a client's change goes through the detector too). It tells the registered listeners of each change
// and lists that count, under today's date, for upload until the upload is cleared.
package com.ralnevex.step.lib;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralnevex.insurance.customer.StepCountListener;
import com.ralnevex.insurance.customer.TodayStepDetector;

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
    private TodayStepDetector detector;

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
            detector.resetSteps();
        }

        @Override
        public void changeCurrentStepCount(int steps) {
            detector.updateSteps(steps);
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
    public void onCreate() {
        super.onCreate();
        detector = new TodayStepDetector(this, new StepCountListener() {
            @Override
            public void onStepCountChanged(int stepCount) {
                changed(stepCount);
            }

            @Override
            public void onDateChanged() {
                changed(0);
            }
        });
        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensors.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(detector);
        super.onDestroy();
    }

    /** The detector's count changed: kept, waiting for upload, and told to the listeners. */
    private void changed(int steps) {
        if (steps == currentStep) {
            return;
        }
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
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
