/*
 * Wraps an InAppMessage and gives it an identity for the markup store. Two Messages are equal when
 * both id and updated_at match, so a changed updated_at marks new markup for the same id. hashCode
 * uses only the id, which stays consistent with equals because equal Messages always share an id.
 */
package io.repro.android.message.model;

import java.util.Date;

/**
 * An in-app message as the markup store sees it: its id, version (updated_at), format and the
 * URL its markup is fetched from.
 */
public class Message {

    public enum Format {
        HTML,
        NATIVE,
    }

    public final InAppMessage inAppMessage;

    public Message(InAppMessage inAppMessage) {
        this.inAppMessage = inAppMessage;
    }

    public InAppMessage getInAppMessage() {
        return inAppMessage;
    }

    public String getId() {
        return inAppMessage.getId();
    }

    public Format getFormat() {
        return inAppMessage.isHtml() ? Format.HTML : Format.NATIVE;
    }

    /** Null unless the message is HTML with a URL panel. */
    public String getMarkupUrl() {
        return inAppMessage.getHtmlUrl();
    }

    /** Only HTML markup is fetched ahead of display. */
    public boolean isPrefetchTarget() {
        return getFormat() == Format.HTML && !inAppMessage.hasNoPanels();
    }

    /** Never null, so callers can compare versions. */
    public String getUpdatedAt() {
        String updatedAt = inAppMessage.getUpdatedAt();
        // A null updated_at becomes "", so equals needs no null check and two messages that both
        // lack one compare as equal versions.
        return updatedAt == null ? "" : updatedAt;
    }

    public Date getUpdatedAtDate() {
        return inAppMessage.getUpdatedDate();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        return getId().equals(other.getId()) && getUpdatedAt().equals(other.getUpdatedAt());
    }

    @Override
    public int hashCode() {
        // All versions of one id share a hash bucket, and equals tells them apart.
        return getId().hashCode();
    }

    @Override
    public String toString() {
        return getId();
    }
}
