package com.ralnevex.insurance.function.touch.activity

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(AppRunner::class)
class TouchJobTest {
    @Test
    fun aShakeWithNoTouchSentNearFindsNoAgentInReach() {
        val home = AppHost.next(AppHost.signIn())
        AppHost.settle()
        AppHost.passOver()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        // The home in front listens for a shake.
        home.onWindowFocusChanged(true)
        AppHost.settle()

        // The accelerometer reports a shake, as the device's sensor does.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf(20f, 0f, SensorManager.GRAVITY_EARTH)).setTimestamp(5_000_000_000L).build())
        AppHost.settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The location SDK, asked for the place, listens to the phone's GPS (on its own thread);
        // the GPS reports the place, and the SDK hands it to the listener the app gave it.
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        repeat(100) { if (shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()) idleAWhile() }
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.25; longitude = 120.16; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        repeat(100) { if (shadowOf(app).peekNextStartedActivity() == null) idleAWhile() }

        // Nobody near has sent this agent a touch: the touch screen opens searching, told that no
        // agent is in reach (the panel it shows when its search animation ends).
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TouchCustomerActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra("key_distance_large_flag", false))
        val screen = Robolectric.buildActivity(TouchCustomerActivity::class.java, intent).setup().get()
        assertEquals(screen.getString(R.string.br_m_insurance_agent_invite_you_touch_pre),
            screen.findViewById<TextView>(R.id.tv_invite).text.toString())

        // Back on the home, a second shake (the other way, past 2 s) opens the touch screen again.
        screen.finish()
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf(-20f, 0f, SensorManager.GRAVITY_EARTH)).setTimestamp(8_000_000_000L).build())
        AppHost.settle()
        repeat(100) { if (shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()) idleAWhile() }
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.25; longitude = 120.16; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        repeat(100) { if (shadowOf(app).peekNextStartedActivity() == null) idleAWhile() }
        assertEquals(TouchCustomerActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    private fun idleAWhile() {
        AppHost.settle()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }
}
