/*
 * Keeps at most one open Camera at a time, because startPreview always releases the previous one
 * before opening. The orientation and preview size chosen for that camera stay readable through
 * the getters, even after release. Before any preview they read 90 and 1280x720. Every failure
 * while opening or configuring is printed and followed by release, so openCamera then returns
 * null.
 */
package com.shared

import android.app.Activity
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder

/**
 * Holds one open camera for a preview surface (VideoRecordActivity): startPreview opens the camera
 * of the given facing (0 back, 1 front) and shows it on the holder, openCamera hands the open
 * camera (null when none is open), release closes it.
 */
class CameraHelper {

    private var camera: Camera? = null
    private var displayOrientation = 90
    private var previewSize = intArrayOf(1280, 720)

    /** 0 = back camera, 1 = front camera; the one the last startPreview asked for. */
    var cameraFacing = 0
        private set

    fun openCamera(): Camera? = camera

    fun getDisplayOrientation(): Int = displayOrientation

    fun getPreviewWidth(): Int = previewSize[0]

    fun getPreviewHeight(): Int = previewSize[1]

    fun startPreview(activity: Activity, facing: Int, holder: SurfaceHolder?) {
        // Closes any camera still held, for example when switching between front and back, so the
        // old one is not left open.
        release()
        // Set before the attempt, so it holds the requested facing even when opening fails or no
        // surface is given.
        cameraFacing = facing
        try {
            val id = findCameraId(facing)
            // With no camera on the device or no surface holder, nothing is opened and camera
            // stays null.
            if (id < 0 || holder == null) return
            val opened = Camera.open(id)
            camera = opened
            // Example: a back camera mounted at 90 on a display at rotation 0 gives (90-0+360)%360
            // = 90.
            displayOrientation = calculateDisplayOrientation(activity, id)
            opened.setDisplayOrientation(displayOrientation)
            val parameters = opened.parameters
            parameters.supportedPreviewSizes?.let { sizes ->
                // The size closest to 1280x720 (the recording size), as the preview sets the recorder's frame.
                val best = sizes.minByOrNull { Math.abs(it.width * it.height - 1280 * 720) }
                // With no supported sizes listed, previewSize keeps its last value.
                if (best != null) {
                    previewSize = intArrayOf(best.width, best.height)
                    parameters.setPreviewSize(best.width, best.height)
                }
            }
            val focusModes = parameters.supportedFocusModes
            // Continuous video focus is used only when the camera lists it; otherwise the camera's
            // own focus mode stays.
            if (focusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            }
            // The parameters are applied before the surface is attached and the preview starts.
            opened.parameters = parameters
            opened.setPreviewDisplay(holder)
            opened.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
            // Releasing here drops a half-configured camera, so later calls see null instead.
            release()
        }
    }

    fun release() {
        try {
            // The preview is stopped before the camera is released. Errors are only printed, and
            // camera is cleared either way.
            camera?.stopPreview()
            camera?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        camera = null
    }

    private fun findCameraId(facing: Int): Int {
        val wanted = if (facing == 1) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == wanted) return i
        }
        // Falls back to camera 0 when no camera has the wanted facing. It returns -1 only when the
        // device has no camera.
        return if (Camera.getNumberOfCameras() > 0) 0 else -1
    }

    private fun calculateDisplayOrientation(activity: Activity, cameraId: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Front cameras are mirrored, so the rotation is undone the other way. Example:
        // orientation 270 at display rotation 90 gives (360-(270+90)%360)%360 = 0.
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }
}
