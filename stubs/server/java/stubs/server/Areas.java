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
        StubState.Reply r;
        if ((r = InfoArea.handle(state, method, path, form, query, token)) != null) return r;
        if ((r = DataArea.handle(state, method, path, form, query, token)) != null) return r;
        if ((r = HistoryCouponArea.handle(state, method, path, form, query, token)) != null) return r;
        if ((r = AutoPayArea.handle(state, method, path, form, query, token)) != null) return r;
        if ((r = GameArea.handle(state, method, path, form, query, token)) != null) return r;
        if ((r = TopupArea.handle(state, method, path, form, query, token)) != null) return r;
        if ((r = BalanceArea.handle(state, method, path, form, query, token)) != null) return r;
        if ((r = PaymentArea.handle(state, method, path, form, query, token)) != null) return r;
        return null;
    }
}
