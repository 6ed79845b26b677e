/*
 * Value holder for one conditional user property. The constructor stores every argument unchanged,
 * with no checks, and all fields are final, so a value never changes after it is created.
 */
package unnamed;

/** A conditional user property (ConditionalUserPropertyParcel); read from a Parcel by DataItemCreator. */
public final class ConditionalUserPropertyParcel {
    /** The app package name. */
    public final String name;
    public final String origin;
    public final PropertyValue property;
    public final long creationTimestamp;
    public final boolean active;
    public final String triggerEventName;
    public final EventParcel timedOutEvent;
    public final long triggerTimeout;
    public final EventParcel triggeredEvent;
    public final long timeToLive;
    public final EventParcel expiredEvent;

    /**
     * Arguments map to fields in declaration order. Three longs and three EventParcel arguments
     * are spread through the list, so swapping two of the same type still compiles and goes
     * unnoticed.
     */
    public ConditionalUserPropertyParcel(String name, String origin, PropertyValue property, long creationTimestamp, boolean active,
            String triggerEventName, EventParcel timedOutEvent, long triggerTimeout, EventParcel triggeredEvent, long timeToLive,
            EventParcel expiredEvent) {
        this.name = name;
        this.origin = origin;
        this.property = property;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}
