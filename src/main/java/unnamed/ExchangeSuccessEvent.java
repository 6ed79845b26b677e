package unnamed;

/** Posted on the event bus after tickets were exchanged, so coupon screens reload their lists. */
public class ExchangeSuccessEvent {
}
