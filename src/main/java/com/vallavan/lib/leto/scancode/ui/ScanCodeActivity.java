/*
 * Three triggers try to open the camera: onResume, surfaceCreated and a granted permission.
 * openCamera only goes ahead once all its conditions hold, so these callbacks can arrive in any
 * order, and pause or loss of the surface releases the camera again. Each preview frame reaches
 * onPreviewFrame, which passes at most one frame at a time to the single decoder thread. The
 * answer comes back on the UI thread, which clears mDecoding and delivers the first code found.
 * mDone, set by deliver, stops any further decoding, delivery and reopening.
 */
package com.vallavan.lib.leto.scancode.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelnefen.game.base.util.MResource;
import com.vallavan.lib.leto.scancode.ui.view.AutoScannerView;
import com.vallavan.lib.leto.scancode.ui.view.ViewfinderResultPointCallback;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's scanner screen (scanCode): the camera's preview under the scanner overlay. Preview
 * frames are decoded (zxing, any format) on a worker thread, one at a time, until a code is read;
 * the screen then closes with it as its result (EXTRA_RESULT text, EXTRA_SCAN_TYPE format name,
 * EXTRA_CHAR_SET, EXTRA_RAW_DATA base64). Back, the cancel button or a refused camera closes it
 * without one.
 */
public class ScanCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_SCAN_TYPE = "scanType";
    public static final String EXTRA_CHAR_SET = "charSet";
    public static final String EXTRA_RAW_DATA = "rawData";
    /**
     * The result handler does not compare this code, because the camera permission is the only
     * request this screen makes.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * A single worker thread runs decodes strictly one after another, so mReader is never used by
     * two decodes at once; onDestroy shuts it down.
     */
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader mReader = new MultiFormatReader();
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * True from the moment a frame goes to the decoder until its answer is back on the UI thread;
     * frames that arrive meanwhile are dropped, not queued.
     */
    private boolean mDecoding;
    /**
     * Set once a code is delivered; after that no frame is decoded, a late answer is not delivered
     * a second time, and openCamera does nothing even if onResume runs before finish takes effect.
     */
    private boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "R.layout.leto_scancode_activity"));
        AutoScannerView scanner = (AutoScannerView) findViewById(MResource.getIdByName(this, "R.id.viewfinder_view"));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // zxing calls this with the points it finds during a decode, on the decoder thread, so the
        // scanner view can show them.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(scanner));
        mReader.setHints(hints);
        ((SurfaceView) findViewById(MResource.getIdByName(this, "R.id.preview_view"))).getHolder().addCallback(this);
        findViewById(MResource.getIdByName(this, "R.id.scan_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Until the permission is granted, openCamera returns early; onRequestPermissionsResult
        // opens the camera on a grant and closes the screen on a refusal.
        if (!cameraGranted()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean cameraGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, which means the request was interrupted, counts as a refusal and
        // closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume can come before or after surfaceCreated; whichever of the two comes second is the
        // one that actually opens the camera.
        openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before the superclass pause, so it is held only while this screen
        // is in front; onResume opens it again.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Interrupts the decoder thread and drops any decode still queued.
        mDecoder.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // the preview fills the view whatever its size
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is cleared first so that a later openCamera waits for a new surface.
        mHolder = null;
        closeCamera();
    }

    /** Starts the preview once the screen shows, its surface exists and the camera may be used. */
    private void openCamera() {
        // Each guard is one precondition: the camera is not already open, there is a surface to
        // draw on, the permission is granted, and no code has been delivered yet.
        if (mCamera != null || mHolder == null || !cameraGranted() || mDone) {
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera, and returns null when
            // the device has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("no back camera");
            }
            // Only the displayed preview is turned 90 degrees for a portrait screen; the frames
            // passed to onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // On any failure (for example the camera is busy or the surface fails), a half-opened
            // camera is released, the message is shown, and the screen closes with no result.
            closeCamera();
            Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is detached before the preview stops, so no frame reaches
            // onPreviewFrame from a camera that has been released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (mDecoding || mDone || data == null) {
            return;
        }
        mDecoding = true;
        // The preview size is read now, while the camera is open, because the camera may already
        // be released by the time the worker runs.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecoder.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared on the UI thread, the same thread that opened the
                        // camera and so receives onPreviewFrame, and the next frame can then be
                        // taken.
                        mDecoding = false;
                        // A null answer (nothing found) just lets a later frame try; the mDone
                        // check stops a second delivery.
                        if (result != null && !mDone) {
                            deliver(result);
                        }
                    }
                });
            }
        });
    }

    /** The code in the frame's brightness plane (the first width*height bytes of NV21), or null. */
    private Result decode(byte[] frame, int width, int height) {
        // No crop is applied: the whole frame, width by height and not mirrored, is searched.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        try {
            // decodeWithState keeps the hints set in onCreate, whereas decode(image) would replace
            // them.
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reset after every frame, whether a code was found or not, so no state
            // carries over to the next frame.
            mReader.reset();
        }
    }

    private void deliver(Result result) {
        // Marked done before anything else, so that an answer from a decode still running is
        // ignored and the camera stays closed.
        mDone = true;
        closeCamera();
        // Not every format gives raw bytes; when it is missing, the text's UTF-8 bytes are
        // base64-encoded instead, which matches the char set reported as utf-8.
        byte[] raw = result.getRawBytes() != null ? result.getRawBytes() : result.getText().getBytes(Charset.forName("UTF-8"));
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_RESULT, result.getText())
                .putExtra(EXTRA_SCAN_TYPE, result.getBarcodeFormat().name())
                .putExtra(EXTRA_CHAR_SET, "utf-8")
                .putExtra(EXTRA_RAW_DATA, Base64.encodeToString(raw, Base64.NO_WRAP)));
        finish();
    }
}
