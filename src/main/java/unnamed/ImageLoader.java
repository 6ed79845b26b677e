/*
 * Shows a drawable resource in an ImageView at an exact pixel size. It reads the image bounds
 * first, decodes at the largest power-of-two reduction that stays at or above the target, then
 * scales to the exact size. Whenever a step cannot produce a bitmap, it falls back to
 * setImageResource, so the view always gets the resource in some form. A single shared instance is
 * used.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/** Loads bitmap resources into image views at a given pixel size, decoding no larger than needed. */
public final class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    /**
     * Decodes the resource subsampled towards the size in the given bitmap config, scales it to
     * exactly that size and shows it in the view. A non-positive size shows the resource as it is.
     */
    public void load(ImageView view, @DrawableRes int resId, ImageSize size, Bitmap.Config config) {
        if (view == null) {
            return;
        }
        // A missing or non-positive size means there is no target, so the resource is shown
        // unscaled.
        if (size == null || size.getWidth() <= 0 || size.getHeight() <= 0) {
            view.setImageResource(resId);
            return;
        }
        Resources res = view.getResources();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the real
        // decode can choose its sample size first.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            // Not a bitmap (e.g. a vector or XML drawable): let the view inflate it.
            view.setImageResource(resId);
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, size.getWidth(), size.getHeight());
        if (config != null) {
            options.inPreferredConfig = config;
        }
        Bitmap decoded = BitmapFactory.decodeResource(res, resId, options);
        // A failed decode still shows the resource through the view's own loading.
        if (decoded == null) {
            view.setImageResource(resId);
            return;
        }
        Bitmap scaled = decoded;
        if (decoded.getWidth() != size.getWidth() || decoded.getHeight() != size.getHeight()) {
            scaled = Bitmap.createScaledBitmap(decoded, size.getWidth(), size.getHeight(), true);
            // createScaledBitmap may return the same object when nothing needs changing. Recycling
            // only a distinct source avoids recycling the bitmap that is about to be shown.
            if (scaled != decoded) {
                decoded.recycle();
            }
        }
        view.setImageBitmap(scaled);
    }

    /** Largest power of two that keeps the decoded image at least as large as the target. */
    private static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        // Example: a 1000x800 image with a 200x150 target. Halving to 500x400 and then to 250x200
        // both stay at or above the target, but 125x100 would not, so the result is 4. A target
        // larger than the image leaves the sample at 1.
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }
}
