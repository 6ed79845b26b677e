/*
 * Draws a list of Graphic items over a camera preview and maps preview coordinates to view
 * coordinates. Detection code calls setCameraInfo, add, remove and clear. Each is guarded by lock
 * and followed by postInvalidate, so they can be called from any thread. onDraw then recomputes
 * the scale factors from the view and preview sizes and draws every graphic while holding the same
 * lock. Scan results go through notifyScanSuccess, which posts the listener call to the main
 * thread.
 */
package com.lanretix.topup.ui.widget.qrcode.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * A view over the camera preview that draws the graphics of detected items (scaled from the
 * preview size to the view) and reports a scanned value to the screen's ScanSuccessListener.
 */
public class GraphicOverlay extends View {
    /**
     * Guards the graphics list and the preview size and facing, shared between the calling threads
     * and onDraw.
     */
    private final Object lock = new Object();
    private int previewWidth;
    /**
     * Stays 1.0 until onDraw runs with a non-zero preview size.
     */
    private float widthScaleFactor = 1.0f;
    private int previewHeight;
    private float heightScaleFactor = 1.0f;
    /**
     * When this is 1, translateX mirrors x across the view width.
     */
    private int facing = 0;
    private final List<Graphic> graphics = new ArrayList<>();
    private ScanSuccessListener scanSuccessListener;

    /** Told, on the main thread, of a scanned value (barcode is null for a text scan). */
    public interface ScanSuccessListener {
        void onScanSuccess(String value, Barcode barcode);
    }

    /** One item drawn over the preview. */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            // With a 1080 px wide view over a 640 px preview the factor is 1.6875, so x = 100 maps
            // to 168.75.
            return horizontal * overlay.widthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        public float translateX(float x) {
            // Mirroring example: on that 1080 px view, x = 100 maps to 1080 - 168.75 = 911.25.
            return overlay.facing == 1 ? overlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context) {
        this(context, null);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScanSuccess(ScanSuccessListener listener) {
        this.scanSuccessListener = listener;
    }

    /** Passes a scanned value to the listener on the main thread. */
    public void notifyScanSuccess(final String value, final Barcode barcode) {
        // The listener is read when the posted task runs, so a listener cleared before then
        // receives nothing.
        post(() -> {
            if (scanSuccessListener != null) {
                scanSuccessListener.onScanSuccess(value, barcode);
            }
        });
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // A zero preview size keeps the previous factors rather than dividing by zero.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) getWidth() / (float) previewWidth;
                heightScaleFactor = (float) getHeight() / (float) previewHeight;
            }
            // Graphics are drawn while the lock is held, so add, remove and clear called from
            // other threads wait until drawing ends.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
