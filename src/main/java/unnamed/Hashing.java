/*
 * Hands out shared SHA-256 and SHA-512 encoder factories, each built lazily the first time its
 * accessor is called, because a nested holder class is initialized only on first use.
 */
package unnamed;

public final class Hashing {

  public static TextEncoderFactory sha256() {
    return Sha256Holder.instance;
  }

  public static TextEncoderFactory sha512() {
    return Sha512Holder.instance;
  }

  public static class Sha256Holder {
    public static final TextEncoderFactory instance;

    static {
      instance = new MessageDigestFunction("SHA-256", "Hashing.sha256()");
    }
  }

  public static class Sha512Holder {
    public static final TextEncoderFactory instance;

    static {
      instance = new MessageDigestFunction("SHA-512", "Hashing.sha512()");
    }
  }

  static {
    System.currentTimeMillis();
  }
}
