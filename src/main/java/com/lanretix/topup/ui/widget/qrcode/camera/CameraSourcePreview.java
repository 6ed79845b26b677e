/*
 * Starts a CameraSource only when two conditions are met: start() has asked for it and the
 * SurfaceView child is available. start sets startRequested and tries at once. onSurfaceReady,
 * called from surfaceCreated or from a post after attach, and every onLayout try again.
 * startIfReady clears the request after a start, so later passes do nothing. When an overlay is
 * set, it gets the preview size and facing before the camera starts. stop keeps the source for
 * another start, while release frees it and forgets it.
 */
package com.lanretix.topup.ui.widget.qrcode.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import unnamed.CameraSource;

/**
 * The camera preview area of the scanner screens: a SurfaceView child the camera draws into,
 * with the GraphicOverlay laid over it. The camera source starts once start() was called and the
 * surface exists.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    /**
     * Set by start and cleared once startIfReady has started the source.
     */
    private boolean startRequested;
    /**
     * True after surfaceCreated or the post from onAttachedToWindow, and false again after
     * surfaceDestroyed.
     */
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context) {
        this(context, null);
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource) throws IOException {
        if (cameraSource == null) {
            // A null source stops the source held before; that source is then replaced by null and
            // nothing starts.
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    /**
     * The overlay is stored before start so that startIfReady can configure it.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        start(cameraSource);
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    public boolean isSurfaceAvailable() {
        return surfaceAvailable;
    }

    /**
     * Tells whether the caller must restart scanning itself (true) with the runnable. This
     * preview starts a requested source on its own once the surface exists, so it never asks.
     */
    public boolean awaitSurface(boolean restartRequested, Runnable restart) {
        // True only when a restart is requested and there is no surface yet; once the surface
        // exists this returns false.
        return restartRequested && !surfaceAvailable;
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            if (overlay != null) {
                cameraSource.setOverlay(overlay);
                // The overlay scales its graphics from this preview size and mirrors them by
                // facing, so it is configured before the camera starts.
                overlay.setCameraInfo(cameraSource.getPreviewSize().getWidth(),
                        cameraSource.getPreviewSize().getHeight(), cameraSource.getCameraFacing());
                overlay.clear();
            }
            cameraSource.start();
            // Cleared only after a successful start. If start throws, the request stays, and the
            // next surface or layout pass tries again.
            startRequested = false;
        }
    }

    /** Called by the surface callback; tests under Robolectric may also call it directly. */
    public void onSurfaceReady() {
        surfaceAvailable = true;
        try {
            if (cameraSource != null) startIfReady();
        } catch (IOException | SecurityException e) {
            android.util.Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            onSurfaceReady();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Marks the surface as gone without stopping the camera; a later surfaceCreated
            // restarts only a request that is still pending.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Robolectric (and the stand-in camera) give no real surface; a laid-out preview counts
        // as ready once attached.
        if (!surfaceAvailable) {
            post(this::onSurfaceReady);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); ++i) {
            // Every child fills the whole view.
            getChildAt(i).layout(0, 0, width, height);
        }
        try {
            // Layout passes retry a pending start, so a request made before the surface was ready
            // is not lost.
            if (cameraSource != null) startIfReady();
        } catch (IOException | SecurityException e) {
            android.util.Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }
}
