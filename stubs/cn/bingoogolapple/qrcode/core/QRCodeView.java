// Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView of BGAQRCode-Android (not served by Maven Central): the
// scanner view. The camera is a device and is not rebuilt: starting it reports that it could not be opened. Decoding
// a picture is done for real, on a worker thread; the result (null when none is found) comes on the main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Delegate mDelegate;
    protected boolean mSpotAble;
    protected boolean mScanRectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void showScanRect() {
        mScanRectShown = true;
    }

    public void hiddenScanRect() {
        mScanRectShown = false;
    }

    public void startCamera() {
        if (mDelegate != null) {
            mainHandler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeOpenCameraError();
                }
            });
        }
    }

    public void stopCamera() {
        stopSpot();
    }

    public void startSpot() {
        mSpotAble = true;
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public void decodeQRCode(final String picturePath) {
        new Thread(() -> deliver(processBitmap(BitmapFactory.decodeFile(picturePath)))).start();
    }

    public void decodeQRCode(final Bitmap bitmap) {
        new Thread(() -> deliver(processBitmap(bitmap))).start();
    }

    private void deliver(final String result) {
        mainHandler.post(() -> {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        });
    }

    /** The text of the code in the picture, or null. */
    protected abstract String processBitmap(Bitmap bitmap);
}
