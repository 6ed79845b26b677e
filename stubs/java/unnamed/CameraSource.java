/*
 * Stand-in for the device camera: the camera source of the scanner screens (the ML Kit sample's
 * CameraSource used by MLScanActivity, and the Vision sample's CameraSource with its Builder used
 * by ScanActivity). No camera is opened and no frame is produced on its own; a test hands in a
 * picture file with CameraSource.offerPicture(file) (or a bitmap with offerFrame), and the running
 * source passes it on the main thread to what the screen attached: the barcode processor (ML
 * path) or the Vision detector.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.lanretix.topup.ui.widget.qrcode.camera.GraphicOverlay;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    // ---- test hook ----
    private static final Deque<Bitmap> PENDING = new ArrayDeque<>();
    private static CameraSource running;

    /** Hands one picture to the running camera source, or keeps it until one starts. */
    public static synchronized void offerFrame(Bitmap picture) {
        PENDING.add(picture);
        if (running != null) running.drain();
    }

    /** Hands the picture in a file (PNG, JPEG) to the running camera source, as if the camera saw it. */
    public static void offerPicture(File file) {
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        if (picture == null) throw new IllegalArgumentException("Not a picture: " + file);
        offerFrame(picture);
    }

    /** Forgets pictures not yet delivered (for tests). */
    public static synchronized void clearFrames() {
        PENDING.clear();
    }

    public static synchronized CameraSource getRunning() {
        return running;
    }

    // ---- state ----
    private final Context context;
    private GraphicOverlay overlay;
    private BarcodeScanningProcessor analyzer;
    private Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    /**
     * Returned unchanged by getPreviewSize, where the samples pick the nearest size the camera
     * supports.
     */
    private int previewWidth = 1600, previewHeight = 1024;
    private float fps = 30f;
    private String focusMode;
    private String flashMode;
    private boolean started;
    private Frame lastFrame;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** ML Kit sample constructor. */
    public CameraSource(Activity activity, GraphicOverlay overlay) {
        this.context = activity;
        this.overlay = overlay;
    }

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getCameraFacing() {
        return facing;
    }

    public void setAnalyzer(BarcodeScanningProcessor analyzer) {
        this.analyzer = analyzer;
    }

    public void setOverlay(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    /** Starts "the camera": from now on offered pictures are delivered. */
    public CameraSource start() {
        synchronized (CameraSource.class) {
            started = true;
            running = this;
            drain();
        }
        return this;
    }

    public void stop() {
        synchronized (CameraSource.class) {
            started = false;
            if (running == this) running = null;
        }
    }

    public void release() {
        stop();
        if (analyzer != null) analyzer.stop();
    }

    public boolean isStarted() {
        return started;
    }

    /** There is no torch: the stand-in accepts the mode only when the camera is started. */
    public boolean setFlashMode(String mode) {
        // Only records the mode, with no light to switch; the samples also return false while no
        // camera is open, and for a mode the device lacks.
        if (!started) return false;
        flashMode = mode;
        return true;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public String getFocusMode() {
        return focusMode;
    }

    public Size getPreviewSize() {
        return new Size(previewWidth, previewHeight);
    }

    public int getRotation() {
        // Always 0, where the samples derive rotation from the display and camera orientation.
        return 0;
    }

    /** No camera device, so no parameters (callers treat null as "no picture to save"). */
    public Camera.Parameters getCameraParameters() {
        return null;
    }

    /** The last frame delivered, as raw bytes (ARGB of the picture). */
    public FrameData getFrame() {
        return new FrameData(lastFrame);
    }

    private void drain() {
        if (!started) return;
        while (!PENDING.isEmpty()) {
            final Bitmap picture = PENDING.poll();
            main.post(() -> deliver(picture));
        }
    }

    private void deliver(Bitmap picture) {
        if (!started) return;
        lastFrame = new Frame.Builder().setBitmap(picture).build();
        if (overlay != null) overlay.setCameraInfo(picture.getWidth(), picture.getHeight(), facing);
        if (analyzer != null) {
            FrameMetadata metadata = new FrameMetadata.Builder()
                    .setWidth(picture.getWidth()).setHeight(picture.getHeight())
                    .setRotation(0).setCameraFacing(facing).build();
            analyzer.process(picture, metadata, overlay);
        } else if (detector != null) {
            detector.receiveFrame(lastFrame);
        }
    }

    /** Bytes of a delivered frame. */
    public static final class FrameData {
        private final Frame frame;

        FrameData(Frame frame) {
            this.frame = frame;
        }

        public byte[] getData() {
            // One grey byte per pixel, the mean of red, green and blue, not a camera's NV21
            // buffer; an undelivered frame gives an empty array.
            if (frame == null || frame.getBitmap() == null) return new byte[0];
            Bitmap b = frame.getBitmap();
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            byte[] out = new byte[px.length];
            for (int i = 0; i < px.length; i++) {
                int p = px[i];
                out[i] = (byte) ((Color.red(p) + Color.green(p) + Color.blue(p)) / 3);
            }
            return out;
        }
    }

    /** Vision sample builder. */
    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) throw new IllegalArgumentException("No context supplied.");
            if (detector == null) throw new IllegalArgumentException("No detector supplied.");
            source = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewWidth = width;
            source.previewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.fps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
