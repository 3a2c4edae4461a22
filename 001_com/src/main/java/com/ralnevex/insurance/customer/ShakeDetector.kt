/*
 * Calls shakeHelper.requestPermissionAndLocate when one axis reading passes 15 in size with its
 * sign reversed from that axis's last triggering reading. Events are sampled at most every 100 ms,
 * and after a trigger events are ignored for 2 seconds.
 */
package com.ralnevex.insurance.customer

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.ralnevex.insurance.function.touch.helper.ShakeHelper

import kotlin.math.abs

/**
 * Description:  摇一摇监控
 */
internal class ShakeDetector(private val shakeHelper: ShakeHelper) : SensorEventListener {

    /**
     * 最后x轴加速度
     */
    private var lastX: Float = 0f

    /**
     * 最后y轴加速度
     */
    private var lastY: Float = 0f

    /**
     * 最后z轴加速度
     */
    private var lastZ: Float = 0f

    /**
     * 最后一次更新时间
     */
    private var lastUpdateTime: Long = 0L

    /**
     * 最后一次摇晃时间
     */
    private var lastShakeTime: Long = 0L

    override fun onSensorChanged(event: SensorEvent?) {
        if (null == event) {
            return
        }
        val ms = 1000000L
        //判断两次更新的时间是否在100ms以内, 是则跳过
        if ((event.timestamp - lastUpdateTime) / ms < 100) {
            return
        }
        //判断两次摇动的时间在 2秒以内
        if ((event.timestamp - lastShakeTime) / ms < 2000L) {
            return
        }

        val values = event.values
        //取重力加速度9.8
        val tx = values[0]
        val ty = values[1]
        // Only z has gravity subtracted, so a device lying flat at rest reads near zero on that
        // axis.
        val tz = values[2] - SensorManager.GRAVITY_EARTH

        lastUpdateTime = event.timestamp

        // Only the first qualifying axis fires. lastX, lastY and lastZ start at 0, so a first
        // strong reading always qualifies, and each is updated only when its own axis fires.
        when {
            abs(tx) > 15 && (lastX * tx <= 0) -> {
                lastShakeTime = event.timestamp
                shakeHelper.requestPermissionAndLocate()
                lastX = tx
            }
            abs(ty) > 15 && (lastY * ty <= 0) -> {
                lastShakeTime = event.timestamp
                shakeHelper.requestPermissionAndLocate()
                lastY = ty
            }
            abs(tz) > 15 && (lastZ * tz <= 0) -> {
                lastShakeTime = event.timestamp
                shakeHelper.requestPermissionAndLocate()
                lastZ = tz
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
