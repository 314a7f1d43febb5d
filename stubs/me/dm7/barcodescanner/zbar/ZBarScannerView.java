/*
 * Stand-in for the ZBar scanner view (me.dm7.barcodescanner.zbar): the served decoder is native code
 * that can't load on this JVM, and there is no camera. This view is the camera device: a run holds
 * a QR code up to it with presentCode(contents). As with the real view, a code is read only while
 * the camera runs (startCamera to stopCamera), the preview is on and QR codes are among the formats
 * set; the preview then stops until resumeCameraPreview, and the result goes to the handler the
 * app set, on the main thread.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.List;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private List<BarcodeFormat> formats;
    private boolean cameraOn;
    private boolean previewing;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void startCamera() {
        cameraOn = true;
        previewing = true;
    }

    public void stopCamera() {
        cameraOn = false;
        previewing = false;
    }

    /** This camera has no flash to switch. */
    public void setFlash(boolean flash) {
    }

    /** This camera has nothing to focus. */
    public void setAutoFocus(boolean autoFocus) {
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        previewing = cameraOn;
    }

    /** Not in ZBar's API: a QR code held up to the camera. Returns whether it was read. */
    public boolean presentCode(String contents) {
        final ResultHandler handler = resultHandler;
        if (!previewing || handler == null || (formats != null && !formats.contains(BarcodeFormat.QRCODE))) {
            return false;
        }
        previewing = false;
        final Result result = new Result(contents);
        new Handler(Looper.getMainLooper()).post(() -> handler.handleResult(result));
        return true;
    }
}
