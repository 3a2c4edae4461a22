package com.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Tells the scan screen (ScanFragment) whether it is dark around, from the light sensor, so the
 * torch switch can be offered: listener(isDark, lux). open starts listening, close stops.
 */
class ScanLightManager(context: Context?) : SensorEventListener {

    companion object {
        /** Below this many lux it counts as dark. The value is a guess (the tree names none). */
        private const val DARK_LUX = 45f
    }

    private val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private var listener: ((Boolean, Float) -> Unit)? = null

    fun setLightListener(listener: (isDark: Boolean, lux: Float) -> Unit) {
        this.listener = listener
    }

    fun open() {
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT) ?: return
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun close() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val lux = event.values.firstOrNull() ?: return
        listener?.invoke(lux < DARK_LUX, lux)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
