/*
 * The code arrives as a String, so leading zeros are kept.
 */
package unnamed;

/**
 * What the SMS receiver tells the OTP screen.
 */
public interface OtpView {
    void onOtpReceived(String otpCode);

    void onOtpTimeout();
}
