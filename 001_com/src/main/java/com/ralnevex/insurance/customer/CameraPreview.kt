/*
 * Shows a live front-camera preview in a SurfaceView using the legacy android.hardware.Camera API.
 * setupCamera checks the camera permission, then opens and configures the device, and hides the
 * view if either step fails. Only after that does it register surface callbacks, so the preview
 * starts when the surface is created and the camera is released when the surface is destroyed.
 * Configuration sets the NV21 format, picks the preview size whose aspect ratio is closest to an
 * expected one, and turns on continuous focus when the device offers it. The display orientation
 * is set at preview start from the current window rotation, and the camera field is set back to
 * null on release.
 */
package com.ralnevex.insurance.customer

import com.yanzhenjie.permission.AndPermission
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.ralnevex.lib_dimens.R

/**
 * 名称：CameraPreview <br></br>
 */
class CameraPreview(private val activity: Activity, private val surfaceView: SurfaceView) {

    /**
     * Cached by configureCamera and null until a camera is configured, so supportsFocusMode
     * answers false before then.
     */
    private var parameters: Camera.Parameters? = null

    private var displayOrientation: Int = 0

    /**
     * A facing constant, not a device index; openCamera maps it to cameraIndex.
     */
    private val cameraId: Int = Camera.CameraInfo.CAMERA_FACING_FRONT

    /**
     * Device index of the opened camera, reused by setCameraDisplayOrientation to read that
     * camera's sensor orientation.
     */
    private var cameraIndex: Int = 0

    /**
     * 判断是否支持某一对焦模式
     */
    fun supportsFocusMode(focusMode: String): Boolean {
        var result = false
        // Looks for an exact string match among the cached parameters' supported focus modes; with
        // no parameters or no list, the result stays false.
        val supportedFlashModes = parameters?.supportedFocusModes
        supportedFlashModes?.forEach {
            if (it == focusMode) result = true
        }
        return result
    }

    private var camera: Camera? = null

    fun setupCamera() {

        // Without the camera permission the preview is hidden and nothing is opened.
        if (!AndPermission.hasPermissions(surfaceView.context, Manifest.permission.CAMERA)) {
            surfaceView.visibility = View.GONE
            return
        }

        if (!openCamera(cameraId)) {
            surfaceView.visibility = View.GONE
            return
        }
        surfaceView.visibility = View.VISIBLE

        // The preview begins only in surfaceCreated, once the holder is ready for
        // setPreviewDisplay; surfaceDestroyed frees the device.
        surfaceView.holder?.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                startPreview()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                releaseCamera()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

        })

    }

    @SuppressLint("WrongConstant")
    fun openCamera(faceing: Int): Boolean {
        // A false result means the facing is absent, the open threw or the configuration
        // failed.
        val opened = hasCameraFacing(faceing)
        if (opened) {
            try {
                // hasCameraFacing has already seen a camera with this facing, so this index search
                // finds one.
                cameraIndex = findCameraIndex(faceing)
                camera = Camera.open(cameraIndex)
                configureCamera(camera)
            } catch (e: Exception) {
                e.printStackTrace()
                // Releases a partly opened device so that a failed open leaves no camera held.
                releaseCamera()
                return false
            }
        }
        return opened
    }

    /**
     * 获取相机最适合的宽高
     */
    fun findOptimalSize(expectWidth: Int, expectHeight: Int, sizes: List<Camera.Size>?): Camera.Size? {
        // The expected ratio is height over width, while candidates use width over height, so a
        // 120x160 target (1.333) matches a 640x480 size (1.333, diff 0).
        val expectRatio = expectHeight.toDouble() / expectWidth
        var tempRatio: Double
        // Because the best difference starts at expectRatio, a size is chosen only if it is closer
        // than that; otherwise null comes back.
        var minRatio = expectRatio
        var diff: Double
        var optimalSize: Camera.Size? = null
        sizes?.run {
            for (size in this) {
                // An exact width and height match ends the scan at once.
                if (size.width == expectWidth && size.height == expectHeight) {
                    optimalSize = size
                    break
                }
                tempRatio = (size.width.toDouble() / size.height)
                diff = tempRatio - expectRatio
                // Strict less-than keeps the first of several equally close sizes.
                if (Math.abs(diff) < minRatio) {
                    minRatio = Math.abs(diff)
                    optimalSize = size
                }
            }
        }

        return optimalSize
    }

    /**
     * 开始预览
     */
    private fun startPreview() {
        camera?.run {
            // Inside run these calls resolve on Camera, so startPreview below is Camera's method,
            // not this class's.
            setPreviewDisplay(surfaceView.holder)
            setCameraDisplayOrientation(activity)
            startPreview()
        }
    }

    private fun configureCamera(camera: Camera?) {
        try {
            parameters = camera?.parameters
            parameters?.previewFormat = ImageFormat.NV21

            val expectWidth = activity.resources.getDimensionPixelOffset(R.dimen.x120)
            val expectHeight = activity.resources.getDimensionPixelOffset(R.dimen.x160)
            val optimalSize = findOptimalSize(expectWidth, expectHeight, parameters?.supportedPreviewSizes)

            // When no size qualifies, the device keeps its default preview size.
            if (optimalSize != null) {
                parameters?.setPreviewSize(optimalSize.width, optimalSize.height)
            }

            /**
             * 设置相机持续聚焦
             */
            if (supportsFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                parameters?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE

            // Edits take effect only once the parameters are written back to the camera.
            camera?.parameters = parameters

        } catch (e: Exception) {
            e.printStackTrace()
            surfaceView.visibility = View.GONE
            // Rethrown so that openCamera's catch releases the device and returns false.
            throw e
        }
    }

    /**
     * 释放相机
     */
    private fun releaseCamera() {
        // Stops the preview and detaches the callback before release, then clears the field so
        // later release or preview calls do nothing.
        camera?.run {
            stopPreview()
            setPreviewCallback(null)
            release()
            this@CameraPreview.camera = null
        }
    }

    @SuppressLint("WrongConstant")
    private fun hasCameraFacing(facing: Int): Boolean {
        var has = false
        val cameraInfo = Camera.CameraInfo()
        val numCameras = Camera.getNumberOfCameras() // get cameras number
        for (i in 0 until numCameras) {
            Camera.getCameraInfo(i, cameraInfo); // get camerainfo
            if (cameraInfo.facing == facing) {
                // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                has = true
                break
            }
        }
        return has
    }

    private fun findCameraIndex(facing: Int): Int {
        val cameraInfo = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == facing) return i
        }
        // Reached only when no camera has the requested facing.
        return -1
    }

    /**
     * 设置相机的方向
     */
    private fun setCameraDisplayOrientation(activity: Activity) {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraIndex, info)
        // rotation是预览Window的旋转方向，对于手机而言如果旋屏的话就会改变
        // 比如竖屏的时候是Surface.ROTATION_0，而竖屏旋转180度之后就是Surface.ROTATION_180
        val rotation = activity.windowManager.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        // Orientation是物理方向，这里就是surfaceview的方向，
        // 由框架决定，对于后置相机始终是90度，对于前置相机始终是270度
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 兼容前置相机
            // Front camera with sensor orientation 270 and rotation 90: (270+90)%360 = 0, then
            // (360-0)%360 = 0.
            displayOrientation = (info.orientation + degrees) % 360
            displayOrientation = (360 - displayOrientation) % 360 // compensate the mirror
        } else { // back-facing
            // Back camera with sensor orientation 90 and rotation 0: (90-0+360)%360 = 90; adding
            // 360 keeps the result non-negative.
            displayOrientation = (info.orientation - degrees + 360) % 360
        }
        camera?.setDisplayOrientation(displayOrientation)
    }
}
