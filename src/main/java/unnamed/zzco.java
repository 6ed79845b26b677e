package unnamed;

import java.io.IOException;

/** Clearcut-shaded InvalidProtocolBufferException. */
public class zzco extends IOException {
    public zzco(String message) {
        super(message);
    }
}
