/*
 * Runs a camera scanning screen that reads either barcodes or printed text, depending on an
 * integer scan format taken from the launching intent, and hands the result back to the caller
 * through setResult. onCreate reads the format, checks the camera permission and builds a
 * CameraSource around a barcode detector for format 1 or a text recognizer for any other format.
 * onResume starts the preview, and onPause and onDestroy stop and release it. Detections arrive
 * through the overlay's success listener, which saves the current frame as a JPEG on a background
 * thread and then either finishes with the value or shows an error dialog. For format 1, a delayed
 * Handler callback shows a "no scan" dialog, and dismissing a dialog reschedules it while the
 * camera is permitted.
 */
package com.lanretix.topup.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.text.TextRecognizer;
import com.lanretix.topup.R;
import com.lanretix.topup.ui.widget.qrcode.camera.CameraSourcePreview;
import com.lanretix.topup.ui.widget.qrcode.camera.GraphicOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;

import unnamed.Analytics;
import unnamed.BarcodeTrackerFactory;
import unnamed.CameraSource;
import unnamed.CameraViewModel;
import unnamed.ConfirmDialogBuilder;
import unnamed.EventLogger;
import unnamed.Logger;
import unnamed.ScanProcessor;
import unnamed.ScannerBindingBase;
import unnamed.UserPreferences;
import unnamed.ViewUtils;

public final class ScanActivity extends BaseActivity {

    public ViewUtils dialogFactory;
    public ConfirmDialogBuilder permissionChecker;

    // Camera related
    public CameraSource cameraSource;
    /**
     * True only after the permission is confirmed granted in onCreate, onRequestPermissionsResult
     * or onResume; dismissListener and setupScanMode read it to decide whether to start the scan
     * timeout.
     */
    public boolean cameraPermitted;

    // Scanner
    public ScannerBindingBase binding;
    /**
     * Single slot for whichever permission or error dialog is current: each new dialog replaces
     * it, and permissionListener and the timeout act on whatever it holds at that moment.
     */
    public AlertDialog dialog;
    /**
     * Built lazily by createInfoDialog on first use and reused when setupScanMode shows it again.
     */
    public AlertDialog infoDialog;

    public CameraViewModel viewModel;
    /**
     * Gate checked in onScanSuccess: detections are ignored until it is true. Formats 12, 15 and
     * 18 set it at once, format 1 sets it when the info dialog is skipped or closed, and any other
     * format leaves it false.
     */
    public boolean infoAcknowledged;
    /**
     * Both are created lazily by scheduleAutoDismiss; onDestroy removes the pending callback and
     * drops the handler.
     */
    public Handler handler;
    public Runnable timeoutRunnable;
    /**
     * Stays 0 when the intent has no extras; it selects the detector, the frame layout, the
     * analytics labels and the result check in onScanSuccess.
     */
    public int scanFormat;

    // Caching camera image
    public String imagePath;

    /**
     * Mirrors whether the last accepted setFlashMode call turned the torch on; it flips only when
     * the camera accepts the new mode.
     */
    public boolean torchOn = false;

    // Set when the user is sent to the app settings to grant the camera permission
    public boolean permissionFromSettings = false;

    // Delay before the "no code scanned" dialog is shown
    private static final int SCAN_TIMEOUT_MS = 8000;

    /**
     * Records the back press in analytics before the default back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        Analytics.logEvent("topup", "clicked", "ns_back");
        super.onBackPressed();
    }

    /**
     * Initializes the UI and creates the detector pipeline.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The binding must exist first, because the view model, overlay listener, animation and
        // layout steps below all reach views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.scan_activity);

        // Field initializers run before onCreate, so actionListener and scanListener are already
        // non-null when handed over here.
        viewModel = new CameraViewModel(this, actionListener);
        binding.setViewModel(viewModel);

        dialogFactory = ViewUtils.getInstance();
        permissionChecker = new ConfirmDialogBuilder(this);

        // Set listener when barcode is detected
        binding.graphicOverlay.setOnScanSuccess(scanListener);
        Animation scanLineAnim = AnimationUtils.loadAnimation(this, R.anim.line_scan_anim);
        binding.scanLine.startAnimation(scanLineAnim);

        // Must run before createCameraSource and setupScanMode, since both branch on scanFormat.
        readScanFormat(getIntent());

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        boolean autoFocus = true;
        boolean useFlash = false;
        // Without the permission no camera source is built, so cameraSource stays null and the
        // startCameraSource call in onResume skips the preview until a grant path builds it.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            cameraPermitted = true;
            viewModel.frameColor.set(getResources().getColor(R.color.colorPrimary));
            // we have permission, so create the camera source
            createCameraSource(autoFocus, useFlash);
        } else {
            cameraPermitted = false;
            requestCameraPermission();
        }

        // Runs whether or not the camera is permitted; for format 1 it only schedules the timeout
        // when cameraPermitted is already true.
        setupScanMode();
        EventLogger.log("View_QRCode");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releasing the preview frees the camera; onPause only stops it so onResume can start it
        // again.
        CameraSourcePreview preview = binding.cameraPreview;
        if (preview != null) {
            preview.release();
        }

        // Clear any pending timeout callbacks
        if (handler != null && timeoutRunnable != null) {
            // Removing the callback stops a pending timeout from building a dialog after
            // destruction; the handler is nulled so any later scheduling would create a fresh one,
            // while the runnable itself is kept.
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
    }

    /**
     * Stops the camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        CameraSourcePreview preview = binding.cameraPreview;
        if (preview != null) {
            // Stops frame delivery while the screen is hidden; onResume restarts it through
            // startCameraSource.
            preview.stop();
        }
    }

    /**
     * Requests the camera permission, or shows a dialog explaining why the
     * permission is needed when a rationale should be shown.
     */
    public final void requestCameraPermission() {
        final String[] permissions = new String[] {Manifest.permission.CAMERA};

        // When no rationale is needed the system prompt is shown directly with request code 2,
        // which onRequestPermissionsResult matches; otherwise a dialog offers to open the app
        // settings instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }

        dialog = dialogFactory.createDialog(this, permissionChecker, permissionListener,
                getString(R.string.app_name), getString(R.string.scan_permission_msg),
                getString(R.string.go_to_setting), getString(R.string.cancel), 0, 0);
        dialog.show();
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for other request codes go to the default handling untouched.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as from an interrupted request, falls into the denied branch and
        // shows the settings dialog again.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Analytics.logEvent("topup", "clicked", "tu_qr_ok");
            cameraPermitted = true;

            // The timeout is started here because onCreate skipped it while the permission was
            // missing; scheduleAutoDismiss also returns early for other formats.
            if (scanFormat == 1) {
                scheduleAutoDismiss();
            }
            viewModel.frameColor.set(getResources().getColor(R.color.colorPrimary));
            boolean autoFocus = true;
            boolean useFlash = false;
            // All three build paths pass continuous autofocus and no flash, so the torch starts
            // off and is changed only through onTorchClick.
            createCameraSource(autoFocus, useFlash);
        } else {
            Analytics.logEvent("topup", "clicked", "tu_qr_no");
            dialog = dialogFactory.createDialog(this, permissionChecker, permissionListener,
                    getString(R.string.app_name), getString(R.string.scan_permission_msg),
                    getString(R.string.go_to_setting), getString(R.string.cancel), 0, 0);
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // permissionListener sets this flag just before opening the settings screen, so returning
        // from there re-checks the permission and builds the source if it was granted.
        if (permissionFromSettings) {
            // Reset flag
            permissionFromSettings = false;
            int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            boolean autoFocus = true;
            boolean useFlash = false;
            if (rc == PackageManager.PERMISSION_GRANTED) {
                cameraPermitted = true;
                viewModel.frameColor.set(getResources().getColor(R.color.colorPrimary));
                createCameraSource(autoFocus, useFlash);
            } else {
                cameraPermitted = false;
            }
        }
        // startCameraSource is declared to throw SecurityException; it is caught here and recorded
        // as a scan error rather than crashing the screen.
        try {
            startCameraSource();
        } catch (SecurityException e) {
            logScanError();
        }
    }

    //==============================================================================================
    // Camera Source Preview
    //==============================================================================================

    @SuppressLint("InlinedApi")
    public final void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();

        // Both detectors are built on every call, but only one is handed to the camera source
        // below; format 1 routes barcodes through a MultiProcessor with per-barcode trackers,
        // other formats route text through ScanProcessor.
        BarcodeDetector qrDetector = new BarcodeDetector.Builder(context).build();
        Detector detector = qrDetector;
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(binding.graphicOverlay, scanFormat);
        detector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        TextRecognizer imageDetector = new TextRecognizer.Builder(context).build();
        imageDetector.setProcessor(new ScanProcessor(binding.graphicOverlay, scanFormat));

        // isOperational is false while the detectors' dependencies are unavailable; the camera
        // source is still built, and the low-storage check only adds a toast and a warning.
        if (!qrDetector.isOperational() || !imageDetector.isOperational()) {
            Logger.w("ScanActivity", "Detector dependencies are not yet available.");

            // Check for low storage.
            IntentFilter lowStorage = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver returns the current sticky low-storage intent, so a
            // non-null result means storage is low right now.
            boolean hasLowStorage = registerReceiver(null, lowStorage) != null;
            if (hasLowStorage) {
                Toast.makeText(this, "low_storage_error", Toast.LENGTH_LONG).show();
                Logger.w("ScanActivity", "low_storage_error");
            }
        }

        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(),
                (scanFormat != 1) ? imageDetector : detector);
        builder.setFacing(0);
        // Asks for a 1600 by 1024 preview at 4 frames per second; the values are requests to the
        // camera source, not guarantees.
        builder.setRequestedPreviewSize(1600, 1024);
        builder.setRequestedFps(4.0f);

        builder.setFocusMode(
                autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);

        builder.setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null);

        cameraSource = builder.build();
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    public final void startCameraSource() throws SecurityException {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getApplicationContext());

        // A non-zero code means Play services are not ready; the error dialog uses request code
        // 9001, and the preview start below is still attempted.
        if (code != 0) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
            if (dlg != null) dlg.show();
        }

        // Null when the permission was never granted or an earlier start failed.
        if (cameraSource != null) {
            try {
                binding.cameraPreview.start(this.cameraSource, binding.graphicOverlay);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                cameraSource.release();
                cameraSource = null;
                logScanError();
            }
        }
    }

    public CameraViewModel.ActionListener actionListener = new CameraViewModel.ActionListener() {
        @Override
        public void onClose() {
            // Each format logs the close under its own analytics label before finishing.
            if (scanFormat == 1) {
                Analytics.logEvent("QRcode-scan", "clicked", "qr_close");
            } else {
                Analytics.logEvent("numer-scan", "clicked", "ns_close");
            }
            finish();
        }

        @Override
        public void onManualInput() {
            Intent intent = new Intent();
            // Only format 1 sets a result, returning scan_format 0; the other formats finish
            // without setting one, so the caller receives the default canceled result.
            if (scanFormat == 1) {
                // Return scan format 0 to indicate manual input mode
                Analytics.logEvent("QRcode-scan", "clicked", "qr_manual_input");
                intent.putExtra("scan_format", 0);
                setResult(RESULT_OK, intent);
            } else if (scanFormat == 18){
                Analytics.logEvent("credit-scan", "clicked", "manual_input");
            } else {
                Analytics.logEvent("numer-scan", "clicked", "ns_manual_input");
            }
            finish();
        }

        @Override
        public void onTorchClick() {
            // Both are null before the permission is granted, so the torch button does nothing
            // then.
            if (cameraSource == null || viewModel == null) {
                return;
            }

            // Simply enable manual flashlight setting without save any data to user's setting
            if (!torchOn) {
                // The icon and torchOn change only when setFlashMode reports success, keeping the
                // button in step with the camera when a mode is rejected.
                if (cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)) {
                    torchOn = !torchOn;
                    viewModel.torchIcon.set(getResources().getDrawable(R.drawable.ic_torch_on));
                }
            } else {
                if (cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)) {
                    torchOn = !torchOn;
                    viewModel.torchIcon.set(getResources().getDrawable(R.drawable.ic_torch_off));
                }
            }
        }
    };

    public GraphicOverlay.ScanSuccessListener scanListener = new GraphicOverlay.ScanSuccessListener() {

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onScanSuccess(final String value, final Barcode barcode) {
            // Detections that arrive while the info dialog is still pending are dropped.
            if (!infoAcknowledged) {
                return;
            }

            // Each detection gets its own single-thread executor; the frame is written to disk off
            // the main thread, and onPostExecute handles the result back on the main thread.
            new AsyncTask<Void, Void, Void>() {

                @Override
                public Void doInBackground(Void... param) {
                    // A frame image is saved only when a Barcode accompanies the value; imagePath
                    // is a shared field written here and read in onPostExecute, and stays null if
                    // capture fails.
                    if (barcode != null) {
                        imagePath = captureFrameAsJpeg(cameraSource.getFrame().getData());
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void v) {
                    // Because && binds tighter than ||, any format other than 1 is accepted as is,
                    // while format 1 needs a non-null value of at least 59 characters containing
                    // the fixed marker text; a 40-character value with the marker is rejected.
                    if (scanFormat != 1
                            || value != null
                            && value.length() >= 59
                            && value.contains("http://qr.example/sc")) {

                        EventLogger.log("Complete_readQRCode");
                        Intent intent = new Intent();
                        intent.putExtra("scan_result", value);
                        intent.putExtra("scan_format", scanFormat);
                        if (barcode != null) {
                            intent.putExtra("scan_image_url", imagePath);
                            // Rotation and the bounding box go out only with a barcode; the box is
                            // converted to RectF so each edge is sent as a float extra.
                            intent.putExtra("scan_image_rotation", cameraSource.getRotation());

                            RectF box = new RectF(barcode.getBoundingBox());
                            intent.putExtra("scan_image_top", box.top);
                            intent.putExtra("scan_image_left", box.left);
                            intent.putExtra("scan_image_bottom", box.bottom);
                            intent.putExtra("scan_image_right", box.right);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Dismiss any dialog that is already showing
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Rejected scans are logged, and the error dialog's dismiss listener
                        // restarts the timeout so scanning continues after the user closes it.
                        logScanError();
                        dialog = dialogFactory.createDialog(ScanActivity.this, permissionChecker,
                                permissionListener, getString(R.string.app_name),
                                getString(R.string.batch_qr_scan_error_msg), "",
                                getString(R.string.ok),
                                8, 0);
                        dialog.setOnDismissListener(dismissListener);
                        dialog.show();
                    }
                }
            }.executeOnExecutor(Executors.newSingleThreadExecutor());
        }
    };

    public DialogInterface.OnDismissListener dismissListener = dialog -> {
        // scheduleAutoDismiss does nothing for formats other than 1, so this only re-arms the QR
        // timeout.
        if (cameraPermitted) {
            scheduleAutoDismiss();
        }
    };

    /**
     * Listening dialog button events and performing corresponding actions
     */
    public ConfirmDialogBuilder.DialogHelperCallback permissionListener = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onDismissClick() {
            // The cancel button only closes the current dialog.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onConfirmClick() {
            if (dialog != null) {
                dialog.dismiss();
                // The settings screen opens only when permissionChecker's message holds the
                // go-to-settings label; otherwise confirm just dismisses the dialog.
                if (getString(R.string.go_to_setting).equals(permissionChecker.message.get())) {
                    // Set before leaving so onResume knows to re-check the permission on return.
                    permissionFromSettings = true;
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    // Opens this package's app details screen in settings, where the camera
                    // permission can be granted.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        }
    };

    /**
     * Sends the same error name to both analytics sinks; used for camera start failures, capture
     * I/O failures, rejected scans and timeouts.
     */
    public final void logScanError() {
        Analytics.logScreen("error_scratch_qr");
        EventLogger.log("error_scratch_qr");
    }

    public final void setupScanMode() {
        // Each format sets the frame size, top mask, message and icon, and marks the screen in
        // analytics.
        switch (scanFormat) {
            case 1:
                Analytics.logScreen("tu_qr_info");
                // Format 1 passes scan_frame_height as both height and width, giving a square
                // frame.
                applyScanLayout((int) getResources().getDimension(R.dimen.scan_frame_height),
                        (int) getResources().getDimension(R.dimen.scan_frame_height),
                        (int) getResources().getDimension(R.dimen.top_mask_height_qr));
                viewModel.overlayVisibility.set(View.VISIBLE);
                viewModel.setMessage(getString(R.string.qr_scan_info_title));
                // An OutOfMemoryError while loading the aim icon is logged and the screen
                // continues without that icon.
                try {
                    viewModel.setOverlayIcon(getResources().getDrawable(R.drawable.ic_aim));
                } catch (OutOfMemoryError e) {
                    logScanError();
                    Logger.e("ScanActivity", "Can not load target frame");
                }

                // When the info dialog is shown, infoAcknowledged stays false until one of its
                // buttons is pressed or it is cancelled (back, outside tap). Its dismiss listener
                // then starts the timeout.
                if (UserPreferences.getInstance().isQrScanHintShown()) {
                    if (infoDialog == null) {
                        infoDialog = createInfoDialog();
                    }
                    infoDialog.setOnDismissListener(dismissListener);
                    infoDialog.show();
                } else {
                    // With no info dialog the scan is acknowledged at once, and the timeout starts
                    // only if the camera is already usable.
                    infoAcknowledged = true;
                    if (cameraPermitted) {
                        scheduleAutoDismiss();
                    }
                }
                break;
            // Formats 12, 15 and 18 share the number frame size and generic mask, differing in
            // message, icon and, for 18, hidden text.
            case 12:
                Analytics.logScreen("numer-scan");
                applyScanLayout((int) getResources().getDimension(R.dimen.number_frame_height),
                        (int) getResources().getDimension(R.dimen.number_frame_width),
                        (int) getResources().getDimension(R.dimen.top_mask_height_generic));
                viewModel.overlayVisibility.set(View.VISIBLE);
                viewModel.setMessage(getString(R.string.sms_scan_info));
                viewModel.setOverlayIcon(getResources().getDrawable(R.drawable.ic_scan_sms));
                infoAcknowledged = true;
                break;
            case 18:
                Analytics.logScreen("credit-scan");
                applyScanLayout((int) getResources().getDimension(R.dimen.number_frame_height),
                        (int) getResources().getDimension(R.dimen.number_frame_width),
                        (int) getResources().getDimension(R.dimen.top_mask_height_generic));
                viewModel.overlayVisibility.set(View.VISIBLE);
                viewModel.setMessage(getString(R.string.sms_scan_info));
                viewModel.setTextVisibility(View.GONE);
                viewModel.setOverlayIcon(getResources().getDrawable(R.drawable.ic_scan_card));
                infoAcknowledged = true;
                break;
            case 15:
                Analytics.logScreen("numer-scan");
                applyScanLayout((int) getResources().getDimension(R.dimen.number_frame_height),
                        (int) getResources().getDimension(R.dimen.number_frame_width),
                        (int) getResources().getDimension(R.dimen.top_mask_height_generic));
                viewModel.overlayVisibility.set(View.VISIBLE);
                viewModel.setMessage(getString(R.string.batch_serial_scan_info));
                viewModel.setOverlayIcon(getResources().getDrawable(R.drawable.ic_scan_sms));
                infoAcknowledged = true;
                break;
            // Any other format changes nothing, leaving infoAcknowledged false so every detection
            // is ignored.
            default:
                break;
        }
    }

    public final void scheduleAutoDismiss() {
        // The timeout applies only to QR scanning, format 1.
        if (scanFormat != 1) {
            return;
        }

        // Created on the first call, which comes from the main thread, so the runnable runs there.
        if (handler == null) {
            handler = new Handler();
        }

        if (timeoutRunnable == null) {
            // The runnable is created once and reused, so removeCallbacks below can find and
            // cancel the earlier posting.
            timeoutRunnable = () -> {
                // Avoid creating dialog when activity is finishing
                if (isFinishing()) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                logScanError();
                // The error dialog gets dismissListener, so closing it schedules another timeout;
                // this repeats until a scan succeeds or the screen is left.
                dialog = dialogFactory.createDialog(ScanActivity.this, permissionChecker,
                        permissionListener, getString(R.string.app_name),
                        getString(R.string.batch_qr_no_scan_error_msg), "",
                        getString(R.string.ok),
                        8, 0);
                dialog.setOnDismissListener(dismissListener);
                dialog.show();
            };
        }

        // Clear all pending callbacks to ensure not showing more than one dialog
        handler.removeCallbacks(timeoutRunnable);
        // Rescheduling restarts the countdown: a call at 0 s and another at 3 s leave one
        // callback, firing at 11 s.
        handler.postDelayed(timeoutRunnable, SCAN_TIMEOUT_MS);
    }

    @SuppressLint("InflateParams")
    public final AlertDialog createInfoDialog() {
        // Back or an outside tap sets infoAcknowledged through the cancel listener; the dismiss
        // listener that starts the timeout is attached by setupScanMode.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_scan_info, null);
        builder.setView(dialogView);
        builder.setOnCancelListener(dialog -> infoAcknowledged = true);
        CheckBox dontShowAgainCheck = dialogView.findViewById(R.id.check_box);
        RelativeLayout exitButton = dialogView.findViewById(R.id.exit_button);
        exitButton.setOnClickListener(view -> {
            infoAcknowledged = true;
            infoDialog.dismiss();
        });
        // Tapping the box itself toggles it natively, so this handler only logs; the surrounding
        // layout toggles the checked state in code.
        dontShowAgainCheck.setOnClickListener(view ->
                Analytics.logEvent("topup", "clicked", "tu_qr_info_check"));
        RelativeLayout checkBoxLayout = dialogView.findViewById(R.id.layout_checkbox);
        checkBoxLayout.setOnClickListener(view -> {
            Analytics.logEvent("topup", "clicked", "tu_qr_info_check");
            if (dontShowAgainCheck.isChecked()) {
                dontShowAgainCheck.setChecked(false);
            } else {
                dontShowAgainCheck.setChecked(true);
            }
        });
        TextView okButton = dialogView.findViewById(R.id.checked_ok_button);
        okButton.setOnClickListener(view -> {
            Analytics.logEvent("topup", "clicked", "tu_qr_info_ok");
            // The preference is written only from the OK button, not from the exit button or a
            // cancel; a checked box stores false for the flag that setupScanMode reads before
            // showing this dialog.
            if (dontShowAgainCheck.isChecked()) {
                UserPreferences.getInstance().setQrScanHintShown(false);
            }
            infoAcknowledged = true;
            infoDialog.dismiss();
        });
        return builder.create();
    }

    public final void readScanFormat(Intent i) {
        // Bundle.getInt returns 0 for a missing key, so an intent with extras but no scan_format
        // also leaves the format at 0.
        Bundle extras = i.getExtras();
        if (extras != null) {
            scanFormat = extras.getInt("scan_format");
        }
    }

    /**
     * Arguments are height, width, then top margin; the frame container gets the height and
     * margin, the frame the height and width, and the top mask takes the margin as its height to
     * fill the space above the frame.
     */
    public final void applyScanLayout(int height, int width, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.frameContainer.getLayoutParams();
        layoutParams.height = height;
        layoutParams.topMargin = topMargin;
        binding.frameContainer.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = binding.frame.getLayoutParams();
        params.height = height;
        params.width = width;
        binding.frame.setLayoutParams(params);

        params = binding.topMask.getLayoutParams();
        params.height = topMargin;
        binding.topMask.setLayoutParams(params);
    }

    public String captureFrameAsJpeg(byte[] rawFrameData) {
        try {
            // Returns null when camera parameters, preview size or a usable preview format are
            // missing, so the caller sends a null image path.
            if (cameraSource.getCameraParameters() == null) {
                return null;
            }
            int imageFormat = cameraSource.getCameraParameters().getPreviewFormat();
            if (cameraSource.getPreviewSize() == null) {
                return null;
            }
            Size sizeFrame = cameraSource.getPreviewSize();

            if (imageFormat == -1) {
                return null;
            }
            if (sizeFrame == null) {
                return null;
            }
            YuvImage yuvImage = new YuvImage(rawFrameData, imageFormat, sizeFrame.getWidth(),
                    sizeFrame.getHeight(), null);

            // The cache file has a fixed name, so each capture overwrites the previous image.
            File imgCacheFile = getImageCacheFile(this);

            imgCacheFile.createNewFile();

            FileOutputStream outStream = new FileOutputStream(imgCacheFile);

            // The whole preview frame is compressed at quality 100.
            yuvImage.compressToJpeg(new Rect(0, 0, sizeFrame.getWidth(),
                    sizeFrame.getHeight()), 100, outStream);

            outStream.flush();

            outStream.close();

            // This absolute path becomes the scan_image_url extra in onScanSuccess.
            return imgCacheFile.getAbsolutePath();
        } catch (IOException e) {
            logScanError();
            e.printStackTrace();
            return null;
        }
    }

    public final File getImageCacheFile(Context context) {
        // The img_cache folder in the app cache directory is created on first use; the returned
        // file may not exist yet, which is why the caller calls createNewFile.
        File cacheDir = new File(context.getCacheDir(), "img_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, "image_bitmap.jpeg");
    }
}
