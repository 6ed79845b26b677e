/*
 * Value holder for a stored event: its id, transport context and event data, rejecting a null
 * context or event at construction. Equality compares with any instance of the base type through
 * its getters, and hashCode mixes the same three parts.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class PersistedEvent extends com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent {
  public final long eventId;
  public final TransportContext transportContext;
  public final EventInternal event;

  public PersistedEvent(long eventId, TransportContext transportContext, EventInternal event) {
    this.eventId = eventId;
    // Checks run in order, so a null context is reported before a null event.
    if (transportContext == null) {
      throw new NullPointerException("Null transportContext");
    } else {
      this.transportContext = transportContext;
      if (event == null) {
        throw new NullPointerException("Null event");
      } else {
        this.event = event;
      }
    }
  }

  @Override
  public EventInternal getEvent() {
    return this.event;
  }

  @Override
  public long getId() {
    return this.eventId;
  }

  @Override
  public TransportContext getTransportContext() {
    return this.transportContext;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent)) {
      return false;
    } else {
      com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent that = (com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent)o;
      return this.eventId == that.getId() && this.transportContext.equals(that.getTransportContext()) && this.event.equals(that.getEvent());
    }
  }

  @Override
  public int hashCode() {
    // Folds the long id into an int by XOR of its high and low halves, then mixes in each field
    // with XOR and multiplication by 1000003, so equal events give equal hashes.
    long h = this.eventId;
    int h1 = (int)(h ^ h >>> 32);
    h1 = (h1 ^ 1000003) * 1000003;
    h1 ^= this.transportContext.hashCode();
    h1 *= 1000003;
    h1 ^= this.event.hashCode();
    return h1;
  }

  @Override
  public String toString() {
    return "PersistedEvent{id=" + this.eventId + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
  }
}
