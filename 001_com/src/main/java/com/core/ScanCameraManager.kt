package com.core

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.maning.mlkitscanner.scan.model.MNScanConfig

/**
 * The scan screen's camera (ScanFragment): a CameraX preview in the PreviewView whose frames go to
 * the ML Kit barcode scanner; found codes go to the result listener while scanning runs and
 * callbacks are on. Also the torch.
 */
class ScanCameraManager private constructor(private val context: Context, private var previewView: PreviewView?) {

    companion object {
        @JvmStatic
        fun create(context: Context?, previewView: PreviewView?): ScanCameraManager =
            ScanCameraManager(context!!, previewView)
    }

    private val analyzer = Analyzer()
    private var controller: LifecycleCameraController? = null
    private var scanConfig: MNScanConfig? = null
    private var resultListener: ((Bitmap?, List<Barcode>) -> Unit)? = null

    @Volatile
    private var scanning = false

    @Volatile
    private var callbackEnabled = true

    fun getAnalyzer(): Analyzer = analyzer

    fun setScanConfig(config: MNScanConfig?) {
        scanConfig = config
    }

    fun setResultListener(listener: (Bitmap?, List<Barcode>) -> Unit) {
        resultListener = listener
    }

    fun setCallbackEnabled(enabled: Boolean) {
        callbackEnabled = enabled
    }

    /** Shows the camera in the view, bound to the lifecycle of the screen that holds it. */
    fun bindPreview(view: PreviewView?) {
        previewView = view
        val owner = view?.context as? LifecycleOwner ?: context as? LifecycleOwner ?: return
        if (controller == null) {
            controller = LifecycleCameraController(context).apply {
                setEnabledUseCases(LifecycleCameraController.IMAGE_ANALYSIS)
                setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(context), analyzer)
            }
        }
        val cameraController = controller ?: return
        cameraController.bindToLifecycle(owner)
        view?.controller = cameraController
    }

    fun startScan() {
        scanning = true
    }

    fun pauseScan() {
        scanning = false
    }

    fun stopScan() {
        scanning = false
        controller?.unbind()
        analyzer.getScanner().close()
    }

    fun openFlashLight() {
        controller?.enableTorch(true)
    }

    fun closeFlashLight() {
        controller?.enableTorch(false)
    }

    /** Hands each camera frame to the barcode scanner while scanning runs. */
    inner class Analyzer : ImageAnalysis.Analyzer {
        @get:JvmName("lazyScanner")
        private val scanner: BarcodeScanner by lazy { BarcodeScanning.getClient() }

        fun getScanner(): BarcodeScanner = scanner

        @ExperimentalGetImage
        override fun analyze(image: ImageProxy) {
            val mediaImage = image.image
            if (!scanning || !callbackEnabled || mediaImage == null) {
                image.close()
                return
            }
            val bitmap = image.toBitmap()
            scanner.process(InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees))
                .addOnSuccessListener { barcodes ->
                    if (barcodes.isNotEmpty() && scanning && callbackEnabled) {
                        // One result at a time: the screen turns callbacks back on when it is done.
                        callbackEnabled = false
                        resultListener?.invoke(bitmap, barcodes)
                    }
                }
                .addOnCompleteListener { image.close() }
        }
    }
}
