/*
 * Builds triggers from JSON definitions. createInAppMessageTrigger parses the "type" string into a
 * TriggerType and passes the nested "condition" object to createTrigger. It then calls init to tag
 * the result with the in-app-message target and the given id. Each Parsed subclass reads its
 * fields in its constructor, so a missing field throws JSONException and an unsupported value
 * throws IllegalArgumentException. Callers must handle both.
 */
package io.repro.android.message.event;

import org.json.JSONException;
import org.json.JSONObject;

public final class TriggerFactory {

    public static Trigger.BaseTrigger createTrigger(Trigger.TriggerType triggerType, JSONObject jsonObject) throws JSONException {
        switch (triggerType) {
            case TriggerTypeSingleEvent:
                return new ParsedSingleEventTrigger(jsonObject);
            case TriggerTypeEventOccurrence: {
                // Only the "session" evaluation type is accepted; any other value throws.
                String evaluationType = jsonObject.getString("evaluation_type");
                if (evaluationType.equals("session")) {
                    return new ParsedEventOccurrenceTrigger(jsonObject);
                }
                throw new IllegalArgumentException("EventOccurrence Trigger sub-type not supported. 'evaluation_type' == " + jsonObject.getString("evaluation_type"));
            }
            case TriggerTypeEventProperty:
                return new ParsedEventPropertyTrigger(jsonObject);
            case TriggerTypeEventSetUserProfile:
                return new ParsedSetUserProfileTrigger(jsonObject);
        }

        throw new IllegalArgumentException("Trigger type not supported: " + triggerType.toString());
    }

    public static Trigger createInAppMessageTrigger(String id, JSONObject jsonObject) throws JSONException {
        Trigger.BaseTrigger trigger = createTrigger(Trigger.TriggerType.parse(jsonObject.getString("type")), jsonObject.getJSONObject("condition"));
        trigger.init(Trigger.TriggerTargetType.TriggerTargetTypeInAppMessage, id);
        return trigger;
    }

    public static class ParsedSingleEventTrigger extends Trigger.SingleEventTrigger {
        public ParsedSingleEventTrigger(JSONObject json) throws JSONException {
            this.eventName = json.getString(Trigger.SingleEventTrigger.Keys.EVENT_NAME);
        }
    }

    public static class ParsedEventOccurrenceTrigger extends Trigger.EventOccurrenceTrigger {
        public ParsedEventOccurrenceTrigger(JSONObject json) throws JSONException {
            this.eventName = json.getString(Keys.EVENT_NAME);
            this.occurrence = json.getLong(Keys.OCCURRENCE);
            // The lower limit of 2 means this trigger can never fire on the first matching event.
            if (this.occurrence < 2) {
                throw new IllegalArgumentException("TriggerEventOccurrence::occurrence should never be below 2. Was: " + occurrence);
            }
            this.comparator = OccurrenceComparator.parse(json.getString(Keys.EVALUATION_COMPARATOR));
        }
    }

    public static class ParsedEventPropertyTrigger extends Trigger.EventPropertyTrigger {
        public ParsedEventPropertyTrigger(JSONObject json) throws JSONException {
            this.eventName = json.getString(Keys.EVENT_NAME);
            this.propertyName = json.getString(Keys.PROPERTY_NAME);
            // getString also accepts a JSON number and returns its text, which compareNumeric
            // later parses back.
            this.propertyValue= json.getString(Keys.PROPERTY_VALUE);
            this.comparator = PropertyComparator.parse(json.getString(Keys.EVALUATION_COMPARATOR));
        }
    }

    public static class ParsedSetUserProfileTrigger extends Trigger.SetUserProfileTrigger {
        public ParsedSetUserProfileTrigger(JSONObject json) throws JSONException {
            // Reads the user_profile_name and user_profile_value fields. The value stays text even
            // for numeric profile types.
            this.key = json.getString(Trigger.SetUserProfileTrigger.Keys.KEY);
            this.value = json.getString(Trigger.SetUserProfileTrigger.Keys.VALUE);
        }
    }
}
