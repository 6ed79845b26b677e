/*
 * Holds a target width and height in pixels as final values. ImageLoader treats a zero or negative
 * side as meaning no target size.
 */
package unnamed;

/** Target size in pixels of an image to load. */
public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
