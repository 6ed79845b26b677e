package unnamed;

public final class PostTicketEventAction extends Lambda implements Function0<UnitValue> {
    /**
     * One shared instance. Each invoke posts a new ExchangeSuccessEvent.
     */
    public static final PostTicketEventAction INSTANCE = new PostTicketEventAction();

    public PostTicketEventAction() {
        super(0);
    }

    @Override
    public UnitValue invoke() {
        postEvent();
        return UnitValue.INSTANCE;
    }

    public final void postEvent() {
        EventBus.getInstance().post(new ExchangeSuccessEvent());
    }
}
