package unnamed;

/** Receives the saved-state Bundle of an activity from the service. */
public class StateResultReceiver extends PropertiesReceiver {
}
