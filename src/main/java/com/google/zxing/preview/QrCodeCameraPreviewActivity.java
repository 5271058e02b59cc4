/*
 * Runs the QR scan screen in two ways: live camera scanning through CaptureHandler, or decoding a
 * picture picked from the album through a QrCodeJobFactory job. Live scanning starts only when
 * three conditions hold together: the preview surface exists, the camera permission is granted and
 * no handler is running. onResume, surfaceCreated and the permission result each try startScan, so
 * whichever of them comes last is the one that starts it. onPause and surfaceDestroyed stop it
 * again, and both paths deliver their text to the one ScanResultHandler made in onCreate.
 */
package com.google.zxing.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.capture.CaptureHandler;
import com.google.zxing.g.QrCodeJobFactory;
import com.google.zxing.scan.ScanResultHandler;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import app.support.PermissionUtil;

/**
 * The scan screen: the camera preview is scanned for a QR code (CaptureHandler), and a picture
 * picked from the album is decoded as well. Either way the text goes to ScanResultHandler.
 */
public class QrCodeCameraPreviewActivity extends SwipeBackActivity implements SurfaceHolder.Callback {

    /**
     * Matched in onActivityResult to recognise the result of the album pick.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 100;

    private SurfaceView previewView;
    private TextView tipView;
    private ScanResultHandler resultHandler;
    /**
     * Non-null only while a live scan is running; startScan checks it to avoid starting twice, and
     * stopScan clears it after quit.
     */
    private CaptureHandler captureHandler;
    /**
     * Set true by surfaceCreated and false by surfaceDestroyed; startScan will not open the camera
     * without a surface to draw on.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qrcode_camera_preview);
        previewView = (SurfaceView) findViewById(R.id.qrcode_preview_surface);
        tipView = (TextView) findViewById(R.id.qrcode_preview_tip);
        previewView.getHolder().addCallback(this);
        resultHandler = new ScanResultHandler(this, null);
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            // The answer arrives in onRequestPermissionsResult; until then every startScan call
            // returns early.
            PermissionUtil.requestPermissions(this, REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(R.string.titlebar_popupwinodw_item_saoyisao);
        getTitleBar().setRightBtnText("相册");
        getTitleBar().setRightBtnStatus(View.VISIBLE);
        getTitleBar().setTopRightClickListener(new PickImageClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScan();
    }

    @Override
    protected void onPause() {
        // Releases the camera whenever the screen leaves the foreground; onResume starts the scan
        // again.
        stopScan();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Called whatever the user answered; startScan checks the permission again, so a
            // denial leaves the camera closed.
            startScan();
        }
    }

    /**
     * Scanning needs the surface and the camera permission; without a camera only pictures can be
     * decoded, and the tip says so.
     */
    private void startScan() {
        if (captureHandler != null || !hasSurface || !PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            return;
        }
        // start can return null when the camera cannot be opened; the tip then points the user to
        // the album instead of the frame.
        captureHandler = CaptureHandler.start(previewView.getHolder(), resultHandler);
        tipView.setText(captureHandler != null ? "将二维码放入框内，即可自动扫描" : "无法打开相机，请从相册选择二维码图片");
    }

    private void stopScan() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
    }

    /**
     * Opens the album; the picked picture comes back in onActivityResult.
     */
    final void pickImage() {
        Intent intent = CommonUtils.createPickImageIntent(this);
        // A null intent means no app can pick an image, so the user gets a toast and nothing is
        // started.
        if (intent == null) {
            ToastUtils.showToast(this, "没有可以选择图片的应用");
            return;
        }
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Decodes the QR code in the picture at path and hands its text to ScanResultHandler;
     * QrDecodeCallback closes the loading dialog.
     */
    final void decodeImage(String path) {
        // A null or blank path, such as an album result that gave no file path, is reported as a
        // failed decode without showing the loading dialog.
        if (StringUtil.isNullOrBlank(path)) {
            ToastUtils.showToast(this, "二维码识别失败");
            return;
        }
        LoadingDialog.getInstance().show(this, "正在识别二维码");
        QrCodeJobFactory.create(this, 3, path, "is_from_scan_local_image").setListener(new QrDecodeCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored without any message.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            decodeImage(ImageUtils.getRealFilePath(this, data.getData()));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startScan();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview keeps the camera's own size; the surface only shows it.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before stopScan so a later onResume cannot reopen the camera until a new surface
        // exists.
        hasSurface = false;
        stopScan();
    }
}
