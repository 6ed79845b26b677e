/*
 * Stateless shared callback with no arguments that posts an ExchangeSuccessEvent on the EventBus
 * each time it is invoked, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PostTicketEventAction extends Lambda<Unit> implements Function0<Unit> {
    public static final PostTicketEventAction INSTANCE = new PostTicketEventAction();

    public PostTicketEventAction() {
        // Arity 0 is passed to Lambda to match Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        postEvent();
        return Unit.INSTANCE;
    }

    public final void postEvent() {
        EventBus.getInstance().post(new ExchangeSuccessEvent());
    }
}
