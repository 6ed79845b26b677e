package unnamed;
import com.google.android.gms.common.internal.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Represents a batch of hits.
 *
 */
public final class HitBatcher {

    public HitBatcher(HitProtocol protocol) {
        this.protocol = protocol;
        payload = new ByteArrayOutputStream();
    }

    /**
     * Inserts a hit into the batch. Hits that cannot be formatted or are too large are dropped.
     *
     * @param hit The hit to insert
     * @return false when the batch has no room for the hit, true otherwise
     */
    public final boolean addHit(Hit hit) {
        Preconditions.checkNotNull(hit);
        // Check maximum number of hits
        if (hitCount + 1 > HitLimits.getMaxHitCount()) {
            return false;
        }
        // Format hit
        String formattedHit = protocol.formatHit(hit, false);
        if (formattedHit == null) {
            protocol.getLogger().logHit(hit, "Error formatting hit");
            return true;
        }
        byte[] formattedHitBytes = formattedHit.getBytes();
        // Check maximum hit size
        int formattedHitLength = formattedHitBytes.length;
        if (formattedHitLength > HitLimits.getMaxHitSize()) {
            protocol.getLogger().logHit(hit, "Hit size exceeds the maximum size limit");
            return true;
        }
        // Check maximum payload size
        int entrySize = formattedHitLength + (payload.size() > 0 ? 1 : 0);
        if (payload.size() + entrySize > Config.MAX_PAYLOAD_SIZE.get()) {
            return false;
        }
        // Write hit
        try {
            if (payload.size() > 0) {
                payload.write(HitProtocol.getBatchDelimiter());
            }
            payload.write(formattedHitBytes);
        } catch (IOException e) {
            protocol.logError("Failed to write payload when batching hits", e);
            return true;
        }
        // Increment hit counter
        hitCount++;
        return true;
    }

    /**
     * Gets the number of hits in the batch.
     *
     * @return The number of hits in the batch
     */
    public final int getHitCount() {
        return hitCount;
    }

    /**
     * Gets the payload of the batch in byte array form.
     *
     * @return The payload as a byte array
     */
    public final byte[] getPayload() {
        return payload.toByteArray();
    }

    public final HitProtocol protocol;

    /**
     * Number of hits in the batch
     */
    public int hitCount;

    /**
     * Stores the payload of the batch
     */
    public ByteArrayOutputStream payload;
}
