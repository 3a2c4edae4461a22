/*
 * Counts steps from accelerometer readings. onSensorChanged turns each reading into a magnitude;
 * processMagnitude finds peaks with isPeak and counts a step when enough time has passed and the
 * peak-to-valley difference reaches avgPeakDelta, which pushDiff keeps adjusting. countStep
 * persists the total through StepPrefs and tells the listener, and checkDate, driven by a time
 * broadcast receiver, zeroes the count on a new date.
 */
package com.ralnevex.insurance.customer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.PowerManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 加速度距离判定计步
 */
public class TodayStepDetector implements SensorEventListener {

    public final String TAG = "TodayStepDetector";

    /**
     * 存放三轴加速度数据
     */
    public float[] axisValues = new float[3];

    /**
     * 触发操作的阈值
     */
    public final float STEP_THRESHOLD = 1.3f;

    /**
     * Number of recent peak-to-valley differences averaged to pick avgPeakDelta.
     */
    public final int WINDOW_SIZE = 4;

    /**
     * 保存WINDOW_SIZE之内的峰值差值
     */
    public float[] recentDiffs = new float[WINDOW_SIZE];

    /**
     * recentDiffs的计数，最大到WINDOW_SIZE
     */
    public int historyCount = 0;

    /**
     * 峰谷差均值
     */
    public float avgPeakDelta = 2;

    /**
     * 是否波峰
     */
    public boolean isPeaked = false;
    /**
     * Length of the current run of non-decreasing samples; prevPeakCount keeps the run that just
     * ended.
     */
    public int peakCount = 0;
    public int prevPeakCount = 0;
    public boolean wasPeaked = false;
    public float maxPeak = 0;
    public float minValley = 0;

    /**
     * 上一步出现的时间毫秒数
     */
    public long lastStepTime = 0;
    public long lastTapTime = 0; // 上一次添加计步的时间
    public long previousTime = 0;
    public long currentTime = 0;

    /**
     * 当前三轴加速度平方和的平方根
     */
    public float currentMagnitude = 0;
    /**
     * 上一次三轴加速度平方和的平方根
     */
    public float lastMagnitude = 0;

    /**
     * 步间间隔的时间
     */
    public int minStepInterval = 400;
    /**
     * Steps in the current run, held back until the run reaches 10.
     */
    public int consecutiveCount = 0;

    /** 步数计 */
    public int stepCount = 0;
    public long previousTapTime = 0;

    /** 当前日期 */
    public String today;

    public Context context;

    // 计步的监听器
    public StepCountListener stepListener;

    /**
     * Under a wake lock, loads the saved count and date, resets them if the date is not today,
     * starts the time receiver and reports the count.
     */
    public TodayStepDetector(Context context, StepCountListener listener) {
        this.context = context;
        this.stepListener = listener;
        PowerManager.WakeLock wakeLock = WakeLockHelper.acquire(context);
        stepCount = (int) StepPrefs.getSteps(context);
        today = StepPrefs.getDate(context);
        checkDate();
        registerTimeReceiver();
        saveSteps();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * 计步操作
     */
    public final void countStep() {
        // Calls more than 3000 ms apart restart the run at 1. Within a run, calls one to nine only
        // raise consecutiveCount, the tenth adds all 10 at once, and each later call adds 1; a run
        // broken before ten adds nothing.
        previousTapTime = lastTapTime;
        lastTapTime = System.currentTimeMillis();
        if (lastTapTime - previousTapTime <= 3000) {
            if (consecutiveCount < 9) consecutiveCount++;
            else if (consecutiveCount == 9) {
                consecutiveCount++;
                stepCount += consecutiveCount;
                StepPrefs.putSteps(context, stepCount);
                saveSteps();
            } else {
                stepCount++;
                StepPrefs.putSteps(context, stepCount);
                saveSteps();
            }
        } else {
            consecutiveCount = 1;
        }
    }

    // 传感器监听
    @Override
    public void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < 3; i++) {
            axisValues[i] = event.values[i];
        }

        // Sum of squares of the three axes; for (0, 0, 9.8) the magnitude is 9.8.
        float average = axisValues[0] * axisValues[0] +
                axisValues[1] * axisValues[1] +
                axisValues[2] * axisValues[2];
        currentMagnitude = (float) Math.sqrt(average);

        processMagnitude(currentMagnitude);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 把峰谷差存入缓存
     *
     * @param diff 峰谷差
     * @return 新的峰谷差阈值
     */
    public final float pushDiff(float diff) {
        // While the window fills, the threshold is returned unchanged. Once full, it is computed
        // from the window before the new difference is shifted in, so a difference only affects
        // later thresholds.
        float us = avgPeakDelta;
        if (historyCount < WINDOW_SIZE) {
            recentDiffs[historyCount] = diff;
            historyCount++;
        } else {
            us = average(recentDiffs, WINDOW_SIZE);
            for (int i = 1; i < WINDOW_SIZE; i++) {
                recentDiffs[i - 1] = recentDiffs[i];
            }
            recentDiffs[WINDOW_SIZE - 1] = diff;
        }
        return us;
    }

    /**
     * 3轴加速度的平方和开平方主要是算出当前运动的幅度
     * 检测到波峰后，距上一步超过minStepInterval且峰谷差不小于avgPeakDelta才触发计步
     *
     * @param n 平方和开平方的数值
     */
    public final void processMagnitude(float n) {
        // A zero lastMagnitude means no prior sample, so this one only seeds it.
        if (lastMagnitude == 0) {
            lastMagnitude = n;
            return;
        }
        // 判断峰/谷
        if (isPeak(n, lastMagnitude)) {
            // Both checks below use the gap measured before lastStepTime changes, so one peak can
            // count a step and also feed the threshold window.
            previousTime = lastStepTime;
            currentTime = System.currentTimeMillis();
            if (currentTime - previousTime >= minStepInterval && maxPeak - minValley >= avgPeakDelta) {
                lastStepTime = currentTime;
                countStep();
            }
            if (currentTime - previousTime >= minStepInterval && maxPeak - minValley >= STEP_THRESHOLD) {
                lastStepTime = currentTime;
                avgPeakDelta = pushDiff(maxPeak - minValley);
            }
        }
        lastMagnitude = n;
    }

    /**
     * 求峰谷差均值并映射为峰谷差阈值
     */
    public final float average(float[] a, int l) {
        float sum = 0000.000f;
        for (int i = 0; i < l; i++) {
            sum = sum + a[i];
        }
        // Divides by WINDOW_SIZE, not l. Example: differences 3, 4, 5, 4 average 4, giving
        // threshold 2.3.
        float avg = sum / WINDOW_SIZE;
        return avg >= 8 ? 4.3f : avg >= 7 ? 3.3f : avg >= 4 ? 2.3f : avg >= 3 ? 2.0f : 1.7f;
    }

    /**
     * 是否是波峰
     *
     * @param n     当前的数
     * @param lastN 上一个数
     * @return 是否是波峰
     */
    public final boolean isPeak(float n, float lastN) {
        // A peak is reported when samples turn from rising to falling after a rise of at least two
        // samples, or from a top of at least 20. Example: 9, 10, 11, 10 reports a peak of 11.
        wasPeaked = isPeaked;
        if (n >= lastN) {
            isPeaked = true;
            peakCount++;
        } else {
            prevPeakCount = peakCount;
            peakCount = 0;
            isPeaked = false;
        }
        if (!isPeaked && wasPeaked && (prevPeakCount >= 2 || lastN >= 20)) {
            maxPeak = lastN;
            return true;
        }
        // A turn from falling to rising records the previous sample as the valley.
        if (!wasPeaked && isPeaked) minValley = lastN;
        return false;
    }

    /**
     * 检测日期后把当前步数通知监听器
     */
    public final void saveSteps() {
        // Checks the date first so a new day reports 0, not yesterday's count.
        checkDate();
        if (stepListener != null) stepListener.onStepCountChanged(stepCount);
    }

    /**
     * 检测日期是否变化，实现每日凌晨把计步归零
     */
    public synchronized void checkDate() {
        // Compares yyyy-MM-dd strings; a null saved date also differs. The reset persists 0 and
        // the new date, clears the run and calls onDateChanged.
        String current = getTodayDate();
        if (!current.equals(today)) {
            PowerManager.WakeLock wakeLock = WakeLockHelper.acquire(context);
            stepCount = 0;
            StepPrefs.putSteps(context, 0);
            today = getTodayDate();
            StepPrefs.putDate(context, today);
            setStepCount(0);
            if (null != stepListener) stepListener.onDateChanged();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /** 注册计时器广播接收者 */
    public final void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        BroadcastReceiver mTimeBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) || Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                    LogHelper.d("TodayStepDetector", "ACTION_TIME_TICK");
                    checkDate();
                }
            }
        };
        context.registerReceiver(mTimeBroadcastReceiver, filter);
    }

    public void updateSteps(int steps) {
        setStepCount(steps);
        StepPrefs.putSteps(context, stepCount);
        saveSteps();
    }

    public void resetSteps() {
        updateSteps(0);
    }

    public final void setStepCount(int steps) {
        this.stepCount = steps;
        // Clearing the tap times makes the next countStep start a new run at 1.
        consecutiveCount = 0;
        previousTapTime = 0;
        lastTapTime = 0;
    }

    public int getStepCount() {
        return stepCount;
    }

    public final String getTodayDate() {
        Date date = new Date(System.currentTimeMillis());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

}
