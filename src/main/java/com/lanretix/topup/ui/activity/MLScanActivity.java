/*
 * Runs a camera barcode scanner whose mode comes from the integer "scan_format" extra, and hands
 * the first accepted code back to the caller through setResult before finishing. onCreate reads
 * the mode, sizes the scan frame and texts, then checks the camera permission.
 * startBarcodeScanning wires a detector into a BarcodeScanningProcessor, that into a CameraSource,
 * and starts it in the preview. Detected codes reach the callback built by createScanCallback,
 * which drops them while analysisEnabled is false. In format 1 an 8-second timer raises an error
 * dialog whose dismissal rearms it, and permissionDialog holds whichever permission or error
 * dialog is current.
 */
package com.lanretix.topup.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanretix.topup.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanretix.topup.ui.widget.qrcode.camera.CameraSourcePreview;
import com.lanretix.topup.ui.widget.qrcode.camera.GraphicOverlay;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import unnamed.Analytics;
import unnamed.BarcodeDetector;
import unnamed.BarcodeItem;
import unnamed.BarcodeOptions;
import unnamed.BarcodeScanningProcessor;
import unnamed.CameraSource;
import unnamed.ClickThrottle;
import unnamed.ConfirmDialogBuilder;
import unnamed.EventLogger;
import unnamed.FrameMetadata;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.UserPreferences;
import unnamed.VisionClient;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class MLScanActivity extends BaseActivity {

    /**
     * Replaced by a new instance on each startBarcodeScanning call after the previous one is
     * released; flash toggling and the lifecycle methods act on whichever instance is current.
     */
    public CameraSource cameraSource;
    /**
     * Rebuilt together with cameraSource; it holds the detector and reports through the callback
     * from createScanCallback.
     */
    public BarcodeScanningProcessor barcodeScanningProcessor;

    /**
     * Created lazily on the first scheduleTimeout call and kept, so the same runnable can be
     * removed and reposted on it.
     */
    public Handler delayHandler;
    /**
     * Built once and reused, so removeCallbacks in scheduleTimeout and onDestroy can find the
     * pending instance.
     */
    public Runnable timeoutRunnable;
    /**
     * Single slot shared by the camera-permission dialog and the timeout and invalid-code error
     * dialogs; assigning a new dialog drops the reference to the old one, so later dismiss calls
     * reach only the latest.
     */
    public AlertDialog permissionDialog;
    /**
     * Built once by createInfoDialog; its buttons turn analysisEnabled on, and its dismissal arms
     * the timeout through dismissListener.
     */
    public AlertDialog infoDialog;
    /**
     * Set just before the settings screen is opened, so the next onResume re-checks the permission
     * and restarts scanning once.
     */
    public boolean returnedFromSettings;
    /**
     * Mirrors the torch state and is flipped only after setFlashMode reports success, so the icon
     * follows the mode the camera accepted.
     */
    public boolean flashOn;
    /**
     * Gate for scan results: onBarcodesDetected returns early while it is false. setupModeUi sets
     * it for each known mode, except format 1 while the hint dialog is up; any other format leaves
     * it false.
     */
    public boolean analysisEnabled;
    public ViewUtils appUtil;
    /**
     * Mode read from the intent; 0 when the extras or the key are missing. setupModeUi,
     * scheduleTimeout, the manual-input action and the result check all branch on it.
     */
    public int scanFormat;
    public ConfirmDialogBuilder dialogHelper;
    /**
     * Log tag, also exposed through Companion.getTag.
     */
    public static String tag = "MLScanActivity";

    /**
     * Posts to messageHandler rather than acting directly, because checkCameraPermission may run
     * it on a new worker thread; startBarcodeScanning then runs on the handler's thread instead.
     */
    public final Runnable permissionDeniedRunnable = new Runnable() {

        @Override
        public void run() {
            // obtainMessage takes a pooled Message already targeted at messageHandler.
            Message message = messageHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putBoolean("CAMERA_PERMISSION_GRANTED", false);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }
    };

    /**
     * Created without a Looper argument while the activity is constructed, so it binds to the main
     * thread's looper and handles every message there, whichever thread sent it.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d(tag, "handleMessage: ");
            // Only the preview's presence is checked before scanning is restarted; the message's
            // bundle is not read here.
            CameraSourcePreview mPreview = (CameraSourcePreview) findViewCached(ViewIds.preview);
            if (mPreview != null) {
                startBarcodeScanning();
            }
        }
    };

    /**
     * Attached to the hint dialog and to each error dialog, so closing any of them starts a new
     * countdown; scheduleTimeout itself returns unless scanFormat is 1.
     */
    public final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            CameraSourcePreview preview = (CameraSourcePreview) findViewCached(ViewIds.preview);
            // The timeout is armed only when the preview reports its surface available.
            if (preview.isSurfaceAvailable()) {
                scheduleTimeout();
            }
        }
    };

    /**
     * One callback serves several dialogs, so the confirm action tells them apart by the dialog
     * helper's title. Only the permission-denied dialog, whose positive label is resource
     * R.string.permission_open_settings, opens the app settings screen.
     */
    public final ConfirmDialogBuilder.DialogHelperCallback dialogCallback = new ConfirmDialogBuilder.DialogHelperCallback() {

        @Override
        public void onConfirm() {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
                String permissionDeniedMessage = getString(R.string.permission_open_settings);
                if (dialogHelper != null && dialogHelper.title != null
                        && permissionDeniedMessage.equals(dialogHelper.title.get())) {
                    // Set before leaving so onResume knows to re-check the permission on return.
                    returnedFromSettings = true;
                    Intent appSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    // NEW_TASK launches the settings screen in its own task instead of on top of
                    // this activity's.
                    appSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(appSettings);
                }
            }
        }

        @Override
        public void onCancel() {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initState must precede setupModeUi, which switches on scanFormat and uses appUtil for
        // dialogs; the permission check comes last so the frame and texts are already in place
        // when scanning starts.
        LocaleHelper.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_scan_activity);
        initState();
        setupModeUi();
        checkCameraPermission();
    }

    @Override
    public void onDestroy() {
        // The dismiss listener is cleared before dismissing so teardown does not trigger
        // dismissListener and arm a fresh timeout on a dying activity.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.setOnDismissListener(null);
            permissionDialog.dismiss();
        }
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.setOnDismissListener(null);
            infoDialog.dismiss();
        }
        // Both source and preview are released here, whereas onPause only stops the preview so
        // onResume can start it again.
        if (cameraSource != null) {
            cameraSource.release();
        }
        CameraSourcePreview cameraSourcePreview = (CameraSourcePreview) findViewCached(ViewIds.preview);
        if (cameraSourcePreview != null) {
            cameraSourcePreview.release();
        }
        // Passing null removes every pending message and callback on this handler. The timeout
        // runnable lives on delayHandler and is removed from there.
        messageHandler.removeCallbacksAndMessages(null);
        if (delayHandler != null && timeoutRunnable != null) {
            delayHandler.removeCallbacks(timeoutRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview but keeps cameraSource, so onResume can hand the same source back to
        // the preview.
        CameraSourcePreview cameraSourcePreview = (CameraSourcePreview) findViewCached(ViewIds.preview);
        if (cameraSourcePreview != null) {
            cameraSourcePreview.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        Log.d(tag, "onRequestPermissionsResult: " + requestCode);
        // 2 is the request code passed by requestCameraPermission; other codes go to the base
        // class.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Analytics.logEvent("topup", "clicked", "tu_qr_ok");
            // The timeout is armed only for format 1; scheduleTimeout repeats that check.
            if (scanFormat == 1) {
                scheduleTimeout();
            }
            // The header turns transparent once access is granted, as in checkCameraPermission and
            // onResume.
            RelativeLayout relaHeader = (RelativeLayout) findViewCached(ViewIds.rl_header);
            if (relaHeader != null) {
                relaHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
            startBarcodeScanning();
        } else {
            // Stops the rotating scan animation, since no source is started on this path.
            setScanningAnimation(false);
            Analytics.logEvent("topup", "clicked", "tu_qr_no");
            // Positive label R.string.permission_open_settings is the title that dialogCallback.onConfirm compares
            // against to open the settings screen.
            permissionDialog = appUtil.showDialog(this, dialogHelper, dialogCallback,
                    getString(R.string.title_alert), getString(R.string.message_camera_permisson_deny),
                    getString(R.string.permission_open_settings), getString(R.string.button_negative), 0, 0);
            if (permissionDialog != null) {
                permissionDialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Entered once after returning from the settings screen opened by dialogCallback; the flag
        // is cleared first so later resumes skip this block.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            // Only a grant rebuilds the detector and source; a continued denial leaves the state
            // as it was.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                RelativeLayout rl_header = (RelativeLayout) findViewCached(ViewIds.rl_header);
                rl_header.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                startBarcodeScanning();
            }
        }
        // Runs on every resume, including the first, restarting the preview that onPause stopped;
        // a SecurityException is only reported through reportScanError and the screen stays open.
        try {
            startCameraSource();
        } catch (SecurityException e) {
            reportScanError();
        }
    }

    public final void initState() {
        // appUtil and dialogHelper must exist before any dialog is shown, and scanFormat before
        // setupModeUi switches on it.
        appUtil = ViewUtils.getInstance();
        dialogHelper = new ConfirmDialogBuilder(this);
        Intent intent = getIntent();
        readScanFormat(intent);
    }

    public final void setupModeUi() {
        setupButtons();
        // The mode picks the frame dimensions, description, frame image and manual-input
        // visibility. Formats 12 and 15 differ only in the description text, and 18 uses its own
        // image and hides manual input. Any other value matches no case, leaving the frame
        // untouched and analysisEnabled false, so every result is ignored.
        switch (scanFormat) {
            case 1:
                Analytics.logEvent("tu_qr_info");
                // Both frame sides take the same QR dimension, so the frame image is square.
                setScanFrameSize(
                        (int) getResources().getDimension(R.dimen.scan_qr_frame_size),
                        (int) getResources().getDimension(R.dimen.scan_qr_frame_size),
                        (int) getResources().getDimension(R.dimen.scan_qr_frame_margin_top)
                );
                // Loading the frame drawable inside setScanUi can throw OutOfMemoryError; it is
                // reported and logged, and the steps of setScanUi after the drawable are skipped.
                try {
                    setScanUi(true,
                            R.string.scan_qr_desc,
                            R.drawable.qrcode_scan,
                            true);
                } catch (OutOfMemoryError e) {
                    reportScanError();
                    Logger.logError("ScanActivity", "Can not load target frame");
                }
                UserPreferences userPreferences = UserPreferences.getInstance();
                // When the preference says the hint is still to be shown, analysis stays off until
                // a button in the hint dialog turns it on, and the timeout waits for that dialog's
                // dismissal.
                if (userPreferences.isQrScanHintShown()) {
                    // show dialog
                    if (infoDialog == null) {
                        infoDialog = createInfoDialog();
                    }
                    if (infoDialog != null) {
                        infoDialog.setOnDismissListener(dismissListener);
                    }
                    if (infoDialog != null) {
                        infoDialog.show();
                    }
                } else {
                    // Without the hint, results are accepted at once and the timeout starts if the
                    // surface is already there; otherwise a later permission grant or dialog
                    // dismissal arms it.
                    analysisEnabled = true;
                    // schedule show dialog
                    CameraSourcePreview preview = (CameraSourcePreview) findViewCached(ViewIds.preview);
                    if (preview.isSurfaceAvailable()) {
                        scheduleTimeout();
                    }
                }
                break;
            case 12:
                Analytics.logEvent("numer-scan");
                setScanFrameSize(
                        (int) getResources().getDimension(R.dimen.scan_card_frame_width),
                        (int) getResources().getDimension(R.dimen.scan_card_frame_height),
                        (int) getResources().getDimension(R.dimen.scan_card_frame_margin_top)
                );
                setScanUi(true,
                        R.string.scan_card_number_desc,
                        R.drawable.bucda_scan,
                        true);
                analysisEnabled = true;
                break;
            case 15:
                Analytics.logEvent("numer-scan");
                setScanFrameSize(
                        (int) getResources().getDimension(R.dimen.scan_card_frame_width),
                        (int) getResources().getDimension(R.dimen.scan_card_frame_height),
                        (int) getResources().getDimension(R.dimen.scan_card_frame_margin_top)
                );
                setScanUi(true,
                        R.string.scan_serial_desc,
                        R.drawable.bucda_scan,
                        true);
                analysisEnabled = true;
                break;
            case 18:
                Analytics.logEvent("credit-scan");
                setScanFrameSize(
                        (int) getResources().getDimension(R.dimen.scan_card_frame_width),
                        (int) getResources().getDimension(R.dimen.scan_card_frame_height),
                        (int) getResources().getDimension(R.dimen.scan_card_frame_margin_top)
                );
                setScanUi(true,
                        R.string.scan_card_number_desc,
                        R.drawable.creditcard_scanner,
                        false);
                analysisEnabled = true;
                break;
        }
    }

    public final void setupButtons() {
        // Sets up click actions for buttons and other UI Items
        RelativeLayout wrapperClose = (RelativeLayout) findViewCached(ViewIds.buttonClose);
        if (wrapperClose != null) {
            ClickThrottle.onClick(wrapperClose, new CloseClickAction());
        }
        TextView manualInput = (TextView) findViewCached(ViewIds.buttonScanManual);
        if (manualInput != null) {
            ClickThrottle.onClick(manualInput, new ManualInputClickAction());
        }
        RelativeLayout buttonFlash = (RelativeLayout) findViewCached(ViewIds.button_flash);
        if (buttonFlash != null) {
            ClickThrottle.onClick(buttonFlash, new FlashToggleAction());
        }
    }

    /**
     * The throttle base class sits between this action and the click, so repeated taps are
     * limited. The argument 0 is passed to Lambda as it stands.
     */
    private class CloseClickAction extends Lambda<Unit> implements Function0<Unit> {

        CloseClickAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            performClose();
            return Unit.INSTANCE;
        }

        private void performClose() {
            // Finishing without setResult leaves the caller with the default cancelled result.
            finish();
        }
    }

    private class FlashToggleAction extends Lambda<Unit> implements Function0<Unit> {

        FlashToggleAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            performFlashToggle();
            return Unit.INSTANCE;
        }

        /**
         * Each branch flips flashOn and swaps the icon only when setFlashMode returns true, so a
         * refused mode change leaves both as they were. Nothing happens before the first source
         * exists.
         */
        private void performFlashToggle() {
            if (cameraSource != null) {
                if (!flashOn) {
                    if (cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)) {
                        flashOn = !flashOn;
                        ImageView iconFlash = (ImageView) findViewCached(ViewIds.iconFlash);
                        iconFlash.setImageDrawable(ContextCompat.getDrawable(
                                MLScanActivity.this, R.drawable.flash_on));
                    }
                } else {
                    if (cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)) {
                        flashOn = !flashOn;
                        ImageView iconFlash = (ImageView) findViewCached(ViewIds.iconFlash);
                        iconFlash.setImageDrawable(ContextCompat.getDrawable(
                                MLScanActivity.this, R.drawable.flash_off));
                    }
                }
            }
        }
    }

    private class ManualInputClickAction extends Lambda<Unit> implements Function0<Unit> {

        ManualInputClickAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            performManualInput();
            return Unit.INSTANCE;
        }

        private void performManualInput() {
            // Format 1 returns RESULT_OK carrying scan_format 0 and no scan_result, unlike a scan,
            // which sends the real format; other formats only log, so the caller receives the
            // default cancelled result.
            switch (scanFormat) {
                case 1:
                    Analytics.logEvent("QRcode-scan", "clicked", "qr_manual_input");
                    Intent data = new Intent();
                    data.putExtra("scan_format", 0);
                    setResult(RESULT_OK, data);
                    break;
                case 18:
                    Analytics.logEvent("credit-scan", "clicked", "manual_input");
                    break;
                default:
                    Analytics.logEvent("numer-scan", "clicked", "ns_manual_input");
                    break;
            }
            finish();
        }
    }

    public final void checkCameraPermission() {
        // With the permission already granted scanning starts now; otherwise
        // requestCameraPermission either asks the system or shows the dialog, and
        // onRequestPermissionsResult takes over.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            RelativeLayout rl_header = (RelativeLayout) findViewCached(ViewIds.rl_header);
            if (rl_header != null) {
                rl_header.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
            startBarcodeScanning();
        } else {
            requestCameraPermission();
        }
        CameraSourcePreview cameraSourcePreview = (CameraSourcePreview) findViewCached(ViewIds.preview);
        // In both permission branches the preview is asked to wait for its surface with
        // permissionDeniedRunnable as callback; when that call returns true the runnable is also
        // run on a new thread, whose message restarts scanning on the main thread.
        if (cameraSourcePreview != null && cameraSourcePreview.awaitSurface(false, permissionDeniedRunnable)) {
            new Thread(permissionDeniedRunnable).start();
        }
    }

    /**
     * Restarts the 8-second format-1 countdown; calling it again before it fires pushes the
     * deadline back instead of stacking a second callback, so calls at 0 s and 5 s leave one
     * callback due at 13 s.
     */
    public final void scheduleTimeout() {
        if (scanFormat != 1) {
            return;
        }
        if (delayHandler == null) {
            // Handler() binds to the calling thread's looper; the callers here are main-thread
            // lifecycle and dialog callbacks.
            delayHandler = new Handler();
        }
        if (timeoutRunnable == null) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // Skipped once the activity is finishing so no dialog is attached to a closing
                    // window.
                    if (!isFinishing()) {
                        // Any dialog still showing in the shared slot is closed first, since the
                        // slot is about to be overwritten and the old dialog would otherwise stay
                        // on screen with no reference.
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        reportScanError();
                        // With an empty positive label this is the error dialog; its
                        // dismissListener rearms the countdown when the surface is available, so
                        // the error returns 8 seconds after each dismissal until a valid code
                        // arrives or the screen closes.
                        permissionDialog = appUtil.showDialog(MLScanActivity.this,
                                dialogHelper, dialogCallback,
                                getString(R.string.title_alert), getString(R.string.message_error_scan_qr_code),
                                "", getString(R.string.button_cancel), 8, 0);
                        if (permissionDialog != null) {
                            permissionDialog.setOnDismissListener(dismissListener);
                        }
                        // show is deferred to a later pass of the looper and re-checks isFinishing
                        // then, as the activity may have started finishing in between.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    if (permissionDialog != null) {
                                        permissionDialog.show();
                                    }
                                }
                            }
                        });
                    }
                }
            };
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacks(timeoutRunnable);
        }
        if (delayHandler != null) {
            delayHandler.postDelayed(timeoutRunnable, 8000);
        }
    }

    /**
     * Can run several times (permission grant, return from settings, messageHandler), each time
     * building a fresh detector, processor and source.
     */
    public final void startBarcodeScanning() {
        setScanningAnimation(true);
        // Releasing the earlier source first keeps the new one from finding the camera still held
        // (releasing in startCameraSource closed the new source's own detector).
        stopCameraSource();
        BarcodeOptions options = new BarcodeOptions.Builder().setBarcodeFormats(256).build();
        BarcodeDetector detector = VisionClient.getInstance()
                .getBarcodeDetector(options);
        // Creating a new dynamic cameraSource for the specified camera
        cameraSource = new CameraSource(this, (GraphicOverlay) findViewCached(ViewIds.barcodeOverlay));
        if (cameraSource != null) {
            cameraSource.setFacing(0);
        }
        // The processor holds the detector and reports through the callback from
        // createScanCallback; the source takes it as its analyzer.
        barcodeScanningProcessor = new BarcodeScanningProcessor(detector);
        barcodeScanningProcessor.setResultCallback(createScanCallback());
        if (cameraSource != null) {
            cameraSource.setAnalyzer(barcodeScanningProcessor);
        }
        startCameraSource();
    }

    public final void startCameraSource() {
        // A non-zero result from isGooglePlayServicesAvailable, 0 being SUCCESS, shows the
        // platform's resolution dialog with request code 1001, but the camera start below still
        // proceeds.
        int code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getApplicationContext());
        if (code != 0) {
            final Dialog dlg = GoogleApiAvailability.getInstance()
                    .getErrorDialog(this, code, 1001);
            if (dlg != null) dlg.show();
        }
        // Before startBarcodeScanning has run, cameraSource is null and only a log line results.
        if (cameraSource != null) {
            try {
                Log.d(tag, "startCameraSource: ");
                ((CameraSourcePreview) findViewCached(ViewIds.preview)).start(cameraSource,
                        (GraphicOverlay) findViewCached(ViewIds.barcodeOverlay));
            } catch (IOException e) {
                Log.d(tag, "Unable to start camera source.", e);
                // A failed start releases the source, and the field keeps the released instance
                // until startBarcodeScanning replaces it.
                if (cameraSource != null) {
                    cameraSource.release();
                }
            }
        } else {
            Log.d(tag, "startCameraSource: not started");
        }
    }

    public final void stopCameraSource() {
        // The preview is released before the current source; the field still points at the
        // released source until startBarcodeScanning assigns a new one.
        CameraSourcePreview cameraSourcePreview = (CameraSourcePreview) findViewCached(ViewIds.preview);
        if (cameraSourcePreview != null) {
            cameraSourcePreview.release();
        }
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    public final void requestCameraPermission() {
        final String[] permissions = {Manifest.permission.CAMERA};
        // The rationale flag is false both on the first request and after the user chose not to be
        // asked again, so both go to the system prompt; after an earlier plain denial it is true,
        // which shows the dialog with the settings option instead.
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA);
        if (!shouldShowRequestPermissionRationale) {
            ActivityCompat.requestPermissions(this, permissions, 2);
        } else {
            permissionDialog = appUtil.showDialog(this, dialogHelper, dialogCallback,
                    getString(R.string.title_alert), getString(R.string.message_camera_permisson_deny),
                    getString(R.string.permission_open_settings), getString(R.string.button_negative), 0, 0);
            if (permissionDialog != null) {
                permissionDialog.show();
            }
        }

    }

    @SuppressLint("InflateParams")
    public final AlertDialog createInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null parent means the root's layout parameters are not applied, which
        // is what the lint suppression covers.
        View view = inflater.inflate(R.layout.dialog_scan_info, null);
        builder.setView(view);
        final CheckBox checkBox = view.findViewById(R.id.check_box);
        RelativeLayout rl_check_box = view.findViewById(R.id.exit_button);
        // The exit button enables analysis and closes the hint without touching the preference, so
        // the hint appears again next time.
        rl_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analysisEnabled = true;
                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
            }
        });
        checkBox.setOnClickListener(QrInfoCheckListener.INSTANCE);
        RelativeLayout rl_dialog_row = view.findViewById(R.id.layout_checkbox);
        // The checkbox and the row around it get separate listeners; the row's listener receives
        // the checkbox itself.
        rl_dialog_row.setOnClickListener(new CheckBoxToggleListener(checkBox));
        TextView agreeButton = view.findViewById(R.id.checked_ok_button);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("topup", "clicked", "tu_qr_info_ok");
                // Only a ticked checkbox stores false through setQrScanHintShown; setupModeUi
                // shows the hint only while isQrScanHintShown returns true.
                if (checkBox.isChecked()) {
                    // save show dialog
                    UserPreferences userPreferences = UserPreferences.getInstance();
                    userPreferences.setQrScanHintShown(false);
                }
                // Either button enables analysis before dismissing; the dismissal then arms the
                // timeout through dismissListener.
                analysisEnabled = true;
                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
            }
        });

        return builder.create();
    }

    /**
     * The first argument sets the height of the frame container and of the frame image, the second
     * sets the image width, and the third sets the container's top margin and the top background's
     * height. In the card modes, for example, scan_card_frame_width becomes those heights and
     * scan_card_frame_height the image width.
     */
    public final void setScanFrameSize(int widthHeightInPixel, int heightInPixel, int marginTopInPixel) {
        RelativeLayout frame_scan_corner_rl = (RelativeLayout) findViewCached(ViewIds.ll_scan_screen);

        ViewGroup.LayoutParams cornerParams = (frame_scan_corner_rl != null) ? frame_scan_corner_rl.getLayoutParams() : null;
        // Height and top margin are changed only when the container's params are
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams lp = (cornerParams instanceof RelativeLayout.LayoutParams)
                ? (RelativeLayout.LayoutParams) cornerParams : null;
        if (lp != null) {
            lp.height = widthHeightInPixel;
        }
        if (lp != null) {
            lp.topMargin = marginTopInPixel;
        }

        // The cache returns the same view as above, so the edited params are set back on it, which
        // requests a new layout.
        RelativeLayout first_scan = (RelativeLayout) findViewCached(ViewIds.ll_scan_screen);
        if (first_scan != null) {
            first_scan.setLayoutParams(lp);
        }

        ImageView image_scan = (ImageView) findViewCached(ViewIds.image_scan);
        ViewGroup.LayoutParams llp = (image_scan != null) ? (ViewGroup.LayoutParams) image_scan.getLayoutParams() : null;

        if (llp != null) {
            llp.height = widthHeightInPixel;
        }
        if (llp != null) {
            llp.width = heightInPixel;
        }
        ImageView two_scan = (ImageView) findViewCached(ViewIds.image_scan);
        if (two_scan != null) {
            two_scan.setLayoutParams(llp);
        }

        View view2 = findViewCached(ViewIds.bg_top);
        ViewGroup.LayoutParams layoutParams2 = (view2 != null) ? view2.getLayoutParams() : null;
        if (layoutParams2 != null) {
            // The top background is as tall as the frame's top margin, so it fills the space above
            // the frame.
            layoutParams2.height = marginTopInPixel;
        }

        View two_bg = findViewCached(ViewIds.bg_top);
        if (two_bg != null) {
            two_bg.setLayoutParams(layoutParams2);
        }

    }

    public final void setScanUi(boolean animate, int modeNameResourceId, int modeIconResourceId, Boolean showManualInput) {
        // animate decides whether the close button is shown or hidden through ClickThrottle; every
        // caller here passes true.
        if (animate) {
            RelativeLayout buttonClose = (RelativeLayout) findViewCached(ViewIds.buttonClose);
            if (buttonClose != null) {
                ClickThrottle.show(buttonClose);
            }
        } else {
            RelativeLayout buttonClose = (RelativeLayout) findViewCached(ViewIds.buttonClose);
            if (buttonClose != null) {
                ClickThrottle.hide(buttonClose);
            }
        }
        TextView txt_description = (TextView) findViewCached(ViewIds.txt_description);
        if (txt_description != null) {
            txt_description.setText(
                    getString(modeNameResourceId));
        }
        ImageView image_scan = (ImageView) findViewCached(ViewIds.image_scan);
        if (image_scan != null) {
            image_scan.setImageDrawable(
                    ContextCompat.getDrawable(this, modeIconResourceId));
        }
        // Boolean.TRUE.equals treats null as false, so a null argument hides the manual-input
        // button.
        if (Boolean.TRUE.equals(showManualInput)) {
            TextView buttonScanManual = (TextView) findViewCached(ViewIds.buttonScanManual);
            if (buttonScanManual != null) {
                ClickThrottle.show(buttonScanManual);
            }
        } else {
            TextView buttonScanManual = (TextView) findViewCached(ViewIds.buttonScanManual);
            if (buttonScanManual != null) {
                ClickThrottle.hide(buttonScanManual);
            }
        }

    }

    public final BarcodeScanningProcessor.BarcodeResultCallback createScanCallback() {
        return new BarcodeScanningProcessor.BarcodeResultCallback() {

            @Override
            public void onBarcodesDetected(Bitmap bitmap,
                                           final List<BarcodeItem> barcodes,
                                           FrameMetadata frameMetadata,
                                           GraphicOverlay graphicOverlay) {
                // Results arriving while analysis is off are discarded, not queued; the hint
                // dialog and unknown modes keep it off.
                if (!analysisEnabled) {
                    return;
                }
                EventLogger.logEvent("Complete_readQRCode");
                // Only the first detected code is used; an empty list does nothing and scanning
                // continues.
                if (!barcodes.isEmpty()) {
                    String qrCode = barcodes.get(0)
                            .getRawValue();
                    // Format 1 accepts a raw value only when it is non-null, at least 59
                    // characters long and contains the fixed substring, matched case-sensitively
                    // since ignoreCase is false. Other formats accept any value, null included.
                    if (scanFormat == 1
                            && (qrCode == null || qrCode.length() < 59
                            || !StringsKt.contains(qrCode, "http://qr.topup.example/sc", false))) {
                        reportScanError();
                        // Frames keep arriving while the error dialog is up, so this check keeps
                        // each rejected frame from replacing the dialog already shown.
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            return;
                        }
                        permissionDialog = appUtil.showDialog(MLScanActivity.this,
                                dialogHelper, dialogCallback,
                                getString(R.string.title_alert), getString(R.string.message_error_scan_qr),
                                "", getString(R.string.button_cancel), 8, 0);
                        if (permissionDialog != null) {
                            permissionDialog.setOnDismissListener(dismissListener);
                        }
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    if (permissionDialog != null) {
                                        permissionDialog.show();
                                    }
                                }
                            }
                        });
                        // Scanning carries on after a rejection; analysisEnabled stays true.
                        return;
                    }

                    // For example, in format 12 a code reading "0123" comes back as scan_result
                    // "0123" with scan_format 12, and the activity finishes.
                    Intent data = new Intent();
                    data.putExtra("scan_result", qrCode);
                    data.putExtra("scan_format", scanFormat);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Detection failures are only reported; the source keeps running and no dialog
                // appears.
                reportScanError();
            }
        };
    }

    public final void readScanFormat(Intent intent) {
        Bundle extras = intent.getExtras();
        // Bundle.getInt returns 0 for a missing key, so a missing bundle and a missing key both
        // give format 0.
        scanFormat = (extras != null) ? extras.getInt("scan_format") : 0;
    }

    public final void setScanningAnimation(Boolean isAnimate) {
        // null counts as false and takes the cancel branch.
        if (Boolean.TRUE.equals(isAnimate)) {
            ImageView iv_scanning = (ImageView) findViewCached(ViewIds.imageScanning);
            if (iv_scanning != null) {
                iv_scanning.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_progress_anim));
            }
        } else {
            ImageView iv_scanning = (ImageView) findViewCached(ViewIds.imageScanning);
            if (iv_scanning != null) {
                Animation anim = iv_scanning.getAnimation();
                // getAnimation is null when no animation was started, so the cancel is skipped.
                if (anim != null) {
                    anim.cancel();
                }
            }
        }
    }

    public final void reportScanError() {
        // Sends the same event name to both Analytics and EventLogger; callers use it for
        // timeouts, rejected codes, detection failures, a refused camera start and a failed frame
        // image load.
        Analytics.logEvent("error_scratch_qr");
        EventLogger.logEvent("error_scratch_qr");
    }

    /**
     * Static holder exposing the tag; the single shared instance is created in the field below.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getTag() {
            return tag;
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Created on first use by findViewCached and maps Integer view ids to views.
     */
    public HashMap viewCache;

    /**
     * Looks each id up in the cache and falls back to findViewById, storing the result. A view
     * that is not found is stored as null and, since a null get counts as a miss, is looked up
     * again on every call. Cached views stay valid because setContentView runs only once, in
     * onCreate.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
