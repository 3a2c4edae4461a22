package com.ralnevex.main.function.main.fragment

import android.hardware.Camera

/**
 * Restarts the preview on the original camera, then hands possibly-null picture data to the
 * fragment.
 */
class SavePictureCallback(private val previewCamera: Camera, private val fragment: AiRecognitionFragment) : Camera.PictureCallback {
    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        // Restarting the preview is best-effort; the picture is saved either way.
        try {
            previewCamera.startPreview()
        } catch (e: Exception) {
        }
        fragment.savePic(data ?: return)
    }
}
