/*
 * Wraps the android.hardware.Camera API for one open camera at a time. openCamera releases any
 * earlier camera, opens the requested id and computes its display rotation. It then picks preview
 * and picture sizes near 1280x720 in area, sets JPEG capture, NV21 preview and a focus mode, and
 * starts the preview. The size and focus lookups read the live camera's parameters, so they work
 * only while a camera is open. A stored preview callback is carried over to every camera opened
 * later.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import com.ralnevex.common.base.presenter.BasePresenter

class CameraPresenter(view: ItemActionListener) :
    BasePresenter<Any, ItemActionListener>(view) {

    private var camera: Camera? = null
    private var cameraId: Int = 0
    /**
     * The default of 90 holds until openCamera computes the real value, and the preview width and
     * height getters swap their values according to it.
     */
    private var displayOrientation = 90

    /**
     * The chosen preview size as [width, height] in camera terms; it is all zeros until openCamera
     * has run.
     */
    private var previewSize = IntArray(2)
    /**
     * Kept so that openCamera can attach the callback to each newly opened camera.
     */
    private var previewCallback: Camera.PreviewCallback? = null

    /**
     * findPreviewSize and findPictureSize both match sizes against this area and the ratio below.
     */
    val targetArea = 1280 * 720
    val targetRatio = 3f / 4f

    override fun onStart() {

    }

    override fun onSuccess(t: Any?) {}

    override fun onError(t: Int, message: String?) {}

    fun getCameraId(): Int{
        return cameraId
    }

    fun getDisplayOrientation(): Int{
        return displayOrientation
    }

    /**
     * Converts to screen terms: with orientation 90 and a 1280x960 preview, this returns 960 and
     * getPreviewHeight returns 1280.
     */
    fun getPreviewWidth(): Int{
        return if (isLandscape()) previewSize[0] else previewSize[1]
    }

    fun getPreviewHeight(): Int{
        return if (isLandscape()) previewSize[1] else previewSize[0]
    }

    fun isLandscape(): Boolean{
        val orientation = displayOrientation
        return orientation == 0 || orientation == 180
    }

    fun getCamera(): Camera? {
        return camera
    }

    /**
     * Returns the first size that matches both targetArea and targetRatio exactly. Otherwise it
     * takes the size whose area is nearest targetArea, and the strict comparison keeps the earlier
     * size on ties. Example: 1920x1080, 1280x960 and 640x480 differ from the target by 1152000,
     * 307200 and 614400, so 1280x960 is chosen. Throws if no camera is open.
     */
    fun findPictureSize(): IntArray{
        val pictureSizes = camera!!.parameters.supportedPictureSizes
        for (size in pictureSizes) {
            val width = size.width
            val height = size.height
            val area = width * height
            if (area == targetArea && width * 1f / height == targetRatio) {
                return intArrayOf(width, height)
            }
        }
        var finalIndex = 0
        var finalDifSize = 0
        for (i in pictureSizes.indices) {
            val size = pictureSizes[i]
            val width = size.width
            val height = size.height
            val area = width * height
            val difSize = Math.abs(targetArea - area)
            if (i == 0 || finalDifSize > difSize) {
                finalDifSize = difSize
                finalIndex = i
            }
        }
        val finalSize = pictureSizes[finalIndex]
        return intArrayOf(finalSize.width, finalSize.height)
    }

    /**
     * Uses the same two-step selection as findPictureSize, applied to the supported preview sizes.
     */
    fun findPreviewSize(): IntArray {
        val supportedPreviewSizes = camera!!.parameters.supportedPreviewSizes
        for (size in supportedPreviewSizes) {
            val width = size.width
            val height = size.height
            val area = width * height
            if (area == targetArea && width * 1f / height == targetRatio) {
                return intArrayOf(width, height)
            }
        }
        var finalIndex = 0
        var finalDifSize = 0
        for (i in supportedPreviewSizes.indices) {
            val size = supportedPreviewSizes[i]
            val width = size.width
            val height = size.height
            val area = width * height
            val difSize = Math.abs(targetArea - area)
            if (i == 0 || finalDifSize > difSize) {
                finalDifSize = difSize
                finalIndex = i
            }
        }
        val finalSize = supportedPreviewSizes[finalIndex]
        return intArrayOf(finalSize.width, finalSize.height)
    }

    /**
     * Sizes and focus mode read camera!!.parameters, so they must come after Camera.open. Any
     * exception is printed and the camera is released, so getCamera() returns null afterwards.
     */
    fun openCamera(context:Activity, id:Int, holder:SurfaceHolder){
        try{
            if(this.camera!=null){
                releaseCamera()
            }
            cameraId = id
            camera = Camera.open(id)
            displayOrientation = calculateDisplayOrientation(context, id)
            camera?.setDisplayOrientation(displayOrientation)
            camera?.setPreviewDisplay(holder)
            // Attaches any callback that was set through setPreviewCallback before this camera
            // existed.
            camera?.setPreviewCallback(previewCallback)

            val parameters = camera?.parameters
            previewSize = findPreviewSize()
            parameters?.setPreviewSize(previewSize[0], previewSize[1])
            parameters?.focusMode = getFocusMode()
            parameters?.pictureFormat = ImageFormat.JPEG
            val finalPictureSize = findPictureSize()
            parameters?.setPictureSize(finalPictureSize[0], finalPictureSize[1])
            parameters?.previewFormat = ImageFormat.NV21
            // None of the edits above take effect until the parameters are written back here,
            // before the preview starts.
            camera?.parameters = parameters
            camera?.startPreview()
        }catch (e: Exception){
            e.printStackTrace()
            releaseCamera()
        }
    }

    /**
     * Combines the sensor's mount angle with the screen rotation, and inverts the result for front
     * cameras because they are mirrored. Example: a back sensor at 90 with rotation 0 gives (90 -
     * 0 + 360) % 360 = 90, and a front sensor at 270 with rotation 0 gives (360 - 270) % 360 = 90.
     */
    fun calculateDisplayOrientation(context:Activity, cameraId:Int): Int {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, cameraInfo)
        val rotation = context.windowManager.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        return if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (cameraInfo.orientation + degrees) % 360) % 360
        } else {
            (cameraInfo.orientation - degrees + 360) % 360
        }
    }

    fun releaseCamera(){
        try {
            // The callback is cleared before the preview stops. If any of these calls throws,
            // camera is not reset to null.
            camera?.setPreviewCallback(null)
            camera?.stopPreview()
            camera?.release()
            camera = null
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Applies at once to the current camera, if there is one, and is also stored for later
     * openCamera calls; passing null removes it.
     */
    fun setPreviewCallback(method: Camera.PreviewCallback?){
        camera?.setPreviewCallback(method)
        previewCallback = method
    }

    /**
     * For the model names listed here, continuous picture focus is preferred, then continuous
     * video. Other models try only continuous video. The fixed mode is returned as a fallback
     * without checking whether it is supported.
     */
    fun getFocusMode(): String {
        val supportedFocusModes = camera!!.parameters.supportedFocusModes
        return if ((Build.MODEL.startsWith("GT-I950")) || (Build.MODEL.contains("SCH-I959")) || (Build.MODEL.contains("MEIZU MX3"))) {
            if (supportedFocusModes!!.contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            } else if (supportedFocusModes
                    .contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            } else {
                android.hardware.Camera.Parameters.FOCUS_MODE_FIXED
            }
        } else {
            if (supportedFocusModes!!
                    .contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            } else {
                android.hardware.Camera.Parameters.FOCUS_MODE_FIXED
            }
        }
    }

}
