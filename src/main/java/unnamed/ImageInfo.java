/*
 * Immutable record of an image buffer's width, height, rotation and pixel format, created through
 * the nested Builder. Each setter validates its value and throws IllegalArgumentException on bad
 * input.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.view.Surface;

import androidx.annotation.NonNull;
import com.google.android.gms.common.internal.Preconditions;

public class ImageInfo {
  private final int width;
  private final int height;
  private final int rotation;
  private final int format;

  private ImageInfo(int width, int height, int rotation,
                    int format) {
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.format = format;
  }
  public int getFormat() {
    return format;
  }

  public int getHeight() {
    return height;
  }

  public int getRotation() {
    return rotation;
  }

  public int getWidth() {
    return width;
  }
  public static class Builder {
    private  int width;
    private  int height;
    private  int rotation;
    private  int format;
    @NonNull
    public Builder setFormat(int format) {
      // Only the YV12 and NV21 formats are accepted.
      Preconditions.checkArgument(format == ImageFormat.YV12 || format == ImageFormat.NV21);
      this.format = format;
      return this;
    }
    @NonNull
    public Builder setHeight(int height) {
      Preconditions.checkArgument(height > 0,
              "Image buffer height should be positive.");
      this.height = height;
      return this;
    }

    @NonNull
    public Builder setRotation(int rotation) {
      // Takes one of the four Surface rotation constants, not a degree value.
      Preconditions.checkArgument(
              rotation == Surface.ROTATION_0
                      || rotation == Surface.ROTATION_90
                      || rotation == Surface.ROTATION_180
                      || rotation == Surface.ROTATION_270);
      this.rotation = rotation;
      return this;
    }

    @NonNull
    public Builder setWidth(int width) {
      Preconditions.checkArgument(width > 0,
              "Image buffer width should be positive.");
      this.width = width;
      return this;
    }

    /**
     * Runs no checks of its own; a setter never called leaves its field at 0, which for width and
     * height is below what the setters allow.
     */
    @NonNull
    public ImageInfo build() {
      return new ImageInfo(width, height, rotation, format);
    }
  }
}
