/*
 * Part of the stand-in for the app's backend (see StubServer): the requests of the app's areas
 * beyond login (balance, top-up, data, history, ...), each area in its own class.
 */
package stubs.server;

import java.util.Map;

final class Areas {
    /** The answer of the area that serves the request, or null when none does. */
    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        StubState.Reply r = BalanceArea.handle(state, method, path, form, query, token); if (r != null) return r;
        return null;
    }
}
