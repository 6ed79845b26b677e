/*
 * Stand-in for com.hookedonplay.decoviewlib.events.DecoEvent (DecoView library, not served): a chart
 * event (show, hide...) with the Builder setters the app calls.
 */
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    public enum EventType { EVENT_SHOW, EVENT_HIDE, EVENT_MOVE }

    public EventType type;
    public boolean fadeOut;
    public long delay;
    public long duration;

    public static class Builder {
        private final DecoEvent event = new DecoEvent();

        public Builder(EventType type, boolean fadeOut) {
            event.type = type;
            event.fadeOut = fadeOut;
        }

        public Builder setDelay(long delay) { event.delay = delay; return this; }

        public Builder setDuration(long duration) { event.duration = duration; return this; }

        /**
         * Returns the builder's one event, where DecoView builds a new one each call.
         */
        public DecoEvent build() { return event; }
    }
}
