/*
 * Stand-in for ML Kit's FirebaseVisionBarcodeDetector (firebase-ml-vision is not served): finds
 * QR codes in a picture. It decodes with ZXing (com.google.zxing:core), so a picture of a real QR
 * code gives its real value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeDetector {
    private final BarcodeOptions options;
    private boolean closed;

    BarcodeDetector(BarcodeOptions options) {
        this.options = options;
    }

    /** The barcodes found in the picture; empty when none. */
    public List<BarcodeItem> detectInImage(Bitmap picture) {
        // Answers at once with a list, where ML Kit's detectInImage returns a Task whose listener
        // gets the barcodes later.
        if (closed || picture == null) return Collections.emptyList();
        int formats = options.getBarcodeFormats();
        // Only QR codes are decoded and at most one per picture, where ML Kit returns every
        // barcode of the asked formats.
        if (formats != BarcodeOptions.FORMAT_ALL_FORMATS && (formats & BarcodeOptions.FORMAT_QR_CODE) == 0) {
            return Collections.emptyList();
        }
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            List<BarcodeItem> found = new ArrayList<>();
            found.add(new BarcodeItem(result.getText(), BarcodeOptions.FORMAT_QR_CODE, bounds(result.getResultPoints())));
            return found;
        } catch (NotFoundException e) {
            return Collections.emptyList();
        } catch (ReaderException e) {
            return Collections.emptyList();
        }
    }

    public void close() {
        closed = true;
    }

    private static Rect bounds(ResultPoint[] points) {
        if (points == null || points.length == 0) return new Rect();
        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = 0, b = 0;
        for (ResultPoint p : points) {
            l = Math.min(l, p.getX());
            t = Math.min(t, p.getY());
            r = Math.max(r, p.getX());
            b = Math.max(b, p.getY());
        }
        return new Rect((int) l, (int) t, (int) r, (int) b);
    }
}
