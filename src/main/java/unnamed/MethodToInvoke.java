/*
 * switchMap is the very array held by MessageSwitchMaps, not a copy, so a write through either
 * name shows in both.
 */
package unnamed;

/** GeneratedMessageLite.MethodToInvoke as generated messages use it: the switch map of dynamicMethod cases. */
public final class MethodToInvoke {
    public static final int[] switchMap = MessageSwitchMaps.methodCases;

    private MethodToInvoke() {
    }
}
