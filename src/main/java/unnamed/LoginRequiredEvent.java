package unnamed;

/**
 * Posted on the app event bus when a server call fails in a way that needs the user to sign in
 * again (the error carries no message for the user, e.g. an expired token).
 */
public class LoginRequiredEvent {
}
