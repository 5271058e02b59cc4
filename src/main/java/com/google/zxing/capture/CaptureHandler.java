package com.google.zxing.capture;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.scan.ScanResultHandler;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the camera preview of the scan screen and decodes its frames one at a time on a worker
 * thread. A frame without a code asks for the next one; a frame with a code stops the scanning and
 * hands the text to the ScanResultHandler, which calls restartScan to go on scanning. Only one
 * scan runs at a time: getInstance is the running one, null while no camera scan is open.
 */
public class CaptureHandler extends Handler implements Camera.PreviewCallback {

    private static final String TAG = "CaptureHandler";

    private static final int MSG_DECODED = 1;
    private static final int MSG_NOT_FOUND = 2;

    private static CaptureHandler instance;

    private final Camera camera;
    private final ScanResultHandler resultHandler;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean scanning;

    private CaptureHandler(Camera camera, ScanResultHandler resultHandler) {
        super(Looper.getMainLooper());
        this.camera = camera;
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    public static CaptureHandler getInstance() {
        return instance;
    }

    /**
     * Opens the back camera on the given surface and starts scanning. Null when the device has no
     * camera or it cannot be opened (taken by another app, or not allowed).
     */
    public static CaptureHandler start(SurfaceHolder holder, ScanResultHandler resultHandler) {
        if (instance != null) {
            instance.quit();
        }
        if (Camera.getNumberOfCameras() == 0) {
            return null;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                return null;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The screen is held in portrait while the sensor is landscape.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            DebugLog.error(TAG, "camera preview: " + e.getMessage(), e);
            camera.release();
            return null;
        } catch (RuntimeException e) {
            DebugLog.error(TAG, "camera open: " + e.getMessage(), e);
            if (camera != null) {
                camera.release();
            }
            return null;
        }
        instance = new CaptureHandler(camera, resultHandler);
        instance.restartScan();
        return instance;
    }

    /**
     * Asks the camera for the next preview frame to decode.
     */
    public void restartScan() {
        if (!scanning && instance == this) {
            scanning = true;
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Stops scanning and the preview, and releases the camera and the worker thread.
     */
    public void quit() {
        if (instance == this) {
            instance = null;
        }
        scanning = false;
        removeMessages(MSG_DECODED);
        removeMessages(MSG_NOT_FOUND);
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        decodeThread.quit();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (instance != this || data == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame: the next one is asked for.
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(MSG_DECODED, result.getText()).sendToTarget();
        } else {
            sendEmptyMessage(MSG_NOT_FOUND);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (instance != this) {
            return;
        }
        scanning = false;
        switch (msg.what) {
            case MSG_DECODED:
                resultHandler.handleDecodedText((String) msg.obj, null);
                break;
            case MSG_NOT_FOUND:
                restartScan();
                break;
            default:
                break;
        }
    }
}
