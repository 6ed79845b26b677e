package io.repro.android.message.event;

import androidx.annotation.NonNull;

import io.repro.android.ErrorReporter;
import io.repro.android.Logger;
import io.repro.android.ReproUtils;

import java.io.Serializable;
import java.util.Locale;

public interface Trigger extends Serializable {
    boolean matches(Event event);

    enum TriggerType {
        TriggerTypeSingleEvent,
        TriggerTypeEventOccurrence,
        TriggerTypeEventProperty,
        TriggerTypeEventSetUserProfile;
        /**
         * Matching is exact and case-sensitive. Null or any other string throws
         * IllegalArgumentException.
         */
        public static TriggerType parse(String raw) {
            if (raw == null) {
                throw new IllegalArgumentException("Not a valid TriggerType: 'null'");
            }
            if (raw.equals("event")) {
                return TriggerTypeSingleEvent;
            }
            if (raw.equals("event_occurrence")) {
                return TriggerTypeEventOccurrence;
            }
            if (raw.equals("event_property")) {
                return TriggerTypeEventProperty;
            }
            if (raw.equals("set_user_profile")) {
                return TriggerTypeEventSetUserProfile;
            }
            throw new IllegalArgumentException("Not a valid TriggerType: "+raw);
        }
    }

    enum TriggerTargetType {
        TriggerTargetTypeUnknown,
        TriggerTargetTypeInAppMessage;
        TriggerTargetType() {}
    }

    abstract class BaseTrigger implements Trigger {

        public TriggerTargetType targetType;
        public String id;

        public BaseTrigger() {}
        /**
         * Must be called after construction, or targetType and id stay null.
         */
        public void init(TriggerTargetType type, String id) {
            this.targetType = type;
            this.id = id;
        }
    }

    abstract class SingleEventTrigger extends BaseTrigger {

        public String eventName;

        @Override
        public boolean matches(Event event) {
            // Checks the name only; type and properties are ignored. eventName must be non-null.
            return eventName.equals(event.getName());
        }

        @NonNull
        @Override
        public String toString() {
            return String.format(Locale.US, "TriggerType::SingleEvent:\n    id: %s\n    event_name: %s", this.id, this.eventName);
        }

        interface Keys {
            String EVENT_NAME = "event_name";
        }
    }

    abstract class EventOccurrenceTrigger extends BaseTrigger {

        // Set in loading state
        public long occurrence;
        public OccurrenceComparator comparator;
        public String eventName;
        // Set in runtime state
        public long count = 0;

        public EventOccurrenceTrigger() {}

        @Override
        public boolean matches(Event event) {
            if (!this.eventName.equals(event.getName())) {
                return false;
            }
            Logger.verbose(String.format(Locale.US, "Advance Trigger state (occurrence) from %d -> %d with limit %d", count, count + 1, this.occurrence ));
            // The count rises for every event with this name, before the comparator is checked.
            count++;

            // Any comparator other than Equal never matches.
            if (this.comparator != OccurrenceComparator.Equal) {
                return false;
            }
            return count == this.occurrence;
        }

        @NonNull
        @Override
        public String toString() {
            return String.format(Locale.US, "TriggerType::EventOccurrence:\n    id: %s\n    event_name: %s\n    occurrence: %d\n    cmp_op: %s", this.id, this.eventName, this.occurrence, this.comparator.name());
        }

        public enum OccurrenceComparator {
            Equal;
            public static OccurrenceComparator parse(String raw) {
                if (raw == null) {
                    throw new IllegalArgumentException("Not a valid ComparisonOperatorType: 'null'");
                }
                if (raw.equals("equals")) {
                    return Equal;
                }
                throw new IllegalArgumentException("Not a valid ComparisonOperator: "+raw);
            }
        }

        interface Keys {
            String EVENT_NAME = "event_name";
            String OCCURRENCE = "occurrence";
            String EVALUATION_COMPARATOR = "evaluation_comparator";
        }
    }

    abstract class EventPropertyTrigger extends BaseTrigger {

        public PropertyComparator comparator;
        public String eventName;
        public String propertyName;
        public String propertyValue;

        public EventPropertyTrigger() {}

        private boolean compareNumeric(Object eventPropertyRawValue) {
            Double eventPropertyDoubleValue = ReproUtils.toDouble(eventPropertyRawValue);
            Double triggerPropertyDoubleValue = ReproUtils.toDouble(propertyValue);
            if (ReproUtils.isValidDouble(eventPropertyDoubleValue) && ReproUtils.isValidDouble(triggerPropertyDoubleValue)) {
                Logger.debug(String.format(Locale.US, "Compare as DOUBLE type %.3f with %.3f via operator %s", eventPropertyDoubleValue, triggerPropertyDoubleValue, comparator.name()));
                int cmp = eventPropertyDoubleValue.compareTo(triggerPropertyDoubleValue);
                switch (this.comparator) {
                    case Equal:
                        return cmp == 0;
                    case NotEqual:
                        return cmp != 0;
                    case MoreThanOrEqual:
                        return cmp >= 0;
                    case LessThanOrEqual:
                        return cmp <= 0;
                }
            } else {
                Logger.debug(String.format(Locale.US, "event property value or trigger value were not converted to valid Double for TriggerEventProperty, event property: %s, trigger value: %s", eventPropertyRawValue, propertyValue));
            }
            return false;
        }

        /**
         * Numbers are turned into text with String.valueOf. Example: Double 12.0 becomes "12.0",
         * so Contains "12" matches it. MoreThanOrEqual and LessThanOrEqual have no case here and
         * return false.
         */
        private boolean compareString(Object eventPropertyRawValue) {
            String eventPropertyStringValue;
            if (eventPropertyRawValue instanceof String) {
                eventPropertyStringValue = (String) eventPropertyRawValue;
            } else if (eventPropertyRawValue instanceof Number) {
                eventPropertyStringValue = String.valueOf(eventPropertyRawValue);
            } else {
                ErrorReporter.report("Event Property Value must be either String or Number class. It was: ".concat(String.valueOf(eventPropertyRawValue)));
                return false;
            }
            Logger.debug(String.format(Locale.US, "Compare as STRING type %s with %s via operator %s", eventPropertyStringValue, propertyValue, comparator.name()));
            switch (this.comparator) {
                case Equal:
                    return eventPropertyStringValue.equals(propertyValue);
                case NotEqual:
                    return !eventPropertyStringValue.equals(propertyValue);
                case Contains:
                    return eventPropertyStringValue.contains(propertyValue);
            }
            return false;
        }

        @Override
        public boolean matches(Event event) {
            if (!this.eventName.equals(event.getName())) {
                return false;
            }

            // Relies on getProperties being non-null, which DefaultEvent.build guarantees.
            // Properties win over extras; extras are read only when the property is missing or
            // null.
            Object eventPropertyValue = event.getProperties().get(this.propertyName);

            if (eventPropertyValue == null && event.getExtras() != null) {
                eventPropertyValue = event.getExtras().get(this.propertyName);
            }

            // A missing value matches only NotEqual.
            if (eventPropertyValue == null) {
                return comparator == PropertyComparator.NotEqual;
            }

            // The operator and value type together pick the comparison. A String compares as a
            // number for the two range operators and as a string otherwise. A Number compares as a
            // string only for Contains. Example: String "10" with Equal against "10.0" is a string
            // comparison and is false, while Integer 10 with Equal against "10.0" is numeric and
            // is true.
            if (eventPropertyValue instanceof String) {
                if (comparator == PropertyComparator.MoreThanOrEqual || comparator == PropertyComparator.LessThanOrEqual) {
                    return compareNumeric(eventPropertyValue);
                } else {
                    return compareString(eventPropertyValue);
                }
            }

            if (eventPropertyValue instanceof Number) {
                if (comparator == PropertyComparator.Contains) {
                    return compareString(eventPropertyValue);
                } else {
                    return compareNumeric(eventPropertyValue);
                }
            }

            // Any other value type, such as Boolean, never matches.
            Logger.warn(String.format(Locale.US, "Event property values must be either String or Number subclass. Was: %s", eventPropertyValue.getClass().getSimpleName()));
            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return String.format(Locale.US, "TriggerType::EventProperty:\n    id: %s\n    event_name: %s\n    property_name: %s\n    property_value: %s\n   cmp_op: %s", this.id, this.eventName, this.propertyName, this.propertyValue, this.comparator.name());
        }

        public enum PropertyComparator {
            Equal,
            NotEqual,
            MoreThanOrEqual,
            LessThanOrEqual,
            Contains;
            /**
             * Maps server operator strings to constants. Null or any unknown string throws
             * IllegalArgumentException.
             */
            public static PropertyComparator parse(String raw) {
                if (raw == null) {
                    throw new IllegalArgumentException("Not a valid ComparisonOperatorType: 'null'");
                }
                if (raw.equals("equals")) {
                    return Equal;
                }
                if (raw.equals("does_not_equal")) {
                    return NotEqual;
                }
                if (raw.equals("more_than_or_equal")) {
                    return MoreThanOrEqual;
                }
                if (raw.equals("less_than_or_equal")) {
                    return LessThanOrEqual;
                }
                if (raw.equals("contains")) {
                    return Contains;
                }
                throw new IllegalArgumentException("Not a valid ComparisonOperator: "+raw);
            }
        }

        interface Keys {
            String EVENT_NAME = "event_name";
            String PROPERTY_NAME = "property_name";
            String PROPERTY_VALUE = "property_value";
            String EVALUATION_COMPARATOR = "evaluation_comparator";
        }
    }

    abstract class SetUserProfileTrigger extends BaseTrigger {

        public String key;
        public String value;

        @Override
        public boolean matches(Event event) {
            // Only set-user-profile events can match. The event's key, type and value properties
            // must all be present, or the case is reported and the result is false.
            if (event.getType() != Event.EventType.EventTypeInternalSetUserProfile) {
                return false;
            }
            Object key = event.getProperties().get("key");
            Object type = event.getProperties().get("type");
            Object value = event.getProperties().get("value");
            if (key == null || type == null || value == null) {
                ErrorReporter.report("SetUserProfile event properties must contain keys: 'key', 'type' and 'value'. But was: " + event.getProperties());
                return false;
            }
            if (!(key instanceof String)) {
                ErrorReporter.report("SetUserProfileEvent'key must be String. But was: " + key);
                return false;
            }
            // The profile key must equal the trigger key exactly before the value is looked at.
            if (!this.key.equals(key)) {
                return false;
            }
            if (!(type instanceof String)) {
                ErrorReporter.report("SetUserProfileEvent'property must be String. But was: " + type);
                return false;
            }
            boolean result;
            String valueText;
            // Type "string" needs a String value and exact equality. A "string" type with a
            // non-String value falls through to the error branch below.
            if (type.equals("string") && value instanceof String) {
                result = this.value.equals(value);
                valueText = result ? "TRUE" : "FALSE";
                Logger.debug(String.format(Locale.US, "Will compare: %s == %s Results: %s", value, this.value, valueText));
            } else if (type.equals("int") || type.equals("decimal")) {
                Double eventPropertyDoubleValue = ReproUtils.toDouble(value);
                Double triggerPropertyDoubleValue = ReproUtils.toDouble(this.value);
                if (ReproUtils.isValidDouble(eventPropertyDoubleValue) && ReproUtils.isValidDouble(triggerPropertyDoubleValue)) {
                    int cmp = eventPropertyDoubleValue.compareTo(triggerPropertyDoubleValue);
                    result = (cmp == 0);
                    valueText = result ? "TRUE" : "FALSE";
                    Logger.debug(String.format(Locale.US, "Will compare: %s == %s Results: %s", value, this.value, valueText));
                } else {
                    Logger.debug(String.format(Locale.US, "SetUserProfile event property value or trigger value were not converted to valid Double, event property: %s, trigger value: %s", value, this.value));
                    result = false;
                }
            } else {
                // Reached for any other type string, and for a "string" type whose value is not a
                // String.
                Logger.error(String.format(Locale.US, "Failed to compare '%s'::(%s) == '%s'::(%s) (PropType was: '%s')", this.value, this.value.getClass().getSimpleName(), value, value.getClass().getSimpleName(), type));
                result = false;
            }
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return String.format(Locale.US, "TriggerType::SetUserProfile:\n    id: %s\n    key: %s\n    value: %s", this.id, this.key, this.value);
        }

        interface Keys {
            /**
             * JSON field names read by the parsed subclass in TriggerFactory.
             */
            String KEY = "user_profile_name";
            String VALUE = "user_profile_value";
        }
    }
}
