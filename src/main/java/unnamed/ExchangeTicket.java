/*
 * Mutable row of an exchange list: the coupon is fixed, while count and selected change through
 * setters.
 */
package unnamed;

import com.lanretix.topup.model.remote.Coupon;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One kind of ticket the subscriber holds, how many of it, and whether it is the one chosen for
 * the exchange (CouponTicketExchangeFragment).
 */
public class ExchangeTicket {
    public final Coupon ticket;
    public int count;
    public boolean selected;

    public ExchangeTicket(Coupon ticket, int count, boolean selected) {
        this.ticket = ticket;
        this.count = count;
        this.selected = selected;
    }

    /**
     * Kotlin-style constructor with defaults: bit 4 of mask leaves selected at its default
     * (false).
     */
    public ExchangeTicket(Coupon ticket, int count, boolean selected, int mask, DefaultConstructorMarker marker) {
        // Only bit 4 of mask is read. A mask of 4 forces selected to false, and a mask of 0 keeps
        // the value passed in; ticket and count always come from the arguments.
        this(ticket, count, (mask & 4) == 0 && selected);
    }

    public Coupon getTicket() { return ticket; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
