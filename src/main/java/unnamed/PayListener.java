/*
 * Callbacks from the payment tabs to their host. Only onAmountChanged has a default body, so
 * implementers must handle the other three.
 */
package unnamed;

/**
 * What the ATM and credit-card tabs of the online payment screen tell their host
 * (PayOnlineFragment): the number to top up, focus, the result of a payment page, amount changes.
 */
public interface PayListener {
    void setPhoneNumber(String phoneNumber);

    void clearPhoneFocus();

    /** A payment page opened with requestCode has finished. */
    void onPaymentResult(int requestCode);

    /** An amount chip was tapped in a tab. */
    default void onAmountChanged() {
    }
}
