/*
 * Turns one NV21 camera preview frame into a bitmap aligned with the on-screen view, runs face
 * detection on it, and reports the faces through FaceCallback. The constructor builds a Matrix
 * once, combining a front-camera flip, a fit scale and a rotation. run converts the frame to JPEG,
 * decodes it, applies that matrix, crops it in one case, and passes the result to the shared
 * DetectorPool detector. run clears frameData and closes jpegStream as it goes, so each instance
 * serves a single run.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.huawei.hms.mlsdk.face.MLFace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FaceDetectTask implements Runnable {
    public FaceCallback callback;
    public byte[] frameData;
    public ByteArrayOutputStream jpegStream;

    public Camera camera;

    public int rotation;
    public int viewWidth;
    public int viewHeight;
    public Matrix transform;


    public FaceDetectTask(byte[] frameData, Camera camera,
                          int height, int width,int previewHeight, int previewWidth,int previewOrientation,int rotation, int facing, FaceCallback callback) {
        this.callback = callback;
        this.frameData = frameData;
        this.jpegStream = new ByteArrayOutputStream();
        this.camera = camera;
        this.rotation = rotation;
        this.viewWidth = width;
        this.viewHeight = height;
        transform = new Matrix();
        // This is the rotation between preview and view orientation; front cameras add 180 degrees
        // together with a vertical mirror.
        int mRotation = previewOrientation - rotation;
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mRotation += 180;
            transform.postScale(1, -1);
        }
        float scaleX = 1.0f * viewWidth / previewWidth;
        float scaleY = 1.0f * viewHeight / previewHeight;
        float scale = 1f;
        // If the preview is larger than the view in both directions, it shrinks to fit (min);
        // otherwise it scales up to cover (max). For example, view 1080x1920 and preview 1280x720
        // give scaleX 0.84 and scaleY 2.67, so scale is 2.67.
        if (previewWidth > viewWidth && previewHeight > viewHeight) {
            scale = Math.min(scaleX, scaleY);
        } else {
            scale = Math.max(scaleX, scaleY);
        }

        transform.postScale(scale, scale);
        // Post-operations apply in call order: flip first, then scale, then rotate.
        transform.postRotate(mRotation);
    }

    @Override
    public void run() {
        Logger.withTag("faceDetect").logInfo("face detect run");
        long detectTime = System.currentTimeMillis();
        Bitmap originBitmap = null;
        try {
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            YuvImage yuvImage = new YuvImage(frameData, ImageFormat.NV21, previewSize.width, previewSize.height, null);
            // Drops this task's reference to the raw frame as soon as it has been wrapped, before
            // the slower JPEG and detection steps run.
            frameData = null;
            yuvImage.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 100, jpegStream);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            originBitmap = BitmapFactory.decodeByteArray(jpegStream.toByteArray(), 0, jpegStream.toByteArray().length, opts);
            if (originBitmap != null) {
                jpegStream.reset();
                originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), transform, false);
                // keep only the right-hand part whose width fits the view
                if (rotation == -90) {
                    // Example: a 1000x800 bitmap with viewWidth 1080 and viewHeight 1920 gives
                    // 800/1080*1000 = 740, so the crop is 740 wide and starts at x = 260.
                    int width = (int) (1.0f * originBitmap.getHeight() / viewWidth * originBitmap.getWidth());
                    width = Math.min(width, originBitmap.getWidth());
                    width = Math.min(width, viewHeight);
                    originBitmap = Bitmap.createBitmap(originBitmap, originBitmap.getWidth() - width, 0, width, originBitmap.getHeight(), null, false);
                }
                long start = System.currentTimeMillis();
                String log = "识别人脸前耗时时间：" + (start - detectTime);
                log += ",==识别人脸时间:" + (System.currentTimeMillis() - start);
                ArrayList<MLFace> faces = DetectorPool.getInstance().detect(originBitmap);
                Logger.withTag("faceDetect").logInfo(log);
                // The callback fires here only when decoding produced a bitmap; a null decode
                // finishes without any callback.
                callback.onFacesDetected(faces, rotation);
            }

        } catch (Exception e) {
            // Any exception still reports a result, an empty face list, so the caller gets an
            // answer for this frame.
            callback.onFacesDetected(new ArrayList<MLFace>(), rotation);
        } finally {
            // Detection has returned by this point, so the final bitmap can be recycled.
            if (originBitmap != null) {
                originBitmap.recycle();
            }
            if (jpegStream != null) {
                try {
                    jpegStream.close();
                    jpegStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface FaceCallback {
        public abstract void onFacesDetected(ArrayList<MLFace> faces, int cameraRotation);
    }
}
