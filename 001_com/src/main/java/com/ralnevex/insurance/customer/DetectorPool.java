package com.ralnevex.insurance.customer;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import com.huawei.hms.mlsdk.face.MLFace;

import java.util.ArrayList;

/**
 * The one face detector that FaceDetectTask runs on each preview frame. Detection uses the
 * platform's FaceDetector, which takes RGB_565 bitmaps of even width; each face is reported as an
 * MLFace whose bounds span two eye distances around the face's middle.
 */
public final class DetectorPool {
    private static final int MAX_FACES = 5;
    private static volatile DetectorPool instance;

    private DetectorPool() {
    }

    public static DetectorPool getInstance() {
        if (instance == null) {
            synchronized (DetectorPool.class) {
                if (instance == null) {
                    instance = new DetectorPool();
                }
            }
        }
        return instance;
    }

    /** Ends detection with this detector: the next getInstance makes a new one. */
    public void release() {
        synchronized (DetectorPool.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public synchronized ArrayList<MLFace> detect(Bitmap bitmap) {
        ArrayList<MLFace> result = new ArrayList<>();
        int width = bitmap.getWidth() & ~1;
        if (width == 0 || bitmap.getHeight() == 0) {
            return result;
        }
        Bitmap source = bitmap;
        if (width != bitmap.getWidth() || bitmap.getConfig() != Bitmap.Config.RGB_565) {
            Bitmap even = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight());
            source = even.copy(Bitmap.Config.RGB_565, false);
            if (even != bitmap && even != source) {
                even.recycle();
            }
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(source.getWidth(), source.getHeight(), MAX_FACES).findFaces(source, faces);
        PointF middle = new PointF();
        for (int i = 0; i < count; i++) {
            faces[i].getMidPoint(middle);
            float half = faces[i].eyesDistance();
            result.add(new MLFace(new Rect((int) (middle.x - half), (int) (middle.y - half),
                    (int) (middle.x + half), (int) (middle.y + half))));
        }
        if (source != bitmap) {
            source.recycle();
        }
        return result;
    }
}
