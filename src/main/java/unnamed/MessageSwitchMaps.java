/*
 * Index n-1 holds the case for number n: number 4 reads methodCases[3], which is 1.
 */
package unnamed;

/** Switch map: case of each MethodToInvoke number (1-based) in dynamicMethod: 1 new instance, 2 new builder, 3 message info, 4 default instance, 5 parser, 6 get/7 set memoized is-initialized. */
public final class MessageSwitchMaps {
    public static final int[] methodCases = {6, 7, 3, 1, 2, 4, 5};
}
