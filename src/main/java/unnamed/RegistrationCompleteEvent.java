package unnamed;

/** A package was registered on the 4G campaign page. Posted on AppEventBus. */
public class RegistrationCompleteEvent {
    public RegistrationCompleteEvent() {
    }
}
