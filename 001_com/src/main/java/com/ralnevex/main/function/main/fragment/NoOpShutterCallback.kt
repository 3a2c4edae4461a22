/*
 * Camera shutter callback that does nothing when the shutter fires.
 */
package com.ralnevex.main.function.main.fragment

import android.hardware.Camera

object NoOpShutterCallback : Camera.ShutterCallback {
    override fun onShutter() {}
}
