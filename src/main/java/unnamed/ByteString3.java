/*
 * Holds a byte array and compares instances by content, caching the hash after first use.
 * copyFrom, wrap and copyFromUtf8 build from fresh arrays, while the public constructor keeps the
 * array it is given.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ByteString3 {
  public final byte[] bytes;
  /**
   * Zero means not yet computed. hashCode never stores zero, so once computed the hash is not
   * recomputed.
   */
  public volatile int cachedHash = 0;

  static {
    new ByteString3(new byte[0]);
  }

  public ByteString3(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteString3 copyFrom(byte[] bytes, int offset, int size) {
    byte[] copy = new byte[size];
    System.arraycopy(bytes, offset, copy, 0, size);
    return new ByteString3(copy);
  }

  public int size() {
    return bytes.length;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ByteString3)) {
      return false;
    }

    ByteString3 other = (ByteString3) o;
    int size = bytes.length;
    if (size != other.bytes.length) {
      return false;
    }

    byte[] thisBytes = bytes;
    byte[] otherBytes = other.bytes;

    for (int i = 0; i < size; i++) {
      if (thisBytes[i] != otherBytes[i]) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int h = cachedHash;

    if (h == 0) {
      int size = bytes.length;
      // Seeds with the length, then folds each signed byte with multiplier 31. For example, bytes
      // {1,2} give (2*31+1)*31+2 = 1955.
      h = size;

      byte[] thisBytes = bytes;

      for (int i = 0; i < size; i++) {
        h = h * 31 + thisBytes[i];
      }

      // A real hash of zero is mapped to 1 so it can't be mistaken for the not-computed marker.
      if (h == 0) {
        h = 1;
      }

      cachedHash = h;
    }

    return h;
  }

  public static ByteString3 wrap(byte[] bytes) {
    // Copies the whole array, so later changes to the caller's array don't show through.
    return ByteString3.copyFrom(bytes, 0, bytes.length);
  }

  public static ByteString3 copyFromUtf8(String text) {
    try {
      return new ByteString3(text.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("UTF-8 not supported.", e);
    }
  }

  public void copyTo(byte[] target, int sourceOffset, int targetOffset, int size) {
    System.arraycopy(bytes, sourceOffset, target, targetOffset, size);
  }

  public InputStream newInput() {
    return new ByteArrayInputStream(bytes);
  }
}
